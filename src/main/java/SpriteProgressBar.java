/*
 * Draws a bar from six sprites whose archive ids come from the SequenceMapEffect config held in
 * effect. The readiness checks report whether the superclass and all six sprite files are loaded,
 * and the loader methods then fetch the sprites into the fields. Every draw method dereferences
 * those fields, so a loader must have run first. Border methods place the end caps and clip top
 * and bottom edge strips; fill methods split the inner rectangle into a filled part drawn through
 * an overridable bounds hook and an empty part drawn with spriteFill. Two static helpers queue
 * playing spot animations into the scene and look up or create CachedEntry objects.
 */
import java.util.Iterator;

public class SpriteProgressBar extends HealthBar
{
    /**
     * Each sprite field is set by the loaders from one config id: top from fadeIn, fill from
     * frameCount, left from startFrame, main from frameDelay, right from loopCount, bottom from
     * fadeOut.
     */
    Sprite spriteTop;
    Sprite spriteFill;
    Sprite spriteLeft;
    Sprite spriteMain;
    Sprite spriteRight;
    Sprite spriteBottom;
    
    /**
     * Draws the frame only when enabled is true; otherwise nothing is drawn and the clip is left
     * untouched.
     */
    @Override
    void drawBarFillBorder(boolean enabled, int x, int y) {
	if (enabled) {
	    // Draws the end caps centred vertically, then the top and bottom edges between them.
	    int[] savedClip = new int[4];
	    RenderHolder.renderer.getClip(savedClip);
	    // Clipping to the whole bar keeps the end caps from drawing outside it; the clip takes
	    // corners, so the far edges are x plus width and y plus height.
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     y + effect.height * -1938809757);
	    int leftWidth = spriteLeft.getWidth();
	    int leftHeight = spriteLeft.getHeight();
	    int rightWidth = spriteRight.getWidth();
	    int rightHeight = spriteRight.getHeight();
	    // The left cap is centred vertically with integer division: a bar 20 high and a cap 12
	    // high give an offset of (20 - 12) / 2 = 4, and a cap 13 high gives 7 / 2 = 3.
	    spriteLeft.setPosition(x,
				   y
				       + ((effect.height * -1938809757
					   - leftHeight) / 2));
	    // The right cap is placed flush with the bar's right edge by subtracting its own width.
	    spriteRight.setPosition(x + 985421493 * effect.width
					- rightWidth,
				    (y
				     + (effect.height * -1938809757 - rightHeight)
					   / 2));
	    // The top edge is stretched over the full bar height, but this clip limits it to a strip
	    // as tall as the top sprite.
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     (y + spriteTop.getHeight()));
	    // The edge spans only the gap between the caps, so its width is the bar width minus both
	    // cap widths.
	    spriteTop.setBounds((x + leftWidth), y,
				(effect.width * 985421493 - leftWidth - rightWidth),
				effect.height * -1938809757);
	    int bottomHeight = spriteBottom.getHeight();
	    // The bottom edge is handled like the top, with the clip strip taken from the bar's bottom
	    // edge upwards by the bottom sprite's height.
	    RenderHolder.renderer.setClip
		(x, y + effect.height * -1938809757 - bottomHeight,
		 x + 985421493 * effect.width,
		 y + effect.height * -1938809757);
	    spriteBottom.setBounds((x + leftWidth),
				   y + (effect.height * -1938809757
					- bottomHeight),
				   (985421493 * effect.width - leftWidth - rightWidth),
				   effect.height * -1938809757);
	    // Restoring the saved clip undoes the three clips set above.
	    RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}
    }
    
    /**
     * Calls the superclass loader, then loads all six sprites from spriteArchive using the config
     * ids; checkReady or isReady should report true first so the files exist.
     */
    @Override
    public void loadTextRenderer(byte dummy) {
	super.loadTextRenderer((byte) 1);
	SequenceMapEffect config = (SequenceMapEffect) effect;
	spriteMain = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameDelay
					      * -315670259),
					     1035703165);
	spriteFill = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameCount
					      * -1561640535),
					     1035703165);
	spriteLeft = SpriteLoader.loadSprite(spriteArchive,
					     (config.startFrame
					      * 665147399),
					     1035703165);
	spriteRight = SpriteLoader.loadSprite(spriteArchive,
					      (config.loopCount
					       * -641633943),
					      1035703165);
	spriteTop = SpriteLoader.loadSprite(spriteArchive,
					    (config.fadeIn * 921295907),
					    1035703165);
	spriteBottom
	    = SpriteLoader.loadSprite(spriteArchive,
				      config.fadeOut * 1800978863,
				      1035703165);
    }
    
    /**
     * Base behaviour stretches the main sprite over the given rectangle;
     * ScrollingSpriteProgressBar overrides this to shift it over time.
     */
    void setSpriteBounds(int x, int y, int width, int height) {
	spriteMain.setBounds(x, y, width, height);
    }
    
    @Override
    public boolean checkReady() {
	if (!super.isReady(-1271771510))
	    return false;
	SequenceMapEffect config = (SequenceMapEffect) effect;
	if (!spriteArchive.isFileLoadedById((config.frameDelay
					    * -315670259),
					   (byte) -12))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.frameCount
					    * -1561640535),
					   (byte) 91))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.startFrame
					    * 665147399),
					   (byte) -36))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.loopCount
					    * -641633943),
					   (byte) -31))
	    return false;
	if (!spriteArchive.isFileLoadedById(config.fadeIn * 921295907,
					   (byte) 85))
	    return false;
	if (!spriteArchive.isFileLoadedById(config.fadeOut
					       * 1800978863,
					   (byte) 78))
	    return false;
	return true;
    }
    
    SpriteProgressBar(ArchiveCache archive, ArchiveCache secondArchive,
		      SequenceMapEffect config) {
	super(archive, secondArchive, config);
    }
    
    /**
     * The fill methods call this hook to draw the filled part, so overriding it changes how the
     * filled region looks.
     */
    void setSpriteBoundsSlot(int x, int y, int width, int height,
			     int dummy) {
	spriteMain.setBounds(x, y, width, height);
    }
    
    /**
     * Draws the same frame as drawBarFillBorder, with the same clipping steps, and only when
     * enabled is true.
     */
    @Override
    void drawBarBorder(boolean enabled, int x, int y, int extra) {
	if (enabled) {
	    int[] savedClip = new int[4];
	    RenderHolder.renderer.getClip(savedClip);
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     y + effect.height * -1938809757);
	    int leftWidth = spriteLeft.getWidth();
	    int leftHeight = spriteLeft.getHeight();
	    int rightWidth = spriteRight.getWidth();
	    int rightHeight = spriteRight.getHeight();
	    spriteLeft.setPosition(x,
				   y
				       + ((effect.height * -1938809757
					   - leftHeight) / 2));
	    spriteRight.setPosition(x + 985421493 * effect.width
					- rightWidth,
				    (y
				     + (effect.height * -1938809757 - rightHeight)
					   / 2));
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     (y + spriteTop.getHeight()));
	    spriteTop.setBounds((x + leftWidth), y,
				(effect.width * 985421493 - leftWidth - rightWidth),
				effect.height * -1938809757);
	    int bottomHeight = spriteBottom.getHeight();
	    RenderHolder.renderer.setClip
		(x, y + effect.height * -1938809757 - bottomHeight,
		 x + 985421493 * effect.width,
		 y + effect.height * -1938809757);
	    spriteBottom.setBounds((x + leftWidth),
				   y + (effect.height * -1938809757
					- bottomHeight),
				   (985421493 * effect.width - leftWidth - rightWidth),
				   effect.height * -1938809757);
	    RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}
    }
    
    @Override
    public void loadTextRenderer2() {
	super.loadTextRenderer((byte) -5);
	SequenceMapEffect config = (SequenceMapEffect) effect;
	spriteMain = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameDelay
					      * -315670259),
					     1035703165);
	spriteFill = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameCount
					      * -1561640535),
					     1035703165);
	spriteLeft = SpriteLoader.loadSprite(spriteArchive,
					     (config.startFrame
					      * 665147399),
					     1035703165);
	spriteRight = SpriteLoader.loadSprite(spriteArchive,
					      (config.loopCount
					       * -641633943),
					      1035703165);
	spriteTop = SpriteLoader.loadSprite(spriteArchive,
					    (config.fadeIn * 921295907),
					    1035703165);
	spriteBottom
	    = SpriteLoader.loadSprite(spriteArchive,
				      config.fadeOut * 1800978863,
				      1035703165);
    }
    
    @Override
    public void loadTextRenderer3() {
	super.loadTextRenderer((byte) -84);
	SequenceMapEffect config = (SequenceMapEffect) effect;
	spriteMain = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameDelay
					      * -315670259),
					     1035703165);
	spriteFill = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameCount
					      * -1561640535),
					     1035703165);
	spriteLeft = SpriteLoader.loadSprite(spriteArchive,
					     (config.startFrame
					      * 665147399),
					     1035703165);
	spriteRight = SpriteLoader.loadSprite(spriteArchive,
					      (config.loopCount
					       * -641633943),
					      1035703165);
	spriteTop = SpriteLoader.loadSprite(spriteArchive,
					    (config.fadeIn * 921295907),
					    1035703165);
	spriteBottom
	    = SpriteLoader.loadSprite(spriteArchive,
				      config.fadeOut * 1800978863,
				      1035703165);
    }
    
    @Override
    public boolean isReady2() {
	if (!super.isReady(-1944735852))
	    return false;
	SequenceMapEffect config = (SequenceMapEffect) effect;
	if (!spriteArchive.isFileLoadedById((config.frameDelay
					    * -315670259),
					   (byte) 95))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.frameCount
					    * -1561640535),
					   (byte) 108))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.startFrame
					    * 665147399),
					   (byte) -7))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.loopCount
					    * -641633943),
					   (byte) -22))
	    return false;
	if (!spriteArchive.isFileLoadedById(config.fadeIn * 921295907,
					   (byte) 32))
	    return false;
	if (!spriteArchive.isFileLoadedById(config.fadeOut
					       * 1800978863,
					   (byte) -40))
	    return false;
	return true;
    }
    
    @Override
    public boolean isReady(int dummy) {
	if (!super.isReady(-1846155861))
	    return false;
	SequenceMapEffect config = (SequenceMapEffect) effect;
	if (!spriteArchive.isFileLoadedById((config.frameDelay
					    * -315670259),
					   (byte) -17))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.frameCount
					    * -1561640535),
					   (byte) -62))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.startFrame
					    * 665147399),
					   (byte) 87))
	    return false;
	if (!spriteArchive.isFileLoadedById((config.loopCount
					    * -641633943),
					   (byte) 15))
	    return false;
	if (!spriteArchive.isFileLoadedById(config.fadeIn * 921295907,
					   (byte) -59))
	    return false;
	if (!spriteArchive.isFileLoadedById(config.fadeOut
					       * 1800978863,
					   (byte) 70))
	    return false;
	return true;
    }
    
    @Override
    void drawBarFillLeft(boolean enabled, int x, int y) {
	// The inner rectangle excludes the frame: with x 10, bar width 120, left cap 8 and right cap
	// 12, innerLeft is 18, innerRight is 118 and innerWidth is 100.
	int innerLeft = x + spriteLeft.getWidth();
	int innerRight = (x + effect.width * 985421493
			  - spriteRight.getWidth());
	int innerTop = y + spriteTop.getHeight();
	int innerBottom
	    = y + effect.height * -1938809757 - spriteBottom.getHeight();
	int innerWidth = innerRight - innerLeft;
	int innerHeight = innerBottom - innerTop;
	// Progress is in hundredths of a percent; the filled part is drawn up to it, the rest shows the empty sprite.
	int filledWidth = this.getBarPercent((byte) 8) * innerWidth / 10000;
	int[] savedClip = new int[4];
	RenderHolder.renderer.getClip(savedClip);
	// The filled part is clipped to the first filledWidth pixels, so the main sprite drawn at full
	// inner size shows only up to the progress point.
	RenderHolder.renderer.setClip(innerLeft, innerTop, innerLeft + filledWidth, innerBottom);
	this.setSpriteBoundsSlot(innerLeft, innerTop, innerWidth, innerHeight, -802239851);
	// The remaining inner width, from the progress point to innerRight, shows the empty sprite; a
	// filledWidth of zero leaves the whole inner area empty.
	RenderHolder.renderer.setClip(filledWidth + innerLeft, innerTop, innerRight, innerBottom);
	spriteFill.setBounds(innerLeft, innerTop, innerWidth, innerHeight);
	RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }
    
    @Override
    void drawBarFill(boolean enabled, int x, int y) {
	int innerLeft = x + spriteLeft.getWidth();
	int innerRight = (x + effect.width * 985421493
			  - spriteRight.getWidth());
	int innerTop = y + spriteTop.getHeight();
	int innerBottom
	    = y + effect.height * -1938809757 - spriteBottom.getHeight();
	int innerWidth = innerRight - innerLeft;
	int innerHeight = innerBottom - innerTop;
	int filledWidth = this.getBarPercent((byte) 8) * innerWidth / 10000;
	int[] savedClip = new int[4];
	RenderHolder.renderer.getClip(savedClip);
	RenderHolder.renderer.setClip(innerLeft, innerTop, innerLeft + filledWidth, innerBottom);
	this.setSpriteBoundsSlot(innerLeft, innerTop, innerWidth, innerHeight, 783391858);
	RenderHolder.renderer.setClip(filledWidth + innerLeft, innerTop, innerRight, innerBottom);
	spriteFill.setBounds(innerLeft, innerTop, innerWidth, innerHeight);
	RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }
    
    @Override
    void drawBarFillRight(boolean enabled, int x, int y) {
	int innerLeft = x + spriteLeft.getWidth();
	int innerRight = (x + effect.width * 985421493
			  - spriteRight.getWidth());
	int innerTop = y + spriteTop.getHeight();
	int innerBottom
	    = y + effect.height * -1938809757 - spriteBottom.getHeight();
	int innerWidth = innerRight - innerLeft;
	int innerHeight = innerBottom - innerTop;
	int filledWidth = this.getBarPercent((byte) 8) * innerWidth / 10000;
	int[] savedClip = new int[4];
	RenderHolder.renderer.getClip(savedClip);
	RenderHolder.renderer.setClip(innerLeft, innerTop, innerLeft + filledWidth, innerBottom);
	this.setSpriteBoundsSlot(innerLeft, innerTop, innerWidth, innerHeight, -647978055);
	RenderHolder.renderer.setClip(filledWidth + innerLeft, innerTop, innerRight, innerBottom);
	spriteFill.setBounds(innerLeft, innerTop, innerWidth, innerHeight);
	RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }
    
    @Override
    void drawBarBorderLeft(boolean enabled, int x, int y) {
	if (enabled) {
	    int[] savedClip = new int[4];
	    RenderHolder.renderer.getClip(savedClip);
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     y + effect.height * -1938809757);
	    int leftWidth = spriteLeft.getWidth();
	    int leftHeight = spriteLeft.getHeight();
	    int rightWidth = spriteRight.getWidth();
	    int rightHeight = spriteRight.getHeight();
	    spriteLeft.setPosition(x,
				   y
				       + ((effect.height * -1938809757
					   - leftHeight) / 2));
	    spriteRight.setPosition(x + 985421493 * effect.width
					- rightWidth,
				    (y
				     + (effect.height * -1938809757 - rightHeight)
					   / 2));
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     (y + spriteTop.getHeight()));
	    spriteTop.setBounds((x + leftWidth), y,
				(effect.width * 985421493 - leftWidth - rightWidth),
				effect.height * -1938809757);
	    int bottomHeight = spriteBottom.getHeight();
	    RenderHolder.renderer.setClip
		(x, y + effect.height * -1938809757 - bottomHeight,
		 x + 985421493 * effect.width,
		 y + effect.height * -1938809757);
	    spriteBottom.setBounds((x + leftWidth),
				   y + (effect.height * -1938809757
					- bottomHeight),
				   (985421493 * effect.width - leftWidth - rightWidth),
				   effect.height * -1938809757);
	    RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}
    }
    
    @Override
    void drawBarBackground(boolean enabled, int x, int y, int extra) {
	int innerLeft = x + spriteLeft.getWidth();
	int innerRight = (x + effect.width * 985421493
			  - spriteRight.getWidth());
	int innerTop = y + spriteTop.getHeight();
	int innerBottom
	    = y + effect.height * -1938809757 - spriteBottom.getHeight();
	int innerWidth = innerRight - innerLeft;
	int innerHeight = innerBottom - innerTop;
	int filledWidth = this.getBarPercent((byte) 8) * innerWidth / 10000;
	int[] savedClip = new int[4];
	RenderHolder.renderer.getClip(savedClip);
	RenderHolder.renderer.setClip(innerLeft, innerTop, innerLeft + filledWidth, innerBottom);
	this.setSpriteBoundsSlot(innerLeft, innerTop, innerWidth, innerHeight, -1789721620);
	RenderHolder.renderer.setClip(filledWidth + innerLeft, innerTop, innerRight, innerBottom);
	spriteFill.setBounds(innerLeft, innerTop, innerWidth, innerHeight);
	RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }
    
    @Override
    void drawBarBorderRight(boolean enabled, int x, int y) {
	if (enabled) {
	    int[] savedClip = new int[4];
	    RenderHolder.renderer.getClip(savedClip);
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     y + effect.height * -1938809757);
	    int leftWidth = spriteLeft.getWidth();
	    int leftHeight = spriteLeft.getHeight();
	    int rightWidth = spriteRight.getWidth();
	    int rightHeight = spriteRight.getHeight();
	    spriteLeft.setPosition(x,
				   y
				       + ((effect.height * -1938809757
					   - leftHeight) / 2));
	    spriteRight.setPosition(x + 985421493 * effect.width
					- rightWidth,
				    (y
				     + (effect.height * -1938809757 - rightHeight)
					   / 2));
	    RenderHolder.renderer.setClip(x, y,
					     x + 985421493 * effect.width,
					     (y + spriteTop.getHeight()));
	    spriteTop.setBounds((x + leftWidth), y,
				(effect.width * 985421493 - leftWidth - rightWidth),
				effect.height * -1938809757);
	    int bottomHeight = spriteBottom.getHeight();
	    RenderHolder.renderer.setClip
		(x, y + effect.height * -1938809757 - bottomHeight,
		 x + 985421493 * effect.width,
		 y + effect.height * -1938809757);
	    spriteBottom.setBounds((x + leftWidth),
				   y + (effect.height * -1938809757
					- bottomHeight),
				   (985421493 * effect.width - leftWidth - rightWidth),
				   effect.height * -1938809757);
	    RenderHolder.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}
    }
    
    @Override
    public void initTextRenderer() {
	super.loadTextRenderer((byte) 82);
	SequenceMapEffect config = (SequenceMapEffect) effect;
	spriteMain = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameDelay
					      * -315670259),
					     1035703165);
	spriteFill = SpriteLoader.loadSprite(spriteArchive,
					     (config.frameCount
					      * -1561640535),
					     1035703165);
	spriteLeft = SpriteLoader.loadSprite(spriteArchive,
					     (config.startFrame
					      * 665147399),
					     1035703165);
	spriteRight = SpriteLoader.loadSprite(spriteArchive,
					      (config.loopCount
					       * -641633943),
					      1035703165);
	spriteTop = SpriteLoader.loadSprite(spriteArchive,
					    (config.fadeIn * 921295907),
					    1035703165);
	spriteBottom
	    = SpriteLoader.loadSprite(spriteArchive,
				      config.fadeOut * 1800978863,
				      1035703165);
    }
    
    /**
     * Same base behaviour as setSpriteBounds; ScrollingSpriteProgressBar overrides it with the
     * scrolling shift.
     */
    void setSpriteBoundsAlt(int x, int y, int width, int height) {
	spriteMain.setBounds(x, y, width, height);
    }
    
    /**
     * Walks client.spotAnims and queues each node's effect into the current scene while its
     * animation is playing; nothing is queued when there is no scene.
     */
    static final void refreshQueuedSprites(int dummy) {
	Iterator iterator = client.spotAnims.iterator();
	while (iterator.hasNext()) {
	    SceneObjectNode node
		= (SceneObjectNode) iterator.next();
	    AnimatedEntity entity
		= node.sceneEffect;
	    // The scene null check comes first, so isAnimPlaying is only called when a scene exists.
	    if (client.region.getScene((byte) -42) != null
		&& entity.isAnimPlaying((byte) 8))
		client.region.getScene((byte) -82).queue
		    (entity, true, (byte) 124);
	}
    }
    
    /**
     * Returns the cached entry for this kind and id, creating and storing one on a miss;
     * lastWasCreated tells the caller which case happened.
     */
    static CachedEntry getOrCreateCached(int kind, long id) {
	// Reset first so a cache hit reports false rather than a value left from an earlier call.
	CachedEntry.lastWasCreated = false;
	// The kind occupies the top byte of the lookup key.
	CachedEntry entry
	    = ((CachedEntry)
	       CachedEntry.cache.get
		   ((long) kind << 56 | id));
	// On a miss the new entry is stored under a value derived from its own key, so the next call
	// with the same kind and id finds it.
	if (entry == null) {
	    entry = new CachedEntry(kind, id);
	    CachedEntry.cache.put
		(entry,
		 entry.key * 2432536641669018133L);
	    CachedEntry.lastWasCreated = true;
	}
	return entry;
    }
}
