/**
 * The value types an interface or entity variable is sent as, by id, with the Java type its value
 * decodes to.
 */
public class InterfaceDef implements Identifiable {
   static final InterfaceDef INTEGER = new InterfaceDef(0, Integer.class);
   static final InterfaceDef STRING = new InterfaceDef(1, String.class);
   static final InterfaceDef INT = new InterfaceDef(3, Integer.class);
   static final InterfaceDef LONG = new InterfaceDef(4, Long.class);
   int typeId;
   Class<?> valueType;

   InterfaceDef(int typeId, Class<?> valueType) {
      this.typeId = typeId * 370788327;
      this.valueType = valueType;
   }

   @Override
   public int getId() {
      return this.typeId * 1445354455;
   }

   static InterfaceDef[] values(int dummy) {
      return new InterfaceDef[]{INTEGER, STRING, INT, LONG};
   }

   static InterfaceDef[] loadIndex(int dummy) {
      return values(dummy);
   }

   /**
    * Frames a menu panel: a border round it and a rule under its title row.
    */
   static void drawBorder(RenderContext context, int x, int y, int width, int height, int titleHeight, byte dummy) {
      context.drawBorder(x, y, width, height, -10660793, 0);
      context.fillRect(x + 1, y + titleHeight, width - 2, 1, -10660793, 0);
   }
}
