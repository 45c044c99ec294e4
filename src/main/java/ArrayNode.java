/**
 * Pairs an int array with a byte array as one Node entry.
 */
public class ArrayNode extends Node
{
    int[] values;
    byte[] data;
    
    ArrayNode(int[] values, byte[] data) {
        this.values = values;
        this.data = data;
    }
}
