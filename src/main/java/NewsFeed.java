/*
 * Downloads a plain-text news list over HTTP and keeps it as TextTriplet entries, one for each
 * three consecutive lines. run, fetchNews and refreshNews carry out the same fetch and parse, and
 * each ends by setting the volatile loaded flag. ensureLoaded and checkLoaded start one background
 * thread on run the first time they are called and then only report the flag, so callers poll them
 * until it turns true. getEntry reads the parsed array. The class also carries unrelated static
 * helpers for widgets, dragging, chunk rotation and script stacks.
 */
import java.awt.Component;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsFeed implements Runnable {

	// fields
	Thread loaderThread;

	/**
	 * Volatile so that the loader thread's write is seen by the thread that polls ensureLoaded or
	 * checkLoaded.
	 */
	volatile boolean loaded;

	/**
	 * Stays null until a fetch parses successfully.
	 */
	TextTriplet[] entries;

	// methods

	@Override
	public void run() {
		try {
			// The LIVE environment uses port 80; any other environment uses 7000 plus a value
			// derived from the server's counter.
			int port = RenderState.LIVE == ServerConfig.environment ? 80
					: ChatFrame.server.counter * 623455701 + 7000;
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(new DataInputStream(
							new URL("http://"
									+ ChatFrame.server.host
									+ ":" + port + "/news.ws?game="
									+ client.gameInfo.id * 712514973)
									.openStream())));
			try {
			String string = bufferedreader.readLine();
			ArrayList<String> arraylist = new ArrayList<String>();
			// readLine returns null at end of stream, so every line of the response is collected.
			for (; null != string; string = bufferedreader.readLine())
				arraylist.add(string);
			String[] strings = new String[arraylist.size()];
			arraylist.toArray(strings);
			// For example, six lines give two entries, while seven lines return here with no
			// entries built. That return also skips setting loaded.
			if (0 != strings.length % 3)
				return;
			entries = new TextTriplet[strings.length / 3];
			for (int index = 0; index < strings.length; index += 3)
				entries[index / 3] = (new TextTriplet(strings[index],
						strings[1 + index], strings[2 + index]));
			} finally {
				// Runs on the early return as well, so the stream is always closed.
				bufferedreader.close();
			}
		} catch (IOException ioexception) {
		}
		// The IOException is ignored, so a failed request still sets loaded, with entries left as
		// they were (null on a first load).
		loaded = true;
	}

	TextTriplet getEntry(int index, int dummy) {
		// A missing list or an out-of-range index gives null instead of an exception.
		if ((null == entries) || (index < 0) || (index >= entries.length))
			return null;
		return entries[index];
	}

	NewsFeed() {
	}

	/**
	 * Does the same work as run, but on the caller's thread, so it blocks until the response is
	 * read.
	 */
	public void fetchNews() {
		try {
			int port = RenderState.LIVE == ServerConfig.environment ? 80
					: ChatFrame.server.counter * 623455701 + 7000;
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(new DataInputStream(
							new URL("http://"
									+ ChatFrame.server.host
									+ ":" + port + "/news.ws?game="
									+ client.gameInfo.id * 712514973)
									.openStream())));
			try {
			String string = bufferedreader.readLine();
			ArrayList<String> arraylist = new ArrayList<String>();
			for (; null != string; string = bufferedreader.readLine())
				arraylist.add(string);
			String[] strings = new String[arraylist.size()];
			arraylist.toArray(strings);
			if (0 != strings.length % 3)
				return;
			entries = new TextTriplet[strings.length / 3];
			for (int index = 0; index < strings.length; index += 3)
				entries[index / 3] = (new TextTriplet(strings[index],
						strings[1 + index], strings[2 + index]));
			} finally {
				bufferedreader.close();
			}
		} catch (IOException ioexception) {
		}
		loaded = true;
	}

	/**
	 * Identical to fetchNews. The new list replaces entries only if its line count divides by
	 * three.
	 */
	public void refreshNews() {
		try {
			int port = RenderState.LIVE == ServerConfig.environment ? 80
					: ChatFrame.server.counter * 623455701 + 7000;
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(new DataInputStream(
							new URL("http://"
									+ ChatFrame.server.host
									+ ":" + port + "/news.ws?game="
									+ client.gameInfo.id * 712514973)
									.openStream())));
			try {
			String string = bufferedreader.readLine();
			ArrayList<String> arraylist = new ArrayList<String>();
			for (; null != string; string = bufferedreader.readLine())
				arraylist.add(string);
			String[] strings = new String[arraylist.size()];
			arraylist.toArray(strings);
			if (0 != strings.length % 3)
				return;
			entries = new TextTriplet[strings.length / 3];
			for (int index = 0; index < strings.length; index += 3)
				entries[index / 3] = (new TextTriplet(strings[index],
						strings[1 + index], strings[2 + index]));
			} finally {
				bufferedreader.close();
			}
		} catch (IOException ioexception) {
		}
		loaded = true;
	}

	/**
	 * The thread is created only once. Later calls never restart it, even if it ended without
	 * setting loaded. Right after the start, this usually returns false.
	 */
	boolean ensureLoaded(byte dummy) {
		if (loaded)
			return true;
		if (null == loaderThread) {
			loaderThread = new Thread(this);
			loaderThread.start();
		}
		return loaded;
	}

	boolean checkLoaded() {
		if (loaded)
			return true;
		if (null == loaderThread) {
			loaderThread = new Thread(this);
			loaderThread.start();
		}
		return loaded;
	}

	public static InputHandler wrapComponent(Component component, int dummy) {
		return new AwtInputHandler(component);
	}

	// Moves the widget to the front of its parent's (or the root) draw order.
	static void linkWidget(ScriptContext scriptContext,
                           ObjectDefinitions widget, int dummy) {
		if (widget != null) {
			// A value other than -1 marks a widget with a parent, and that value is used as its
			// slot among the parent's dynamic children.
			if (-1 != widget.baseHashSeed2 * 1416782733) {
				ObjectDefinitions parent = scriptContext.components[widget.parentId
						* -1299563319 & 0xffff];
				if (null != parent) {
					// While childArray still shares the dynamicChildren array, a new array is
					// built so that dynamicChildren keeps its order. For example, [A,B,W,C] with W
					// at slot 2 becomes [W,A,B,C].
					if (parent.childArray == parent.dynamicChildren) {
						parent.childArray = new ObjectDefinitions[parent.dynamicChildren.length];
						parent.childArray[0] = widget;
						ArrayCopier
								.copy(parent.dynamicChildren, 0,
										parent.childArray, 1,
										widget.baseHashSeed2 * 1416782733);
						ArrayCopier
								.copy(
										parent.dynamicChildren,
										1 + 1416782733 * widget.baseHashSeed2,
										parent.childArray,
										1 + 1416782733 * widget.baseHashSeed2,
										(parent.dynamicChildren.length
												- widget.baseHashSeed2
												* 1416782733 - 1));
					} else {
						// Once the arrays are separate, the widget is searched for and moved in
						// place. If it is not found, the order is left unchanged.
						int position = 0;
						ObjectDefinitions[] order = parent.childArray;
						for (; (position < order.length)
								&& (order[position] != widget); position++) {
						}
						if (position < order.length) {
							ArrayCopier.copy(order, 0, order, 1,
									position);
							order[0] = widget;
						}
					}
				}
			} else {
				// A widget without a parent is moved within the root draw order by the same search
				// and shift.
				ObjectDefinitions[] order = scriptContext
						.getRootDrawOrder(672284709);
				int index = 0;
				while (index < order.length && order[index] != widget) {
					index++;
				}

				if (index < order.length) {
					ArrayCopier.copy(order, 0, order, 1, index);
					order[0] = widget;
				}
			}
		}
	}

	static final void pushIntResult(ScriptState state, int i) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ((PathingEntity) state.sceneEntity)
				.getIndex(1969011958);
	}

	/**
	 * Returns one coordinate of a position inside an 8-tile chunk after
	 * rotating it in 90-degree steps (the rotation is taken modulo 4).
	 */
	public static int rotateIndex(int x, int y, int rotation, int dummy) {
		// For example, x=2 and y=3 give 3 for rotation 0, 5 for 1, 4 for 2 and 2 for 3. A rotation
		// of 5 behaves like 1.
		rotation &= 3;

		if (rotation == 0) {
			return y;
		} else if (rotation == 1) {
			return 7 - x;
		} else if (rotation == 2) {
			return 7 - y;
		} else {
			return x;
		}
	}

	static final void setTextFromScript(ObjectDefinitions widget,
			ScriptContext scriptContext, ScriptState state, byte dummy) {
		String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		// When parseTriggers finds something, the string's last character is dropped before its
		// arguments are parsed.
		if (null != ScriptHelper2.parseTriggers(text, state, 212298313))
			text = text.substring(0, text.length() - 1);
		widget.textArgs = CameraController2.parseArguments(text, state, (byte) -18);
		widget.needsRefresh = true;
	}

	public static final void beginDrag(ObjectDefinitions widget, int mouseX, int mouseY, byte dummy) {
		// A drag starts only when none is active, menu input is enabled, and the widget has
		// actions. Otherwise the press is ignored.
		if (client.dragWidget == null && !MenuInputHandler.disabled && widget != null && SlotEffect.hasActions(widget, -2033543223)) {
			client.dragWidget = widget;
			client.dropTarget = IPAddress.findDragTarget(widget, 2103726446);
			client.dragStartX = mouseX * -1298222443;
			client.dragStartY = mouseY * -1594765033;
			// The frame counter and the started flag are reset so the drag is measured from this
			// press.
			TextureFilter.frameCounter = 0;
			client.dragStarted = false;
		}
	}

	static final void pushTableValue(ScriptState state, int i) {
		int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		// Masking keeps the palette index within 0 to 65535; for example, -1 reads slot 65535.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = CounterHolder.rgbPalette[index & 0xffff];
	}

	static final void runWidgetScript(ScriptState state, int i) {
		int packed = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions widget = ScriptOps3.getCachedDefinition(packed,
                964281985);
		// The bits above the low 16 of the packed id select the script context.
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[packed >> 16];
		PathCameraMovement.setStringFromScript(widget, scriptContext, state,
				(state.origin == ClientConfig2.defaultOrigin ? ActionType.PRIMARY
						: ActionType.SECONDARY), (byte) 61);
	}
}
