/**
 * Moves the camera along a list of path segments one at a time, while interpolating a scalar
 * linearly between a start and an end value stored per segment. The elapsed time within the
 * current segment drives everything: position getters sample the segment's position at elapsed,
 * scalar getters sample its scalar, and the interpolating methods divide elapsed by the segment's
 * duration. The advance methods add to elapsed and clamp it at the duration, the step methods move
 * to the next segment, and the read methods load the start/end pairs and restart at the first
 * segment. Static helpers also copy names into a widget from script and draw the menu.
 */
public class PathCameraMovement extends SegmentedMovement {

	// kept scaled; the real index is segmentIndex * 1932166501
	int segmentIndex = 0;
	/**
	 * Per-segment end values, parallel to startValues and indexed by the decoded segment index.
	 */
	float[] endValues;
	float[] startValues;
	static short shortValue;

	public PathCameraMovement(CameraController controller) {
		super(controller);
	}

	@Override
	public double[] getWeights() {
		// Raw position of the current segment at elapsed; getDelta, getValuesAt, getCurrentValues
		// and getTargetValues return the same array.
		return this.segments[1932166501 * this.segmentIndex].positionAt(this.elapsed);
	}

	@Override
	public double[] getDelta() {
		return this.segments[1932166501 * this.segmentIndex].positionAt(this.elapsed);
	}

	@Override
	public float getScale() {
		return this.segments[1932166501 * this.segmentIndex].scalarAt(this.elapsed);
	}

	@Override
	public double[] getValuesAt(int dummy) {
		return this.segments[1932166501 * this.segmentIndex].positionAt(this.elapsed);
	}

	/**
	 * Steps the stored index forward by one decoded segment without resetting elapsed; nothing
	 * here checks the index against the segment count, so callers have to stay within it.
	 */
	@Override
	void advanceSegment(byte dummy) {
		this.segmentIndex += 1189553261;
	}

	/**
	 * Linear interpolation by the fraction of the segment played: elapsed 1.5 of a duration of 3
	 * gives progress 0.5, so start 10 and end 20 give 15. The time, speed and delta arguments are
	 * unused.
	 */
	@Override
	float sampleCurve(float time, float speed, float delta) {
		float progress = this.elapsed / this.segments[1932166501 * this.segmentIndex].getDuration();
		float value = progress * (this.endValues[1932166501 * this.segmentIndex] - this.startValues[1932166501 * this.segmentIndex]) + this.startValues[1932166501 * this.segmentIndex];
		return value;
	}

	/**
	 * Copies the first three components of the sampled position into a new vector, so the sampled
	 * array has to hold at least three values.
	 */
	@Override
	public Vector3 getOrigin() {
		Vector3 position = Vector3.create();
		double[] values = this.segments[1932166501 * this.segmentIndex].positionAt(this.elapsed);
		position.x = (float) values[0];
		position.y = (float) values[1];
		position.z = (float) values[2];
		return position;
	}

	@Override
	public float getSpeed() {
		return this.segments[1932166501 * this.segmentIndex].scalarAt(this.elapsed);
	}

	@Override
	float evaluateSegment(float time, float speed, float delta, int dummy) {
		float progress = this.elapsed / this.segments[1932166501 * this.segmentIndex].getDuration();
		float value = progress * (this.endValues[1932166501 * this.segmentIndex] - this.startValues[1932166501 * this.segmentIndex]) + this.startValues[1932166501 * this.segmentIndex];
		return value;
	}

	/**
	 * Clamping elapsed at the duration keeps progress at most 1 for a positive duration, so the
	 * camera rests at the segment end until the index is advanced; the second argument is unused.
	 */
	@Override
	void advanceTime(float step, float ignored) {
		this.elapsed += step;
		if (this.elapsed > this.segments[1932166501 * this.segmentIndex].getDuration()) {
			this.elapsed = this.segments[1932166501 * this.segmentIndex].getDuration();
		}

	}

	/**
	 * Replaces both arrays with count pairs read as start then end floats and restarts at segment
	 * 0; elapsed is left unchanged.
	 */
	@Override
	void readCurveData(RSByteBuffer buffer, int count) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segmentIndex = 0;

