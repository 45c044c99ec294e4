/** Scene quality levels and the view radius in tiles that each draws. */
public class QualityPreset {
	static final QualityPreset[] PRESETS = { new QualityPreset(3), new QualityPreset(4), new QualityPreset(5),
			new QualityPreset(6) };
	/** View radius in 8-tile steps, stored times -1249731971; readers multiply by 1920562856 for tiles. */
	int levelCount;

	QualityPreset(int chunks) {
		levelCount = chunks * -1249731971;
	}

	static QualityPreset forId(int id, int unused) {
		return PRESETS[Math.max(0, Math.min(PRESETS.length - 1, id))];
	}
}
