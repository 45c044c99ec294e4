/** A native library file is missing or fails to load. */
public class LibraryLoadException extends NativeLibraryException {
	LibraryLoadException(String library) {
		super(0, library);
	}
}
