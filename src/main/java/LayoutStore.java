/** The interface layouts, once the layout stage has loaded them. */
public class LayoutStore {
    static LayoutHolder layout;
}
