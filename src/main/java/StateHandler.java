/**
 * A state that a script sets a value on.
 */
public interface StateHandler {

    void apply(int value, int dummy);
}
