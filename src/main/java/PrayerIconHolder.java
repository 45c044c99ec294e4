/**
 * Holds the prayer icon sprites.
 */
public class PrayerIconHolder {

    static Sprite[] prayerIconSprites;
}
