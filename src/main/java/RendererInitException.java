/** A renderer could not be created with the requested settings. */
public class RendererInitException extends RuntimeException {
}
