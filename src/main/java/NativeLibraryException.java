/** A native library could not be loaded or initialised. */
public class NativeLibraryException extends Exception {
	NativeLibraryException(int code, String library) {
		super(library + " " + code);
	}
}
