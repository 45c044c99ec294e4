/**
 * The cache table scripts test for entries.
 */
public class CacheTables {
	static IntNodeList table;
}
