/**
 * Fills the bar with a sprite clipped to the health fraction and frames it with two solid
 * rectangles, taking the sprite id and frame colour from an AnimatedMapEffect. Each loader variant
 * first runs the base font loading and then loads the sprite, and each readiness check needs the
 * base checks plus that sprite's file. The border-style methods share one frame drawing, and the
 * fill-style methods share one clipped sprite drawing.
 */
public class HealthBarSub1 extends HealthBar {

	/**
	 * Null until a loader runs; every fill method draws it, so a loader must come first.
	 */
	Sprite sprite;

	@Override
	void drawBarBorderRight(boolean bool, int x, int y) {
		// The outer rectangle reaches 2 past each side and is height + 2 tall in the effect's
		// delay-derived colour, and the inner one, inset by 1 in colour 0, leaves a one-unit
		// frame. Example: x 10 and width 100 give outer 8..112 and inner 9..111.
		RenderHolder.renderer.fillRect(x - 2, y, 985421493 * effect.width + 4,
				effect.height * -1938809757 + 2, -1908784805 * ((AnimatedMapEffect) effect).delay, 0);
		RenderHolder.renderer.fillRect(x - 1, y + 1, 985421493 * effect.width + 2,
				effect.height * -1938809757, 0, 0);
	}

	@Override
	public void loadTextRenderer(byte i) {
		super.loadTextRenderer((byte) -35);
		// The sprite id comes from the effect's duration field; the constructor only accepts an
		// AnimatedMapEffect, which the cast relies on.
		sprite = SpriteLoader.loadSprite(spriteArchive, 1281740113 * ((AnimatedMapEffect) effect).duration, 1035703165);
	}

	@Override
	void drawBarBackground(boolean bool, int x, int y, int i) {
		// getBarPercent returns health * 100, so dividing by 10000 treats health as out of 100:
		// width 100 with 7500 gives fillWidth 75.
		int fillWidth = 985421493 * effect.width * getBarPercent((byte) 8) / 10000;
		int[] clip = new int[4];
		// The current clip is saved and narrowed to the first fillWidth columns so only that part
		// of the full-width sprite shows, then restored so later drawing is not cut off.
		RenderHolder.renderer.getClip(clip);
		RenderHolder.renderer.setClip(x, y + 2, x + fillWidth, effect.height * -1938809757 + y);
		sprite.draw(x, y + 2, effect.width * 985421493, effect.height * -1938809757);
		RenderHolder.renderer.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBarBorder(boolean bool, int x, int y, int i) {
		// Same frame as drawBarBorderRight.
		RenderHolder.renderer.fillRect(x - 2, y, 985421493 * effect.width + 4,
				effect.height * -1938809757 + 2, -1908784805 * ((AnimatedMapEffect) effect).delay, 0);
		RenderHolder.renderer.fillRect(x - 1, y + 1, 985421493 * effect.width + 2,
				effect.height * -1938809757, 0, 0);
	}

	@Override
	public void loadTextRenderer() {
		// Every loader variant does the same two steps.
		super.loadTextRenderer((byte) -27);
		sprite = SpriteLoader.loadSprite(spriteArchive, 1281740113 * ((AnimatedMapEffect) effect).duration, 1035703165);
	}

	HealthBarSub1(ArchiveCache archiveCache, ArchiveCache fontCache, AnimatedMapEffect mapEffect) {
		super(archiveCache, fontCache, mapEffect);
	}

	@Override
	public void loadTextRenderer2() {
		super.loadTextRenderer((byte) 53);
		sprite = SpriteLoader.loadSprite(spriteArchive, 1281740113 * ((AnimatedMapEffect) effect).duration, 1035703165);
	}

	@Override
	public void loadTextRenderer3() {
		super.loadTextRenderer((byte) 50);
		sprite = SpriteLoader.loadSprite(spriteArchive, 1281740113 * ((AnimatedMapEffect) effect).duration, 1035703165);
	}

	@Override
	public boolean isReady2() {
		// Fails early on the base font and sprite check, then also needs the bar sprite file.
		if (!super.isReady(-1702711687))
			return false;
		return spriteArchive.isFileLoadedById(((AnimatedMapEffect) effect).duration * 1281740113, (byte) 27);
	}

	@Override
	void drawBarBorderLeft(boolean bool, int x, int y) {
		RenderHolder.renderer.fillRect(x - 2, y, 985421493 * effect.width + 4,
				effect.height * -1938809757 + 2, -1908784805 * ((AnimatedMapEffect) effect).delay, 0);
		RenderHolder.renderer.fillRect(x - 1, y + 1, 985421493 * effect.width + 2,
				effect.height * -1938809757, 0, 0);
	}

	@Override
	void drawBarFillLeft(boolean bool, int x, int y) {
		// Same clipped sprite fill as drawBarBackground.
		int fillWidth = 985421493 * effect.width * getBarPercent((byte) 8) / 10000;
		int[] clip = new int[4];
		RenderHolder.renderer.getClip(clip);
		RenderHolder.renderer.setClip(x, y + 2, x + fillWidth, effect.height * -1938809757 + y);
		sprite.draw(x, y + 2, effect.width * 985421493, effect.height * -1938809757);
		RenderHolder.renderer.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	public boolean isReady(int i) {
		if (!super.isReady(-208025124))
			return false;
		return spriteArchive.isFileLoadedById(((AnimatedMapEffect) effect).duration * 1281740113, (byte) -31);
	}

	@Override
	void drawBarFillRight(boolean bool, int x, int y) {
		// Same clipped sprite fill as drawBarBackground.
		int fillWidth = 985421493 * effect.width * getBarPercent((byte) 8) / 10000;
		int[] clip = new int[4];
		RenderHolder.renderer.getClip(clip);
		RenderHolder.renderer.setClip(x, y + 2, x + fillWidth, effect.height * -1938809757 + y);
		sprite.draw(x, y + 2, effect.width * 985421493, effect.height * -1938809757);
		RenderHolder.renderer.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBarFill(boolean bool, int x, int y) {
		int fillWidth = 985421493 * effect.width * getBarPercent((byte) 8) / 10000;
		int[] clip = new int[4];
		RenderHolder.renderer.getClip(clip);
		RenderHolder.renderer.setClip(x, y + 2, x + fillWidth, effect.height * -1938809757 + y);
		sprite.draw(x, y + 2, effect.width * 985421493, effect.height * -1938809757);
		RenderHolder.renderer.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	public boolean isReady() {
		if (!super.isReady(323840993))
			return false;
		return spriteArchive.isFileLoadedById(((AnimatedMapEffect) effect).duration * 1281740113, (byte) 40);
	}

	@Override
	void drawBarFillBorder(boolean bool, int x, int y) {
		RenderHolder.renderer.fillRect(x - 2, y, 985421493 * effect.width + 4,
				effect.height * -1938809757 + 2, -1908784805 * ((AnimatedMapEffect) effect).delay, 0);
		RenderHolder.renderer.fillRect(x - 1, y + 1, 985421493 * effect.width + 2,
				effect.height * -1938809757, 0, 0);
	}

	static final void printScriptString(ScriptState state, int i) {
		// Pops one object from the script's object stack and prints it on its own line; a null
		// entry prints as null.
		Object message = state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		System.out.println(message);
	}
}
