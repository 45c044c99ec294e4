/** Asks the loading runner for a full redraw of its next frame. */
public class LoadingScreenControl {
    static void refresh(int guard) {
        if (LoginManager.loadWorker != null) {
            LoginManager.loadWorker.requestRefresh(guard);
        }
    }
}
