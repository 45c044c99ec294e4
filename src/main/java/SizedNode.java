/**
 * Node that holds a width and a height, each stored scaled by a fixed multiplier.
 */
public class SizedNode extends Node {
   int height;
   public int width;
   public static byte defaultByte;

   SizedNode(int width, int height) {
      this.width = width * 1942924309;
      this.height = height * -1647800073;
   }
}
