/** The id of the p12 font group, written times -682255151. */
public class FontMetricsHolder {
	public static int unusedCounter;
}
