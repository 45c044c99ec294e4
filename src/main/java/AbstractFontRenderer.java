/*
 * Renders strings that can hold angle-bracket markup tags, and also holds a few static operations
 * on a script state's stacks. The public draw methods set the style with resetStyle, then hand
 * each line to drawTaggedLine or drawStyledText. Those two walk the characters, turn entity tags
 * into characters, draw inline sprites for img= tags and send other tags to applyTag, which
 * changes the current colours. The actual glyph drawing is left to subclasses through the abstract
 * layer methods. All style state and the line buffer are static, so every renderer instance reads
 * and changes the same values, and each draw call resets them first.
 */
import java.util.Random;

public abstract class AbstractFontRenderer {

	/**
	 * drawLines reads horizontalAlign as 0 left, 1 centre, 2 right and any other value as
	 * justified, so these constants match its first two cases.
	 */
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_DEFAULT = ALIGN_LEFT;

	/**
	 * Used when justifying: wordSpacing holds the extra space per blank in 1/256 pixel units, and
	 * spaceAccumulator carries the leftover fraction from one space to the next.
	 */
	static int wordSpacing = 0;
	RenderContext	renderContext;
	FontMetrics metrics;
	/**
	 * Current, strike, underline, shadow and default colours are all static, so a tag applied
	 * while drawing with one renderer also changes the style seen by the others until the next
	 * reset.
	 */
	static int colour = 0x0;
	static int strikeColour = -739558969;
	static int underlineColour = -1097537001;
	static int shadowColour = 0x0;
	static int defaultColour = 0;
	static int defaultShadowColour = 0;
	static int spaceAccumulator = 0;

	/**
	 * Shared buffer that metrics.wrapText fills with the wrapped lines; drawLines reads only its
	 * first actualLineCount entries.
	 */
	static String[] lines = new String[100];

	/**
	 * The text's measured width is halved and subtracted from x, so the string is centred on x; a
	 * null text draws nothing and leaves the style unchanged.
	 */
	public void drawCentredString(final String text, final int x, final int y, final int col, final int shadow, final short dummy) {
		if(text == null)
			return;

		this.resetStyle(col, shadow, 622737141);
		this.drawTaggedLine(text, x - (this.metrics.stringWidth(text, 1122197504) / 2), y, null, null, null, 0, 0, (byte) -73);
	}

	public void drawString(final String text, final int x, final int y, final int col, final int shadow, final int dummy) {
		if(text == null)
			return;

		this.resetStyle(col, shadow, 989242099);
		this.drawTaggedLine(text, x, y, null, null, null, 0, 0, (byte) -117);
	}

	/**
	 * Subtracts the whole measured width from x, so the string ends at x.
	 */
	public void drawRightString(final String text, final int x, final int y, final int col, final int shadow, final int dummy) {
		if(text == null)
			return;

		this.resetStyle(col, shadow, 1917625083);
		this.drawTaggedLine(text, x - this.metrics.stringWidth(text, 2124290666), y, null, null, null, 0, 0, (byte) -111);
	}

	/**
	 * Passes 0 as fixedLineCount, which makes drawLines' line limit 0 and so skips its truncation
	 * of the last visible line.
	 */
	public int drawFormatted(final String text, final int x, final int y, final int width, final int height, final int colour, final int shadowColour, final int horizontalAlign, final int verticalAlign, final int lineSpacing, final Sprite[] sprites, final int[] spriteOffsets, final BorderRenderer borderRenderer, final int borderX, final int borderY, final byte dummy) {
		return this.drawLines(text, x, y, width, height, colour, shadowColour, horizontalAlign, verticalAlign, lineSpacing, 0, sprites, spriteOffsets, borderRenderer, borderX, borderY, 1623461939);
	}

	public int printButtonText(final String text, final int x, final int y, final int width, final int height, final int colour, final int shadowColour, final int horizontalAlign, final int verticalAlign, final int lineSpacing, final Sprite[] sprites, final int[] spriteOffsets, final BorderRenderer borderRenderer, final int borderX, final int borderY, final byte dummy) {
		return drawFormatted(text, x, y, width, height, colour, shadowColour, horizontalAlign, verticalAlign, lineSpacing, sprites, spriteOffsets, borderRenderer, borderX, borderY, dummy);
	}

	/**
	 * This overload draws right-aligned text by going through drawRightString.
	 */
	public void drawText(final String text, final int x, final int y, final int col, final int shadow, final int dummy) {
		drawRightString(text, x, y, col, shadow, dummy);
	}

