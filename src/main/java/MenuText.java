/** Fixed pieces of menu entry text. */
public class MenuText {
    static final String levelPrefix = " (";
    static final String levelSuffix = ")";
    static final String separator = "->";
    static final String iconTag = separator;
}
