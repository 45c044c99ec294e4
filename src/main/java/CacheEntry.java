/** A loaded sound-bank entry as its loader reports it: a resource with a cache cost. */
public interface CacheEntry extends ArchiveResource {
	default int getSize(int dummy) {
		return getSize();
	}
}
