/**
 * Serves a byte array already held in memory: each percent query returns 100 until the inherited
 * discarded flag is set and 0 after, and each data getter returns the same array or throws once
 * discarded.
 */
public class ReadyFileLoader extends FileLoader {
	static final int STATE_FAILED = 3;
	static final int STATE_PENDING = 2;
	static final int STATE_READY = 1;
	byte[] bytes;
	int pendingCount;
	CacheIndex cacheIndex;

	ReadyFileLoader() {
	}

	@Override
	int getLoadPercent() {
		return this.discarded ? 0 : 100;
	}

	@Override
	int getPercentFor(int padding) {
		return this.discarded ? 0 : 100;
	}

	@Override
	int getReadyPercent() {
		return this.discarded ? 0 : 100;
	}

	@Override
	byte[] getData() {
		if (this.discarded) {
			throw new RuntimeException();
		} else {
			// The field itself is returned, so callers share the array held by this loader.
			return this.bytes;
		}
	}

	@Override
	byte[] getBytes() {
		if (this.discarded) {
			throw new RuntimeException();
		} else {
			return this.bytes;
		}
	}

	@Override
	byte[] getBuffer() {
		if (this.discarded) {
			throw new RuntimeException();
		} else {
			return this.bytes;
		}
	}

	@Override
	byte[] getDataFor(byte padding) {
		if (this.discarded) {
			throw new RuntimeException();
		} else {
			return this.bytes;
		}
	}
}
