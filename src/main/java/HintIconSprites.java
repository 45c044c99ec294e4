/** The hint-icon sprites (arrows over targets) and the hint level the launcher passes (read * inverse of -348685859). */
public class HintIconSprites {
	static Sprite[] sprites;
	static int hintLevel;
}
