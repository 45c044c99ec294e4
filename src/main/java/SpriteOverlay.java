/**
 * Decodes an opcode stream into a sprite file id, an RGB tint and a flag, then loads that file
 * from the sprite archive, optionally recolours its pixels with the tint, and stores the resulting
 * Sprite in cacheStores.spriteCache. getCachedSprite and getPixels build the same key and call
 * loadSprite, which writes the shared pixels field as well as the cache. Once any load has filled
 * pixels, getPixels returns that array whatever frames, clip or context it is given later.
 */
public class SpriteOverlay implements Decodable {
	public boolean flagged = false;
	CacheStores cacheStores;
	public int tint;
	public int fileId;
	int[] pixels;
	public static int counter;

	public Sprite getCachedSprite(RenderContext renderContext, int frames, boolean clip, byte unused) {
		// Cache key packs file id, frame count, clip flag and context id
		long key = (830950981 * fileId | frames << 16 | (clip ? 262144 : 0) | 792928775 * renderContext.contextId << 19);
		Sprite sprite = (Sprite) cacheStores.spriteCache.get(key);
		if (sprite != null)
			return sprite;
		// On a miss loadSprite fills the cache, and the second get returns null when the archive
		// lacks the file or createSprite returns null.
		loadSprite(renderContext, frames, clip, key);
		return (Sprite) cacheStores.spriteCache.get(key);
	}

	void loadSprite(RenderContext renderContext, int frames, boolean clip, long key) {
		if (cacheStores.spriteArchive.hasFile(830950981 * fileId, (byte) -17)) {
			SurfaceRenderer renderer = ArchiveLookup.loadRenderer(cacheStores.spriteArchive, 830950981 * fileId, 0);
			if (renderer != null) {
				renderer.clearBuffer();
				if (clip)
					renderer.saveClip();
				// flush runs once per requested frame, so frames 0 skips it and frames 3 calls it
				// three times.
				for (int i = 0; i < frames; i++)
					renderer.flush();
				// pixels keeps the renderer's row buffer, and the tint pass below rewrites the
				// array held in pixels.
				pixels = renderer.getRowBuffer(false);
				// A zero tint leaves the pixels as loaded; otherwise the 24-bit tint is split into
				// red, green and blue factors from 0 to 255.
				if (-2093455163 * tint != 0) {
					int red = (-2093455163 * tint & 0xff0000) >> 16;
					int green = (-2093455163 * tint & 0xff00) >> 8;
					int blue = -2093455163 * tint & 0xff;
					// Tint every non-transparent pixel, blending by its alpha
					for (int index = 0; index < pixels.length; index++) {
						int alpha = pixels[index] >> 24 & 0xff;
						// Alpha and inverseAlpha sum to 256, so the later >>> 8 divides by that
						// total. For example, alpha 128 weights original and tinted equally.
						int inverseAlpha = 256 - alpha;
						if (alpha != 0) {
							// Each channel is multiplied by its factor and only the top byte of
							// the product is kept, so the >>> 8 below gives channel*factor/256;
							// red 200 with factor 128 gives 25600, whose high byte 100 becomes the
							// new red.
							int tintedRed = -16777216 & ((pixels[index] & 0xff0000) * red);
							int tintedGreen = 16711680 & ((pixels[index] & 0xff00) * green);
							int tintedBlue = (pixels[index] & 0xff) * blue & 65280;
							int tinted = (tintedRed | tintedGreen | tintedBlue) >>> 8;
							// A fully opaque pixel takes the tinted colour with alpha forced to
							// 255.
							if (alpha == 255)
								pixels[index] = -16777216 | tinted;
							else {
								int original = pixels[index];
								pixels[index] = (alpha << 24
										| ((alpha * (original & 0xff00) + inverseAlpha * (tinted & 0xff00)) & 0xff0000)
												+ (alpha * (original & 0xff00ff) + inverseAlpha * (tinted & 0xff00ff) & ~0xff00ff)
												>>> 8);
							}
						}
					}
				}
			}
			Sprite sprite = renderContext.createSprite(renderer, true);
			if (sprite != null)
				cacheStores.spriteCache.put(sprite, key);
		}
	}

	/**
	 * Opcode 1 reads a big smart into fileId, 2 reads a 24-bit value into tint, 3 sets flagged and
	 * 4 stores a fixed fileId; any other opcode reads nothing from the buffer.
	 */
	void readParameter(RSByteBuffer buffer, int opcode, byte unused) {
		if (opcode == 1)
			fileId = buffer.readBigSmart((byte) -33) * -1695378291;
		else if (2 == opcode)
			tint = buffer.read24BitUnsignedInteger(-251274471) * 288806413;
		else if (3 == opcode)
			flagged = true;
		else if (opcode == 4)
			fileId = 1695378291;
	}

	public int[] getPixels(RenderContext renderContext, int frames, boolean clip, byte unused) {
		if (pixels != null)
			return pixels;
		// The key is built as in getCachedSprite, so a load here also fills the sprite cache for
		// these arguments.
		long key = (fileId * 830950981 | frames << 16 | (clip ? 262144 : 0) | 792928775 * renderContext.contextId << 19);
		loadSprite(renderContext, frames, clip, key);
		return pixels;
	}

	SpriteOverlay(int unused, CacheStores cacheStores) {
		this.cacheStores = cacheStores;
	}

	/**
	 * isLoaded, hasSpriteA and hasSpriteB all ask the sprite archive whether the file for fileId
	 * exists; they differ only in the byte argument they pass.
	 */
	public boolean isLoaded(int unused) {
		return cacheStores.spriteArchive.hasFile(fileId * 830950981, (byte) -39);
	}

	@Override
	public void reset(int unused) {
	}

	@Override
	public void decode(RSByteBuffer buffer) {
		// Reads one unsigned opcode byte at a time until a zero byte; an unknown opcode consumes
		// no payload, so the bytes after it are read as further opcodes.
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) -6201);
			if (opcode == 0)
				break;
			readParameter(buffer, opcode, (byte) 0);
		}
	}

	@Override
	public void postDecode() {
	}

	void readOpcode(RSByteBuffer buffer, int opcode) {
		if (opcode == 1)
			fileId = buffer.readBigSmart((byte) 90) * -1695378291;
		else if (2 == opcode)
			tint = buffer.read24BitUnsignedInteger(1773457729) * 288806413;
		else if (3 == opcode)
			flagged = true;
		else if (opcode == 4)
			fileId = 1695378291;
	}

	@Override
	public void decodeFrom(RSByteBuffer buffer, byte unused) {
		// Runs the same loop as decode, dispatching each opcode to readParameter.
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) -21863);
			if (opcode == 0)
				break;
			readParameter(buffer, opcode, (byte) -52);
		}
	}

	public boolean hasSpriteA() {
		return cacheStores.spriteArchive.hasFile(fileId * 830950981, (byte) 26);
	}

	public boolean hasSpriteB() {
		return cacheStores.spriteArchive.hasFile(fileId * 830950981, (byte) -9);
	}

	/**
	 * Each call moves intStackPointer by the same fixed amount.
	 */
	static final void decrementCounter(ScriptState scriptState, short unused) {
		scriptState.intStackPointer -= -1210124010;
	}
}
