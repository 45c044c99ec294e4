/** Holds the activity watch a script op resets; also a component script op. */
public class CurveDrawer {
	static EffectManager instance = EffectManager.activityMonitor;

	/** Script op on the active component: sets its wall width and height. */
	static void drawCurve(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		ModeEnum.applyWidgetState(component, context, state, dummy);
	}
}
