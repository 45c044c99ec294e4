/** The tile y the client reports in its position updates, stored times -2604737. */
public class CounterNode {
	static int counter;
}
