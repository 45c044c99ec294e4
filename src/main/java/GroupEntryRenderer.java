/**
 * Draws a collapsed menu group's row: its target text and an arrow, in the hover colour while the
 * mouse is over the row.
 */
public class GroupEntryRenderer {
   static void drawGroupEntry(int mouseX, int mouseY, int x, int boxY, int width, int boxHeight, int y, MenuGroup group, AbstractFontRenderer font, FontMetrics metrics, int colour, int hoverColour, int dummy) {
      if (mouseX > x && mouseX < x + width && mouseY > y - metrics.ascent * -1744737569 - 1 && mouseY < y + metrics.descent * 776576275) {
         colour = hoverColour;
      }
      font.drawString(group.name, x + 3, y, colour, 0, 0);
      font.drawString(">", x + width - 10, y, colour, 0, 0);
   }
}
