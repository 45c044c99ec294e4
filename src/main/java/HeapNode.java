/*
 * Abstract Node base for heap holders, with one shared static Frame.
 */
import java.awt.Frame;

public abstract class HeapNode extends Node {
	public static Frame frame;

	HeapNode() {}
}
