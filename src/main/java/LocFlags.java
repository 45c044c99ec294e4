/**
 * The scene view's camera pitch (16384ths of a turn, read times -1925385541), the packed
 * type-and-rotation byte of a location, and the install of the texture sources toolkits are made
 * with.
 */
public class LocFlags {
	public static int cameraPitch;

	/** Type in the upper bits, rotation (0 to 3) in the lowest two. */
	public static byte fromFlags(int type, int rotation, int dummy) {
		return (byte) (type << 2 | rotation & 3);
	}

	/** Installs the texture definitions and texture images that toolkits are made with (their particle types are ScriptOps4.install's). */
	public static void installImageSources(ArchiveCache archive, RenderContext2 textures, DualArchiveImageLoader images, byte dummy) {
		SoundPanCalculator.renderContext = textures;
		AbstractDataStore.textureProvider = images;
		EffectManager.textureSource = EffectManager.textureProvider = images;
	}

	/** Orders two list rows by column, ascending; rows lacking the column sort after those that have it. The caller (FlagType.compareWithSign) turns the result round for a descending column. */
	static int compare(ListEntry first, ListEntry second, int column, boolean descending, int dummy) {
		boolean a = first.columns != null && column < first.columns.length;
		boolean b = second.columns != null && column < second.columns.length;
		if (!a || !b)
			return a == b ? 0 : (a ? -1 : 1);
		return Integer.compare(first.columns[column], second.columns[column]);
	}
}
