/**
 * The text shown while the graphics benchmark runs.
 */
public class LocalizedString {
   static final Localizer benchmarkMessage = new Localizer("Checking your graphics - please wait.");
}
