import java.io.File;

/** Names of the files inside the cache directory; an instance asks its sound player for the next block. */
public class CachePaths implements Listener {
    SoundPlayer player;

    static File root;

    static File getCacheFile(String name, int dummy) {
        if (root == null)
            throw new IllegalStateException("cache directory not set");
        return new File(root, name);
    }

    CachePaths(SoundPlayer player) {
        this.player = player;
    }

    public void onEvent(int dummy) {
        player.setFinishing(true, (byte) 0);
    }
}
