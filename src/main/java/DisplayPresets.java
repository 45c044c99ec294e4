/** The scene quality preset the server last chose. */
public class DisplayPresets {
	static QualityPreset current;
}
