/** The fill colour of the menu row under the mouse (read * -454726981). */
public class PublicCounter {
	static int publicCounter = 0xffffff * -2074785165;
}
