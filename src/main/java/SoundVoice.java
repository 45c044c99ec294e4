/** One voice of a SoundSynthesizer, built from the synthesizer's context. */
public class SoundVoice {
   static final int sampleCount = 64;
   static final int slotCount = 16;
   SoundContext context;

   SoundVoice(SoundContext context) {
      this.context = context;
   }
}
