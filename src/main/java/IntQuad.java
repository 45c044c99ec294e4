/**
 * Holds four int fields for an origin and a size; the second constructor copies all four from
 * another instance.
 */
public class IntQuad {

    int originX;
    int originY;
    int width;
    int height;

    IntQuad() {
    }

    IntQuad(IntQuad other) {
        this.width = other.width;
        this.originY = other.originY;
        this.originX = other.originX;
        this.height = other.height;
    }
}
