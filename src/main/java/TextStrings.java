/** Markup shared by client messages. */
public class TextStrings {
	/** Line break in the client's text markup. */
	static final String lineBreak = "<br>";
}
