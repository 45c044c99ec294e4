/** The channel layout of a texture's texels (RGBA, alpha, one channel, compressed, float); also holds the player menu entries, the news entry decoder, the model-icon widget drawing and error logging that the code keeps here. */
public class TextureFormat {
	public static TextureFormat RGBA = new TextureFormat(6408, 4);
	public static TextureFormat RGB = new TextureFormat(6407, 3);
	public static TextureFormat ALPHA = new TextureFormat(6406, 1);
	public static TextureFormat SINGLE_CHANNEL = new TextureFormat(6409, 1);
	public static TextureFormat DXT1 = new TextureFormat(6408, 4);
	public static TextureFormat DXT5 = new TextureFormat(6408, 4);
	public static TextureFormat FLOAT = new TextureFormat(6408, 4);
	public static TextureFormat DEFAULT = RGB;
	public static TextureFormat formatDefault = SINGLE_CHANNEL;
	/** The GL pixel format of the texels. */
	public int glFormat;
	public int componentCount;
	public int formatCode;

	TextureFormat(int glFormat, int channels) {
		this.glFormat = glFormat;
		this.componentCount = channels * -1892684441;
		this.formatCode = channels * -1892684441;
	}

	/** Adds the entries for player to the menu: using the selected item or spell on them, then the options the server set, with the name and combat level; suppressOptions leaves out all but the name's use target. */
	static void addPlayerOptions(Player player, boolean suppressOptions, byte dummy) {
		if (MenuInputHandler.entryCount * -1410835387 >= 403) {
			return;
		}
		String name = player.getFullName(true, 0);
		int level = player.skillLevel * -295142389;
		if (level != 0) {
			String verb = client.gameInfo == ClientMode.ACTIVE ? Localizer.useVerbLabel.translate(ClientConstants.language, 0)
					: Localizer.selectVerbLabel.translate(ClientConstants.language, 0);
			name = name + CombatLevels.colorTag(level, ScriptTable.localPlayer.skillLevel * -295142389, (short) 0) + MenuText.levelPrefix + verb + level
					+ MenuText.levelSuffix;
		}
		int index = player.targetIndex * -482583675;
		// Bit 8 of the target flags allows any player as the target, bit 16 only the local one.
		if (client.targetMode && !suppressOptions && ((TargetState.pointCount * -2106941375 & 8) != 0
				|| player == ScriptTable.localPlayer && (TargetState.pointCount * -2106941375 & 16) != 0)) {
			ScriptHandler.enqueueRequest(client.targetVerb, client.targetName + " " + MenuText.iconTag + " " + ChatEntry.colorTag(16777215, 0) + name,
					TargetCursors.targetCursor * -258903393, 15, -1, index, 0, 0, true, false, index, false, 0);
		}
		// The local player takes a target entry only, no options of its own.
		if (suppressOptions || player == ScriptTable.localPlayer) {
			return;
		}
		String[] options = client.playerOptions;
		if (client.shortenOptions) {
			options = CharCharset.shorten(options, (byte) 0);
		}
		// Options 1 to 8 are codes 44 to 51; a flagged option goes below the others (+2000).
		for (int slot = options.length - 1; slot >= 0; slot--) {
			if (options[slot] != null) {
				int code = 44 + slot;
				if (client.playerOptionFlags[slot]) {
					code += 2000;
				}
				int cursor = client.playerOptionPriorities[slot] != -1 ? client.playerOptionPriorities[slot] : client.defaultCursor * -1152806283;
				ScriptHandler.enqueueRequest(options[slot], ChatEntry.colorTag(16777215, 0) + name, cursor, code, -1, index, 0, 0, true, false, index, false, 0);
			}
		}
	}

	/** Reads the config of a gauge component of the loading screen. */
	static TableEntry decode(RSByteBuffer buffer, int dummy) {
		return AnimatedMapEffect.decodeAnimated(buffer);
	}

	/** Draws a colour picker's saturation and lightness square for hue (0 to 63) over the widget: saturation 0 to 7 across, lightness 127 to 0 down. */
	static void drawTexture(RenderContext renderContext, int x, int y, ObjectDefinitions widget, int hue, byte dummy) {
		int width = widget.layoutWidth * 471256771;
		int height = widget.layoutHeight * -1015179909;
		for (int lightness = 127; lightness >= 0; lightness--) {
			for (int saturation = 0; saturation < 8; saturation++) {
				int color = CounterHolder.rgbPalette[(hue & 0x3f) << 10 | saturation << 7 | lightness];
				renderContext.fillRect(x + (width * saturation >> 3), y + (height * (127 - lightness) >> 7), 1 + (width >> 3), 1 + (height >> 7),
						0xff000000 | color, 0);
			}
		}
	}

	/** Reports a failed lookup, its message and code, with the cause. */
	static void log(int level, String message, int code, Throwable cause, byte dummy) {
		ErrorLogger.report("resolve " + level + " " + code + ": " + message, cause, 0);
	}
}
