/**
 * Holds the archive the renderer reads its shaders from.
 */
public class RendererArchives {

    public static ArchiveCache archive;
}
