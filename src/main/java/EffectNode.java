/**
 * Abstract base for an effect that subclasses apply using an animation starter and two matrices,
 * optionally at an index. Subclasses also provide volume and per-axis scale setters and three
 * separate reads from a byte buffer. The constructor stores the given mode.
 */
public abstract class EffectNode extends CachedNode {
    public int mode;

    public abstract void applyWithIndex(AnimStarter animStarter, Matrix matrix, Matrix4 matrix4, int index);

    public abstract void apply(AnimStarter animStarter, Matrix matrix, Matrix4 matrix4);

    public abstract void setVolume(float volume, byte flag);

    public abstract void setScaleX(float scale);

    public abstract void setScaleY(float scale);

    public abstract void setScaleZ(float scale);

    public abstract void readDelta(RSByteBuffer buffer);

    public abstract void readParams(RSByteBuffer buffer, byte flag);

    public abstract void readState(RSByteBuffer buffer);

    EffectNode(int initialMode) {
        mode = 1572688675 * initialMode;
    }
}
