/*
 * Shows a loading screen on the shared canvas while the client loads: a layout spec string is
 * parsed once into image, rotating-image and progress elements, which are then painted each frame
 * into a back buffer and copied to the canvas. Whichever of the three update entry points runs
 * first does the parse, and the loadStarted flag keeps later calls from repeating it. The failed
 * flag is set by a bad spec or a drawing error and is never cleared here, so from then on every
 * frame draws a plain centred progress bar through drawProgressBar. Small static helpers push
 * values onto a script's int stack or run a frame's linked action.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadingScreen implements Stage {
	/**
	 * Set on any parse or drawing error; once true, frames draw the plain progress bar instead of
	 * the elements.
	 */
	boolean failed;
	/**
	 * Set before parsing begins, so the spec is read at most once even when that attempt fails.
	 */
	boolean loadStarted;
	/**
	 * Refreshed each successful frame as the loader's stage index plus a percent sign, e.g. 45
	 * becomes "45%".
	 */
	String progressText;
	String statusText;
	/**
	 * Elements in spec order; drawing follows this order, so later entries paint over earlier
	 * ones.
	 */
	List elements = new ArrayList();
	/**
	 * Set by the halign and valign entries; when true the offset methods centre content on that
	 * axis.
	 */
	boolean centerHorizontally;
	boolean centerVertically;
	AffineTransform transform = new AffineTransform();
	public static int counter;

	LoadingScreen() {
	}

	/**
	 * Reads a classpath resource through the applet's class loader into a byte array and lets the
	 * AWT toolkit decode it. The resource must fit in the 12000-byte array. A missing resource
	 * (null stream), a longer one or any read error surfaces as a bare IOException. The stream is
	 * closed again in finally, so an early throw still releases it.
	 */
	Image loadImage(String string, int i) throws IOException {
		InputStream inputstream = null;
		Image image = null;
		try {
			try {
				inputstream = (AppletHolder.applet.getClass()
						.getClassLoader().getResourceAsStream(string));
				byte[] data = new byte[12000];
				int length = 0;
				int value;
				while ((value = inputstream.read()) != -1)
					data[length++] = (byte) value;
				image = (Toolkit.getDefaultToolkit().createImage(data));
				inputstream.close();
			} catch (Exception exception) {
				throw new IOException();
			}
		} finally {
			if (inputstream != null)
				inputstream.close();
		}
		return image;
	}

	/**
	 * Draws the plain bar from the loader's current stage index and title, with bar, border and
	 * text colours picked from the client's colour arrays by the current colour scheme. Every
	 * update path uses it once failed is set.
	 */
	void drawStartupProgress(int i) {
		drawProgressBar(LoginManager.loadWorker.getStageIndexFor(-2122963153),
				LoginManager.loadWorker.getTitleFor(-364511824),
				client.barColors[client.colorScheme * 1619842089],
				client.borderColors[client.colorScheme * 1619842089],
				client.textColors[1619842089 * client.colorScheme],
				(short) 255);
	}

	/**
	 * Same drawing as drawStartupProgress, with the same inputs.
	 */
	void drawDefaultProgress() {
		drawProgressBar(LoginManager.loadWorker.getStageIndexFor(-1594137605),
				LoginManager.loadWorker.getTitleFor(-1410187171),
				client.barColors[client.colorScheme * 1619842089],
				client.borderColors[client.colorScheme * 1619842089],
				client.textColors[1619842089 * client.colorScheme],
				(short) 255);
	}

	/**
	 * Same drawing as drawStartupProgress.
	 */
	void redrawProgress() {
		drawProgressBar(LoginManager.loadWorker.getStageIndexFor(-1327344474),
				LoginManager.loadWorker.getTitleFor(-554639637),
				client.barColors[client.colorScheme * 1619842089],
				client.borderColors[client.colorScheme * 1619842089],
				client.textColors[1619842089 * client.colorScheme],
				(short) 255);
	}

	/**
	 * Same drawing as drawStartupProgress.
	 */
	void repaintProgress() {
		drawProgressBar(LoginManager.loadWorker.getStageIndexFor(-791488967),
				LoginManager.loadWorker.getTitleFor(-884223904),
				client.barColors[client.colorScheme * 1619842089],
				client.borderColors[client.colorScheme * 1619842089],
				client.textColors[1619842089 * client.colorScheme],
				(short) 255);
	}

	/**
	 * Fixed sizing answer: this screen always reports 100.
	 */
	@Override
	public int getWidthForHeight(int i) {
		return 100;
	}

	@Override
	public boolean isReady(long l) {
		return true;
	}

	@Override
	public int getPriority(byte i) {
		return 0;
	}

	@Override
	public int getPreferredHeight() {
		return 100;
	}

	/**
	 * Left offset that centres content of width i on the canvas when halign was true, else 0; e.g.
	 * an 800-wide canvas and i = 200 give 300.
	 */
	final int horizontalOffset(int i, int dummy) {
		return (centerHorizontally ? (Layout.canvasWidth * 893721729 - i) / 2 : 0);
	}

	/**
	 * Top offset that centres content of height i when valign was true, else 0; e.g. a 600-high
	 * canvas and i = 100 give 250.
	 */
	final int verticalOffsetForHeight(int i) {
		return (centerVertically ? (GameState.canvasHeight * 599347441 - i) / 2
				: 0);
	}

	/**
	 * Same result as verticalOffsetForHeight; the second argument does not affect it.
	 */
	final int verticalOffset(int i, short dummy) {
		return (centerVertically ? (GameState.canvasHeight * 599347441 - i) / 2
				: 0);
	}

	@Override
	public boolean isActive(long l) {
		return true;
	}

	/**
	 * Runs one frame. The first call builds the elements from client.loadingScreenSpec. After that
	 * it either draws the plain bar when failed, or paints the elements over black into the shared
	 * back buffer and copies that to the canvas.
	 */
	@Override
	public void updateFrame(boolean bool) {
		if (!failed && !loadStarted) {
			// Set before the try, so a parse that throws is not retried on the next frame.
			loadStarted = true;
			try {
				// The spec is a '|'-separated list of key=value entries
				String[] strings = (EntityMoveEffect.splitString(
						client.loadingScreenSpec, '|', (byte) 8));
				// Fewer than three entries counts as an unusable spec and sends every later frame
				// to the plain bar.
				if (strings.length >= 3) {
					// The tracker collects each image that loaded, so waitForAll below can block
					// until all are decoded before the first draw.
					MediaTracker mediatracker = new MediaTracker(
							CanvasHolder.canvas);
					int i = 0;
					for (int index = 0; index < strings.length; index++) {
						String[] pair = (EntityMoveEffect.splitString(
								strings[index].trim(), '=', (byte) 116));
						// Keys not matched by any branch here are ignored.
						if (pair[0].equals("halign"))
							centerHorizontally = Boolean
									.parseBoolean(pair[1]);
						else if (pair[0].equals("valign"))
							centerVertically = Boolean
									.parseBoolean(pair[1]);
						else if (pair[0].equals("image")) {
							// Value format is path,x,y, read as args[0] to args[2].
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 109));
							Image image;
							try {
								image = loadImage(args[0],
										2057230282);
							} catch (Exception exception) {
								// An image that fails to load is dropped without failing the
								// screen; its element simply does not appear.
								image = null;
							}
							if (image != null) {
								// Tracker ids count up only for images actually added.
								mediatracker.addImage(image, i++);
								elements.add(((new ImageElement(this, image,
										IntParser.parse(args[1],
												1534979463),
										IntParser.parse(args[2],
												2030158674)))));
							}
						} else if (pair[0].equals("rotatingimage")) {
							// Value format is path,x,y plus a fourth field parsed with
							// Float.parseFloat.
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 16));
							Image image;
							try {
								image = loadImage(args[0],
										2078301167);
							} catch (Exception exception) {
								image = null;
							}
							if (image != null) {
								mediatracker.addImage(image, i++);
								elements.add(((new RotatingImageElement(
										this, image,
										(IntParser.parse(args[1],
												1188085505)),
										(IntParser.parse(args[2],
												-767132416)),
										Float.parseFloat(args[3])))));
							}
						} else if (pair[0].equals("progress")) {
							// Six fields: a boolean, a string and four numbers. The fourth goes
							// through Integer.decode, so it also accepts 0x, # or leading-zero
							// octal forms.
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 39));
							elements.add(((new ProgressElement(
									this,
									Boolean.parseBoolean(args[0]),
									args[1],
									(IntParser.parse(args[2],
											1674453815)),
									Integer.decode(args[3])
											.intValue(),
									(IntParser.parse(args[4],
											-497609710)),
									(IntParser.parse(args[5],
											-509567704))))));
						}
					}
					// Blocks until the tracked images finish loading; an interruption is caught
					// below and marks the screen failed.
					mediatracker.waitForAll();
				} else
					failed = true;
			} catch (Exception exception) {
				// Any exception here, including a malformed number, leaves the element list partly
				// built and switches to the plain bar.
				failed = true;
			}
		}
		if (failed) {
			drawStartupProgress(954359109);
		} else {
			// getGraphics returns null while the canvas is not displayable; the frame is then
			// skipped and only a repaint is requested.
			Graphics graphics = (CanvasHolder.canvas.getGraphics());
			if (graphics != null) {
				try {
					progressText = ("" + LoginManager.loadWorker
							.getStageIndexFor(-1758192440) + "%");
					statusText = (LoginManager.loadWorker
							.getTitleFor(-1415203663));
					// The back buffer is static and shared with drawProgressBar. It is created
					// once at the canvas size of that moment and not resized here.
					if (ColorTable.backBuffer == null)
						ColorTable.backBuffer = (CanvasHolder.canvas
								.createImage(
										893721729 * Layout.canvasWidth,
										599347441 * GameState.canvasHeight));
					Graphics bufferGraphics = (ColorTable.backBuffer
							.getGraphics());
					bufferGraphics.setColor(Color.BLACK);
					// Clearing to black first means any area no element covers shows black.
					bufferGraphics.fillRect(0, 0,
							Layout.canvasWidth * 893721729, (GameState.canvasHeight
									* 599347441));
					Iterator iterator = elements.iterator();
					while (iterator.hasNext()) {
						LoadingElement element = (LoadingElement) iterator.next();
						element.draw(bufferGraphics, 250698530);
					}
					bufferGraphics.dispose();
					// Copying the finished buffer in one call keeps half-drawn frames off the
					// canvas.
					graphics.drawImage(ColorTable.backBuffer, 0, 0, null);
				} catch (Exception exception) {
					// A draw error turns off element drawing for good; later frames use the plain
					// bar.
					failed = true;
				} finally {
					// The canvas Graphics is disposed even when drawing throws.
					graphics.dispose();
				}
			} else
				CanvasHolder.canvas.repaint();
		}
	}

	/**
	 * Same flow as updateFrame: a one-time parse of the spec, then the plain bar when failed or
	 * the element frame otherwise.
	 */
	@Override
	public void update(boolean bool) {
		if (!failed && !loadStarted) {
			loadStarted = true;
			try {
				String[] strings = (EntityMoveEffect.splitString(
						client.loadingScreenSpec, '|', (byte) 108));
				// As in updateFrame, a spec with fewer than three entries marks the screen failed.
				if (strings.length >= 3) {
					MediaTracker mediatracker = new MediaTracker(
							CanvasHolder.canvas);
					int i = 0;
					for (int index = 0; index < strings.length; index++) {
						String[] pair = (EntityMoveEffect.splitString(
								strings[index].trim(), '=', (byte) 67));
						if (pair[0].equals("halign"))
							centerHorizontally = Boolean
									.parseBoolean(pair[1]);
						else if (pair[0].equals("valign"))
							centerVertically = Boolean
									.parseBoolean(pair[1]);
						else if (pair[0].equals("image")) {
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 65));
							Image image;
							try {
								image = loadImage(args[0],
										290078316);
							} catch (Exception exception) {
								image = null;
							}
							if (image != null) {
								mediatracker.addImage(image, i++);
								elements.add(((new ImageElement(this, image,
										IntParser.parse(args[1],
												-704166867),
										IntParser.parse(args[2],
												-466967100)))));
							}
						} else if (pair[0].equals("rotatingimage")) {
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 39));
							Image image;
							try {
								image = loadImage(args[0],
										-80913215);
							} catch (Exception exception) {
								image = null;
							}
							if (image != null) {
								mediatracker.addImage(image, i++);
								elements.add(((new RotatingImageElement(
										this, image,
										(IntParser.parse(args[1],
												395973332)),
										(IntParser.parse(args[2],
												1614182912)),
										Float.parseFloat(args[3])))));
							}
						} else if (pair[0].equals("progress")) {
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 75));
							elements.add(((new ProgressElement(
									this,
									Boolean.parseBoolean(args[0]),
									args[1],
									(IntParser.parse(args[2],
											40498156)),
									Integer.decode(args[3])
											.intValue(),
									(IntParser.parse(args[4],
											1390066140)),
									(IntParser.parse(args[5],
											1868867417))))));
						}
					}
					// Waits for every tracked image before the first element frame.
					mediatracker.waitForAll();
				} else
					failed = true;
			} catch (Exception exception) {
				failed = true;
			}
		}
		if (failed) {
			drawStartupProgress(1881841786);
		} else {
			Graphics graphics = (CanvasHolder.canvas.getGraphics());
			if (graphics != null) {
				try {
					progressText = ("" + LoginManager.loadWorker
							.getStageIndexFor(-123609229) + "%");
					statusText = (LoginManager.loadWorker
							.getTitleFor(-1777549379));
					// Shares the lazily created static back buffer with drawProgressBar.
					if (ColorTable.backBuffer == null)
						ColorTable.backBuffer = (CanvasHolder.canvas
								.createImage(
										893721729 * Layout.canvasWidth,
										599347441 * GameState.canvasHeight));
					Graphics bufferGraphics = (ColorTable.backBuffer
							.getGraphics());
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0,
							Layout.canvasWidth * 893721729, (GameState.canvasHeight
									* 599347441));
					Iterator iterator = elements.iterator();
					while (iterator.hasNext()) {
						LoadingElement element = (LoadingElement) iterator.next();
						element.draw(bufferGraphics, 781943053);
					}
					bufferGraphics.dispose();
					graphics.drawImage(ColorTable.backBuffer, 0, 0, null);
				} catch (Exception exception) {
					failed = true;
				} finally {
					graphics.dispose();
				}
			} else
				CanvasHolder.canvas.repaint();
		}
	}

	@Override
	public void onEvent(int i) {
	}

	@Override
	public int getValue() {
		return 0;
	}

	/**
	 * Delegates to LoadingScreenControl.refresh; onTick does the same.
	 */
	@Override
	public void reset() {
		LoadingScreenControl.refresh(-1095971701);
	}

	@Override
	public void dispose() {

	}

	@Override
	public int getPreferredWidth() {
		return 100;
	}

	@Override
	public int getMinimumWidth() {
		return 100;
	}

	/**
	 * Same flow as updateFrame; the extra int argument does not change it.
	 */
	@Override
	public void updateWithFlag(boolean bool, int i) {
		if (!failed && !loadStarted) {
			loadStarted = true;
			try {
				String[] strings = (EntityMoveEffect.splitString(
						client.loadingScreenSpec, '|', (byte) 8));
				if (strings.length >= 3) {
					MediaTracker mediatracker = new MediaTracker(
							CanvasHolder.canvas);
					// Tracker ids, counted up only for images that loaded.
					int imageId = 0;
					for (int index = 0; index < strings.length; index++) {
						String[] pair = (EntityMoveEffect.splitString(
								strings[index].trim(), '=', (byte) 74));
						if (pair[0].equals("halign"))
							centerHorizontally = Boolean
									.parseBoolean(pair[1]);
						else if (pair[0].equals("valign"))
							centerVertically = Boolean
									.parseBoolean(pair[1]);
						else if (pair[0].equals("image")) {
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 98));
							Image image;
							try {
								image = loadImage(args[0],
										1795203952);
							} catch (Exception exception) {
								image = null;
							}
							if (image != null) {
								mediatracker.addImage(image, imageId++);
								elements.add(((new ImageElement(this, image,
										IntParser.parse(args[1],
												-705943891),
										IntParser.parse(args[2],
												809036105)))));
							}
						} else if (pair[0].equals("rotatingimage")) {
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 84));
							Image image;
							try {
								image = loadImage(args[0],
										517220581);
							} catch (Exception exception) {
								image = null;
							}
							if (image != null) {
								mediatracker.addImage(image, imageId++);
								elements.add(((new RotatingImageElement(
										this, image,
										(IntParser.parse(args[1],
												1555087880)),
										(IntParser.parse(args[2],
												1053894424)),
										Float.parseFloat(args[3])))));
							}
						} else if (pair[0].equals("progress")) {
							String[] args = (EntityMoveEffect.splitString(
									pair[1], ',', (byte) 102));
							elements.add(((new ProgressElement(
									this,
									Boolean.parseBoolean(args[0]),
									args[1],
									(IntParser.parse(args[2],
											121577063)),
									Integer.decode(args[3])
											.intValue(),
									(IntParser.parse(args[4],
											-64154455)),
									(IntParser.parse(args[5],
											-1418298964))))));
						}
					}
					mediatracker.waitForAll();
				} else
					failed = true;
			} catch (Exception exception) {
				// Parse errors fall back to the plain bar, as in updateFrame.
				failed = true;
			}
		}
		if (failed) {
			drawStartupProgress(2042648532);
		} else {
			Graphics graphics = (CanvasHolder.canvas.getGraphics());
			if (graphics != null) {
				try {
					progressText = ("" + LoginManager.loadWorker
							.getStageIndexFor(-1087307992) + "%");
					statusText = (LoginManager.loadWorker
							.getTitleFor(-1743638902));
					if (ColorTable.backBuffer == null)
						ColorTable.backBuffer = (CanvasHolder.canvas
								.createImage(
										893721729 * Layout.canvasWidth,
										599347441 * GameState.canvasHeight));
					Graphics bufferGraphics = (ColorTable.backBuffer
							.getGraphics());
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0,
							Layout.canvasWidth * 893721729, (GameState.canvasHeight
									* 599347441));
					Iterator iterator = elements.iterator();
					while (iterator.hasNext()) {
						LoadingElement element = (LoadingElement) iterator.next();
						element.draw(bufferGraphics, -1016194664);
					}
					bufferGraphics.dispose();
					graphics.drawImage(ColorTable.backBuffer, 0, 0, null);
				} catch (Exception exception) {
					// A draw error switches later frames to the plain bar.
					failed = true;
				} finally {
					graphics.dispose();
				}
			} else
				CanvasHolder.canvas.repaint();
		}
	}

	@Override
	public int getState() {
		return 0;
	}

	final int verticalOffsetForCanvas(int i) {
		return (centerVertically ? (GameState.canvasHeight * 599347441 - i) / 2
				: 0);
	}

	/**
	 * Fixed answers: the visibility, finished and enabled checks all return true, and the count,
	 * index and limit getters all return 0.
	 */
	@Override
	public boolean isVisible(long l) {
		return true;
	}

	@Override
	public boolean isFinished(long l) {
		return true;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public int getIndex() {
		return 0;
	}

	@Override
	public boolean isEnabled(long l) {
		return true;
	}

	@Override
	public int getLimit() {
		return 0;
	}

	/**
	 * Same refresh call as reset.
	 */
	@Override
	public void onTick(int i) {
		LoadingScreenControl.refresh(-1095971701);
	}

	/**
	 * Pushes the result of TileCoordinate.stopStreaming for the current renderer onto the script's
	 * int stack. The pointer is advanced first, and the value is stored at the index computed from
	 * it.
	 */
	static void pushStreamStatus(ScriptState scriptstate, int i) {
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643)
				* -524809437 - 1] = TileCoordinate.stopStreaming(
				RenderHolder.renderer, 20792945);
	}

	/**
	 * Runs the linked action for whichever frame is active: altFrame when useAltFrame is set,
	 * otherwise frame, passing that frame's definitions and context to AxisCodec.execute.
	 */
	static final void runLinkedAction(ScriptState scriptstate, int i) {
		ScriptFrame scriptframe = ((scriptstate.useAltFrame)
				? scriptstate.altFrame
				: scriptstate.frame);
		ObjectDefinitions objectdefinitions = scriptframe.definitions;
		ScriptContext context = scriptframe.context;
		AxisCodec.execute(objectdefinitions, context, scriptstate,
				(byte) 48);
	}

	/**
	 * Pushes 1 when the cursors preference reads 1, else 0, using the same stack step as
	 * pushStreamStatus.
	 */
	static final void pushOptionFlag(ScriptState scriptstate, int i) {
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643)
				* -524809437 - 1] = (ObjectKind.preferences.cursors
				.getValue((byte) -125) == 1 ? 1 : 0);
	}

	/**
	 * Draws a bar centred on the canvas with i as the filled percentage, the caption inside it and
	 * GameState.statusText above it. It draws into the shared back buffer first and, if that
	 * fails, straight onto the canvas. Null colours fall back to dark red for bar and border and
	 * to white for text.
	 */
	public static final void drawProgressBar(int i, String string, Color color,
			Color borderColor, Color textColor, short dummy) {
		try {
			Graphics graphics = (CanvasHolder.canvas.getGraphics());
			// The font is created once and kept in GameState for later calls; style 1 is
			// Font.BOLD.
			if (GameState.font == null)
				GameState.font = new Font("Helvetica", 1, 13);
			if (color == null)
				color = new Color(140, 17, 17);
			if (borderColor == null)
				borderColor = new Color(140, 17, 17);
			if (textColor == null)
				textColor = new Color(255, 255, 255);
			try {
				if (ColorTable.backBuffer == null)
					ColorTable.backBuffer = CanvasHolder.canvas
							.createImage(
									(Layout.canvasWidth * 893721729),
									(GameState.canvasHeight * 599347441));
				Graphics bufferGraphics = (ColorTable.backBuffer.getGraphics());
				bufferGraphics.setColor(Color.black);
				bufferGraphics.fillRect(0, 0, (Layout.canvasWidth * 893721729),
						(GameState.canvasHeight * 599347441));
				// The box starts 152 pixels left of and 18 above the centre; e.g. an 800x600
				// canvas gives x = 248, y = 282.
				int x = ((Layout.canvasWidth * 893721729) / 2 - 152);
				int y = ((GameState.canvasHeight * 599347441) / 2 - 18);
				bufferGraphics.setColor(borderColor);
				// The outline covers 304x34 pixels, since drawRect spans width+1 by height+1.
				bufferGraphics.drawRect(x, y, 303, 33);
				bufferGraphics.setColor(color);
				// Each percent fills 3 pixels, so i = 40 fills 120 of the 300-pixel interior.
				bufferGraphics.fillRect(x + 2, y + 2, i * 3, 30);
				bufferGraphics.setColor(Color.black);
				// The inner black outline leaves a one-pixel gap between border and fill.
				bufferGraphics.drawRect(x + 1, y + 1, 301, 31);
				// The rest of the interior is painted black, so no colour from an earlier, longer
				// fill is left; i = 40 leaves 180 pixels.
				bufferGraphics.fillRect(x + 2 + i * 3, y + 2,
						300 - i * 3, 30);
				bufferGraphics.setFont(GameState.font);
				bufferGraphics.setColor(textColor);
				// Centring assumes about 6 pixels per character: a 10-character caption starts at
				// x + (304 - 60) / 2 = x + 122, with its baseline 22 below the box top.
				bufferGraphics.drawString(string,
						(x + (304 - string.length() * 6) / 2),
						y + 22);
				// The status line is centred the same way, with its baseline 26 pixels above the
				// canvas centre, which is 8 above the box top.
				if (GameState.statusText != null) {
					bufferGraphics.setFont(GameState.font);
					bufferGraphics.setColor(textColor);
					bufferGraphics.drawString(GameState.statusText,
							((Layout.canvasWidth * 893721729) / 2
									- ((GameState.statusText.length())
											* 6) / 2),
							((GameState.canvasHeight * 599347441) / 2)
									- 26);
				}
				bufferGraphics.dispose();
				graphics.drawImage(ColorTable.backBuffer, 0, 0, null);
			} catch (Exception exception) {
				// Draw straight onto the canvas when the back buffer fails
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, (Layout.canvasWidth * 893721729),
						(GameState.canvasHeight * 599347441));
				int x = ((Layout.canvasWidth * 893721729) / 2 - 152);
				int y = ((GameState.canvasHeight * 599347441) / 2 - 18);
				graphics.setColor(borderColor);
				graphics.drawRect(x, y, 303, 33);
				graphics.setColor(color);
				graphics.fillRect(x + 2, y + 2, i * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(x + 1, y + 1, 301, 31);
				graphics.fillRect(x + 2 + i * 3, y + 2, 300 - i * 3,
						30);
				graphics.setFont(GameState.font);
				graphics.setColor(textColor);
				// The direct path draws the status line before the caption, the reverse of the
				// buffered path; the shapes and positions are the same.
				if (GameState.statusText != null) {
					graphics.setFont(GameState.font);
					graphics.setColor(textColor);
					graphics.drawString(GameState.statusText,
							((Layout.canvasWidth * 893721729) / 2
									- ((GameState.statusText.length())
											* 6) / 2),
							((GameState.canvasHeight * 599347441) / 2)
									- 26);
				}
				graphics.drawString(string,
						(x + (304 - string.length() * 6) / 2),
						y + 22);
			}
			// Reached only when no exception escapes. A null canvas Graphics makes both paths
			// throw and ends in the repaint request below.
			graphics.dispose();
		} catch (Exception exception) {
			CanvasHolder.canvas.repaint();
		}
	}
}
