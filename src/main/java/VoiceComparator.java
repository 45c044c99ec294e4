/*
 * Orders SoundPlayer objects by gain, highest first; every compare-style method casts its
 * arguments and goes through compareByGain. The equals-style methods all fall back to Object
 * identity. A static script handler dispatches the current frame's definitions and context.
 */
import java.util.Comparator;

class VoiceComparator implements Comparator {
   /**
    * Set by the constructor; the comparisons do not read it.
    */
   SoundBufferCodec owner;

   public int compareObjects(Object first, Object second) {
      return this.compareByGain((SoundPlayer)first, (SoundPlayer)second, -158458718);
   }

   // Sorts in descending order of gain.
   int compareByGain(SoundPlayer first, SoundPlayer second, int dummy) {
      float gainA = first.getGain((byte)-62);
      float gainB = second.getGain((byte)-116);
      // With gains 0.8 and 0.5, gainB < gainA gives -1, so the louder player sorts first; equal
      // gains, or any NaN gain, give 0.
      if (gainB > gainA) {
         return 1;
      } else {
         return gainB < gainA ? -1 : 0;
      }
   }

   @Override
   public int compare(Object first, Object second) {
      // Arguments that are not SoundPlayer instances throw ClassCastException.
      return this.compareByGain((SoundPlayer)first, (SoundPlayer)second, 1018662800);
   }

   @Override
   public boolean equals(Object other) {
      // Identity equality: only this same instance is equal.
      return super.equals(other);
   }

   public int compareEntries(Object first, Object second) {
      return this.compareByGain((SoundPlayer)first, (SoundPlayer)second, -1303289816);
   }

   public int compareItems(Object first, Object second) {
      return this.compareByGain((SoundPlayer)first, (SoundPlayer)second, 627385693);
   }

   VoiceComparator(SoundBufferCodec owner) {
      this.owner = owner;
   }

   public boolean isSameComparator(Object other) {
      return super.equals(other);
   }

   public boolean matches(Object other) {
      return super.equals(other);
   }

   public boolean isEqualTo(Object other) {
      return super.equals(other);
   }

   public boolean sameAs(Object other) {
      return super.equals(other);
   }

   public boolean equalTo(Object other) {
      return super.equals(other);
   }

   static final void applyBindingFromContext(ScriptState currentState, byte setpadId) {
      // When useAltFrame is set, altFrame supplies both the definitions and the context; otherwise
      // the normal frame does.
      ScriptFrame currentFrame = currentState.useAltFrame ? currentState.altFrame : currentState.frame;
      ObjectDefinitions contextId = currentFrame.definitions;
      ScriptContext context = currentFrame.context;
      // The state is passed on unchanged; this method does not touch the int stack.
      ScriptDispatcher.dispatch(contextId, context, currentState, -165357320);
   }
}
