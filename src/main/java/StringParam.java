/**
 * A string param value of a definition's param table.
 */
public class StringParam extends Node {

    public Object value;

    public StringParam(Object value) {
        this.value = value;
    }
}