		for (int i = 0; i < count; ++i) {
			this.startValues[i] = buffer.readFloat(-808090585);
			this.endValues[i] = buffer.readFloat(-808090585);
		}
	}

	@Override
	public double[] getCurrentValues() {
		return this.segments[1932166501 * this.segmentIndex].positionAt(this.elapsed);
	}

	@Override
	public float getAlpha() {
		return this.segments[1932166501 * this.segmentIndex].scalarAt(this.elapsed);
	}

	@Override
	public Vector3 getPosition(byte dummy) {
		Vector3 position = Vector3.create();
		double[] values = this.segments[1932166501 * this.segmentIndex].positionAt(this.elapsed);
		position.x = (float) values[0];
		position.y = (float) values[1];
		position.z = (float) values[2];
		return position;
	}

	@Override
	void advanceElapsed(float step, float ignored, byte dummy) {
		this.elapsed += step;
		if (this.elapsed > this.segments[1932166501 * this.segmentIndex].getDuration()) {
			this.elapsed = this.segments[1932166501 * this.segmentIndex].getDuration();
		}

	}

	/**
	 * Returns elapsed itself, not the sampled scalar; getCurrentValue and getCurrentSample do the
	 * same.
	 */
	@Override
	public float getCurrentScalar(byte dummy) {
		return this.elapsed;
	}

	@Override
	void advanceProgress(float step, float ignored) {
		this.elapsed += step;
		if (this.elapsed > this.segments[1932166501 * this.segmentIndex].getDuration()) {
			this.elapsed = this.segments[1932166501 * this.segmentIndex].getDuration();
		}

	}

	@Override
	void readKeyData(RSByteBuffer buffer, int count) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segmentIndex = 0;

		for (int i = 0; i < count; ++i) {
			this.startValues[i] = buffer.readFloat(-808090585);
			this.endValues[i] = buffer.readFloat(-808090585);
		}
	}

	@Override
	float sampleBlend(float time, float speed, float delta) {
		float progress = this.elapsed / this.segments[1932166501 * this.segmentIndex].getDuration();
		float value = progress * (this.endValues[1932166501 * this.segmentIndex] - this.startValues[1932166501 * this.segmentIndex]) + this.startValues[1932166501 * this.segmentIndex];
		return value;
	}

	@Override
	void advanceLoop() {
		this.segmentIndex += 1189553261;
	}

	@Override
	void advanceClock(float step, float ignored) {
		this.elapsed += step;
		if (this.elapsed > this.segments[1932166501 * this.segmentIndex].getDuration()) {
			this.elapsed = this.segments[1932166501 * this.segmentIndex].getDuration();
		}

	}

	@Override
	public float getCurrentValue() {
		return this.elapsed;
	}

	@Override
	void readSegmentData(RSByteBuffer buffer, int count, byte dummy) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segmentIndex = 0;

		for (int i = 0; i < count; ++i) {
			this.startValues[i] = buffer.readFloat(-808090585);
			this.endValues[i] = buffer.readFloat(-808090585);
		}
	}

	@Override
	public float getFloatAt(int dummy) {
		return this.segments[1932166501 * this.segmentIndex].scalarAt(this.elapsed);
	}

	@Override
	void advanceStep() {
		this.segmentIndex += 1189553261;
	}

	@Override
	public double[] getTargetValues() {
		return this.segments[1932166501 * this.segmentIndex].positionAt(this.elapsed);
	}

	@Override
	public float getCurrentSample() {
		return this.elapsed;
	}

	/**
	 * Fetches or creates the cached entry of kind 6 for id and submits it at once.
	 */
	public static void sendStateCommandAlt(int id, int dummy) {
		CachedEntry command = SpriteProgressBar.getOrCreateCached(6, id);
		command.submit((byte) 108);
	}

	/**
	 * Pops one int as an index and sets the widget's default text from the list chosen by source,
	 * then records source as the widget's action type.
	 */
	static final void setStringFromScript(ObjectDefinitions widget, ScriptContext context, ScriptState state, ActionType source, byte dummy) {
		int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		switch (source.id * -2118962637) {
		case 0:
			widget.textDefault = ((NameEntry) CollisionMap2.nameList.getEntries(793275462).get(index)).getDisplayName(0);
			break;
		case 1:
			// An out-of-range index leaves the text unchanged but still reaches the action-type
			// update below.
			if (client.ignoreEntries != null && index < client.ignoreCount * 1050315841) {
				widget.textDefault = client.ignoreEntries[index].name;
			}
			break;
		case 2:
			// Unlike the ignore case, returning here skips the action-type update when the
			// connection state isn't 2 or the index is past the friend count.
			if (2 != -1951385619 * client.connectionState) {
				return;
			}

			if (index >= client.friendCount * 1066744367) {
				return;
			}

			widget.textDefault = client.friends[index].name;
			break;
		// Sources 3 and 5 both read the row names of the state's table.
		case 3:
		case 5:
			widget.textDefault = state.scriptTable.stringValues[index];
			break;
		case 4:
			widget.textDefault = CollisionMap2.nameList.lookup(index, 792945643).getDisplayName(-1426630285);
			break;
		default:
			// Any other source id throws, leaving the widget unchanged while the int stays popped.
			throw new IllegalStateException();
		}

		widget.actionType = source;
	}

	/**
	 * Draws the menu frame and title, then either every entry as its own row or, when collapsed,
	 * one row per group, followed by a separate frame for the open group's entries.
	 */
	static void drawItemList(RenderContext context, int dummy) {
		int color = -10660793;
		HashedKey.drawFrame(context, -154229467 * MenuInputHandler.menuX, -672217233 * MenuInputHandler.panelY, MenuInputHandler.panelWidth * -640878625, 506128673 * MenuInputHandler.menuHeight, color, -16777216, -929672937);
		ClientException.fontRenderer.drawString(LocalizedText.localizer.forLanguage(ClientConstants.language, 1230559528), MenuInputHandler.menuX * -154229467 + 3, MenuInputHandler.panelY * -672217233 + 14, color, -1, -1446402487);
		// The mouse position is read once, so every row renderer is given the same coordinates.
		int mouseX = InputManager.current.getMouseX(1431709977);
		int mouseY = InputManager.current.getFrameY((byte) 1);
		int row;
		MenuEntry entry;
		int rowY;
		if (!MenuInputHandler.collapsed) {
			row = 0;

			// the first entry is drawn in the bottom row
			for (entry = (MenuEntry) MenuInputHandler.entries.first(-1040966829); entry != null; entry = (MenuEntry) MenuInputHandler.entries.next((byte) 45)) {
				// Rows fill upward: with 3 entries of decoded height h, the first entry lands at
				// panelY + 31 + 2h and the last at panelY + 31.
				rowY = 117625805 * MenuInputHandler.entryHeight * (-1410835387 * MenuInputHandler.entryCount - 1 - row) + (31 + -672217233 * MenuInputHandler.panelY);
				WidgetTextRenderer.drawMenuEntry(mouseX, mouseY, MenuInputHandler.menuX * -154229467, -672217233 * MenuInputHandler.panelY, -640878625 * MenuInputHandler.panelWidth, MenuInputHandler.menuHeight * 506128673, rowY, entry, ClientException.fontRenderer, FontLoader.getFontMetrics(-1703722911), -1, -256, (short) -1121);
				++row;
			}

		} else {
			row = 0;

			for (MenuGroup group = (MenuGroup) MenuInputHandler.groups.first((byte) 21); group != null; group = (MenuGroup) MenuInputHandler.groups.next(1615176024)) {
				// Groups fill downward from panelY + 31, one entry height per row, the reverse of
				// the uncollapsed order.
				rowY = row * (MenuInputHandler.entryHeight * 117625805) + (-672217233 * MenuInputHandler.panelY + 31);
				// a group holding a single entry is drawn as that entry
				if (1 == group.size * -430587295) {
					// sentinel.nextDual is the first node after the list sentinel, which is the
					// group's only entry.
					WidgetTextRenderer.drawMenuEntry(mouseX, mouseY, -154229467 * MenuInputHandler.menuX, MenuInputHandler.panelY * -672217233, -640878625 * MenuInputHandler.panelWidth, MenuInputHandler.menuHeight * 506128673, rowY, (MenuEntry) group.entries.sentinel.nextDual, ClientException.fontRenderer, FontLoader.getFontMetrics(-1703722911), -1, -256, (short) -1132);
				} else {
					GroupEntryRenderer.drawGroupEntry(mouseX, mouseY, -154229467 * MenuInputHandler.menuX, MenuInputHandler.panelY * -672217233, MenuInputHandler.panelWidth * -640878625, 506128673 * MenuInputHandler.menuHeight, rowY, group, ClientException.fontRenderer, FontLoader.getFontMetrics(-1703722911), -1, -256, -1000185718);
				}

				++row;
			}

			if (MenuInputHandler.openGroup != null) {
				// The open group gets its own frame and title at groupX/groupY, with its rows
				// starting 31 below its top, one entry height apart.
				HashedKey.drawFrame(context, -375528479 * MenuInputHandler.groupX, MenuInputHandler.groupY * -1223846191, -577229045 * MenuInputHandler.groupMenuWidth, MenuInputHandler.sharedIndex * -229924375, color, -16777216, -1812451466);
				ClientException.fontRenderer.drawString(MenuInputHandler.openGroup.name, MenuInputHandler.groupX * -375528479 + 3, 14 + MenuInputHandler.groupY * -1223846191, color, -1, -1720293572);
				row = 0;

				for (entry = (MenuEntry) MenuInputHandler.openGroup.entries.first((byte) 3); entry != null; entry = (MenuEntry) MenuInputHandler.openGroup.entries.next(-867069786)) {
					int entryY = MenuInputHandler.entryHeight * 117625805 * row + (31 + MenuInputHandler.groupY * -1223846191);
					WidgetTextRenderer.drawMenuEntry(mouseX, mouseY, MenuInputHandler.groupX * -375528479, MenuInputHandler.groupY * -1223846191, MenuInputHandler.groupMenuWidth * -577229045, MenuInputHandler.sharedIndex * -229924375, entryY, entry, ClientException.fontRenderer, FontLoader.getFontMetrics(-1703722911), -1, -256, (short) -6876);
					++row;
				}

			}
		}
	}

}
