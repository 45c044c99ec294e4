/**
 * Keeps the archives interfaces are loaded from and draw their models, sprites and fonts from.
 */
public class ParticleTypeLoader {

    static ArchiveCache resourceArchive;
    static ArchiveCache sharedArchive;
    static ArchiveCache modelArchive;
    static ArchiveCache fontArchive;

    static void initializeStatics(ArchiveCache resources, ArchiveCache shared, ArchiveCache models, ArchiveCache fonts, int dummy) {
        resourceArchive = resources;
        sharedArchive = shared;
        modelArchive = models;
        fontArchive = fonts;
        InterfaceStore.archive = resources;
        ObjectDefinitions.archive = models;
        ObjectDefinitions.initEntryArraysB();
    }
}
