/*
 * Loads a native library by name from its file in the cache directory and remembers the name, so
 * later calls return early; an unset directory, a missing file or any failure in System.load ends
 * in LibraryLoadException.
 */
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Loads the client's native libraries from the cache directory; a missing library fails with LibraryLoadException. */
public class NativeLibraryLoader {
	final Set<String> loaded = new HashSet<String>();

	synchronized void loadLibrary(String name, short dummy) throws LibraryLoadException {
		if (loaded.contains(name)) {
			return;
		}
		String fileName = FadingPoint.getNativeLibraryName(name, 0);
		File file = fileName == null || ClientConfig2.cacheDirectory == null ? null
				: new File(ClientConfig2.cacheDirectory, fileName);
		if (file == null || !file.isFile()) {
			throw new LibraryLoadException(name);
		}
		try {
			System.load(file.getAbsolutePath());
		} catch (Throwable throwable) {
			throw new LibraryLoadException(name);
		}
		// Added only after System.load returns, so a failed load is tried again on the next call.
		loaded.add(name);
	}

	synchronized void unloadLibraries(byte dummy) {
		loaded.clear();
	}
}