	/**
	 * Draws one line at baseline y, starting at x. Characters between '<' and '>' form a tag:
	 * entity names become one character, img=N draws sprites[N], and anything else restyles
	 * through applyTag. Kerning, shadow, strike and underline are applied per drawn character, and
	 * x moves by each glyph or sprite width.
	 */
	void drawTaggedLine(final String line, int x, int y, final Sprite[] sprites, final int[] spriteOffsets, final BorderRenderer borderRenderer, final int borderX, final int borderY, final byte dummy) {
		// Moves y from the caller's baseline up by one line height, so glyphs draw from the top of
		// the line; sprite and underline positions add the line height back.
		y -= this.metrics.lineHeight * 1850372315;
		int previousCharacter = -1;
		int tagStart = -1;
		final int length = line.length();

		for(int index = 0; length > index; ++index) {
			char character = (char) (0xFF & CharCharset.convert(line.charAt(index), (byte) -38));
			if(character == '<') {
				tagStart = index;
			} else {
				// A '>' with no open tag is not treated as markup and is drawn as an ordinary
				// character. A '<' that is never closed hides the rest of the line.
				if((character == 62) && (tagStart != -1)) {
					// closing bracket of a markup tag
					final String tag = line.substring(tagStart + 1, index);
					tagStart = -1;

					if(tag.equals("lt"))
						character = '<';
					else if(tag.equals("gt"))
						character = '>';

					else if(tag.equals("nbsp"))
						character = '\u00a0';
					else if(tag.equals("shy"))
						character = '\u00ad';
					else if(tag.equals("times"))
						character = '\u00d7';
					else if(tag.equals("euro"))
						character = '\u0080';
					else if(tag.equals("copy"))
						character = 169;

					else if(tag.equals("reg"))
						character = 174;
					else if(tag.startsWith("img=")) {
						// inline sprite tag
						try {
							// parse index integer as a string straight after the = character
							final int imageIndex = IntParser.parse(tag.substring(4), 146892799);
							// A non-numeric index, an index outside sprites or a null sprites
							// array throws here and is caught, so that tag draws nothing and x
							// does not move.
							final Sprite image = sprites[imageIndex];
							int positiveScanBaseOffsetY;

							// special y offset defined by parameter spriteOffsets as opposed to sprite height
							if(spriteOffsets == null)
								positiveScanBaseOffsetY = image.getHeight();
							else
								positiveScanBaseOffsetY = spriteOffsets[imageIndex];

							// a fully opaque text colour uses the plain draw mode
							if((0xFF000000 & (-1194834823 * colour)) == 0xFF000000) {
								// y plus the line height is the caller's baseline, so a sprite of
								// height 11 with no offsets gets its top 11 pixels above the
								// baseline and rests on it.
								image.draw(x, y + (metrics.lineHeight * 1850372315) - positiveScanBaseOffsetY, 1, -1, 1);
							} else {
								// For translucent text, the value passed combines the text
								// colour's alpha with white RGB.
								image.draw(x, y + (metrics.lineHeight * 1850372315) - positiveScanBaseOffsetY, 0, (-1194834823 * colour & ~0xFFFFFF) | 0xFFFFFF,
										1);
							}

							x += sprites[imageIndex].getWidth();
							// Clearing the previous character stops kerning from being applied
							// across the sprite.
							previousCharacter = -1;
						} catch(final Exception ignored) {
						}

						// Skips the character step so the closing '>' of the tag is never drawn.
						continue;
					} else {
						this.applyTag(tag, -2025664257);
						continue;
					}
				}

				// While a tag is open, its characters are only gathered for the substring, not
				// drawn.
				if(tagStart == -1) {
					if(previousCharacter != -1) {
						x += this.metrics.kerning(previousCharacter, character, -1695916943);
					}

					if(character == 32) {
						// Only justified lines set wordSpacing. The whole pixels (>> 8) move x and
						// the low 8 bits (& 255) are kept, so fractions build up across spaces
						// instead of being lost.
						if(wordSpacing * 327487699 > 0) {
							spaceAccumulator += -149662259 * wordSpacing;
							x += 901538079 * spaceAccumulator >> 8;
							spaceAccumulator = 342743775 * (901538079 * spaceAccumulator & 255);
						}
					} else if(borderRenderer == null) {
						// A shadow is drawn only when its alpha bits are non-zero. It is offset by
						// one pixel right and down and drawn before the glyph, so the glyph covers
						// it.
						if((shadowColour * -957480475 & ~0xFFFFFF) != 0) {
							drawGlyphLayer(character, x + 1, y + 1, shadowColour * -957480475, true);
						}

						drawGlyphLayer(character, x, y, -1194834823 * colour, false);
					} else {
						if((shadowColour * -957480475 & ~0xFFFFFF) != 0) {
							drawFilteredGlyphLayer(character, x + 1, y + 1, shadowColour * -957480475, true, borderRenderer, borderX, borderY);
						}

						drawFilteredGlyphLayer(character, x, y, -1194834823 * colour, false, borderRenderer, borderX, borderY);
					}

					final int characterWidth = this.metrics.charWidth(character, (byte) -39);
					// The strike line sits at 70% of the line height below the line top; a read
					// value of -1 turns it off.
					if((strikeColour * -542291959) != -1) {
						this.renderContext.drawHorizontalLine(x, y + (int) (0.7 * (metrics.lineHeight * 1850372315)), characterWidth, strikeColour * -542291959, 331207732);
					}

					if((																// if the current character will be underlined
							underlineColour * -461172135) != -1) {
						// The underline runs one pixel below the baseline and is as wide as the
						// character's advance.
						this.renderContext.drawHorizontalLine(x, 1 + (y + (metrics.lineHeight * 1850372315)), characterWidth, underlineColour * -461172135, -1841252189);
					}

					x += characterWidth;
					previousCharacter = character;
				}
			}
		}

	}

