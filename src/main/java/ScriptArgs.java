/** Reads the script hook a listener op sets: the script id and one argument per signature character. */
public class ScriptArgs {
	/** Pops the arguments named by signature, then the script id, as the first commit's buildArgumentArray does for the sibling ops; -1 clears the hook. */
	static Object[] parse(String signature, ScriptState state, byte unused) {
		return CameraController2.buildArgumentArray(signature, state, unused);
	}
}
