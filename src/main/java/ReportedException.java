/**
 * The local player's name as last reported.
 */
public class ReportedException {
	static String localPlayerName;
}