	/**
	 * Centres the text on x. Each character gets an offset of 5·sin(index/2 + phase/5), cut toward
	 * zero, so it stays within ±5; at phase 0, index 3 gives sin(1.5)·5 ≈ 4.99, which becomes 4.
	 */
	public void drawSineWave(final String text, final int x, final int y, final int col, final int shadow, final int phase, final int dummy) {
		if(text == null)
			return;

		this.resetStyle(col, shadow, 723719486);
		final int length = text.length();
		final int[] xOffsets = new int[length];

		for(int index = 0; index < length; ++index) {
			xOffsets[index] = (int) (Math.sin((double) index / 2.0D + phase / 5.0D) * 5.0D);
		}

		// The computed array is passed in the y-offset slot, so the characters move up and down
		// while the x spacing stays even.
		this.drawStyledText(text, x - this.metrics.stringWidth(text, 417732844) / 2, y, null, null, null, xOffsets, -326362877);
	}

	public void drawSineWaveXY(final String text, final int x, final int y, final int col, final int shadow, final int phase, final int dummy) {
		if(text == null)
			return;

		this.resetStyle(col, shadow, 1157489640);
		final int length = text.length();
		final int[] xOffsets = new int[length];
		final int[] yOffsets = new int[length];

		for(int index = 0; index < length; ++index) {
			xOffsets[index] = (int) (Math.sin((double) index / 5.0D + phase / 5.0D) * 5.0D);
			yOffsets[index] = (int) (Math.sin((double) index / 3.0D + phase / 5.0D) * 5.0D);
		}

		this.drawStyledText(text, x - this.metrics.stringWidth(text, 1962266849) / 2, y, null, null, xOffsets, yOffsets, -326362877);
	}

	/**
	 * Seeds rand with seed, so the same seed gives the same alpha and shifts each time. Returns
	 * the total sideways drift added across the string.
	 */
	public int drawRandomColoured(final String text, final int x, final int y, final int col, final int shadow, final Random rand, final int seed, final Sprite[] sprites, final int[] spriteOffsets, final int dummy) {
		if(text == null)
			return 0;

		rand.setSeed(seed);
		// The low five random bits give an alpha from 0xC0 to 0xDF (192–223), which is applied to
		// both the text and the shadow colour.
		final int alpha = 0xC0 + (0x1F & rand.nextInt());
		this.resetStyle(alpha << 24 | col & 0xFFFFFF, alpha << 24 | shadow & 0xFFFFFF, 1804506017);
		final int length = text.length();
		final int[] xOffsets = new int[length];
		int xShift = 0;

		// Each character is shifted by the number of increments before it, and about one call in
		// four adds one. Shifts only grow, so the string slowly spreads to the right.
		for(int index = 0; index < length; ++index) {
			xOffsets[index] = xShift;
			if((3 & rand.nextInt()) == 0) {
				xShift++;
			}
		}

		this.drawStyledText(text, x, y, sprites, spriteOffsets, xOffsets, null, -326362877);
		return xShift;
	}

