/** Loads a font's metrics from the font metrics archive. */
public class FontMetricsLoader {
	/** The metrics of font id (file 0 of group id), or null when not there yet. */
	public static FontMetrics loadFontMetrics(ArchiveCache archive, int id, int dummy) {
		byte[] data = archive.readFile(id, 0, (byte) 0);
		return data == null ? null : new FontMetrics(data);
	}
}
