/** The mixer a SoundSynthesizer sums its voices through. */
public class SoundMixer2 {
   SoundContext context;
   SoundSynthesizer synthesizer;

   SoundMixer2(SoundContext context, SoundSynthesizer synthesizer) {
      this.context = context;
      this.synthesizer = synthesizer;
   }
}
