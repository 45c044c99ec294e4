import java.util.Calendar;
import java.util.TimeZone;

/** The shared calendar used to split times into date fields. */
public class CalendarHolder {
    static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
}
