/** Reads the script hook a listener op sets: the script id and one argument per signature character. */
public class ScriptArgs {
	/** Pops the arguments named by signature ('s' for a string, 'l' a long, anything else an int), then the script id; -1 clears the hook. */
	static Object[] parse(String signature, ScriptState state, byte unused) {
		Object[] hook = new Object[signature.length() + 1];
		for (int i = signature.length(); i >= 1; i--) {
			if (signature.charAt(i - 1) == 's')
				hook[i] = state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
			else if (signature.charAt(i - 1) == 'l')
				hook[i] = Long.valueOf(state.longStack[(state.longStackPointer -= 465683917) * -83841275]);
			else
				hook[i] = Integer.valueOf(state.intStack[(state.intStackPointer -= 1542421643) * -524809437]);
		}
		int scriptId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		if (scriptId == -1)
			return null;
		hook[0] = Integer.valueOf(scriptId);
		return hook;
	}
}
