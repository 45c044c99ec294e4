/** The number of loaded object definitions. */
public class ObjectCountHolder {
    static int objectCount;
}
