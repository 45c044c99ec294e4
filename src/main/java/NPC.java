/** A non-player character: an actor driven by its NPC definition and the NPC update packet. */
public class NPC extends PathingEntity {
	static int nextIdA;
	static int nextIdB;

	public NPCDefinitions definition;
	public String name;
	public int combatLevel;
	public int hiddenOptionMask;
	public int shortAttribute;
	public int offsetX;
	public int offsetY;
	public SlotOverlays slotOverlays;
	public AnimationFrames animationFrames;

	public NPC(CollisionMap2 map) {
		super(map, FontMetrics.playerEntityType);
		shortAttribute = 851764097;
	}

	public void setDefinition(NPCDefinitions def, int dummy) {
		setDefinition(def, true, true, true, dummy);
	}

	/** Replaces the definition; the flags say whether the name, the combat level and the face target come from it again. */
	public void setDefinition(NPCDefinitions def, boolean resetName, boolean resetLevel, boolean resetParts, int dummy) {
		definition = def;
		if (def == null)
			return;
		if (resetName)
			name = def.name;
		if (resetLevel)
			combatLevel = -1258741131 * def.headIconPriority;
		if (resetParts) {
			animationFrames = null;
			slotOverlays = null;
			setPartOverrides(null, null, dummy);
		}
	}

	/** Places the NPC on a tile of its level, clearing its walk queue. */
	public void teleport(int level, int x, int y, boolean clearPath, int size, int dummy) {
		plane = renderPlane = (byte) level;
		if (clearPath || walkQueueSize * -679258231 == 0) {
			walkQueueSize = 0;
			stepsRemaining = 0;
			tickCounter = 0;
		}
		walkingQueueX[0] = x;
		walkingQueueY[0] = y;
		setPosition((x << 9) + (size << 8), getTransform().translation.y, (y << 9) + (size << 8));
	}

	/** Queues the next tile of a path step; a run step queues the tile in between first. */
	public void addStep(int direction, int speed, int dummy) {
		int x = walkingQueueX[0];
		int y = walkingQueueY[0];
		if (direction == 0 || direction == 1 || direction == 2)
			y++;
		if (direction == 5 || direction == 6 || direction == 7)
			y--;
		if (direction == 0 || direction == 3 || direction == 5)
			x--;
		if (direction == 2 || direction == 4 || direction == 7)
			x++;
		if (walkQueueSize * -679258231 < walkingQueueX.length - 1)
			walkQueueSize -= 1382396231;
		for (int step = walkQueueSize * -679258231; step > 0; step--) {
			walkingQueueX[step] = walkingQueueX[step - 1];
			walkingQueueY[step] = walkingQueueY[step - 1];
			walkDirections[step] = walkDirections[step - 1];
		}
		walkingQueueX[0] = x;
		walkingQueueY[0] = y;
		walkDirections[0] = (byte) speed;
	}

	public void addTimedValue(int key, int value, int flags, byte dummy) {
		store.setIntWithFlags(key, value, flags);
	}

	public void setOverheadText(String text, int colour, short effect, int dummy) {
		setSpeech(text, colour, effect, RequestQueue.getCycleMillis((short) 0)
				* (-735531071 * MovementSpeed.playerDefaults.chatDuration), dummy);
	}

	@Override
	int getDefinitionIndex(int dummy) {
		if (definition == null)
			return -1;
		return definition.animationId * -200722291;
	}

	@Override
	int getSkeleton() {
		return getDefinitionIndex(0);
	}

	@Override
	public int getAnimationBase(byte dummy) {
		return targetIndex * -482583675;
	}

	@Override
	public int getWalkAnim(int dummy) {
		return definition == null ? -1 : definition.walkAnim * 415870593;
	}

	@Override
	public int getRunAnim() {
		return definition == null ? -1 : definition.runAnim * -196876889;
	}

	@Override
	public int getTurnAnim() {
		return definition == null ? -1 : definition.rotateAnim * -602839189;
	}

	@Override
	public int getAnimIdle() {
		return definition == null ? -1 : definition.standAnim * -454222377;
	}

	@Override
	public int getNpcId() {
		return targetIndex * -482583675;
	}

	@Override
	public int getHitpointsBar() {
		return targetIndex * -482583675;
	}

	@Override
	public boolean canMove(byte dummy) {
		return definition != null;
	}

	@Override
	public boolean isReady() {
		return definition != null;
	}

	@Override
	public SizeInfo getActionMenu(int dummy) {
		return speech != null && speech.name != null ? speech : null;
	}

	@Override
	public SizeInfo getSizeInfo(int dummy) {
		return getActionMenu(dummy);
	}

	@Override
	public SizeInfo getOverheadA() {
		return getActionMenu(0);
	}

	@Override
	public SizeInfo getOverheadB() {
		return getActionMenu(0);
	}

	@Override
	public SizeInfo getOverheadC() {
		return getActionMenu(0);
	}
}
