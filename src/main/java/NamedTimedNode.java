/**
 * List node recording a name, a value narrowed to short, and its creation time in whole seconds.
 */
public class NamedTimedNode extends LinkedNode {

    int creationTime;
    String name;
    short shortValue;

    NamedTimedNode(final String name, final int shortValue) {
        this.creationTime = (int)(Clock.currentTimeMillis(1238683913) / 1000L) * 1693351953;
        this.name = name;
        this.shortValue = (short)shortValue;
    }
}
