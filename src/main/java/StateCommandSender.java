/** A script changed a component: its change handlers run. */
public class StateCommandSender {
	static void sendStateCommand(int componentHash, int dummy) {
		CacheOpener.refreshComponent(componentHash, dummy);
	}
}
