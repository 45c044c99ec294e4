/*
 * Defines a fixed set of mode constants, each keeping only a numeric id, together with unrelated
 * static helpers. All constructors chain to the six-argument one, which stores the id alone;
 * getId, getOrdinal and getSerialId return that same value. The helpers convert 24-bit RGB into
 * packed 16-bit HSL, move text and settings between a ScriptState and widget definitions, reset
 * chat and graphics flags, and create a renderer sized from an AWT canvas. The constants are built
 * once in the static initializer, where MODE_29 is built as the subclass ModeType2Sub1.
 */
import java.awt.Canvas;
import java.awt.Dimension;

public class ModeType2 implements IdentifiedType {

	public static ModeType2 MODE_23;
	public static ModeType2 MODE_11;
	public static ModeType2 MODE_12;
	public static ModeType2 MODE_13;
	public static ModeType2 MODE_14;
	public static ModeType2 MODE_15;
	public static ModeType2 MODE_16;
	public static ModeType2 MODE_17;
	static ModeType2 MODE_18;
	public static ModeType2 MODE_10;
	public static ModeType2 MODE_19;
	public static ModeType2 MODE_21;
	public static ModeType2 MODE_22;
	public static ModeType2 MODE_24;
	public static ModeType2 MODE_25;
	public static ModeType2 MODE_26;
	public static ModeType2 MODE_27;
	public static ModeType2 MODE_28;
	public static ModeType2 MODE_29;
	static ModeType2 MODE_73;
	static ModeType2 MODE_76;
	public static ModeType2 MODE_20;
	/**
	 * All three getters read this field through the same multiplier, so they always return equal
	 * values.
	 */
	public int typeId;

	static {
		// Every name is empty; the argument-type arrays only decide the boolean flags handed down
		// the constructor chain.
		MODE_10 = new ModeType2("", 10, new ArgType[] {ArgType.STANDARD}, (ArgType[])null);
		MODE_11 = new ModeType2("", 11, new ArgType[] {ArgType.STANDARD}, (ArgType[])null);
		MODE_12 = new ModeType2("", 12, new ArgType[] {ArgType.STANDARD}, (ArgType[])null);
		MODE_13 = new ModeType2("", 13, new ArgType[] {ArgType.STANDARD}, (ArgType[])null);
		MODE_14 = new ModeType2("", 14, new ArgType[] {ArgType.STANDARD}, (ArgType[])null);
		MODE_15 = new ModeType2("", 15, new ArgType[] {ArgType.STANDARD, ArgType.EXTRA, ArgType.EXTRA}, (ArgType[])null);
		MODE_16 = new ModeType2("", 16, new ArgType[] {ArgType.STANDARD, ArgType.EXTRA, ArgType.EXTRA}, (ArgType[])null);
		MODE_17 = new ModeType2("", 17, new ArgType[] {ArgType.STANDARD, ArgType.EXTRA, ArgType.EXTRA}, (ArgType[])null);
		MODE_18 = new ModeType2("", 18);
		MODE_19 = new ModeType2("", 19);
		MODE_20 = new ModeType2("", 20, new ArgType[] {ArgType.COMPOUND, ArgType.EXTRA}, (ArgType[])null);
		MODE_21 = new ModeType2("", 21);
		MODE_22 = new ModeType2("", 22);
		MODE_23 = new ModeType2("", 23, new ArgType[] {ArgType.SINGULAR}, (ArgType[])null);
		MODE_24 = new ModeType2("", 24);
		MODE_25 = new ModeType2("", 25);
		MODE_26 = new ModeType2("", 26);
		MODE_27 = new ModeType2("", 27);
		MODE_28 = new ModeType2("", 28);
		MODE_29 = new ModeType2Sub1("", 29, true, false);
		MODE_73 = new ModeType2("", 73, true, true);
		MODE_76 = new ModeType2("", 76, true, false);
	}

	ModeType2(String name, int id) {
		this(name, id, false, (ArgType[])null, false, (ArgType[])null);
	}

	ModeType2(String name, int id, boolean hasPrimaryArgs, boolean hasSecondaryArgs) {
		this(name, id, hasPrimaryArgs, (ArgType[])null, hasSecondaryArgs, (ArgType[])null);
	}

	ModeType2(String name, int id, ArgType[] primaryArgs, ArgType[] secondaryArgs) {
		// Each flag is true exactly when its array is non-null.
		this(name, id, primaryArgs != null, primaryArgs, secondaryArgs != null, secondaryArgs);
	}

	ModeType2(String name, int id, boolean hasPrimaryArgs, ArgType[] primaryArgs, boolean hasSecondaryArgs, ArgType[] secondaryArgs) {
		this.typeId= id * -1790499955;
	}

