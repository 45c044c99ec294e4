/** A native GPU object owned by a toolkit, released now or handed back to the toolkit. */
public interface GpuResource {
	void releaseAndDetach();

	void release();

	void releaseAndDetachOnce();

	void disposeDeclaration();
}
