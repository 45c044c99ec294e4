/**
 * One screen the loading runner shows: it draws a frame, says when it has been up long enough,
 * gives the length of its cross-fade and is told when it has been faded out.
 */
public interface Stage {
    void updateWithFlag(boolean full, int guard);

    /** True once the stage, shown since startTime, may be replaced. */
    boolean isReady(long startTime);

    /** The length in milliseconds of the fade out of this stage; 0 for none. */
    int getPriority(byte guard);

    void onTick(int guard);

    int getWidthForHeight(int height);

    default void update(boolean full) {
        this.updateWithFlag(full, 0);
    }

    default void updateFrame(boolean full) {
        this.updateWithFlag(full, 0);
    }

    default boolean isActive(long startTime) {
        return this.isReady(startTime);
    }

    default boolean isVisible(long startTime) {
        return this.isReady(startTime);
    }

    default boolean isFinished(long startTime) {
        return this.isReady(startTime);
    }

    default boolean isEnabled(long startTime) {
        return this.isReady(startTime);
    }

    default int getValue() {
        return this.getPriority((byte) 0);
    }

    default int getState() {
        return this.getPriority((byte) 0);
    }

    default int getCount() {
        return this.getPriority((byte) 0);
    }

    default int getIndex() {
        return this.getPriority((byte) 0);
    }

    default int getLimit() {
        return this.getPriority((byte) 0);
    }

    default void reset() {
        this.onTick(0);
    }

    default void onEvent(int event) {
        this.onTick(event);
    }

    default void dispose() {
        this.onTick(0);
    }

    default int getPreferredWidth() {
        return this.getWidthForHeight(0);
    }

    default int getPreferredHeight() {
        return this.getWidthForHeight(0);
    }

    default int getMinimumWidth() {
        return this.getWidthForHeight(0);
    }
}
