/** An entry carrying its key. */
public class KeyedEntry {
    Object key;
}
