/*
 * Declares every call a launcher can make on the client over an applet's life: receiving the
 * applet, setting up, starting, stopping, tearing down and painting with a Graphics. Each call
 * comes under several names, with no defaults linking the names.
 */
import java.applet.Applet;
import java.awt.Graphics;

/** The applet life-cycle calls the client takes from its launcher, under their several names. */
public interface AppletLifecycle {
	void supplyApplet(Applet applet);

	void setApplet(Applet applet);

	void attachApplet(Applet applet);

	void bindApplet(Applet applet);

	void init();

	void initialize();

	void setUp();

	void prepare();

	void launch();

	void start();

	void onResume();

	void stop();

	void onStop();

	void requestStop();

	void scheduleStop();

	void destroy();

	void onDestroy();

	void destroyNow();

	void terminate();

	void paint(Graphics graphics);

	void paintFrame(Graphics graphics);

	void paintCanvas(Graphics graphics);

	void update(Graphics graphics);

	void refresh(Graphics graphics);

	void redraw(Graphics graphics);
}
