/**
 * Hands the model archive to the code that builds models straight from it.
 */
public class ModelPreloader {

    static void preload(ArchiveCache modelArchive, byte dummy) {
        AnimationFrames.archive = modelArchive;
    }
}
