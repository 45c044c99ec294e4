/*
 * Walks an array of SkillStats in order, and also carries static helpers that set the login label
 * state, place two chat frames according to the server environment, and push a character position
 * from a widget's text onto a script's integer stack. The iterator keeps one position field,
 * stored scaled. Every next-style method advances it before reading. Every has-style method
 * compares the scaled value with the array length. Removal is not supported.
 */
import java.awt.Point;
import java.util.Iterator;

public class ObjectArrayIterator implements Iterator {

    /**
     * Multiplied by 1234492079, this gives the count that both the has-methods and the
     * next-methods measure against the array length.
     */
    int position;
    SkillStats[] elements;

    /**
     * The array reference is kept as given. Position starts at zero, so the has-methods return
     * true for any non-empty array.
     */
    ObjectArrayIterator(SkillStats[] elements) {
        this.elements = elements;
    }

    /**
     * Position is advanced before the read, and the slot read is the scaled count minus one.
     * Calling past the end throws ArrayIndexOutOfBoundsException, and position stays advanced.
     */
    public Object nextElement() {
        return elements[(position += 1795734607) * 1234492079 - 1];
    }

    @Override
    public boolean hasNext() {
        // An empty array fails this test at once.
        if (1234492079 * position < elements.length) {
            return true;
        }
        return false;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Behaves the same as next and nextElement, sharing the same position.
     */
    public Object fetchNext() {
        return elements[(position += 1795734607) * 1234492079 - 1];
    }

    public boolean hasMoreElements() {
        if (1234492079 * position < elements.length) {
            return true;
        }
        return false;
    }

    public void unsupportedRemove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return elements[(position += 1795734607) * 1234492079 - 1];
    }

    public boolean hasRemaining() {
        if (1234492079 * position < elements.length) {
            return true;
        }
        return false;
    }

    public boolean hasMore() {
        if (1234492079 * position < elements.length) {
            return true;
        }
        return false;
    }

    /**
     * The tier is reset to DEFAULT together with every new label. The int argument is not read.
     */
    static void setCurrentLabel(String label, int unused) {
        LoginManager2.tierType = TierType.DEFAULT;
        LoginManager2.loginMessage = label;
    }

    /**
     * Nothing changes when the environment matches none of the three tests.
     */
    static void updateLayoutOffsets(int unused) {
        if (RenderState.stateFirst == ServerConfig.environment) {
            // The first environment gets fixed coordinates for frameFirst only; frameSecond is
            // left as it was.
            ChatFrame.frameFirst.layoutX = 411073503;
            ChatFrame.frameFirst.layoutY = -1605370448;
        } else if (ServerConfig.environment.includes(RenderState.DEFAULT, 731743288)) {
            ChatFrame.frameSecond.layoutX = (1264449344
                    + ChatFrame.frameSecond.counter * 1764917361);
            ChatFrame.frameSecond.layoutY = (1665817264
                    + ChatFrame.frameSecond.counter * -616701941);
            ChatFrame.frameFirst.layoutX = (1264449344
                    + ChatFrame.frameFirst.counter * 1764917361);
            if (ChatFrame.frameFirst.reversed)
                ChatFrame.frameFirst.layoutY = (-287398624
                        + ChatFrame.frameFirst.counter * -616701941);
            else
                ChatFrame.frameFirst.layoutY = (1264006568
                        + ChatFrame.frameFirst.counter * -616701941);
        } else if (RenderState.stateSecond == ServerConfig.environment) {
            ChatFrame.frameSecond.layoutX = (1264449344
                    + ChatFrame.frameSecond.counter * 1764917361);
            ChatFrame.frameSecond.layoutY = (1665817264
                    + ChatFrame.frameSecond.counter * -616701941);
            ChatFrame.frameFirst.layoutX
                    = 1264449344 + ChatFrame.frameFirst.counter * 1764917361;
            if (ChatFrame.frameFirst.reversed)
                ChatFrame.frameFirst.layoutY = (ChatFrame.frameFirst.counter * -616701941
                        - 287398624);
            else
                ChatFrame.frameFirst.layoutY = (1264006568
                        + ChatFrame.frameFirst.counter * -616701941);
        }
    }

    static final void pushWidgetPoint(ObjectDefinitions objectDefinitions, ScriptState scriptState,
                                      int unused) {
        // Pops one int, asks the font metrics for the position of that value within the widget's
        // default text laid out at its width and scale, then pushes x and then y. The stack grows
        // by one net, with y on top.
        FontMetrics metrics = (objectDefinitions.getIcon(ReflectionCache.entityCache,
                client.fontSource, 1301684638));
        int value = scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
                * -524809437];
        Point point = (metrics.getCharPosition
                (objectDefinitions.textDefault, (objectDefinitions.layoutWidth * 471256771),
                        1033462959 * objectDefinitions.widthScale, value, FontSpriteCache.sprites,
                        (byte) 122));
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
                - 1] = point.x;
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
                - 1] = point.y;
    }
}
