/**
 * The entry a left click runs while the menu is closed.
 */
public class MenuSelection {
   static MenuEntry primaryEntry;
}
