import java.util.HashMap;

/** Caches of loaded entries that scripts can clear, and number parsing for them. */
public class CacheManager {
    static HashMap cache = new HashMap();
    static LinkedQueue entryList = new LinkedQueue();
    static IntNodeList entryTable = new IntNodeList(64);
    static NodeList cacheLock = new NodeList();
    static LruCache cacheRegistry = new LruCache(64);
    static int entryCount;
    static final TypeLoaderRegistry typeLoaderRegistry = new TypeLoaderRegistry();
    static final RegionLoader loader = new RegionLoader();

    /** True when text is a whole number in radix that fits an int, with an optional sign if signed. */
    static boolean isNumeric(CharSequence text, int radix, boolean signed, short dummy) {
        int length = text.length();
        if (length == 0)
            return false;
        int start = 0;
        if (signed && (text.charAt(0) == '-' || text.charAt(0) == '+'))
            start = 1;
        if (start == length)
            return false;
        long value = 0;
        for (int i = start; i < length; i++) {
            int digit = Character.digit(text.charAt(i), radix);
            if (digit < 0)
                return false;
            value = value * radix + digit;
            if (value > Integer.MAX_VALUE + (start == 1 && text.charAt(0) == '-' ? 1L : 0L))
                return false;
        }
        return true;
    }
}
