/** A cached loading screen's frame counter: it counts the frames the screen has drawn. */
public class FrameCounter2 implements ScreenElement {

    EffectManager config;
    int drawn;

    FrameCounter2(EffectManager config) {
        this.config = config;
    }

    @Override
    public void loadTextRenderer(byte guard) {
        this.drawn = 0;
    }

    @Override
    public boolean isReady(int guard) {
        return true;
    }

    @Override
    public void draw(boolean full) {
        this.drawn++;
    }
}