	// draws a character
	abstract void drawGlyph(char character, int x, int y, int colour, boolean shadow);

	/**
	 * Changes the static style from one tag body. Colour values are parsed from hex through
	 * ProgressIndicator.measureText with radix 16. Any exception leaves that style unchanged, and
	 * tags it does not know are ignored.
	 */
	void applyTag(final String input, final int seed) {
		try {
			if(input.startsWith("col=")) {
				// col= replaces only the RGB bits and keeps the current alpha; /col restores the
				// default RGB and also keeps the alpha.
				this.colour = (ProgressIndicator.measureText(input.substring(4), 16, (byte) 101) & 0xFFFFFF | (~0xFFFFFF & -1194834823 * this.colour)) * 1561519561;
			} else if(input.equals("/col")) {
				this.colour = 1561519561 * (~0xFFFFFF & -1194834823 * this.colour | defaultColour * 1189163877 & 0xFFFFFF);
			}

			// This chain is separate from the col checks, so a col tag is tested here as well but
			// matches nothing.
			if(input.startsWith("argb=")) {
				this.colour = ProgressIndicator.measureText(input.substring(5), 16, (byte) 61) * 1561519561;
			} else if(input.equals("/argb")) {
				this.colour = 1743041357 * defaultColour;
			} else if(input.startsWith("str=")) {
				this.strikeColour = (~0xFFFFFF & -1194834823 * this.colour | ProgressIndicator.measureText(input.substring(4), 16, (byte) 101)) * 739558969;
			} else if(input.equals("str")) {
				// A bare str uses RGB 0x800000 with the current alpha.
				this.strikeColour = (~0xFFFFFF & -1194834823 * this.colour | 0x800000) * 739558969;
			} else if(input.equals("/str")) {
				this.strikeColour = -739558969;
			} else if(input.startsWith("u=")) {
				this.underlineColour = (~0xFFFFFF & -1194834823 * this.colour | ProgressIndicator.measureText(input.substring(2), 16, (byte) 125)) * 1097537001;
			} else if(input.equals("u")) {
				// A bare u underlines with black RGB and the current alpha.
				this.underlineColour = 1097537001 * (~0xFFFFFF & -1194834823 * this.colour);
			} else if(input.equals("/u")) {
				this.underlineColour = -1097537001;
			} else if(input.equalsIgnoreCase("shad=-1")) {
				this.shadowColour = 0;
			} else if(input.startsWith("shad=")) {
				this.shadowColour = (~0xFFFFFF & -1194834823 * this.colour | ProgressIndicator.measureText(input.substring(5), 16, (byte) 99)) * -365997075;
			} else if(input.equals("shad")) {
				this.shadowColour = -365997075 * (~0xFFFFFF & -1194834823 * this.colour);
			} else if(input.equals("/shad")) {
				this.shadowColour = defaultShadowColour * 898839031;
			} else if(input.equals("br")) {
				// br resets everything, including strike and underline, to the defaults from the
				// last reset.
				this.resetStyle(1189163877 * defaultColour, -41965325 * defaultShadowColour, 868676257);
			}
		} catch(final Exception ignored) {
		}
	}

	/**
	 * Computes the per-space widening needed to stretch text to jitterSeed pixels, which drawLines
	 * passes as the box width. Spaces inside tags are not counted. With no spaces, wordSpacing is
	 * left as it was.
	 */
	void computeWordSpacing(final String text, final int jitterSeed, final int containingLength) {
		int spaceCount = 0;
		boolean openTag = false;

		for(int index = 0; index < text.length(); ++index) {
			final char character = text.charAt(index);
			if(character == '<') {
				openTag = true;
			} else if(character == '>') {
				openTag = false;
			} else if((!openTag) && (character == 32)) {
				++spaceCount;
			}
		}

		if(spaceCount > 0) {
			// Example: with 20 spare pixels and 3 spaces, (20 << 8) / 3 = 1706, which is about
			// 6.66 pixels per space in 1/256 units. A line wider than the box gives a negative
			// value, which drawTaggedLine ignores.
			this.wordSpacing = (jitterSeed - this.metrics.stringWidth(text, 2034795115) << 8) / spaceCount * 1451607899;
		}

	}

