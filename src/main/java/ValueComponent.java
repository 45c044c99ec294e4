/**
 * Keeps one int value, which readVarValue and readValue fill the same way. The key is resolved to
 * a VarValueType, and an unsigned short is read only for the unsignedShort type; for any other
 * type neither the buffer nor value changes. reset and setIndex do nothing. drawLabel draws a
 * padded box, filled and outlined when set, and then the definition's text in an opaque colour.
 */
public class ValueComponent extends ClientComponent {
  public int value;
  
  ValueComponent(TwitchHolder holder, int id) {
    super(holder, id);
  }
  
  @Override
  void readVarValue(RSByteBuffer buffer, int key, int check) {
    VarValueType valueType
      = (VarValueType) EnumLookup.forId((VarValueTypes.getValueTypes
					 (-1384318776)),
					key, 1129004357);
    if (VarValueType.unsignedShort == valueType)
      value = buffer.readUnsignedShort() * -403061815;
  }
  
  @Override
  public void setIndex(int index) {
    
  }
  
  @Override
  void readValue(RSByteBuffer buffer, int key) {
    VarValueType valueType
      = (VarValueType) EnumLookup.forId(VarValueTypes.getValueTypes(-392380616),
					key, -1198004255);
    if (VarValueType.unsignedShort == valueType)
      value = buffer.readUnsignedShort() * -403061815;
  }
  
  @Override
  public void reset() {
    
  }
  
  static void drawLabel(RenderContext renderer, ChatBubble bubble,
			WidgetDefinition iface, int x, int y, int h, int w,
			byte b) {
    // The box begins 5 left of x and 2 below y and is w + 10 wide; y 10 and h 20 give top 12 and
    // height 19.
    int left = x - 5;
    int top = y + 2;
    if (0 != 1659560747 * iface.scrollWidth)
      renderer.fillRectangle(left, top, 10 + w, y + h - top + 1,
			     1659560747 * iface.scrollWidth, (byte) -32);
    if (0 != 1388653483 * iface.scrollHeight)
      renderer.drawRectangle(left, top, 10 + w, 1 + (y + h - top),
			     1388653483 * iface.scrollHeight, -739192586);
    int color = iface.width * 1889771237;
    if (bubble.highlighted && -1 != iface.height * 540931337)
      color = 540931337 * iface.height;
    TierType.fontRenderer.drawText
      (iface.text, x, y, w, h, 0xff000000 | color, (697900095
						    * (MapRegionRenderer
						       .activeColor
						       .endTime)),
       1, 0, 0, null, null, null, 0, 0, (byte) 46);
  }
}
