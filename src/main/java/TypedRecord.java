/**
 * A record read after a type code: a stat requirement, a login record or a codec record.
 */
public interface TypedRecord {
}
