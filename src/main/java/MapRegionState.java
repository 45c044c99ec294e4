import java.util.Iterator;

/**
 * The world map's current area and entry walk, the var providers its entries are checked
 * with, and the filters that hide entries.
 */
public class MapRegionState {
	static Object activeMap;
	static Iterator entryIterator;
	static VarSource primaryProvider = DefaultVarProviders.fallbackProvider;
	static ValueSource secondaryProvider = DefaultVarProviders.fallbackProvider;
	static IntNodeList indexFilter = new IntNodeList(8);
	static IntNodeList layerFilter = new IntNodeList(8);
	static boolean blockRotationZero;
	static boolean blockRotationOne;
	static boolean blockRotationTwo;
}
