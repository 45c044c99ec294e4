/**
 * Keeps the layout set the loading stage built as the current one.
 */
public class LayoutInstaller {

    static LayoutHolder current;

    static void install(LayoutHolder layout, int dummy) {
        current = layout;
    }
}
