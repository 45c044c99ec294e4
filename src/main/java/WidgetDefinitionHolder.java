/**
 * Holds the widget counter scripts read.
 */
public class WidgetDefinitionHolder {

    static int counter;
}
