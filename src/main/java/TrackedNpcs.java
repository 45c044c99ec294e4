import java.util.HashSet;

/** NPC indices whose tracking entry still waits for a refresh. */
public class TrackedNpcs {
	static HashSet pending = new HashSet();
}
