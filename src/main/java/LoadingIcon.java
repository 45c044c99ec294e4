/** A loading screen sprite kept between frames; dropped with the others when the loading screens are cleared. */
public class LoadingIcon {
    static Sprite image;
}
