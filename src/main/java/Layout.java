import java.net.InetAddress;

import jaclib.ping.Ping;

/**
 * The canvas width and layout of the client, layout actions, and the low-priority thread each
 * connection runs that measures the round trip to the connection's host.
 */
public class Layout implements Runnable {
    static int canvasWidth;
    static int currentLayout;

    String target;
    int ping = -1;

    /** Points the thread at a new host, or at none; the last measurement is dropped. */
    synchronized void setSocketTarget(String host, int guard) {
        this.target = host;
        this.ping = -1;
        this.notifyAll();
    }

    /** The last round trip to the host in milliseconds, or -1 with no measurement (no host, or a new one). */
    synchronized long getPing(int guard) {
        return ping;
    }

    @Override
    public void run() {
        while (true) {
            String host;
            synchronized (this) {
                while (this.target == null) {
                    try {
                        this.wait();
                    } catch (InterruptedException interrupted) {
                    }
                }
                host = this.target;
            }
            int measured;
            try {
                byte[] address = InetAddress.getByName(host).getAddress();
                measured = Ping.method519(address[0], address[1], address[2], address[3], 1000L);
            } catch (Throwable failure) {
                measured = -1;
            }
            synchronized (this) {
                if (host.equals(this.target)) {
                    this.ping = measured;
                }
            }
            ObjectFactory.sleep(5000);
        }
    }

    /** A drag released away from any target acts as a click: the menu the held drag deferred (MenuInputHandler.pendingAction 2) opens at x, y, else the primary entry it kept at the press (MenuInputHandler.pendingEntry) runs there. */
    static void applyLayout(int x, int y, int guard) {
        if (MenuInputHandler.pendingAction * -1528304225 == 2) {
            UiHelper.showTooltip(x, y, (byte) 0);
        } else if (MenuInputHandler.pendingEntry != null) {
            MenuExecutor.executeEntry(MenuInputHandler.pendingEntry, x, y, false, (byte) 0);
        }
    }

    /** The world map component: loads the chosen area a step a frame, then draws it. */
    static void drawLoadingScreen(RenderContext renderer, int x, int y, int width, int height, int guard) {
        MapLoadState.step(renderer);
        StatRequirement.drawLoadingScreen(renderer, x, y, width, height, guard);
    }
}
