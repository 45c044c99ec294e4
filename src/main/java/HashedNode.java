/**
 * A linked node that also sits in a second doubly linked chain through previousHashed and
 * nextHashed, so it can belong to two lists at once. Its three unlink methods perform the same
 * splice on that second chain, and a node whose nextHashed is null counts as already unlinked and
 * is left alone.
 */
public class HashedNode extends LinkedNode {
    public HashedNode previousHashed;
    public HashedNode nextHashed;
    public static int nodeCount;

    public void unlinkHashed(final int n) {
        if (this.nextHashed != null) {
            this.nextHashed.previousHashed = this.previousHashed;
            this.previousHashed.nextHashed = this.nextHashed;
            this.previousHashed = null;
            this.nextHashed = null;
        }
    }

    public void unlinkHashedNode() {
        if (this.nextHashed != null) {
            this.nextHashed.previousHashed = this.previousHashed;
            this.previousHashed.nextHashed = this.nextHashed;
            this.previousHashed = null;
            this.nextHashed = null;
        }
    }

    public void unlinkHashedQuietly() {
        if (this.nextHashed != null) {
            this.nextHashed.previousHashed = this.previousHashed;
            this.previousHashed.nextHashed = this.nextHashed;
            this.previousHashed = null;
            this.nextHashed = null;
        }
    }

    /**
     * Maps one specific input value to -1 and converts every other value through
     * ModeType2.rgbToPackedHsl with a fixed second argument.
     */
    static int toColor(final int rgb, final int n) {
        if (rgb == 16711935) {
            return -1;
        }
        return ModeType2.rgbToPackedHsl(rgb, (short)17213);
    }
}
