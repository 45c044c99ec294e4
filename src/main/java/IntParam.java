/**
 * An int param value of a definition's param table.
 */
public class IntParam extends VarValueNode {

    public IntParam(int value) {
        this.value = value * 1927780847;
    }
}
