/** Holder of the render data archive. */
public class RenderArchiveHolder {
    static ArchiveCache renderArchive;
}
