/** Holds the loader of the key-to-value lookup tables scripts search. */
public class LookupTables {
	static DefinitionSource loader;
}
