/**
 * A var type read from its own archive; decoded like a config var type.
 */
public class ArchiveComponent extends ConfigComponent {

	ArchiveComponent(TwitchHolder domain, int id) {
		super(domain, id);
	}
}
