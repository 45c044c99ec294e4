/** The loading screen animation frames kept between frames. */
public class LoadingAnimation {
    static Sprite[] animation;
}