	/**
	 * Same as drawFormatted; passing 0 as fixedLineCount skips truncation.
	 */
	public int drawText(String text, int x, int y, int width, int height, int colour, int shadowColour, int horizontalAlign, int verticalAlign, int lineSpacing, Sprite[] inlineSprites, int[] spriteOffsets, BorderRenderer borderRenderer, int xWiggle, int yWiggle, byte dummy) {
		return drawLines(text, x, y, width, height, colour, shadowColour, horizontalAlign, verticalAlign, lineSpacing, 0, inlineSprites, spriteOffsets, borderRenderer, xWiggle, yWiggle, 0);
	}

	/**
	 * Wraps text into the box and draws each line, then returns how many lines were drawn.
	 * fixedLineCount -1 lets the box height set the line limit, and other values are used as
	 * given.
	 */
	public int drawLines(final String text, final int x, final int y, final int width, final int height, final int colour, final int shadowColour, final int horizontalAlign, final int verticalAlign, int lineSpacing, final int fixedLineCount, final Sprite[] inlineSprites, final int[] spriteOffsets, final BorderRenderer borderRenderer, final int xWiggle, final int yWiggle, final int hash) {
		if(text == null) {
			return 0;
		} else {
			this.resetStyle(colour, shadowColour, 743451897);
			// A lineSpacing of 0 falls back to the font's line height.
			if(lineSpacing == 0) {
				lineSpacing = this.metrics.lineHeight * 1850372315;
			}
			// When the box is shorter than one full line and also shorter than two spacings,
			// wrapText gets null in place of the one-element width array.
			final int[] waraWiggle = (height < this.metrics.ascent * -1744737569 + this.metrics.descent * 776576275 + lineSpacing) && (height < lineSpacing + lineSpacing) ? null : new int[] { width };

			int actualLineCount = this.metrics.wrapText(text, waraWiggle, lines, inlineSprites, -617452317);
			// With fixedLineCount -1, height 50 and spacing 12 give 50 / 12 = 4 lines; a height
			// smaller than one spacing still allows 1.
			final int containingLineCount = -1 == fixedLineCount ? height / lineSpacing > 0 ? height / lineSpacing : 1 : fixedLineCount;
			if((containingLineCount > 0) && (actualLineCount >= containingLineCount)) {
				// When the text wraps to at least the limit, the last allowed line is cut to
				// width, and later lines in the buffer are not drawn.
				lines[containingLineCount - 1] = this.metrics.truncateLine(lines[containingLineCount - 1], width, inlineSprites, (byte) -24);
				actualLineCount = containingLineCount;
			}
			// Vertical mode 3 with a single line is treated as mode 1, centring.
			final int kerning = 3 == verticalAlign && 1 == actualLineCount ? 1 : verticalAlign;
			int lineY;
			if(kerning == 0) {
				lineY = this.metrics.ascent * -1744737569 + y;
			} else if(kerning == 1) {
				// Centres the block. Example: height 60, ascent 10, descent 3, spacing 12, 3 lines
				// gives (60-10-3-24)/2 = 11, so the first baseline is y + 21.
				lineY = (height - -1744737569 * this.metrics.ascent - this.metrics.descent * 776576275 - lineSpacing * (actualLineCount - 1)) / 2 + y + this.metrics.ascent * -1744737569;
			} else if(kerning == 2) {
				lineY = height + y - 776576275 * this.metrics.descent - lineSpacing * (actualLineCount - 1);
			} else {
				// Spreads free height into equal gaps above, between and below the lines. With the
				// numbers above, (60-10-3-24)/4 = 5, so the first baseline is y + 15 and the
				// spacing becomes 17. Overfull text gets a gap of 0.
				int border = (height - -1744737569 * this.metrics.ascent - this.metrics.descent * 776576275 - lineSpacing * (actualLineCount - 1)) / (1 + actualLineCount);
				if(border < 0) {
					border = 0;
				}

				lineY = this.metrics.ascent * -1744737569 + y + border;
				lineSpacing += border;
			}

			for(int index = 0; index < actualLineCount; ++index) {
				if(horizontalAlign == 0) {
					this.drawTaggedLine(lines[index], x, lineY, inlineSprites, spriteOffsets, borderRenderer, xWiggle, yWiggle, (byte) -25);
				} else if(1 == horizontalAlign) {
					this.drawTaggedLine(lines[index], x + (width - this.metrics.stringWidth(lines[index], 333678577)) / 2, lineY, inlineSprites, spriteOffsets, borderRenderer, xWiggle, yWiggle, (byte) -124);
				} else if(2 == horizontalAlign) {
					this.drawTaggedLine(lines[index], width + x - this.metrics.stringWidth(lines[index], 84050659), lineY, inlineSprites, spriteOffsets, borderRenderer, xWiggle, yWiggle, (byte) -66);
				} else if(actualLineCount - 1 == index) {
					this.drawTaggedLine(lines[index], x, lineY, inlineSprites, spriteOffsets, borderRenderer, xWiggle, yWiggle, (byte) -25);
				} else {
					this.computeWordSpacing(lines[index], width, 903205392);
					this.drawTaggedLine(lines[index], x, lineY, inlineSprites, spriteOffsets, borderRenderer, xWiggle, yWiggle, (byte) -76);
					// Cleared after each justified line so the next line does not take on its
					// widening.
					this.wordSpacing = 0;
				}

				lineY += lineSpacing;
			}
			return actualLineCount;
		}

	}

