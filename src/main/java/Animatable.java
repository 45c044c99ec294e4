/** Something an animation player can apply frame effects to: an actor or an animated scene object. */
public interface Animatable {
	AnimationKey getSizeType(byte dummy);

	AnimationKey getSizeTypeAlt();

	AnimationKey getSizeTypeOther();

	int getEntityId();

	int getEntityIdAlt(int dummy);

	int getEmoteIdC();

	Vector3 getZeroVector(int dummy);

	Vector3 getZeroVectorAlt();

	/** The world position: level, x, height (upwards), z. */
	TileCoordinate getMapLocation(int dummy);

	TileCoordinate getMapLocationAlt();

	TileCoordinate getMapLocationOther();

	TileCoordinate getMapLocationB();

	/** A pooled transform holding the facing. */
	Transform getTransform(int dummy);

	Transform getTransformAlt();

	boolean isTargetableAlt();
}
