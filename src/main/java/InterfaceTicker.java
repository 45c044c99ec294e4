/** The interface part of the game tick: the models of loaded interfaces play their animations on. */
public class InterfaceTicker {
	static void tick(int dummy) {
		ScriptContext[] contexts = ObjectDefinitions.scriptContexts;
		if (contexts != null)
			for (ScriptContext context : contexts)
				if (context != null)
					advance(context.components, dummy);
	}

	/** Moves each component's animation on by one tick and has the component drawn again; a finished one stays as it is. */
	static void advance(ObjectDefinitions[] components, int dummy) {
		if (components == null)
			return;
		for (ObjectDefinitions component : components) {
			if (component == null)
				continue;
			if (component.animationPlayer != null && !component.animationPlayer.isFinished((byte) 0)) {
				component.animationPlayer.advance(1, dummy);
				WidgetActionSender.markWidgetVisible(component, (byte) 0);
			}
			advance(component.dynamicChildren, dummy);
		}
	}
}
