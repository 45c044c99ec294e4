/** Formats a time in milliseconds for scripts as a day/month/year date (two digits each). */
public class TimeFormatter {
	static String formatTime(long time, int languageId, short dummy) {
		return TileCoordinate.formatDate(time, languageId, dummy);
	}
}
