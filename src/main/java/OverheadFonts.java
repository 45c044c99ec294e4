/** Metrics of the overhead chat font, used to lay out overhead texts. */
public class OverheadFonts {
	static FontMetrics overheadMetrics;
}
