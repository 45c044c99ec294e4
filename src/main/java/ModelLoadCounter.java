/** Counts the preloaded groups of an archive: the first ten, which the loading bar waits for. */
public class ModelLoadCounter {

    static final int PRELOADED = 10;

    static int countLoaded(ArchiveCache archive, int dummy) {
        int groups = Math.min(PRELOADED, archive.getGroupCount());
        int loaded = PRELOADED - Math.max(groups, 0);
        for (int group = 0; group < groups; group++)
            if (archive.getFileCount(group, 0) == 0 || archive.isGroupLoaded(group, (byte) 0))
                loaded++;
        return loaded;
    }
}
