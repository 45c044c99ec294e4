/** The SoundCache store over its own archive; the cache holds no decodable entry type of its own. */
public class SoundBackendImpl extends SoundBackend {
   SoundBackendImpl(ArchiveCache archive) {
      super(archive);
   }

   public Definition createInstance(int id, DefinitionSource source, byte dummy) {
      throw new IllegalStateException("no entry type for " + id);
   }
}
