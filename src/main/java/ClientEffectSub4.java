/** Name sanitising for the friend and ignore lists. */
public class ClientEffectSub4 {
	static String sanitizeText(CharSequence text, MathUtils limits, short dummy) {
		return FlagEffect.sanitizeText(text, limits, dummy);
	}
}
