/*
 * Screen element that shows one sprite, loaded from the archive cache by the type index of its
 * TypeInfoProvider. Each load method replaces the sprite, and each readiness check asks the cache
 * whether that file is loaded. The fit methods size the sprite to the canvas once it is loaded.
 * The class also holds static helpers: one reads a whole file, two push friend data onto a
 * script's stacks, and one sets the login manager's client mode.
 */
import java.io.File;

public class ViewportAdapter implements ScreenElement {
	TypeInfoProvider typeInfo;

	ArchiveCache archiveCache;

	/**
	 * Stays null until one of the load methods runs; the fit methods dereference it, so a load
	 * must come first.
	 */
	Sprite sprite;

	public static long timestamp;
	static long lastUpdate;

	ViewportAdapter(ArchiveCache archiveCache, TypeInfoProvider typeInfo) {
		this.archiveCache = archiveCache;
		this.typeInfo = typeInfo;
	}

	@Override
	public void reloadTexture(byte i) {
		// Same load as recreateTexture, refreshTexture and refreshPage; each call replaces the
		// previous sprite.
		this.sprite = SpriteLoader.loadSprite(this.archiveCache, this.typeInfo.typeIndex * 1280275417, 1035703165);
	}

	@Override
	public void recreateTexture() {
		this.sprite = SpriteLoader.loadSprite(this.archiveCache, this.typeInfo.typeIndex * 1280275417, 1035703165);
	}

	@Override
	public boolean hasPageLoaded(int i) {
		// Same file query as isPageReady and isPageAvailable, differing only in the byte argument
		// passed to the cache.
		return this.archiveCache.isFileLoadedById(1280275417 * this.typeInfo.typeIndex, (byte) 89);
	}

	/**
	 * Scales the sprite to the screen width; if it then gets too tall, it is fitted to the screen height
	 * and centred horizontally instead.
	 */
	@Override
	public void fitViewport(boolean active) {
		// When active is false, the sprite's bounds are left unchanged.
		if (active) {
			// Each screen dimension is the larger of the scaled canvas size and the scaled client
			// minimum for that axis.
			int screenWidth = 893721729 * Layout.canvasWidth > 1632716343 * client.minCanvasWidth ? 893721729 * Layout.canvasWidth : client.minCanvasWidth * 1632716343;
			int screenHeight = GameState.canvasHeight * 599347441 > client.minCanvasHeight * -1802872799 ? GameState.canvasHeight * 599347441 : client.minCanvasHeight * -1802872799;
			int spriteWidth = this.sprite.getWidth();
			int spriteHeight = this.sprite.getHeight();
			int x = 0;
			int width = screenWidth;
			// Integer division truncates. With an 800×600 screen and a 400×200 sprite, height is
			// 400 and y is 100, giving bounds (0, 100, 800, 400). A 400×400 sprite gives height
			// 800, which is over 600, so the branch yields (100, 0, 600, 600).
			int height = spriteHeight * screenWidth / spriteWidth;
			int y = (screenHeight - height) / 2;
			if (height > screenHeight) {
				y = 0;
				height = screenHeight;
				width = spriteWidth * screenHeight / spriteHeight;
				x = (screenWidth - width) / 2;
			}
			this.sprite.setBounds(x, y, width, height);
		}
	}

	@Override
	public void fitViewportToWindow(boolean active) {
		if (active) {
			// Same computation as fitViewport.
			int screenWidth = 893721729 * Layout.canvasWidth > 1632716343 * client.minCanvasWidth ? 893721729 * Layout.canvasWidth : client.minCanvasWidth * 1632716343;
			int screenHeight = GameState.canvasHeight * 599347441 > client.minCanvasHeight * -1802872799 ? GameState.canvasHeight * 599347441 : client.minCanvasHeight * -1802872799;
			int spriteWidth = this.sprite.getWidth();
			int spriteHeight = this.sprite.getHeight();
			int x = 0;
			int width = screenWidth;
			int height = spriteHeight * screenWidth / spriteWidth;
			int y = (screenHeight - height) / 2;
			if (height > screenHeight) {
				y = 0;
				height = screenHeight;
				width = spriteWidth * screenHeight / spriteHeight;
				x = (screenWidth - width) / 2;
			}
			this.sprite.setBounds(x, y, width, height);
		}
	}

	@Override
	public void fitViewportScaled(boolean active, int i) {
		if (active) {
			// Same computation as fitViewport; the int argument plays no part in it.
			int screenWidth = 893721729 * Layout.canvasWidth > 1632716343 * client.minCanvasWidth ? 893721729 * Layout.canvasWidth : client.minCanvasWidth * 1632716343;
			int screenHeight = GameState.canvasHeight * 599347441 > client.minCanvasHeight * -1802872799 ? GameState.canvasHeight * 599347441 : client.minCanvasHeight * -1802872799;
			int spriteWidth = this.sprite.getWidth();
			int spriteHeight = this.sprite.getHeight();
			int x = 0;
			int width = screenWidth;
			int height = spriteHeight * screenWidth / spriteWidth;
			int y = (screenHeight - height) / 2;
			if (height > screenHeight) {
				y = 0;
				height = screenHeight;
				width = spriteWidth * screenHeight / spriteHeight;
				x = (screenWidth - width) / 2;
			}
			this.sprite.setBounds(x, y, width, height);
		}
	}

	@Override
	public void refreshTexture() {
		this.sprite = SpriteLoader.loadSprite(this.archiveCache, this.typeInfo.typeIndex * 1280275417, 1035703165);
	}

	@Override
	public void refreshPage() {
		this.sprite = SpriteLoader.loadSprite(this.archiveCache, this.typeInfo.typeIndex * 1280275417, 1035703165);
	}

	@Override
	public boolean isPageReady() {
		return this.archiveCache.isFileLoadedById(1280275417 * this.typeInfo.typeIndex, (byte) 7);
	}

	@Override
	public boolean isPageAvailable() {
		return this.archiveCache.isFileLoadedById(1280275417 * this.typeInfo.typeIndex, (byte) 43);
	}

	public static byte[] readFileBytes(File file, int i) {
		// Passes the file's full length, narrowed to int, as the number of bytes to read.
		return AccountAppeal.readFileBytes(file, (int) file.length(), -1505841440);
	}

	static final void pushPlayerName(ScriptState state, int i) {
		// Pops a friend index from the int stack. The friend's name goes onto the object stack
		// only when the scaled connection state equals 2 and the index is below the scaled friend
		// count; otherwise an empty string goes there.
		int playerIndex = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		if (2 == client.connectionState * -1951385619 && playerIndex < client.friendCount * 1066744367) state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = client.friends[playerIndex].name; else {
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
		}
	}

	static final void pushPlayerInt(ScriptState state, byte b) {
		int playerIndex = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		// Pops a friend index the same way and pushes that friend's scaled value onto the int
		// stack, or 0 under the same conditions that give the empty string above.
		if (-1951385619 * client.connectionState == 2 && playerIndex < client.friendCount * 1066744367) state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1732930163 * client.friends[playerIndex].value; else {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
		}
	}

	static void setCurrentFrame(ClientMode2 currentFrame, int i) {
		// Replaces the shared client mode held in LoginManager2.
		LoginManager2.clientMode = currentFrame;
	}
}
