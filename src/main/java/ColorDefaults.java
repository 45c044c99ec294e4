/** The text colour of the menu entries not under the mouse (read * -1886141939); the one under it takes the hover colour. */
public class ColorDefaults {
	static int highlightRgb = 0xffff00 * -1626645307;
}
