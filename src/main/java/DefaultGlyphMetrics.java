/** Metrics of the default hitmark font. */
public class DefaultGlyphMetrics {
	static FontMetrics metrics;
}
