/**
 * Fills 16384-entry sine and cosine tables once at class load. The step times 16384 is 2π, so
 * index i is angle i × step and the tables span one full turn.
 */
public class TrigTable {
   static float[] sinTable;
   static float[] cosTable;

   static {
      sinTable = new float[16384];
      cosTable = new float[16384];
      double step = 3.834951969714103E-4D;

      for(int i = 0; i < 16384; ++i) {
         sinTable[i] = (float)Math.sin((double)i * step);
         cosTable[i] = (float)Math.cos((double)i * step);
      }

   }

   TrigTable() throws Throwable {
      throw new Error();
   }
}
