/*
 * Keeps an ordered list of Step objects and a list of overlay holders, along with a key, label,
 * timestamp and counters. It also tracks topIndex, the position of the step with the highest
 * priority. Adding, removing or changing the progress of a step reruns that priority scan, so
 * topIndex follows the list. Setting a step's level, target, active flag or merge data leaves
 * topIndex as it is. getOverallState folds the step modes into one Mode. The class also holds
 * static helpers: drawTextBox paints a framed text box through a RenderContext, and two script ops
 * read and write a ScriptState's int stack.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StepList {

	boolean dirty;
	static final int FLAG_FIRST = 1;
	static final int FLAG_SECOND = 2;
	static final int FLAG_THIRD = 4;
	long key;
	long timestamp;
	String label;
	boolean active;
	int pendingCount;
	static final int DEFAULT_LEVEL = 1;
	int scrollOffset;
	/**
	 * ArchiveHolder entries appended by addExtra and removed by index. Callers read them only
	 * through the read-only view from getOverlays.
	 */
	ArrayList overlays;
	/**
	 * Step objects, cast on every read. Their list positions are the indexes that topIndex,
	 * getStep and the step ops refer to.
	 */
	ArrayList steps;
	boolean enabled;
	/**
	 * Stored in the scaled form that recomputeTopIndex writes. getTopIndex and getBestIndex read
	 * it back through a different multiplier.
	 */
	int topIndex;
	OverlayMapStore overlayMapStore;
	public static DefinitionSource definitionStore;
	/** The client vars the server sets (SET_INTERFACE_INFO), made on first use. */
	static VarpBitAccessor varpBitAccessor;

	/**
	 * Walks the steps in list order and sets each one's mode to DONE. An empty list leaves nothing
	 * changed.
	 */
	void markAllDone(byte flags) {
		Iterator iterator = steps.iterator();

		while (iterator.hasNext()) {
			Step step = (Step) iterator.next();
			step.setMode(Mode.DONE, -1985397824);
		}
	}

	/**
	 * Returns a read-only view, so any change to the steps has to go through this class's methods,
	 * which keep topIndex rescanned.
	 */
	public List getSteps(byte state) {
		return Collections.unmodifiableList(steps);
	}

	public String getLabel(int offset) {
		return label;
	}

	void setStepState(int index, boolean enabled, int dummy) {
		Step step = (Step) steps.get(index);
		step.setMode(enabled ? Mode.ENABLED : Mode.DISABLED, -605176569);
	}

	void decrementPendingAt(int column) {
		pendingCount -= 1417131671;
	}

	/**
	 * ArrayList throws IndexOutOfBoundsException for a bad index before any rescan happens.
	 * Removing a step shifts every later step down by one, which is why topIndex is recomputed.
	 */
	void removeStep(int index, byte dummy) {
		steps.remove(index);
		recomputeTopIndex(763170827);
	}

	/**
	 * Updates the step's progress, then rescans, as addStep and removeStep do.
	 */
	void setStepProgressFlagged(int row, int flags, byte dummy) {
		((Step) steps.get(row)).setProgress(flags, -2085029739);
		recomputeTopIndex(139467094);
	}

	@Override
	public int hashCode() {
		return (int) (key * -1538685364120554791L);
	}

	/**
	 * Does a linear scan that keeps the highest priority seen. Because the test is a strict
	 * greater-than, the earliest of equal priorities wins: priorities [3, 7, 7] give index 1. best
	 * starts at -1, so an empty list, or one where every priority is below 0, leaves the index at
	 * -1.
	 */
	void recomputeTopIndex(int dummy) {
		int best = -1;
		int bestIndex = -1;

		for (int i = 0; i < steps.size(); ++i) {
			Step step = (Step) steps.get(i);
			int priority = step.getPriority(794671573);
			if (priority > best) {
				best = priority;
				bestIndex = i;
			}
		}

		topIndex = bestIndex * 1131715701;
	}

	public int getTopIndex(int dummy) {
		return this.topIndex * 1204769757;
	}

	/**
	 * An empty list reports DISABLED. Otherwise the first step's mode id decides. For ids 1 and 2,
	 * that first mode is returned unchanged. For any other id, every step is scanned: the first
	 * DISABLED step makes the result DISABLED, and if none is found the result is ENABLED.
	 */
	public Mode getOverallState(int index) {
		if (steps.isEmpty()) {
			return Mode.DISABLED;
		} else {
			Mode first = ((Step) steps.get(0)).getMode((byte) 21);
			Mode m;
			switch (first.id * -402403895) {
			case 1:
				m = first;
				break;
			case 2:
				m = first;
				break;
			default:
				Iterator it = steps.iterator();

				while (true) {
					if (!it.hasNext()) {
						m = Mode.ENABLED;
						break;
					}

					Step step = (Step) it.next();
					if (step.getMode((byte) -85) == Mode.DISABLED) {
						m = Mode.DISABLED;
						break;
					}
				}
			}

			return m;
		}
	}

	/**
	 * -1 is the no-step value and returns null. Any other value indexes the list directly, and an
	 * out-of-range index throws.
	 */
	public Step getStep(int id, int dummy) {
		return id == -1 ? null : (Step) steps.get(id);
	}

	/**
	 * Sets the target before marking the step active. topIndex is not rescanned.
	 */
	void configureStep(int index, int target, int dummy) {
		Step step = (Step) steps.get(index);
		step.setTarget(target, 1890397191);
		step.setActive(true, -828973689);
	}

	void addStep(Step step, int dummy) {
		steps.add(step);
		recomputeTopIndex(-794395199);
	}

	public boolean isVisible() {
		return active;
	}

	/**
	 * Overlays play no part in the priority scan, so adding or removing one never touches
	 * topIndex.
	 */
	void addExtra(ArchiveHolder holder, int dummy) {
		overlays.add(holder);
	}

	void removeExtra(int index, byte dummy) {
		overlays.remove(index);
	}

	public boolean isActive(byte flags) {
		return active;
	}

	void clearStepFlag(int index, int dummy) {
		Step step = (Step) steps.get(index);
		step.setActive(false, 1191656914);
	}

	public int getScrollOffset() {
		return -547333163 * this.scrollOffset;
	}

	void setStepLevel(int index, int level, byte dummy) {
		((Step) steps.get(index)).setLevel(level, (byte) 12);
	}

	/**
	 * Same walk as markAllDone, but sets each step's mode to SKIPPED.
	 */
	void markAllSkipped(int dummy) {
		Iterator iterator = steps.iterator();

		while (iterator.hasNext()) {
			Step step = (Step) iterator.next();
			step.setMode(Mode.SKIPPED, -1040475940);
		}
	}

	public int getScrollOffsetFor(int index) {
		return this.scrollOffset * -547333163;
	}

	int getPendingCount() {
		return this.pendingCount * 1270666969;
	}

	void decrementPending() {
		pendingCount -= 1417131671;
	}

	int getQueuedCount() {
		return this.pendingCount * 1270666969;
	}

	void decrementQueued() {
		pendingCount -= 1417131671;
	}

	public List getOverlays(int y) {
		return Collections.unmodifiableList(overlays);
	}

	public int getKey() {
		return (int) (key * -1538685364120554791L);
	}

	public int getKeyHash() {
		return (int) (key * -1538685364120554791L);
	}

	void recomputeBestIndex() {
		int best = -1;
		int bestIndex = -1;

		for (int idx = 0; idx < steps.size(); ++idx) {
			Step step = (Step) steps.get(idx);
			int priority = step.getPriority(-256880483);
			if (priority > best) {
				best = priority;
				bestIndex = idx;
			}
		}

		topIndex = bestIndex * 1131715701;
	}

	public int getBestIndex() {
		return this.topIndex * 1204769757;
	}

	public long getTimestamp(int ctx) {
		return -1895994697860565505L * this.timestamp;
	}

	int getActiveCount() {
		return this.pendingCount * 1270666969;
	}

	/**
	 * Builds a new accessor on each call from TwitchHolder.defaultHolder and this list's
	 * overlayMapStore. The static varpBitAccessor field is neither read nor set here.
	 */
	public VarDomain createView(int dummy) {
		return new VarpBitAccessor(TwitchHolder.defaultHolder, overlayMapStore);
	}

	/**
	 * Merges the other step into the existing step in place. topIndex is not rescanned.
	 */
	void mergeStep(int index, Step other, int dummy) {
		Step step = (Step) steps.get(index);
		step.merge(other, 563608590);
	}

	void appendStep(Step step) {
		steps.add(step);
		recomputeTopIndex(612096342);
	}

	void removeStepAt(int offset) {
		steps.remove(offset);
		recomputeTopIndex(-2027736378);
	}

	void removeExtraAt(int index) {
		overlays.remove(index);
	}

	void setStepProgress(int index, int chunkY) {
		((Step) steps.get(index)).setProgress(chunkY, 1923867111);
		recomputeTopIndex(-1581514404);
	}

	int getReadyCount(int y) {
		return this.pendingCount * 1270666969;
	}

	void deactivateStep(int index) {
		Step step = (Step) steps.get(index);
		step.setActive(false, 1915950128);
	}

	void disableStep(int index) {
		Step step = (Step) steps.get(index);
		step.setActive(false, 935057500);
	}

	void resetAllSteps() {
		Iterator iterator = steps.iterator();

		while (iterator.hasNext()) {
			Step step = (Step) iterator.next();
			step.setMode(Mode.DONE, -476983086);
		}
	}

	void finishAllSteps() {
		Iterator iterator = steps.iterator();

		while (iterator.hasNext()) {
			Step step = (Step) iterator.next();
			step.setMode(Mode.DONE, -1140812704);
		}
	}

	void completeAllSteps() {
		Iterator iterator = steps.iterator();

		while (iterator.hasNext()) {
			Step step = (Step) iterator.next();
			step.setMode(Mode.DONE, -867037110);
		}
	}

	void skipAllSteps() {
		Iterator iterator = steps.iterator();

		while (iterator.hasNext()) {
			Step step = (Step) iterator.next();
			step.setMode(Mode.SKIPPED, -1500493728);
		}
	}

	public StepList(long key, RSByteBuffer buf, boolean b, StepResources gameBuild) {
	}

	/**
	 * Passes every argument unchanged to drawTextBox.
	 */
	static void showMessage(String text, boolean split, RenderContext context, AbstractFontRenderer renderer, FontMetrics font, int dummy) {
		drawTextBox(text, split, context, renderer, font, dummy);
	}

	public static void drawTextBox(String text, boolean split, RenderContext context, AbstractFontRenderer renderer, FontMetrics font, int dummy) {
		// Nothing is drawn only when PingWorker.ready is true while ObjectEffectSet reports its
		// resources not loaded.
		boolean ready = PingWorker.ready == false || ObjectEffectSet.areResourcesLoaded((byte) 68);
		if (ready) {
			int textWidth;
			// ready is already true at this point, so this test reduces to PingWorker.ready. This
			// branch replaces the font and renderer passed in with AccountAppeal.fontMetrics and a
			// freshly created renderer.
			if (PingWorker.ready && ready) {
				font = AccountAppeal.fontMetrics;
				renderer = context.createFontRenderer(font, FontSpriteCache.fontSprites, true);
				textWidth = font.measureWidth(text, 250, null, 1615793281);
				int textHeight = font.measureHeight(text, 250, font.lineHeight * 1850372315, null, -16711936);
				int cornerSize = FontHolder.fontSurface.getWidth();
				// Each side gets a margin of the corner width plus 4. For example, a corner width
				// of 8 gives a margin of 12, so text measuring 100 by 30 needs a box of 124 by 54
				// before the minimum sizes below are applied.
				int max = cornerSize + 4;
				int requiredWidth = max + max + textWidth;
				int requiredHeight = max + textHeight + max;
				// Width and height are raised to their configured minimums and never shrunk.
				if (requiredWidth < -1021200841 * GameTimer.minWidth) {
					requiredWidth = GameTimer.minWidth * -1021200841;
				}

				if (requiredHeight < 1600905529 * ComponentScriptF.intParamC) {
					requiredHeight = 1600905529 * ComponentScriptF.intParamC;
				}

				// x comes from aligning the box width against the canvas width, then adding a
				// configured offset. y is aligned the same way from the definition store.
				int x = ComponentScriptF.scriptInvoker.computeAlignedOffset(requiredWidth, 1632716343 * client.minCanvasWidth, -1503637965) + ComponentScriptF.intParamA * -1166675085;
				int y = ScreenElement.alignY(ComponentScriptF.definitionStore, requiredHeight) + ComponentScriptF.intParamB * 1041493547;

				// Fills the background inside the box, inset by the corner surface's size on every
				// side.
				context.bindSurface(LruCache.surfaceRenderer, false).drawBorderedRect(SurfaceHolder.surface.getWidth() + x, SurfaceHolder.surface.getHeight() + y, requiredWidth - SurfaceHolder.surface.getWidth() * 2, requiredHeight - SurfaceHolder.surface.getHeight() * 2, 1, -1, 0);
				// Draws the corner sprite at the top-left, top-right, bottom-right and
				// bottom-left, with pushClip and popClip wrapped around the second and fourth
				// draws.
				context.bindSurface(SurfaceHolder.surface, true).drawAt(x, y);
				SurfaceHolder.surface.pushClip();
				context.bindSurface(SurfaceHolder.surface, true).drawAt(x + requiredWidth - cornerSize, y);
				SurfaceHolder.surface.popClip();
				context.bindSurface(SurfaceHolder.surface, true).drawAt(x + requiredWidth - cornerSize, y + requiredHeight - cornerSize);
				SurfaceHolder.surface.pushClip();
				context.bindSurface(SurfaceHolder.surface, true).drawAt(x, y + requiredHeight - cornerSize);
				SurfaceHolder.surface.popClip();
				// Fills the left, top, right and bottom edge strips between the corners, flushing
				// the font surface after each one.
				context.bindSurface(FontHolder.fontSurface, true).fillArea(x, y + SurfaceHolder.surface.getHeight(), cornerSize, requiredHeight - SurfaceHolder.surface.getHeight() * 2);
				FontHolder.fontSurface.flush();
				context.bindSurface(FontHolder.fontSurface, true).fillArea(x + SurfaceHolder.surface.getWidth(), y, requiredWidth - SurfaceHolder.surface.getWidth() * 2, cornerSize);
				FontHolder.fontSurface.flush();
				context.bindSurface(FontHolder.fontSurface, true).fillArea(x + requiredWidth - cornerSize, y + SurfaceHolder.surface.getHeight(), cornerSize, requiredHeight - SurfaceHolder.surface.getHeight() * 2);
				FontHolder.fontSurface.flush();
				context.bindSurface(FontHolder.fontSurface, true).fillArea(x + SurfaceHolder.surface.getWidth(), y + requiredHeight - cornerSize, requiredWidth - SurfaceHolder.surface.getWidth() * 2, cornerSize);
				FontHolder.fontSurface.flush();
				// The text is laid out in the inner area, which is the box minus the margin on
				// every side.
				renderer.printButtonText(text, x + max, y + max, requiredWidth - max - max, requiredHeight - max - max, Animator.instanceCount * -1295911129 | 0xFF000000, -1, 1, 1, 0, null, null, null, 0, 0, (byte)-11);
				Clip.drawBorder(x, y, requiredWidth, requiredHeight, -1260785313);
			} else {
				textWidth = font.measureWidth(text, 250, null, 1615793281);
				int heightLines = font.measureLineCount(text, 250, null, (byte)94);
				int height = 13 * heightLines;
				byte padding = 4;
				int x = 6 + padding;
				int y = 6 + padding;
				context.fillRect(x - padding, y - padding, textWidth + padding + padding, padding + height + padding, -16777216, 0);
				context.drawRect(x - padding, y - padding, textWidth + padding + padding, padding + height + padding, -1, 0);
				renderer.printButtonText(text, x, y, textWidth, height, -1, -1, 1, 1, 0, null, null, null, 0, 0, (byte)7);
				Clip.drawBorder(x - padding, y - padding, padding + padding + textWidth, padding + height + padding, 1810242661);
			}

			// When split is set, state is saved and then restored. Any FlushException is
			// swallowed, so the box already drawn stands.
			if (split) {
				try {
					context.saveState();
					context.restoreState((byte)-94);
				} catch (FlushException e) {
				}
			}

		}
	}

	/**
	 * Pushes exactly one int either way: the friends chat's member count while one is joined, else 0.
	 */
	static final void pushClientStatus(ScriptState scriptState, short dummy) {
		// The choice between the count and 0 rests only on whether client.pendingString is
		// non-null.
		if (client.pendingString != null) {
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ChannelInfo.instanceCount * -895814337;
		} else {
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
		}

	}

	/**
	 * Consumes two ints from the int stack, a value below and a bit number above it, and writes
	 * back the value with that bit cleared.
	 */
	static final void applyBitMaskClear(ScriptState scriptState, short dummy) {
		scriptState.intStackPointer -= -1210124010;
		int val = scriptState.intStack[-524809437 * scriptState.intStackPointer];
		int bitmask = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
		// -1 - (1 << bitmask) equals ~(1 << bitmask), so the value 13 with bit 2 gives 9. Java
		// keeps only the low five bits of the shift count, so a bit number of 34 also clears bit
		// 2.
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = val & -1 - (1 << bitmask);
	}
}
