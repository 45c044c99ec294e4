/** A sprite entry of a loading screen whose extra value is a tint colour (24 bits, RGB). */
public class ExtendedSceneEntry extends SceneEntrySub1 {
    ExtendedSceneEntry(int slotId, ScriptInvoker scriptInvoker, DefinitionStore definitionStore, int originX, int originY, int tint) {
        super(slotId, scriptInvoker, definitionStore, originX, originY, tint);
    }
}
