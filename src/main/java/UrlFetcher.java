/*
 * Fetches URL bodies on one background thread, which starts at minimum priority when the fetcher
 * is constructed. requestUrl adds an AppletFrame to a queue guarded by this object's monitor and
 * notifies; the worker in run takes frames, waits when the queue is empty, and reads each body
 * through readBody. Every frame it takes is marked complete whether the fetch succeeds or fails.
 * resolve keeps one frame per URL string and reads a complete frame with null data as a failure.
 * The shutdown methods set the volatile flag, wake the worker and join it.
 */
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class UrlFetcher implements Runnable {

    /**
     * Volatile so that the worker sees a flag set on another thread without taking the lock.
     */
    volatile boolean shutdownFlag;
    Queue<AppletFrame> requestQueue = new LinkedList<>();
    Thread worker = new Thread(this);

    void shutdown() {
        shutdownFlag = true;
        try {
            synchronized (this) {
                // Notifying under the monitor wakes a worker blocked in wait so it can recheck the
                // flag. join then waits for it to finish any fetch in progress.
                notify();
            }
            worker.join();
        } catch (InterruptedException ignored) {
        }
    }


    public void processRequests() {
        while (!shutdownFlag) {
            try {
                AppletFrame frame;

                synchronized (this) {
                    frame = requestQueue.poll();

                    if (frame == null) {
                        try {
                            // wait releases the monitor. continue rechecks the shutdown flag and
                            // the queue after any wakeup, including spurious ones.
                            this.wait();
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                }

                try {
                    URLConnection connection = frame.url.openConnection();
                    // Only a 30-second connect timeout is set here; no read timeout is set.
                    connection.setConnectTimeout(30000);

                    int length = connection.getContentLength();

                    // getContentLength returns -1 when the length is unknown (a chunked reply);
                    // readBody then reads the body to its end.
                    frame.data = readBody(connection, length);

                    frame.complete = true;
                } catch (IOException ioe) {
                    // Marked complete even on failure so that pollers stop waiting; they see
                    // failure as data left unset.
                    frame.complete = true;
                }
            } catch (Exception ex) {
                // Any other exception is reported, and the loop goes on to the next request.
                ErrorLogger.report(null, ex, 815204839);
            }
        }

    }



    @Override
    public void run() {
        while (!this.shutdownFlag) {
            try {
                AppletFrame frame;

                synchronized (this) {
                    frame = this.requestQueue.poll();
                    if (frame == null) {
                        try {
                            this.wait();
                        } catch (InterruptedException ex) {
                        }
                        continue;
                    }
                }

                try {
                    URLConnection conn = frame.url.openConnection();
                    conn.setConnectTimeout(30000);
                    // Here reads also time out, after 30 seconds.
                    conn.setReadTimeout(30000);
                    int contentLength = conn.getContentLength();
                    frame.data = readBody(conn, contentLength);
                    frame.complete = true;
                } catch (IOException e) {
                    frame.complete = true;
                }
            } catch (Exception ex) {
                ErrorLogger.report(null, ex, 122163486);
            }
        }
    }

    void shutdownImmediately(byte i) {
        shutdownFlag = true;

        try {
            synchronized (this) {
                notify();
            }

            worker.join();
        } catch (InterruptedException interruptedexception) {
        }
    }

    public void processRequestsLegacy() {
        while (true) {
            // Returns once the flag is set, after the current request finishes.
            if (!shutdownFlag) {
                try {
                    AppletFrame request;

                    synchronized(this) {
                        request = requestQueue.poll();
                        if (request == null) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                            }
                            continue;
                        }
                    }

                    try {
                        URLConnection connection = request.url.openConnection();
                        connection.setConnectTimeout(30000);
                        int length = connection.getContentLength();
                        request.data = readBody(connection, length);

                        request.complete = true;
                    } catch (IOException e) {
                        request.complete = true;
                    }

                    continue;
                } catch (Exception ex) {
                    ErrorLogger.report(null, ex, 1700852588);
                    continue;
                }
            }

            return;
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192. For example, 20000 bytes take at least
     * three reads: 8192, 8192 and 3616. The initial buffer is capped at 8192 so a large declared
     * length does not preallocate that much. A length of 0 returns an empty array without reading.
     * A stream that ends early throws EOFException, which callers treat like any other
     * IOException. A length of -1 (unknown) reads the whole stream to its end.
     */
    private static byte[] readBody(URLConnection connection, int length) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            if (length < 0) {
                return in.readAllBytes();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
            byte[] chunk = new byte[8192];
            int remaining = length;
            while (remaining > 0) {
                // read may return fewer bytes than asked; the loop keeps going until remaining
                // reaches zero.
                int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
                if (n < 0) {
                    throw new EOFException();
                }
                out.write(chunk, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        }
    }

    UrlFetcher() {
        worker.setPriority(Thread.MIN_PRIORITY);
        // The worker runs from construction, so requests can be queued at once.
        worker.start();
    }

    void shutdownThread() {
        shutdownFlag = true;

        try {
            synchronized (this) {
                this.notify();
            }

            worker.join();
        } catch (InterruptedException ignored) {
        }

    }

    AppletFrame requestUrl(URL url, int i) {
        AppletFrame frame = new AppletFrame(url);

        synchronized (this) {
            // Adding and notifying under the same lock means the worker cannot miss a wakeup
            // between polling an empty queue and calling wait.
            requestQueue.add(frame);
            notify();
        }

        return frame;
    }

    Map<String, AppletFrame> resolved = new HashMap<>();

    /**
     * How far the fetch of a resource has got: 0 until it is in, then 100. The first call queues the
     * fetch; a fetch that failed throws.
     */
    int resolve(String url, int guard) {
        AppletFrame frame;
        synchronized (this) {
            // The lookup and insert share one lock, so callers asking for the same URL share one
            // frame and one fetch.
            frame = this.resolved.get(url);
            if (frame == null) {
                try {
                    frame = this.requestUrl(new URL(url), guard);
                } catch (MalformedURLException malformed) {
                    // Code 1 marks a malformed URL, and code 2 below marks a completed fetch with
                    // no data.
                    throw new ResolveException(url, 1, malformed);
                }
                this.resolved.put(url, frame);
            }
        }
        if (!frame.complete) {
            return 0;
        }
        if (frame.data == null) {
            throw new ResolveException(url, 2, null);
        }
        return 100;
    }

    /** Whether the fetch worker is running. */
    boolean isReady(byte guard) {
        return !this.shutdownFlag && this.worker.isAlive();
    }

    void halt() {
        shutdownFlag = true;

        try {
            synchronized (this) {
                notify();
            }

            worker.join();
        } catch (InterruptedException interruptedexception) {
        }

    }

    static void executeStringArrayLoad(ScriptState scriptState, short i) {
        // Makes room for one pushed string; the two ints are dropped afterward.
        scriptState.objectStackPointer -= 1703722911;
        // The second int from the top is a definition id and the top int is an index into its
        // stringValues.
        ParamHandler handler = (ParamHandler) StepList.definitionStore.get(scriptState.intStack[scriptState.intStackPointer * -524809437 - 2], 152890695);
        scriptState.objectStack[201286561 * scriptState.objectStackPointer - 1] = handler.stringValues[scriptState.intStack[-524809437 * scriptState.intStackPointer - 1]];
        scriptState.intStackPointer -= -1210124010;
    }

    static final void executeWidgetOp(ScriptState scriptState, int i) {
        int widgetId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(widgetId, 1350713722);
        // The high 16 bits of the widget id select its script context.
        ScriptContext context = ObjectDefinitions.scriptContexts[widgetId >> 16];

        ScriptInvoker.setObjectName(definitions, context, scriptState, -64);
    }
}
