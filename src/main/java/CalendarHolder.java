import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** The shared calendar used to split times into GMT date fields: Gregorian whatever the machine's locale. */
public class CalendarHolder {
    static Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

    /** Plays sound effect id, non-positional, at volume (0 to 255) after delay cycles. */
    static void playSound(int id, int volume, int delay, byte dummy) {
        if (id >= 0 && volume > 0)
            EffectManager.effectPlayer.spawnEntry(EffectLayer.defaultLayer, id, 0, volume, ViewMode.VIEW_FIFTH.getMaskWithArg(0),
                    DisplayModeSorter.MODE_NONE, 0.0F, 0.0F, null, 0, 256, delay, (byte) 1);
    }
}
