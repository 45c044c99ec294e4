/**
 * Holds the shape definitions read from the defaults archive.
 */
public class ShapeHolder {

    static ShapeDefinition shapes;
}
