/**
 * Told when a load it waits on has finished.
 */
public interface LoadListener {

    void onLoad(int dummy);
}
