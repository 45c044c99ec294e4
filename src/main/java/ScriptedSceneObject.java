/** A loc whose look a map-data effect packet can change in place. */
public interface ScriptedSceneObject {
	void applyEffect(MapData mapData, int dummy);
}
