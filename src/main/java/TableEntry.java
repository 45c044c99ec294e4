/**
 * One element of an entry table: a decoded typed record or a named entry.
 */
public interface TableEntry {
}
