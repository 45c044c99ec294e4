/*
 * Adapts a background Future, whose result is cast to Login, to the FileLoader interface so
 * callers can poll for file data. Each percent method reports 0 until setFuture has supplied a
 * future that is done, then 100, with no partial progress. The four byte-array getters share one
 * body, which returns null while the task runs and otherwise the Login's getFileData result.
 */
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureFileLoader extends FileLoader {
	Future future;
	// stored multiplied by an encoding key
	int sequence;

	FutureFileLoader(int sequence) {
		// The product is computed in int arithmetic, so it wraps on overflow rather than failing.
		this.sequence = sequence * 1339537203;
	}

	@Override
	int getLoadPercent() {
		return this.future == null ? 0 : (this.future.isDone() ? 100 : 0);
	}

	@Override
	int getPercentFor(int padding) {
		return this.future == null ? 0 : (this.future.isDone() ? 100 : 0);
	}

	@Override
	int getReadyPercent() {
		return this.future == null ? 0 : (this.future.isDone() ? 100 : 0);
	}

	void setFuture(final Future future, final int padding) {
		this.future = future;
	}

	@Override
	byte[] getDataFor(final byte padding) {
		byte[] result;
		// Checking isDone first keeps the get call below from blocking the caller.
		if (!this.future.isDone()) {
			result = null;
		} else {
			try {
				Login login = (Login)this.future.get();
				return login.getFileData((byte)0);
			} catch (InterruptedException e) {
				// An interrupt is only logged, so the method falls through and returns null as if
				// the data were not ready.
				e.printStackTrace();
			} catch (ExecutionException e) {
				// A failed task surfaces as an unchecked exception carrying the task's own cause
				// rather than the ExecutionException wrapper.
				throw new RuntimeException(e.getCause());
			}

			result = null;
		}

		return result;
	}

	@Override
	byte[] getData() {
		byte[] result;
		if (!this.future.isDone()) {
			result = null;
		} else {
			try {
				Login login = (Login)this.future.get();
				return login.getFileData((byte)0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				throw new RuntimeException(e.getCause());
			}

			result = null;
		}

		return result;
	}

	@Override
	byte[] getBytes() {
		byte[] result;
		if (!this.future.isDone()) {
			result = null;
		} else {
			try {
				Login login = (Login)this.future.get();
				return login.getFileData((byte)0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				throw new RuntimeException(e.getCause());
			}

			result = null;
		}

		return result;
	}

	@Override
	byte[] getBuffer() {
		byte[] result;
		if (!this.future.isDone()) {
			result = null;
		} else {
			try {
				Login login = (Login)this.future.get();
				return login.getFileData((byte)0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				throw new RuntimeException(e.getCause());
			}

			result = null;
		}

		return result;
	}
}
