/**
 * Groups static client script handlers that pop operands from ScriptState's int and object stacks
 * and either push results or write them into a component definition, next to a routine that
 * reapplies a fixed list of ObjectKind.preferences parts and ends by setting client.layoutChanged.
 * The scroll handler takes x from one int slot and y from the next, clamps each, marks the widget
 * through WidgetActionSender and may notify ComponentNotifier. The instance only keeps an int
 * derived from its constructor argument.
 */
public class InterfaceScriptOps {
	public int slotId;

	public InterfaceScriptOps(int slotId) {
		this.slotId = 34326133 * slotId;
	}

	static final void executeInterfaceSetup(ScriptState state, byte dummy) {
		int dataId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDefinition = ScriptOps3.getCachedDefinition(dataId, 374286068);
		// The high 16 bits of dataId select the script context passed along with the looked-up
		// definition.
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[dataId >> 16];
		SettingStateOps.pushSettingState(objectDefinition, scriptContext, state, 16777215);
	}

	static final void executeConcatString(ScriptState state, int dummy) {
		state.objectStackPointer -= 887521474;
		String stringOne = (String) state.objectStack[state.objectStackPointer * 201286561];
		String stringTwo = (String) state.objectStack[1 + 201286561 * state.objectStackPointer];
		// stringOne, read at the lowered pointer, comes first in the result, so "ab" and "cd" give
		// "abcd"; a null operand joins as "null".
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = stringOne + stringTwo;
	}

	static final void executePushPlayerInfo(MenuEntry gameObjectTag, ScriptState state, int dummy) {
		// Four values are pushed in order: the entry's category on the int stack, then the loaded
		// definition, player value and setting on the object stack.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = RecentValueCache.getCategory(gameObjectTag, -1938796118);
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = EntryDefinitionLoader.loadDefinition(gameObjectTag, -560788314);
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = EntryPlayerValues.getPlayerValue(gameObjectTag, -1179029954);
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = EntrySettingLookup.getSetting(gameObjectTag, (byte) 121);
	}

	static final void pushMinusOne(ScriptState state, int dummy) {
		// Pushes -1 without reading any operand.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
	}

	static final void setScrollPosition(ObjectDefinitions definitions, ScriptContext scriptContext, ScriptState state, int dummy) {
		state.intStackPointer -= -1210124010;
		definitions.scrollX = 801155269 * state.intStack[state.intStackPointer * -524809437];
		// The upper clamp runs first: with scrollWidth 300 and layoutWidth 100, a request of 250
		// becomes 200.
		if (742692365 * definitions.scrollX > definitions.scrollWidth * -1270313167 - definitions.layoutWidth * 471256771)
			definitions.scrollX = -1114744651 * definitions.scrollWidth - 1954354191 * definitions.layoutWidth;


		// Applied after the upper clamp, this one wins when content is narrower than the layout,
		// so a negative maximum ends at 0.
		if (742692365 * definitions.scrollX < 0) definitions.scrollX = 0;
		definitions.scrollY = -682302473 * state.intStack[1 + -524809437 * state.intStackPointer];
		if (definitions.scrollY * -944058937 > 932398847 * definitions.scrollHeight - -1015179909 * definitions.layoutHeight)
			definitions.scrollY = -1413898999 * definitions.scrollHeight - 1393773229 * definitions.layoutHeight;


		if (definitions.scrollY * -944058937 < 0) definitions.scrollY = 0;


		// The widget is marked on every call, while the change notice goes out only when
		// baseHashSeed2 is -1 and the context is not detached.
		WidgetActionSender.markWidgetVisible(definitions, (byte) 42);

		if (-1 == definitions.baseHashSeed2 * 1416782733 && !scriptContext.detached) ComponentNotifier.notifyChanged(1191272663 * definitions.baseHashSeed, (byte) 87);
	}

	/**
	 * The refresh calls run in a fixed order. The sixteenth binding takes its value from
	 * clientConfig, not a constant. The renderer reload sits between the seventeenth and
	 * eighteenth bindings. It runs only if a renderer exists, is ready and reports that it needs
	 * one. layoutChanged is set last, after every binding, the layout request and the pipeline slot
	 * refresh.
	 */
	public static void refreshInterfaceBindings(byte dummy) {
		ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -2086652257);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1718523706);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1940372192);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1662348561);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -1727341937);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -1878232125);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -2081660793);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -2111504523);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 1, -1805647533);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -1780968054);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -1831012069);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -1981394133);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1985941604);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1682967226);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 1, -1880087140);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, ClientConfig.active.id * 1597766067, -1689048177);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -2085838343);
		if (GraphicsState.renderer != null && GraphicsState.renderer.isReady() && GraphicsState.renderer.needsReload()) GraphicsState.renderer.reload();
		ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -2019964668);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -1940937416);
		LayoutMode.sendLayoutRequest(1831723690);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 1, -2003445816);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 3, -1991726963);
		Clip.clearState(-496112985);
		client.region.getPipelineSlot(-2108663319).refresh(-30432827);
		client.layoutChanged = true;
	}
}
