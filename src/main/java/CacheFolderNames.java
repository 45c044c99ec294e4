/** Names of the folders searched for the cache and random.dat. */
public class CacheFolderNames {
    static String[] folderNames;
}