	@Override
	public int getId(byte dummy) {
		return this.typeId * -1629956283;
	}

	@Override
	public int getOrdinal() {
		return this.typeId * -1629956283;
	}

	@Override
	public int getSerialId() {
		return this.typeId * -1629956283;
	}

	// Converts a 24-bit RGB colour into the packed 16-bit HSL format.
	public static int rgbToPackedHsl(int rgb, short dummy) {
        // Dividing by 256 rather than 255 keeps each channel below 1, so 255 maps to about 0.996.
        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 255) / 256.0D;
        double blue = (double) (rgb & 255) / 256.0D;
        
        double min = red;

        if (green < min) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        
        if (green > max) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hue = 0.0D;
        double saturation = 0.0D;
        double lightness = (max + min) / 2.0D;
        
        // Grey input (max equals min) leaves hue and saturation at 0.
        if (max != min) {
            if (lightness < 0.5D) {
                saturation = (max - min) / (max + min);
            }

            if (lightness >= 0.5D) {
                saturation = (max - min) / (2.0D - max - min);
            }

            // When red is largest, hue can go negative. For 0xFF0080 it is about -0.502, which
            // becomes -21 after scaling; the & 255 in the packing wraps that to 235.
            if (max == red) {
                hue = (green - blue) / (max - min);
            } else if (green == max) {
                hue = 2.0D + (blue - red) / (max - min);
            } else if (blue == max) {
                hue = 4.0D + (red - green) / (max - min);
            }
        }

        hue /= 6.0D;
        int hueValue = (int) (256.0D * hue);
        int saturationValue = (int) (saturation * 256.0D);
        int lightnessValue = (int) (lightness * 256.0D);
        if (saturationValue < 0) {
            saturationValue = 0;
        } else if (saturationValue > 255) {
            saturationValue = 255;
        }

        if (lightnessValue < 0) {
            lightnessValue = 0;
        } else if (lightnessValue > 255) {
            lightnessValue = 255;
        }

        // Very light colours lose saturation in steps: above 243 it is divided by 16, above 217 by
        // 8, above 192 by 4, and above 179 by 2.
        if (lightnessValue > 243) {
            saturationValue >>= 4;
        } else if (lightnessValue > 217) {
            saturationValue >>= 3;
        } else if (lightnessValue > 192) {
            saturationValue >>= 2;
        } else if (lightnessValue > 179) {
            saturationValue >>= 1;
        }
        
        // Hue keeps its top 6 bits in bits 10 to 15, saturation its top 3 bits in bits 7 to 9, and
        // lightness its top 7 bits in bits 0 to 6. Pure red 0xFF0000 gives lightness 127,
        // saturation clamped to 255, hue 0, and the result 63 + 896 = 959.
        return (lightnessValue >> 1) + (((hueValue & 255) >> 2 << 10) + (saturationValue >> 5 << 7));
    }

	/**
	 * When parseTriggers finds something, the string's last character is removed before it is
	 * turned into the definition's argument array, which is then marked ready.
	 */
	static final void popStringIntoWidget(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
		String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		if (ScriptHelper2.parseTriggers(text, state, 212298313) != null) {
			text = text.substring(0, text.length() - 1);
		}

		definition.argumentArray = CameraController2.buildArgumentArray(text, state, (byte) -83);
		definition.argumentsReady = true;
	}

	static final void pushWidgetIndex(ScriptState state, byte dummy) {
        // Replaces the id on top of the int stack with the settings hash of the cached definition
        // for that id.
        int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definition = ScriptOps3.getCachedDefinition(index, -334014514);
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.getComponentSettings(definition).getSettingsHash(650920367);
    }

	static void resetUiState(int dummy) {
        ChatInput.chatOpen = false;
        GraphicsResourceProvider.resetFlags((byte) -20);
    }

	public static RenderContext createRenderer(int renderContext, Canvas canvas, RenderContext2 context, TextureSource textureProvider, DefinitionCache materialProvider, ShaderProvider shaderProvider, SpriteProvider spriteProvider, ArchiveCache archiveCache, int options, int dummy) {
		int canvToRendX = 0;
		int canvToRendY = 0;
		RenderContext renderer;
		// A null canvas passes a size of 0 by 0 to RenderContext.create.
		if (canvas != null) {
			Dimension canvasSize = canvas.getSize();
			canvToRendX = canvasSize.width;
			canvToRendY = canvasSize.height;
		}

		renderer = RenderContext.create(renderContext, canvas, context, textureProvider, materialProvider, shaderProvider, spriteProvider, archiveCache, options, canvToRendX, canvToRendY, 549879348);
		return renderer;
	}
}
