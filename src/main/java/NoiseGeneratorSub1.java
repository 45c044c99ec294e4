/**
 * Sums the octaves with geometrically decaying weights and turns each point's sum into one output
 * byte. The constructor sets tapWeights[i] to decay^i in fixed point, and accumulateSample adds
 * value * weight >> 12. emitSample takes the absolute value, clamps it to 4095, scales it to
 * 0..255 and writes it at outputIndex, which resetState sets back to zero before a render.
 */
public class NoiseGeneratorSub1 extends NoiseGenerator {
   int outputIndex;
   byte[] outputBuffer;
   int accumulator;
   /**
    * Field initializers run after the superclass constructor has set octaves, so the array has one
    * slot per octave.
    */
   int[] tapWeights = new int[this.octaves];

   @Override
   void accumulateTap(int tap, int value) {
      this.accumulator += value * this.tapWeights[tap] >> 12;
   }

   @Override
   void resetState() {
      this.outputIndex = 0;
      this.accumulator = 0;
   }

   @Override
   void accumulateSample(int octave, int value) {
      this.accumulator += value * this.tapWeights[octave] >> 12;
   }

   NoiseGeneratorSub1(int seed, int octaves, int xScale, int yScale, int zScale, float decay) {
      super(seed, octaves, xScale, yScale, zScale);

      for(int i = 0; i < octaves; ++i) {
         // With decay 0.45 this gives 4096, 1843, 829, 373 and 167.
         this.tapWeights[i] = (short)((int)(Math.pow((double)decay, (double)i) * 4096.0D));
      }

   }

   void writeSample(int pos, byte val) {
      // Maps 0..255 onto 127..254 by halving and adding 127; for example 255 gives 254 and 128
      // gives 191.
      this.outputBuffer[pos] = (byte)(127 + ((val & 255) >> 1));
   }

   void writeSampleAlt(int pos, byte val) {
      this.outputBuffer[this.outputIndex++] = (byte)(127 + ((val & 255) >> 1));
   }

   void writeSampleOther(int pos, byte val) {
      this.outputBuffer[this.outputIndex++] = (byte)(127 + ((val & 255) >> 1));
   }

   @Override
   void resetOutput() {
      this.outputIndex = 0;
      this.accumulator = 0;
   }

   @Override
   void flushSample() {
      this.accumulator = Math.abs(this.accumulator);
      if(this.accumulator >= 4096) {
         this.accumulator = 4095;
      }

      this.writeSample(this.outputIndex++, (byte)(this.accumulator >> 4));
      this.accumulator = 0;
   }

   @Override
   void pushSample() {
      this.accumulator = Math.abs(this.accumulator);
      if(this.accumulator >= 4096) {
         this.accumulator = 4095;
      }

      this.writeSample(this.outputIndex++, (byte)(this.accumulator >> 4));
      this.accumulator = 0;
   }

   @Override
   void emitSample() {
      this.accumulator = Math.abs(this.accumulator);
      if(this.accumulator >= 4096) {
         this.accumulator = 4095;
      }

      this.writeSample(this.outputIndex++, (byte)(this.accumulator >> 4));
      this.accumulator = 0;
   }
}
