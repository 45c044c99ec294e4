/** The group id of the small plain font (p11) and its metrics. */
public class ConfigIds {
	static int fontSetId;
	static FontMetrics fontInfo;
}
