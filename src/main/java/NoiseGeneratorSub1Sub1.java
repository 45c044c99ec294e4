/**
 * Renders the noise into a two-channel byte buffer, writing each sample's mapped value to both
 * channels. Each of the three render methods allocates two bytes per grid point and runs
 * renderNoiseWide. The emitSample calls of that render reach the overridden writeSample at offset
 * pos * 2, and the method then returns the filled buffer.
 */
public class NoiseGeneratorSub1Sub1 extends NoiseGeneratorSub1 {
   byte[] stereoBuffer;

   @Override
   void writeSampleOther(int pos, byte val) {
      int off = pos * 2;
      val = (byte)(127 + ((val & 255) >> 1));
      this.stereoBuffer[off++] = val;
      this.stereoBuffer[off++] = val;
   }

   byte[] generateStereo(int width, int depth, int height) {
      // Two bytes per point: a 4 by 1 by 1 grid gives 8 bytes, matching the outputIndex range
      // 0..3.
      this.stereoBuffer = new byte[width * depth * height * 2];
      super.renderNoiseWide(width, depth, height);
      return this.stereoBuffer;
   }

   @Override
   void writeSample(int pos, byte val) {
      int off = pos * 2;
      val = (byte)(127 + ((val & 255) >> 1));
      this.stereoBuffer[off++] = val;
      this.stereoBuffer[off++] = val;
   }

   @Override
   void writeSampleAlt(int pos, byte val) {
      int off = pos * 2;
      val = (byte)(127 + ((val & 255) >> 1));
      this.stereoBuffer[off++] = val;
      this.stereoBuffer[off++] = val;
   }

   NoiseGeneratorSub1Sub1() {
      // Fixed settings: seed 12, five octaves, an x period of 16 cells and y and z periods of 2 at
      // octave 0, and decay 0.45.
      super(12, 5, 16, 2, 2, 0.45F);
   }

   byte[] renderStereoBuffer(int width, int depth, int height) {
      this.stereoBuffer = new byte[width * depth * height * 2];
      super.renderNoiseWide(width, depth, height);
      return this.stereoBuffer;
   }

   byte[] renderStereoVolume(int width, int depth, int height) {
      this.stereoBuffer = new byte[width * depth * height * 2];
      super.renderNoiseWide(width, depth, height);
      return this.stereoBuffer;
   }
}
