/**
 * Publishes the definition loaders the loading stages built to the holders the rest of the
 * client reads them from.
 */
public class StartupFinisher {

    /**
     * Does nothing when publish is false. Otherwise it copies loaders straight from their holder
     * statics, so those holders must be filled first, or nulls get copied.
     */
    static void finish(boolean publish, byte dummy) {
        if (!publish) {
            return;
        }
        // A single loader object is stored in seven fields, so all seven readers share one cache
        // and any change through one is seen by all.
        SpriteCache items = SequenceTypeHolder.sequenceTypeLoader;
        DefinitionLoaders.itemLoader = items;
        DefinitionLoaders.items = items;
        Definitions.itemLoader = items;
        ItemLoaderHolder.itemLoader = items;
        ItemStore.itemLoader = items;
        BoundedValueTracker.definitionCache = items;
        BoundedValueTracker.itemDefinitions = items;
        DefinitionLoaders.sceneObjectDefLoader = SpotTypeHolder.spotTypeLoader;
        SceneObjectDefs.sceneObjects = SpotTypeHolder.spotTypeLoader;
        CursorStore.cursorDefinitionLoader = CursorTypeHolder.cursorTypeLoader;
        ScriptMapLoaders.scriptMapLoader = EnumTypeHolder.enumTypeLoader;
        CacheStore.clientScriptMaps = EnumTypeHolder.enumTypeLoader;
        DefinitionCaches.objectCache = SceneryTypeHolder.sceneryTypeLoader;
        ScriptRunner.scripts = CodecTypeHolder.codecTypeLoader;
        VarpBitAccessorSub1.sourceA = BillboardTypeHolder.billboardTypeLoader;
        ModeState.archive = MapArchiveHolder.mapArchive;
        // A fresh varbit loader is built on each publishing call, so calling again replaces the
        // previous one and drops whatever it had cached.
        ObjectCache.varbitLoader = new DefinitionCache2(client.gameInfo, ClientConstants.language, ChatEntry.configArchive,
            DefaultVarProviders.VARBIT_GROUP, 64, new VarpBitFactory(ConfigDefinition.axisCodecs));
    }
}
