/** The mode whose name-length limit name checks use; null means the standard limit of 12. */
public class TextSettings {
	static MathUtils filter;
}
