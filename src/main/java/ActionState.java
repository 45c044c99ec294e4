/** The three action states a component may have (component opcode 29); also the actors' main animation and the theme in force. */
public class ActionState implements Identifiable {
	static final ActionState FIRST = new ActionState(0), SECOND = new ActionState(1), THIRD = new ActionState(2);
	static final ActionState DEFAULT_ACTION = FIRST;
	static final ActionState defaultState = FIRST;
	static ActionType4 current;
	final int id;

	ActionState(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	/** Drops the theme a server set, so the default one shows again. */
	static void reset(byte dummy) {
		current = null;
	}

	/**
	 * Starts an actor's main animation from an animation update (the four variants of one
	 * animation, the first of which plays) after delay ticks. The same animation running again is
	 * restarted or has its loop count reset as its definition asks; another one replaces the
	 * running one only if its priority is at least as high. -1 stops the animation.
	 */
	static void performAnimation(PathingEntity entity, int[] animations, int delay, boolean npc, byte dummy) {
		AnimationPlayer player = entity.animationPlayer;
		int id = animations[0];
		boolean running = player.isActive((byte) 12);
		if (running && id != -1 && id == player.getDefinitionIdOf(dummy)) {
			int restartMode = player.getDefinition((byte) -1).turnAnim * -1230851005;
			if (restartMode == 1) {
				player.restartFromFirst(dummy);
				player.setDelay(delay, dummy);
			} else if (restartMode == 2) {
				player.resetLoopCounter(dummy);
			}
			return;
		}
		if (id != -1 && running) {
			AnimationDefinitions next = (AnimationDefinitions) Caches.animationCache.getDefinition(id, dummy);
			if (next.mode * 369911867 < player.getDefinition((byte) -1).mode * 369911867) {
				return;
			}
		}
		player.playSequence(id, delay, 0, false, dummy);
		entity.pendingIds = id == -1 ? null : animations;
		entity.stepsRemaining = entity.walkQueueSize * -679258231 * -586398053;
	}
}
