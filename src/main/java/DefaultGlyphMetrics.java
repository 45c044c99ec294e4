/** Metrics of the default hitmark font. */
public class DefaultGlyphMetrics {
	static GlyphMetrics metrics;
}
