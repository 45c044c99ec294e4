/*
 * Orders TimedEntry objects by sortKey after multiplying each key by the same long constant.
 * compare, compareFirst, compareSecond and compareThird all cast both arguments and delegate to
 * compareByValue. equals and the matchesObject methods all defer to Object's identity check. The
 * class also holds a static script handler that pops a string and fills an ObjectDefinitions
 * argument set.
 */
import java.util.Comparator;

class LongKeyComparator implements Comparator
{
    OuterScriptHost outerHost;
    
    public int compareFirst(Object obj, Object other) {
        return compareByValue((TimedEntry) obj, (TimedEntry) other, 1027912413);
    }
    
    /**
     * Compares the two products, which wrap in 64-bit arithmetic, so the order follows the scaled
     * values rather than the raw keys. Returns only 1, -1 or 0, and equal keys give 0.
     */
    int compareByValue(TimedEntry first, TimedEntry second, int unusedSeed)
    {
        if (7384019042039476133L * first.sortKey > 7384019042039476133L * second.sortKey)
            return 1;
        if (7384019042039476133L * first.sortKey < second.sortKey * 7384019042039476133L)
            return -1;
        return 0;
    }
    
    public boolean matchesObjectA(Object obj) {
        return super.equals(obj);
    }
    
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
    
    public int compareSecond(Object obj, Object other) {
        return compareByValue((TimedEntry) obj, (TimedEntry) other, 1027912413);
    }
    
    public int compareThird(Object obj, Object other) {
        return compareByValue((TimedEntry) obj, (TimedEntry) other, 1027912413);
    }
    
    /**
     * Arguments that are not TimedEntry make the cast throw ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareByValue((TimedEntry) o1, (TimedEntry) o2, 1027912413);
    }
    
    LongKeyComparator(OuterScriptHost outerHost) {
        this.outerHost = outerHost;
    }
    
    public boolean matchesObjectB(Object object) {
        return super.equals(object);
    }
    
    public boolean matchesObjectC(Object object) {
        return super.equals(object);
    }
    
    public boolean matchesObjectD(Object object) {
        return super.equals(object);
    }
    
    public boolean matchesObjectE(Object object) {
        return super.equals(object);
    }
    
    /**
     * Pops one string. When parseTriggers returns an array, the last character is dropped before
     * buildArgumentArray runs. intArgs gets the parse result even when it is null, and argsReady
     * is set only after both fields are written.
     */
    static final void loadScriptText(ObjectDefinitions definitions, ScriptContext invokingContext, ScriptState scriptState, short dummy) {
        String text = (String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561];
        int[] argsBuffer = ScriptHelper2.parseTriggers(text, scriptState, 212298313);
        if (argsBuffer != null)
            text = text.substring(0, text.length() - 1);
        definitions.objectArgs = CameraController2.buildArgumentArray(text, scriptState, (byte) -89);
        definitions.intArgs = argsBuffer;
        definitions.argsReady = true;
    }
}
