/** The names the hover text lists, by index. */
public class NameTable {
	public static NameEntry[] entries;
}
