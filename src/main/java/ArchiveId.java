/**
 * The archives of the cache by id; each id names one idx file and one reference table. The ids
 * follow StartupLoader's stage weights: every weighted id is an archive the start opens, the
 * sound archives take the two that reduced mode folds away, and the sprite archive opened only
 * when logged in (not at the start) has no weight.
 */
public enum ArchiveId {
    SPRITES(15), ALT_SPRITES(1), LOADER_TASKS(2), FONTS(3), MODELS(4), COMPOSITE_PARTS(5), COMPOSITE_DETAILS(6), CONFIG(7), RESOURCES(8), STREAMED_DATA(9), SHARED_DATA(10), IMAGE_INDEX(11), IMAGE_DATA(12), BINARY(13), ITEM_DATA(0), SOUNDS(14), MUSIC_INDEX(40), OBJECTS(17), MESSAGES(18), NPCS(19), SEQUENCES(20), COMPOSITES(21), PARTICLES(22), BILLBOARDS(23), MAPS(24), MAP_DATA(25), CHAT_PHRASES(26), CHAT_PHRASE_TEXT(27), RENDER_DATA(28), DEFINITIONS(29), DEFAULTS(30), SECONDARY_DEFINITIONS(31), AUXILIARY(16), LAYOUTS(33), SUPPLEMENTS(41);

    static final ArchiveId INDEX_8470 = IMAGE_INDEX;
    static final ArchiveId INDEX_8471 = COMPOSITE_DETAILS;
    static final ArchiveId INDEX_8472 = CONFIG;
    static final ArchiveId INDEX_8473 = MESSAGES;
    static final ArchiveId INDEX_8474 = COMPOSITE_PARTS;
    static final ArchiveId INDEX_8475 = SHARED_DATA;
    static final ArchiveId INDEX_8476 = MODELS;
    static final ArchiveId INDEX_8477 = SECONDARY_DEFINITIONS;
    static final ArchiveId INDEX_8478 = BINARY;
    static final ArchiveId INDEX_8480 = FONTS;
    static final ArchiveId INDEX_8481 = SOUNDS;
    static final ArchiveId INDEX_8482 = OBJECTS;
    static final ArchiveId INDEX_8483 = NPCS;
    static final ArchiveId INDEX_8484 = RESOURCES;
    static final ArchiveId INDEX_8485 = SEQUENCES;
    static final ArchiveId INDEX_8486 = COMPOSITES;
    static final ArchiveId INDEX_8487 = PARTICLES;
    static final ArchiveId INDEX_8488 = BILLBOARDS;
    static final ArchiveId INDEX_8489 = MAPS;
    static final ArchiveId INDEX_8490 = CHAT_PHRASES;
    static final ArchiveId INDEX_8491 = CHAT_PHRASE_TEXT;
    static final ArchiveId INDEX_8492 = RENDER_DATA;
    static final ArchiveId INDEX_8493 = LAYOUTS;
    static final ArchiveId INDEX_8494 = DEFAULTS;
    static final ArchiveId INDEX_8495 = STREAMED_DATA;
    static final ArchiveId INDEX_8496 = ITEM_DATA;
    static final ArchiveId INDEX_8497 = SUPPLEMENTS;
    static final ArchiveId INDEX_8498 = SPRITES;
    static final ArchiveId INDEX_8499 = LOADER_TASKS;
    static final ArchiveId INDEX_8500 = ALT_SPRITES;
    static final ArchiveId INDEX_8501 = AUXILIARY;
    static final ArchiveId INDEX_8502 = IMAGE_DATA;
    static final ArchiveId INDEX_8504 = MAP_DATA;
    static final ArchiveId INDEX_8508 = DEFINITIONS;
    static int indexCount = 471712249;

    final int id;

    ArchiveId(int id) {
        this.id = id * 511399731;
    }

    int getId(byte dummy) {
        return id * 220494843;
    }
}
