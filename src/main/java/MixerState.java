import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** The volume categories of a sound codec: a tree of levels looked up by category id. */
public class MixerState {
   SoundBufferCodec owner;
   HashMap entries = new LinkedHashMap();

   MixerState(SoundBufferCodec owner) {
      this.owner = owner;
   }

   CachedEntry find(int id, int dummy) {
      synchronized(this.entries) {
         return (CachedEntry)this.entries.get(Integer.valueOf(id));
      }
   }

   CachedEntry getEntry(int id, int dummy) {
      return this.find(id, dummy);
   }

   /** A root category has parent -1; its level is the product of level and the source's level. */
   void register(int id, int parentId, float level, FloatLevelProvider source) {
      synchronized(this.entries) {
         this.entries.put(Integer.valueOf(id), new CachedEntry(id, parentId < 0 ? null : this.find(parentId, 0), level, source));
      }
   }

   /**
    * Takes each category's source level once per update pass, so players read settled values. A
    * parent is registered before its children, so the walk in registration order settles a parent
    * before the children whose volume multiplies its level.
    */
   void reset(int dummy) {
      synchronized(this.entries) {
         Iterator iterator = this.entries.values().iterator();

         while(iterator.hasNext()) {
            ((CachedEntry)iterator.next()).refreshLevel(dummy);
         }
      }
   }
}
