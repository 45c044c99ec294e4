/** Installs the particle definition loaders; also the script op that sets a component's graphic angle. */
public class ScriptOps4 {

	/** The particle type loader the toolkits and the model emitters read. */
	static void install(DefinitionCache particleTypes, ParticleEmitterLoader emitters, byte dummy) {
		ClientScriptOps2.definitionCache = particleTypes;
		Constants.definitionLoader = Constants.emitterDefinitions = Constants.lookup = Constants.resourceLoader = emitters;
	}

	/** Script op on a component: sets the angle its graphic is drawn at. */
	static final void runWidgetOp(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		component.mapSceneId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] * -1996410925;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}
}
