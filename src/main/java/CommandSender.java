/** A region's loc tint transform: translation and scale applied to tinted loc models. */
public class CommandSender {
	/** Stored times 1931586877, 1117155593, -1971240327 and 339213751. */
	int translateX;
	int translateY;
	int translateZ;
	int scale;

	CommandSender() {
	}

	CommandSender(int translateX, int translateY, int translateZ, int scale) {
		this.translateX = translateX * 1931586877;
		this.translateY = translateY * 1117155593;
		this.translateZ = translateZ * -1971240327;
		this.scale = scale * 339213751;
	}

	/** Drops the world map's loaded tiles after its area changes, so they load again for the new one. */
	static void onRegionChange(int unused) {
		MapLoadState.reset(true, true, unused);
	}

	static void reset(int unused) {
		MapLoadState.reset(true, true, unused);
	}

	static void clearPending(int unused) {
		MapLoadState.reset(true, true, unused);
	}

	/** Runs a console command the way typed ones run. */
	static void dispatch(String command, boolean fromScript, byte unused) {
		ClientUtils.handleDebugCommand(command, fromScript, false, unused);
	}

	/** Shows a page in the browser hosting the client, in a new window when asked. */
	static void openUrl(String url, boolean newWindow, byte unused) {
		try {
			AppletHolder.applet.getAppletContext().showDocument(new java.net.URL(url), newWindow ? "_blank" : "_top");
		} catch (Exception exception) {
			try {
				java.awt.Desktop.getDesktop().browse(new java.net.URI(url));
			} catch (Exception ignored) {
			}
		}
	}

	/** Script op: pops whether the widget's sprite is tiled over its area. */
	static final void run(ObjectDefinitions widget, ScriptContext context, ScriptState state, int dummy) {
		widget.flagBit4 = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(widget, (byte) 0);
	}

	static final void runWidgetOp(ObjectDefinitions widget, ScriptContext context, ScriptState state, int dummy) {
		run(widget, context, state, dummy);
	}
}