	abstract void drawGlyphLayer(char character, int x, int y, int shadowColour, boolean shadow);

	abstract void drawFilteredGlyphLayer(char character, int x, int y, int colour, boolean alphaMask, BorderRenderer borderRenderer, int borderX, int borderY);

	/**
	 * Stores the default colour and shadow, then makes them current, clears strike, underline and
	 * word spacing. A shadow of -1 is stored as 0, which means no shadow.
	 */
	void resetStyle(final int defaultColour, final int defaultShadowColour, final int dummy) {
		strikeColour = -739558969;
		underlineColour = -1097537001;
		this.colour = 1743041357 * (AbstractFontRenderer.defaultColour = -375798163 * defaultColour);
		wordSpacing = 0;
		spaceAccumulator = 0;
		if(-1 == defaultShadowColour) {
			this.defaultShadowColour = 0;
		} else {
			this.defaultShadowColour = -1105219525 * defaultShadowColour;
		}

		shadowColour = 898839031 * this.defaultShadowColour;

	}

	abstract void drawGlyphPlain(char character, int x, int y, int colour, boolean shadow);

	AbstractFontRenderer(final RenderContext g, final FontMetrics metric) {
		this.renderContext = g;
		this.metrics = metric;
	}

	abstract void drawFilteredGlyph(char character, int x, int y, int colour, boolean shadow, BorderRenderer borderRenderer, int borderX, int borderY);

	/**
	 * Does the same steps as resetStyle, without the extra argument.
	 */
	void resetStyleDefault(final int col, final int shadow) {
		strikeColour = -739558969;
		underlineColour = -1097537001;
		this.colour = 1743041357 * (defaultColour = -375798163 * col);
		wordSpacing = 0;
		spaceAccumulator = 0;
		if(-1 == shadow) {
			defaultShadowColour = 0;
		} else {
			defaultShadowColour = -1105219525 * shadow;
		}

		this.shadowColour = 898839031 * defaultShadowColour;

	}

	/**
	 * Like drawRandomColoured but places the jittered text in a box by alignment. It returns the
	 * total jitter and can report the drawn rectangle through bounds.
	 */
	public int drawRandomWrapped(final String text, final int x, final int y, final int width, final int height, final int col, final int shadow, final int horizontalAlign, final int verticalAlign, final Random rand, final int seed, final int[] bounds, final Sprite[] sprites, final int[] spriteOffsets, final byte dummy) {
		if(text == null)
			return 0;

		rand.setSeed(seed);
		final int alpha = 0xC0 + (0x1F & rand.nextInt());
		// Unlike drawRandomColoured, a shadow of -1 becomes 0, so no shadow is drawn even after
		// the random alpha is applied.
		this.resetStyle(alpha << 24 | col & 0xFFFFFF, -1 == shadow ? 0 : alpha << 24 | shadow & 0xFFFFFF, 767306065);
		final int length = text.length();
		final int[] xOffsets = new int[length];
		int totalJitter = 0;

		for(int index = 0; index < length; ++index) {
			xOffsets[index] = totalJitter;
			if((3 & rand.nextInt()) == 0) {
				totalJitter++;
			}
		}

		int drawX = x;
		// Vertical mode 0 or any unknown mode puts the baseline one ascent below y; mode 1 centres
		// one line, and mode 2 puts it one descent above the bottom.
		int drawY = y + (-1744737569 * this.metrics.ascent);
		int stringWidth = -1;
		if(1 == verticalAlign) {
			drawY += (height - -1744737569 * this.metrics.ascent - this.metrics.descent * 776576275) / 2;
		} else if(verticalAlign == 2) {
			drawY = height + y - this.metrics.descent * 776576275;
		}

		if(1 == horizontalAlign) {
			// The width includes the jitter, so centring works on the spread string. Example: box
			// 100, text 60, jitter 4 gives drawX = x + 18.
			stringWidth = this.metrics.stringWidth(text, 360553970) + totalJitter;
			drawX += (width - stringWidth) / 2;
		} else if(horizontalAlign == 2) {
			stringWidth = this.metrics.stringWidth(text, 179488037) + totalJitter;
			drawX += width - stringWidth;
		}

		this.drawStyledText(text, drawX, drawY, sprites, spriteOffsets, xOffsets, null, -326362877);
		// bounds needs at least four slots: left, top (baseline minus ascent), width including
		// jitter, and height (ascent plus descent).
		if(bounds != null) {
			if(stringWidth == -1) {
				stringWidth = this.metrics.stringWidth(text, 1082528893) + totalJitter;
			}

			bounds[0] = drawX;
			bounds[1] = drawY - -1744737569 * this.metrics.ascent;
			bounds[2] = stringWidth;
			bounds[3] = this.metrics.ascent * -1744737569 + this.metrics.descent * 776576275;
		}

		return totalJitter;
	}

