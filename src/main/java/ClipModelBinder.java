/**
 * Binds the renderer the client draws with to the archive its models come from.
 */
public class ClipModelBinder {

    static RenderContext renderer;
    static ArchiveCache modelArchive;

    static void bind(RenderContext renderContext, ArchiveCache archive, int dummy) {
        renderer = renderContext;
        modelArchive = archive;
    }
}
