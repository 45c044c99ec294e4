/**
 * The cache archive interfaces are loaded from.
 */
public class InterfaceStore {
   static ArchiveCache archive;
}
