/** The texture definitions a toolkit is given, read from the render archive. */
public class RenderContext2 {
	ArchiveCache archive;

	public RenderContext2(ArchiveCache archive) {
		this.archive = archive;
	}
}
