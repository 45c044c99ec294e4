/** Base of the group loaders of an archive. */
public abstract class LoaderBase {
}
