/** The sprite sheet a resource supplier hands out. */
public class CollectionHolder {
	public static EntryCollection collectionShared;
}
