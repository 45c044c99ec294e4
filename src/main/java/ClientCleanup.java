/**
 * Frees what the loading stages held once they have dropped their references.
 */
public class ClientCleanup {

    static void run(int dummy) {
        GameState.releaseGraphics();
        System.gc();
    }
}
