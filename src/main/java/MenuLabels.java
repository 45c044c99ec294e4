/**
 * The option text of the menu's walk entry.
 */
public class MenuLabels {
   static String walkLabel = Localizer.walkHereLabel.localize(Language.primary, 0);
}
