/**
 * Tracks a triggered flag and a releasable handle. A state counts as pending when triggered but
 * not persistent. Each reset method releases the handle if one is set and then clears triggered.
 * The static enabled flag is shared by all instances.
 */
public class ToggleState {
   /** The switch the server sets with SET_FLAG_BOOL. */
   static boolean enabled;

   ReleasableHandle spareHandle;
   boolean persistent;
   boolean triggered;
   ReleasableHandle handle;

   boolean isPending() {
      return this.triggered && !this.persistent;
   }

   ToggleState(boolean persistent) {
      this.persistent = persistent;
   }

   /**
    * Releases the handle when present, then clears triggered; persistent is left unchanged.
    */
   void reset() {
      if(this.handle != null) {
         this.handle.release();
      }

      this.triggered = false;
   }

   boolean isPendingCheck() {
      return this.triggered && !this.persistent;
   }

   void resetState() {
      if(this.handle != null) {
         this.handle.release();
      }

      this.triggered = false;
   }

   void clearState() {
      if(this.handle != null) {
         this.handle.release();
      }

      this.triggered = false;
   }

   void resetAll() {
      if(this.handle != null) {
         this.handle.release();
      }

      this.triggered = false;
   }
}
