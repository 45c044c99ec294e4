/** A scene-lookup filter that tests entities; implementations give the test under their own names and as accept. */
public interface EntityFilter extends ObjectFilter {
	default boolean isTargetEntity(AreaSceneEntity entity) {
		return accept(entity, 0);
	}

	default boolean isTargetEntityAlt(AreaSceneEntity entity) {
		return accept(entity, 0);
	}

	default boolean isTargetEntityFlagged(AreaSceneEntity entity, int unused) {
		return accept(entity, unused);
	}

	default boolean isFlaggedOne(SceneEntity entity, int unused) {
		return entity instanceof AreaSceneEntity && accept((AreaSceneEntity) entity, unused);
	}

	default boolean isFlaggedTwo(SceneEntity entity) {
		return isFlaggedOne(entity, 0);
	}

	default boolean isFlaggedThree(SceneEntity entity) {
		return isFlaggedOne(entity, 0);
	}
}
