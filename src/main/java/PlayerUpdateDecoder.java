/** The server events (day and counter changes) that scripts can wait for: the cycle each last fired and its two arguments. */
public class PlayerUpdateDecoder {
	static int[] eventCycles = new int[2];
	static int[][] eventArguments = new int[2][2];

	static void triggerEvent(EventType type, int first, int second, int dummy) {
		eventCycles[type.id] = client.cycle;
		eventArguments[type.id][0] = first;
		eventArguments[type.id][1] = second;
	}
}
