/** The loading screen font kept between frames. */
public class LoadingFont {
    static AbstractFontRenderer font;
}
