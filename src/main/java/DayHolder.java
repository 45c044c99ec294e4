/** The server's day number, stored times -403880315. */
public class DayHolder {
	static int day;
}
