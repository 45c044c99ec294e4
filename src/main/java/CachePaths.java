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

    /** The numbers shown after a menu entry's text while hidden options are shown: its opcode and arguments; else null. */
    static int[] getIds(MenuEntry entry, byte dummy) {
        if (!client.showHiddenOptions)
            return null;
        return new int[] {entry.opcode * -341418693, (int) (entry.arg0 * -8150012408487475807L), entry.kindId * -1485144195, entry.ownerId * 570838193};
    }

    static int[] getSuffixes(MenuEntry entry, byte dummy) {
        return getIds(entry, dummy);
    }

    CachePaths(SoundPlayer player) {
        this.player = player;
    }

    public void onEvent(int dummy) {
        player.setFinishing(true, (byte) 0);
    }
}