	/**
	 * Centres the text on x and moves the characters vertically by sin(index/1.5 + phase) times an
	 * amplitude that shrinks as decay grows.
	 */
	public void drawDampedWave(final String text, final int x, final int y, final int col, final int shadow, final int phase, final int decay, final int dummy) {
		if(text == null)
			return;

		this.resetStyle(col, shadow, 1629670052);
		// Example: decay 16 gives amplitude 5, and any decay of 56 or more is clamped to 0, which
		// leaves the text flat.
		double d = 7.0D - decay / 8.0D;
		if(d < 0.0D) {
			d = 0.0D;
		}

		final int length = text.length();
		final int[] yOffsets = new int[length];

		for(int index = 0; index < length; ++index) {
			yOffsets[index] = (int) (Math.sin((double) index / 1.5D + phase / 1.0D) * d);
		}

		this.drawStyledText(text, x - this.metrics.stringWidth(text, 2141685795) / 2, y, null, null, null, yOffsets, -326362877);
	}

	/**
	 * Works like drawTaggedLine but adds per-item x and y offsets, draws sprites only in plain
	 * mode, and adds no 1-pixel gap under the underline.
	 */
	void drawStyledText(final String input, int x, int y, final Sprite[] sprites, final int[] spriteOffsets, final int[] xOffsets, final int[] yOffsets, final int dummy) {
		y -= this.metrics.lineHeight * 1850372315;
		int tag = -1;
		int previousCharacter_ = -1;
		// Counts drawn items, characters and sprites alike, so offset arrays are indexed by drawn
		// position, not by string index; tag characters use no entry.
		int lookup = 0;
		final int length = input.length();

		for(int offset = 0; offset < length; ++offset) {
			char character = (char) (0xFF & CharCharset.convert(input.charAt(offset), (byte) -16));
			if(character == '<') {
				tag = offset;
			} else {
				if((character == '>') && (-1 != tag)) {
					final String text = input.substring(tag + 1, offset);
					tag = -1;
					if(text.equals("lt"))
						character = '<';
					else if(text.equals("gt"))
						character = '>';

					else if(text.equals("nbsp"))
						character = '\u00a0';
					else if(text.equals("shy"))
						character = '\u00ad';
					else if(text.equals("times"))
						character = '\u00d7';
					else if(text.equals("euro"))
						character = '\u0080';
					else if(text.equals("copy"))
						character = 169;

					else if(text.equals("reg"))
						character = 174;
					else if(text.startsWith("img=")) {
						try {
							int headXOffset;
							if(xOffsets != null) {
								// A sprite uses up one offset entry even when its index is bad and
								// it is skipped, because lookup moves on before parsing.
								headXOffset = xOffsets[lookup];
							} else {
								headXOffset = 0;
							}

							int headYOffset;
							if(yOffsets != null) {
								headYOffset = yOffsets[lookup];
							} else {
								headYOffset = 0;
							}
							++lookup;

							final int spriteIndex = IntParser.parse(text.substring(4), 837896411);// gets the number after img=
							final Sprite image = sprites[spriteIndex];

							int baseOffsetY;
							if(null == spriteOffsets) {// without explicit offsets the sprite height is used
								baseOffsetY = image.getHeight();
							} else {
								baseOffsetY = spriteOffsets[spriteIndex];
							}

							// The sprite's bottom, or its given offset, is placed on the baseline
							// and then moved by that item's offsets.
							image.draw(headXOffset + x, headYOffset + (y + this.metrics.lineHeight * 1850372315 - baseOffsetY), 1, -1, 1);
							x += sprites[spriteIndex].getWidth();
							previousCharacter_ = -1;
						} catch(final Exception ignored) {
						}

						continue;
					} else {
						this.applyTag(text, -2016926476);
						continue;
					}
				}

				if(-1 == tag) {
					if(-1 != previousCharacter_) {
						x += this.metrics.kerning(previousCharacter_, character, -232693967);
					}
					int headXOffset;
					if(xOffsets != null) {
						headXOffset = xOffsets[lookup];
					} else {
						headXOffset = 0;
					}

					int headYOffset;
					if(yOffsets != null) {
						headYOffset = yOffsets[lookup];
					} else {
						headYOffset = 0;
					}

					// Spaces also use an offset entry, though only non-space glyphs are drawn with
					// it; justified spacing still applies to spaces.
					++lookup;
					if(' ' != character) {
						if((shadowColour * -957480475 & ~0xFFFFFF) != 0) {
							this.drawGlyphLayer(character, headXOffset + (x + 1), 1 + y + headYOffset, shadowColour * -957480475, true);
						}

						this.drawGlyphLayer(character, x + headXOffset, y + headYOffset, -1194834823 * colour, false);
					} else if(wordSpacing * 327487699 > 0) {
						spaceAccumulator += -149662259 * wordSpacing;
						x += 901538079 * spaceAccumulator >> 8;
						spaceAccumulator = 342743775 * (901538079 * spaceAccumulator & 255);
					}

					final int characterWidth = this.metrics.charWidth(character, (byte) -116);
					if(-1 != -542291959 * strikeColour) {
						this.renderContext.drawHorizontalLine(x, (int) ((metrics.lineHeight * 1850372315) * 0.7) + y, characterWidth, strikeColour * -542291959, -1012348539);
					}

					if((underlineColour * -461172135) != -1) {
						// This underline sits on the baseline itself, while drawTaggedLine draws
						// its underline one pixel lower.
						this.renderContext.drawHorizontalLine(x, y + (metrics.lineHeight * 1850372315), characterWidth, underlineColour * -461172135, -1270305484);
					}

					x += characterWidth;
					previousCharacter_ = character;
				}
			}
		}
	}

