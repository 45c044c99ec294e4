/** A loading screen sprite kept between frames; dropped with the others when the loading screens are cleared. */
public class LoadingOverlay {
    static Sprite image;
}
