/*
 * Opens a URL connection with a 10-second connect timeout and a 60-second read timeout, then wraps
 * the result, together with the cache store, request and URL, in a Login object. call, openLogin
 * and openLoginStream all do this identically. If connecting throws an IOException, the current
 * time is recorded on the cache store and the Login receives a null stream instead of the
 * exception propagating. The class also holds static script helpers that write definition slots,
 * push the client's status text, dispatch scripts for loaded components and reset a shared cache
 * under its lock.
 */
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class LoginConnector implements Callable {

	CacheStore2 cacheStore;

	URL url;

	LoginRequest request;

	public static LoginCacheEntry cachedLogin;

	public Object openLogin() throws Exception {
		URLConnection connection = this.url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean acknowledged = true;

		try {
			connection.connect();
		} catch (IOException e) {
			this.cacheStore.lastFailureTime = Clock.currentTime(-936625461)
					* -3514877838828872601L;
			acknowledged = false;
		}

		return new Login(this.cacheStore,
				acknowledged ? connection.getInputStream() : null,
				this.request, this.url);
	}

	/**
	 * Entry point when the connector is run as a Callable.
	 */
	public Object call() throws Exception {
		URLConnection connection = this.url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean acknowledged = true;

		try {
			connection.connect();
		} catch (IOException e) {
			this.cacheStore.lastFailureTime = Clock.currentTime(846125147)
					* -3514877838828872601L;
			acknowledged = false;
		}

		return new Login(this.cacheStore,
				acknowledged ? connection.getInputStream() : null,
				this.request, this.url);
	}

	LoginConnector(CacheStore2 cacheStore, URL url,
			LoginRequest request) {
		this.cacheStore = cacheStore;
		this.url = url;
		this.request = request;
	}

	public Object openLoginStream() throws Exception {
		URLConnection connection = this.url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean acknowledged = true;

		try {
			connection.connect();
		} catch (IOException e) {
			this.cacheStore.lastFailureTime = Clock.currentTime(-1694395023)
					* -3514877838828872601L;
			acknowledged = false;
		}

		return new Login(this.cacheStore,
				acknowledged ? connection.getInputStream() : null,
				this.request, this.url);
	}

	static final void setSlotValues(ObjectDefinitions intValues, int slot,
			int value, int slotValue, ScriptState state, int unused) {
		// Requires intValues to be allocated; both parallel arrays are written at the same slot.
		if (intValues.intValues == null) {
			throw new RuntimeException();
		} else {
			intValues.intValues[slot] = value;
			intValues.intSlotValues[slot] = slotValue;
		}
	}

	static final void pushStatusString(ScriptState state, int value) {
		String status = null;
		if (ClientLockHolder.clientInstance != null) {
			status = ClientLockHolder.clientInstance.getStatusText();
		}

		// A missing client or null text becomes an empty string, so the object stack never
		// receives null.
		if (status == null) {
			status = "";
		}

		state.objectStack[(state.objectStackPointer -= 1703722911)
				* 201286561 - 1] = status;
	}

	public static void setCurrentIndex(int index, int value) {
		PathOverlay.sourceCycle = index * -1709178411;
	}

	static final void refreshComponent(int componentId, int value, int unused) {
		// Scripts are dispatched only when the component is already loaded; otherwise the call
		// does nothing.
		if (CacheLoader.isLoaded(componentId, null, -559781177)) {
			Tile2.dispatchScripts(
					ObjectDefinitions.scriptContexts[componentId].components, value, -611404241);
		}
	}

	static void setTickAndNotify(int tick, int unused) {
		CacheSyncUtil.cacheCounter = tick * 894968997;
		// The cache is cleared while holding its lock, so the clear does not interleave with other
		// code that also locks the cache.
		synchronized (CacheSyncUtil.cache) {
			CacheSyncUtil.cache.clear(841654630);
		}
	}
}
