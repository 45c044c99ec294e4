/** The checked failure of a camera or client call made by a script op; also holds a few statics of the client. */
public class ClientException extends Exception {
	static java.applet.Applet applet;
	static AbstractFontRenderer fontRenderer;
	static AbstractFontRenderer debugFont;
}
