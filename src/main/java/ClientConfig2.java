import java.io.File;

/** Where the cache lives, the settings the client loads, and the definition loading progress. */
public class ClientConfig2 implements TypedEffect {
	static File cacheDirectory;
	static SettingsLoader settingsLoader;
	/** The opcode of the primary variant of a handler shared by two opcodes (660: ignore names, 280: friend names). */
	static Object defaultOrigin = Opcode.OPCODE_660;

	/** Percent of the defaults archive loaded; the definition stage waits for 100. */
	static int getDefinitionProgress(int dummy) {
		return DefaultsArchiveHolder.defaultsArchive.getLoadedPercent(dummy);
	}

	ScriptInvoker horizontal;
	DefinitionStore vertical;
	int x;
	int y;
	int spriteId;
	int colour;
	int alpha;

	/** A tinted sprite of a cached loading screen (the LOGIN component), as SkyColourSource.decodeRecord reads it. */
	ClientConfig2(ScriptInvoker horizontal, DefinitionStore vertical, int x, int y, int spriteId, int colour, int alpha) {
		this.horizontal = horizontal;
		this.vertical = vertical;
		this.x = x;
		this.y = y;
		this.spriteId = spriteId;
		this.colour = colour;
		this.alpha = alpha;
	}

	@Override
	public EnumType getType(int dummy) {
		return EnumType.LOGIN;
	}
}
