/**
 * A font's glyph advances, kerning and vertical metrics, with the tag-aware measuring, wrapping and
 * truncating that text drawing uses. The file holds 256 advance bytes, then the line height,
 * ascent and descent as bytes, then a short count of kerning pairs (first, second, signed
 * adjustment).
 */
public class FontMetrics {
	/** The second clan chat channel (the first is ClientStatics.flagEffectA). */
	static EntryList flagEffectB;
	public static DefinitionCache2_Sub11 npcLoader;
	int[] advances = new int[256];
	byte[][] kerningTable;
	/** Read times -1744737569. */
	public int ascent;
	/** Read times 776576275. */
	public int descent;
	/** The distance from the top of the glyph images to the baseline; read times 1850372315. */
	public int lineHeight;

	public FontMetrics(byte[] data) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		for (int c = 0; c < 256; c++) {
			advances[c] = buffer.readUnsignedByte((short) 0);
		}
		lineHeight = buffer.readUnsignedByte((short) 0) * -1102312621;
		ascent = buffer.readUnsignedByte((short) 0) * 1458360607;
		descent = buffer.readUnsignedByte((short) 0) * 1893381403;
		int pairs = buffer.readUnsignedShort();
		if (pairs > 0) {
			kerningTable = new byte[256][];
			for (int i = 0; i < pairs; i++) {
				int first = buffer.readUnsignedByte((short) 0);
				int second = buffer.readUnsignedByte((short) 0);
				if (kerningTable[first] == null) {
					kerningTable[first] = new byte[256];
				}
				kerningTable[first][second] = buffer.readByte((short) 0);
			}
		}
	}

	public int charWidth(char c, byte dummy) {
		return advances[c & 255];
	}

	public int kerning(int previous, char c, int dummy) {
		return kerningTable == null || kerningTable[previous & 255] == null ? 0 : kerningTable[previous & 255][c & 255];
	}

	static char entity(String tag) {
		if (tag.equals("lt")) {
			return '<';
		} else if (tag.equals("gt")) {
			return '>';
		} else if (tag.equals("nbsp")) {
			return '\u00a0';
		} else if (tag.equals("shy")) {
			return '\u00ad';
		} else if (tag.equals("times")) {
			return '\u00d7';
		} else if (tag.equals("euro")) {
			return '\u0080';
		} else if (tag.equals("copy")) {
			return '\u00a9';
		} else if (tag.equals("reg")) {
			return '\u00ae';
		}
		return 0;
	}

	/** The drawn width of text: tags take no room, entities and img= sprites do. */
	int width(String text, Sprite[] sprites) {
		int width = 0;
		int previous = -1;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = (char) (CharCharset.convert(text.charAt(i), (byte) 0) & 255);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				c = entity(tag);
				if (c == 0) {
					if (tag.startsWith("img=") && sprites != null) {
						try {
							width += sprites[Integer.parseInt(tag.substring(4))].getWidth();
							previous = -1;
						} catch (Exception ignored) {
						}
					}
					continue;
				}
			}
			if (tagStart == -1) {
				if (previous != -1) {
					width += kerning(previous, c, 0);
				}
				width += advances[c & 255];
				previous = c;
			}
		}
		return width;
	}

	public int stringWidth(String text, int dummy) {
		return text == null ? 0 : width(text, null);
	}

	/**
	 * Splits text into lines no wider than widths[line] (the last width serves every later line;
	 * null means no limit) at spaces, and at every br tag. A br tag stays at the end of the line it
	 * ends, so that drawing hands it to the tag handler, which resets the styles there. Returns the
	 * line count.
	 */
	public int wrapText(String text, int[] widths, String[] lines, Sprite[] sprites, int dummy) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		int lineStart = 0;
		int lastSpace = -1;
		int tagStart = -1;
		for (int i = 0; i < text.length() && count < lines.length - 1; i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (c == '>' && tagStart != -1) {
				boolean lineBreak = text.substring(tagStart + 1, i).equals("br");
				tagStart = -1;
				if (lineBreak) {
					lines[count++] = text.substring(lineStart, i + 1);
					lineStart = i + 1;
					lastSpace = -1;
					continue;
				}
			}
			if (tagStart != -1) {
				continue;
			}
			if (c == ' ') {
				lastSpace = i;
			}
			if (widths != null && lastSpace > lineStart && width(text.substring(lineStart, i + 1), sprites) > widths[Math.min(count, widths.length - 1)]) {
				lines[count++] = text.substring(lineStart, lastSpace);
				lineStart = lastSpace + 1;
				lastSpace = -1;
			}
		}
		lines[count++] = text.substring(lineStart);
		return count;
	}

	/** A wrapped line without the br tag that ends it. */
	static String drawnPart(String line) {
		return line.endsWith(TextStrings.lineBreak) ? line.substring(0, line.length() - TextStrings.lineBreak.length()) : line;
	}

	/** Cuts line to width, ending it with "..." when it had to be cut. */
	public String truncateLine(String line, int width, Sprite[] sprites, byte dummy) {
		if (width(line, sprites) <= width) {
			return line;
		}
		int end = line.length();
		while (end > 0 && width(line.substring(0, end) + "...", sprites) > width) {
			end--;
			int open = line.lastIndexOf('<', end - 1);
			if (open != -1 && line.indexOf('>', open) >= end) {
				end = open;
			}
		}
		return line.substring(0, end) + "...";
	}

	/** Wraps text to maxWidth, keeps at most maxLines lines (all when 0) and joins them with br tags. */
	public String formatText(String text, int maxLines, Sprite[] sprites, int maxWidth, int dummy) {
		String[] lines = new String[100];
		int count = wrapText(text, new int[] {maxWidth}, lines, sprites, dummy);
		if (maxLines > 0 && count > maxLines) {
			count = maxLines;
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				out.append("<br>");
			}
			out.append(drawnPart(lines[i]));
		}
		return out.toString();
	}

	/**
	 * Where character index of text wrapped to width starts: x within its line, y the line times
	 * lineHeight (0 takes the font's line height, as drawLines does with a line spacing of 0).
	 */
	public java.awt.Point getCharPosition(String text, int width, int lineHeight, int index, Sprite[] sprites, byte dummy) {
		if (lineHeight == 0) {
			lineHeight = this.lineHeight * 1850372315;
		}
		String[] lines = new String[100];
		int count = wrapText(text, new int[] {width}, lines, sprites, 0);
		int start = 0;
		for (int line = 0; line < count; line++) {
			int begin = text.indexOf(lines[line], start);
			String drawn = drawnPart(lines[line]);
			if (index <= begin + drawn.length() || line == count - 1) {
				int offset = Math.max(0, Math.min(index - begin, drawn.length()));
				return new java.awt.Point(width(drawn.substring(0, offset), sprites), line * lineHeight);
			}
			start = begin + lines[line].length();
		}
		return new java.awt.Point(0, 0);
	}

	/** The width of the widest line of text wrapped to maxWidth. */
	public int measureWidth(String text, int dummy) {
		return stringWidth(text, dummy);
	}

	public int measureWidth(String text, int maxWidth, Sprite[] sprites, int dummy) {
		String[] lines = new String[100];
		int count = wrapText(text, new int[] {maxWidth}, lines, sprites, dummy);
		int widest = 0;
		for (int i = 0; i < count; i++) {
			widest = Math.max(widest, width(lines[i], sprites));
		}
		return widest;
	}

	/** The height of text wrapped to maxWidth with lines lineHeight apart. */
	public int measureHeight(String text, int maxWidth, int lineHeight, Sprite[] sprites, int dummy) {
		return measureLineCount(text, maxWidth, sprites, (byte) 0) * lineHeight;
	}

	public int measureLineCount(String text, int maxWidth, Sprite[] sprites, byte dummy) {
		return wrapText(text, new int[] {maxWidth}, new String[100], sprites, dummy);
	}

	/** The size of text as a packet string: one byte a character and a terminating zero. */
	public static int getEncodedLength(String text, byte dummy) {
		return text.length() + 1;
	}

	public static int encodeText(String text, byte dummy) {
		return getEncodedLength(text, dummy);
	}

	public static int getCharCode(String text, byte dummy) {
		return getEncodedLength(text, dummy);
	}

	public static int measure(String text, byte dummy) {
		return getEncodedLength(text, dummy);
	}

	public static int stringSize(String text, byte dummy) {
		return getEncodedLength(text, dummy);
	}

	public static int measureString(String text, byte dummy) {
		return getEncodedLength(text, dummy);
	}

	static final ObjectType[] TYPES = {ObjectType.TYPE_0, ObjectType.TYPE_1, ObjectType.TYPE_2, ObjectType.TYPE_3, ObjectType.TYPE_4, ObjectType.TYPE_5,
			ObjectType.TYPE_6, ObjectType.TYPE_7, ObjectType.TYPE_8, ObjectType.TYPE_9, ObjectType.TYPE_10, ObjectType.TYPE_11, ObjectType.TYPE_12,
			ObjectType.TYPE_13, ObjectType.TYPE_14, ObjectType.TYPE_15, ObjectType.TYPE_16, ObjectType.TYPE_17, ObjectType.TYPE_18, ObjectType.TYPE_19,
			ObjectType.TYPE_20, ObjectType.TYPE_21, ObjectType.TYPE_22, ObjectType.TYPE_23, ObjectType.TYPE_24, ObjectType.TYPE_25, ObjectType.TYPE_26,
			ObjectType.TYPE_27, ObjectType.TYPE_28, ObjectType.TYPE_29, ObjectType.TYPE_30};

	/** The effect type whose wire code is code, or null. */
	public static ObjectType getType(int code, int dummy) {
		for (ObjectType type : TYPES) {
			if (type.layer * -772766253 == code) {
				return type;
			}
		}
		return null;
	}
}
