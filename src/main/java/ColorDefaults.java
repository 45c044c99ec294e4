/** The text colour of the menu entry under the mouse (read * -1886141939). */
public class ColorDefaults {
	static int highlightRgb = 0xffff00 * -1626645307;
}