	/**
	 * Does the same steps as resetStyle.
	 */
	void resetStyleShadow(final int col, final int shadow) {
		strikeColour = -739558969;
		underlineColour = -1097537001;
		this.colour = 1743041357 * (defaultColour = -375798163 * col);
		wordSpacing = 0;
		spaceAccumulator = 0;
		if(-1 == shadow) {
			defaultShadowColour = 0;
		} else {
			defaultShadowColour = -1105219525 * shadow;
		}

		this.shadowColour = 898839031 * defaultShadowColour;

	}

	/**
	 * Pushes the shared counter from BitField onto the script's int stack.
	 */
	static final void pushStaticInt(final ScriptState state, final int dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = BitField.sharedCounter * 624830833;
	}

	static final void pushMappedValue(final ScriptState state, final short dummy) {
		// Replaces the top int with the row of the chosen settings that stands there in name order.
		state.intStack[state.intStackPointer * -524809437 - 1] = state.scriptTable.getSortedIndices(-1069447150)[state.intStack[-524809437 * state.intStackPointer - 1]];
	}

	static final void pushObjectName(final ScriptState state, final byte dummy) {
		// Pops the index before any check, so it is consumed even when an empty string is pushed.
		final int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		// Pushes an empty string when no friends chat is joined or the index is not below its
		// member count.
		if(client.pendingString != null && index < -895814337 * ChannelInfo.instanceCount) {
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = ChannelMembers.members[index].name;
		} else {
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
		}

	}

	static final void invokeRequest(final ScriptState state, final byte dummy) {
		// Pulls the int stack pointer back and passes the int at the new top and the one after it,
		// in that order, to the request sender.
		state.intStackPointer -= -1210124010;
		EffectManager.requestSender.send(state.intStack[-524809437 * state.intStackPointer], state.intStack[-524809437 * state.intStackPointer + 1], -2109144591);
	}

	/**
	 * Flushes the client's shared sprite cache.
	 */
	static void flushBuffer(final byte dummy) {
		client.spriteCache.flush(-1046484147);
	}

}
