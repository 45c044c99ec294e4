/**
 * Plain holder for an id, width, height and depth, three offsets narrowed to short, a solid flag
 * and a flags value, all set once by the constructor.
 */
public class LocationData {

   int width;
   int depth;
   short offsetZ;
   int height;
   short offsetX;
   short offsetY;
   int id;
   boolean solid;
   int flags;

   LocationData(int id, int width, int height, int depth, int offsetX, int offsetY, int offsetZ, int extra1, int extra2, boolean extraFlag, boolean solid, int flags) {
      this.id = id;
      this.width = width;
      this.height = height;
      this.depth = depth;
      // Casting to short keeps only the low 16 bits, so offsets outside -32768 to 32767 wrap:
      // 40000 becomes -25536.
      this.offsetX = (short)offsetX;
      this.offsetY = (short)offsetY;
      this.offsetZ = (short)offsetZ;
      this.solid = solid;
      this.flags = flags;
   }
}
