/*
 * Holds the client's graphics, audio and display preferences as one object per setting, reads them
 * from a versioned byte record, writes them back in the newest layout, and keeps each within
 * range. The record's first byte picks the reader: below 23 goes to the legacy reader, 23 to 34 to
 * the field-by-field reader whose optional fields depend on version, and anything higher or a
 * missing buffer falls back to defaults. Every path then calls setDefaults, which makes each
 * preference non-null, and then refresh, which runs each preference's own check. refresh calls a
 * method on every preference except safeModeFlag, so it must come after setDefaults.
 * Single-setting changes go through applyPart or setModeEnabled, which change one preference and
 * then refresh the whole set. encode writes version 34 with its fields in the exact order the
 * 23–34 reader expects; two static helpers at the end share no state with the settings.
 */
import java.util.ArrayList;

public class ClientSettings extends Node {
    /**
     * These equal the bounds that decode and decodeAll test and the version byte that encode
     * writes. Those methods use the literals 23 and 34 directly, so a new layout has to be changed
     * there as well as here.
     */
    static final int MIN_VERSION = 23;
    static final int MAX_VERSION = 34;
    /**
     * Equals the capacity encode asks for. encode writes 42 bytes, the version byte and 41 values,
     * so two bytes are spare.
     */
    static final int BUFFER_SIZE = 44;

    public static final int VALUE_245 = 245;
    public static final int VALUE_500 = 500;

    /**
     * Built in each constructor from memory size, processor count, whether the architecture string
     * contains "arm" and whether the OS name starts with "win". Neither decode nor setDefaults
     * replaces it.
     */
    DisplayState displayState;
    /**
     * Given to the constructor. In this class it is only handed back by getMode.
     */
    ClientMode mode;

    /**
     * The five volumes and stereo are the only settings that resetAudio affects in setDefaults.
     * Any record below version 32, legacy ones included, therefore ends with these at their
     * defaults whatever bytes it held.
     */
    public VolumePreference areaSoundVolume;
    public VolumePreference ambientVolume;
    public VolumePreference soundEffectsVolume;
    public VolumePreference voiceVolume;
    public VolumePreference musicVolume;

    /**
     * These three have slots only from versions 26, 28 and 30. Older records leave them null until
     * setDefaults creates them.
     */
    public FrameRatePreference frameRate;
    /**
     * Read only from version 28 records. refresh bounds it with clampLevelByte, and encode writes
     * it through getLevel rather than getValue.
     */
    NegativeStateLevel vsync;
    /**
     * Read only from version 30 records. It is range-checked with clampLevel and written with
     * getLevel.
     */
    public FlagLevel ambientOcclusion;

    public CpuUsagePreference cpuUsage;
    public IdleAnimationPreference idleAnimations;
    public FiveStateLevel sceneryDetail;
    public ColourPreference colourCorrection;
    /**
     * In legacy records this appears only from version 7. In every 23–34 record it is always read.
     */
    public CameraPreference camera;

    public ShadowPreference shadows;
    public DependentLevelOption antiAliasing;
    /**
     * Read only from version 31 records and absent from every legacy layout. refresh bounds it
     * with clampLevelByte.
     */
    RotatingLevel renderScale;
    public FlickerPreference flicker;

    public LoadingScreenPreference loadingScreen;

    public BrightnessPreference brightness;
    /**
     * Copy of windowMode's value made when a 23–34 record is read and when setDefaults creates it.
     * It has no slot in the record, so encode keeps only windowMode.
     */
    public RenderLevelOption activeWindowMode;
    /**
     * Copy of toolkit's stored level, made at decode and in setDefaults. It is never read from or
     * written to the byte record.
     */
    public FourStateLevel activeToolkit;
    /**
     * Read only from version 29 records. Every earlier record, legacy ones included, leaves it to
     * setDefaults.
     */
    public DisplayModePreference displayMode;
    public LightingPreference lighting;
    public RestrictableOption roofs;
    public ParticlePreference particles;
    /**
     * Read from the same relative position in both layouts, right after roofs. refresh bounds it
     * with clampModeLow.
     */
    public ModeDependentToggle groundDetail;
    public TextureFilterPreference textureFilter;

    /**
     * In legacy records this sits just after fog. In 23–34 records it is the first or second
     * value, depending on whether displayMode is present.
     */
    public ScreenSizePreference screenSize;
    /**
     * Copy of screenSize's value taken right after screenSize is read or created. It is not stored
     * separately in the record.
     */
    public ScreenSizePreference activeScreenSize;
    public FogPreference fog;

    /**
     * Read only from version 33 records. Older ones get the default from setDefaults.
     */
    public InterfaceScalePreference interfaceScale;
    public SkyPreference sky;
    public RenderLevelOption windowMode;
    public ThreeLevelOption animations;

    /**
     * In legacy records this takes the larger of two distance bytes. encode writes it through
     * getStoredLevel.
     */
    public TwoStateLevel drawDistance;

    public ThreeStateLevel textures;
    /**
     * Legacy records store this level one lower, so the legacy readers add 1. 23–34 records store
     * the level unchanged.
     */
    public FourStateLevel toolkit;
    public WaterPreference water;
    public CursorPreference cursors;
    public ToggleOption blending;
    public GraphicsModePreference graphicsMode;

    /**
     * The constructors set this from their argument first. The 23–34 reader and any setDefaults
     * call with resetAll replace it with a copy of graphicsMode's value.
     */
    public GraphicsModePreference activeGraphicsMode;
    public AlwaysEnabledToggle stereo;
    /** The safe mode flag of the current start; not saved, so every start begins at 0. */
    public FlagLevel safeModeFlag;

    /**
     * Three-slot int array held by the class, not by each instance.
     */
    static int[] coordBuffer = new int[3];
    /**
     * Two Vector3 slots, both null until assigned.
     */
    static Vector3[] vectorBuffer = new Vector3[2];
    static ArrayList scriptStates = new ArrayList();
    static int scriptStateIndex;
    static long seedCounter;
    static int currentValue;

    /**
     * Reads records below version 23, whose order differs from the current layout. Some bytes are
     * skipped, and later fields are guarded by the version that added them. Preferences this
     * layout lacks, such as displayMode, renderScale, interfaceScale or the active copies, are
     * left untouched for setDefaults to fill. Example, version 0: brightness, skip, toolkit,
     * lighting, skip, roofs, groundDetail, a discarded byte, sky, one distance byte, two flag
     * bytes, loadingScreen, fog, screenSize, stereo, three volume bytes, then one int, and nothing
     * more.
     */
    void decodeLegacy(RSByteBuffer buffer, int version, int unused) {
        this.brightness = new BrightnessPreference(buffer.readUnsignedByte((short) -18582), this);
        // skips one byte (the index is stored encoded: this moves it on by one)
        buffer.index -= 1691894315;
        // Stored one lower in this layout, so a stored 0 becomes level 1.
        this.toolkit = new FourStateLevel(buffer.readUnsignedByte((short) -7880) + 1, this);
        this.lighting = new LightingPreference(buffer.readUnsignedByte((short) -6854), this);
        // Second skipped byte, which lies between lighting and roofs.
        buffer.index -= 1691894315;
        // Version 12 and later records hold roofs again in a later slot. That read replaces this
        // value.
        this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) -18803), this);
        this.groundDetail = new ModeDependentToggle(buffer.readUnsignedByte((short) -2516), this);
        // Read only to move past it, so that sky comes from the right byte.
        buffer.readUnsignedByte((short) -10684);
        this.sky = new SkyPreference(buffer.readUnsignedByte((short) -29363), this);
        // Version 17 added a second distance byte, and the level keeps whichever byte is larger.
        // For example, 3 and 5 give 5. Before 17 the comparison is against 0, so the single byte
        // stands.
        int distance = buffer.readUnsignedByte((short) -16739);
        int extendedDistance = 0;
        if (version >= 17) {
            extendedDistance = buffer.readUnsignedByte((short) -22759);
        }
        this.drawDistance = new TwoStateLevel(distance > extendedDistance ? distance : extendedDistance, this);
        // Both flags start true, so a flag byte that the record lacks counts as on.
        boolean primaryFlag = true;
        boolean secondaryFlag = true;
        // Versions 2–16 hold one flag byte and version 17 and later hold two. Versions 0–1 hold
        // one flag followed by a byte that is thrown away.
        if (version >= 2) {
            primaryFlag = buffer.readUnsignedByte((short) -23253) == 1;
            if (version >= 17) {
                secondaryFlag = buffer.readUnsignedByte((short) -19262) == 1;
            }
        } else {
            primaryFlag = buffer.readUnsignedByte((short) -15482) == 1;
            buffer.readUnsignedByte((short) -7245);
        }
        // Flicker is 1 when either flag is set. Below version 17 the second flag stays true, so
        // those records always give 1. Only a 17+ record with neither byte equal to 1 gives 0.
        this.flicker = new FlickerPreference(primaryFlag | secondaryFlag ? 1 : 0, this);
        this.loadingScreen = new LoadingScreenPreference(buffer.readUnsignedByte((short) -11960), this);
        this.fog = new FogPreference(buffer.readUnsignedByte((short) -3377), this);
        this.screenSize = new ScreenSizePreference(buffer.readUnsignedByte((short) 2066), this);
        this.stereo = new AlwaysEnabledToggle(buffer.readUnsignedByte((short) 7471), this);
        this.soundEffectsVolume = new VolumePreference(buffer.readUnsignedByte((short) -8405), this);
        // Before version 20 there is no byte for area sound, so it copies the sound-effects volume
        // just read.
        if (version >= 20) {
            this.areaSoundVolume = new VolumePreference(buffer.readUnsignedByte((short) -19623), this);
        } else {
            this.areaSoundVolume = new VolumePreference(this.soundEffectsVolume.getValue(1522550854), this);
        }
        this.musicVolume = new VolumePreference(buffer.readUnsignedByte((short) 4687), this);
        this.ambientVolume = new VolumePreference(buffer.readUnsignedByte((short) -9761), this);
        // Before version 21 voice copies the music volume read two lines above.
        if (version >= 21) {
            this.voiceVolume = new VolumePreference(buffer.readUnsignedByte((short) -19572), this);
        } else {
            this.voiceVolume = new VolumePreference(this.musicVolume.getValue(1534770270), this);
        }
        // Two 16-bit values are read and discarded from version 1 on. Version 0 records lack them.
        if (version >= 1) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
        }
        // A byte present only in versions 3 to 5, read to keep alignment.
        if (version >= 3 && version < 6) {
            buffer.readUnsignedByte((short) -32508);
        }
        if (version >= 4) {
            this.textures = new ThreeStateLevel(buffer.readUnsignedByte((short) 3976), this);
        }
        // A 4-byte value present in every legacy version, read and discarded.
        buffer.readInt(1893151168);
        if (version >= 6) {
            this.windowMode = new RenderLevelOption(buffer.readUnsignedByte((short) -28959), this);
        }
        if (version >= 7) {
            this.camera = new CameraPreference(buffer.readUnsignedByte((short) 4202), this);
        }
        if (version >= 8) {
            buffer.readUnsignedByte((short) -12410);
        }
        if (version >= 9) {
            this.shadows = new ShadowPreference(buffer.readUnsignedByte((short) -23612), this);
        }
        if (version >= 10) {
            this.antiAliasing = new DependentLevelOption(buffer.readUnsignedByte((short) -16214), this);
        }
        if (version >= 11) {
            this.cpuUsage = new CpuUsagePreference(buffer.readUnsignedByte((short) -6560), this);
        }
        // Replaces the roofs value read near the top of this method.
        if (version >= 12) {
            this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) 7170), this);
        }
        if (version >= 13) {
            this.particles = new ParticlePreference(buffer.readUnsignedByte((short) -19275), this);
        }
        if (version >= 14) {
            this.graphicsMode = new GraphicsModePreference(buffer.readUnsignedByte((short) 6529), this);
        }
        if (version >= 15) {
            this.sceneryDetail = new FiveStateLevel(buffer.readUnsignedByte((short) -17358), this);
        }
        if (version >= 16) {
            this.blending = new ToggleOption(buffer.readUnsignedByte((short) 7725), this);
        }
        if (version >= 18) {
            this.idleAnimations = new IdleAnimationPreference(buffer.readUnsignedByte((short) -32703), this);
        }
        if (version >= 19) {
            this.water = new WaterPreference(buffer.readUnsignedByte((short) -3439), this);
        }
        // This is the last optional field. Any bytes after it stay unread.
        if (version >= 22) {
            this.colourCorrection = new ColourPreference(buffer.readUnsignedByte((short) 2866), this);
        }
    }

    /**
     * Reads a saved record, and the constructor that takes a buffer calls it. A null buffer or one
     * without a backing array resets everything. Otherwise the first byte selects the layout.
     * Whichever branch runs, setDefaults leaves every preference non-null before refresh checks
     * them.
     */
    void decode(RSByteBuffer buffer, int unused) {
        if (buffer != null && buffer.buffer != null) {
            int version = buffer.readUnsignedByte((short) -29302);
            // If decodeLegacy throws partway, the full reset replaces whatever it had already set,
            // so a half-read record does not keep a mix of values. Either way, the next call fills
            // the fields the old layout lacks and resets the audio settings.
            if (version < 23) {
                try {
                    this.decodeLegacy(buffer, version, -1314722810);
                } catch (Exception exception) {
                    this.setDefaults(true, true, 296360075);
                }

                this.setDefaults(false, true, 167948956);
            } else if (version > 34) {
                this.setDefaults(true, true, 880150035);
            } else {
                // From here the field order is the one encode writes, and each optional field is
                // read only from the version that added it. A version 34 record consumes 42 bytes,
                // counting the version byte.
                if (version >= 29) {
                    this.displayMode = new DisplayModePreference(buffer.readUnsignedByte((short) -19432), this);
                }

                this.screenSize = new ScreenSizePreference(buffer.readUnsignedByte((short) -18637), this);
                if (version >= 31) {
                    this.renderScale = new RotatingLevel(buffer.readUnsignedByte((short) -10522), this);
                }

                // Takes the screen size just read rather than a byte of its own, so both start
                // equal.
                this.activeScreenSize = new ScreenSizePreference(this.screenSize.getValue(1291091705), this);
                this.antiAliasing = new DependentLevelOption(buffer.readUnsignedByte((short) -32500), this);
                this.brightness = new BrightnessPreference(buffer.readUnsignedByte((short) -20621), this);
                this.shadows = new ShadowPreference(buffer.readUnsignedByte((short) -6146), this);
                if (version >= 27) {
                    this.textureFilter = new TextureFilterPreference(buffer.readUnsignedByte((short) -13131), this);
                }

                this.groundDetail = new ModeDependentToggle(buffer.readUnsignedByte((short) -7864), this);
                this.fog = new FogPreference(buffer.readUnsignedByte((short) -8083), this);
                this.particles = new ParticlePreference(buffer.readUnsignedByte((short) 7102), this);
                this.lighting = new LightingPreference(buffer.readUnsignedByte((short) -21211), this);
                this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) -17037), this);
                this.flicker = new FlickerPreference(buffer.readUnsignedByte((short) 1266), this);
                this.drawDistance = new TwoStateLevel(buffer.readUnsignedByte((short) -32406), this);
                if (version >= 33) {
                    this.interfaceScale = new InterfaceScalePreference(buffer.readUnsignedByte((short) -18806), this);
                }

                if (version >= 34) {
                    // Version 34 adds a byte here whose value is dropped. encode writes 0 into
                    // this slot.
                    buffer.readUnsignedByte((short) -24195);
                }

                if (version >= 24) {
                    this.animations = new ThreeLevelOption(buffer.readUnsignedByte((short) 2546), this);
                }

                this.textures = new ThreeStateLevel(buffer.readUnsignedByte((short) -10252), this);
                this.toolkit = new FourStateLevel(buffer.readUnsignedByte((short) -413), this);
                // Copied from the stored toolkit level, since activeToolkit has no slot in the
                // record.
                this.activeToolkit = new FourStateLevel(this.toolkit.getStoredLevel((byte) 107), this);
                this.water = new WaterPreference(buffer.readUnsignedByte((short) 6390), this);
                if (version >= 25) {
                    this.cursors = new CursorPreference(buffer.readUnsignedByte((short) -24113), this);
                }

                this.sky = new SkyPreference(buffer.readUnsignedByte((short) -27238), this);
                // Versions 23 to 25 carry an extra byte between sky and blending. Skipping it
                // keeps blending and every later field aligned.
                if (version <= 25) {
                    buffer.index -= 1691894315;
                }

                this.blending = new ToggleOption(buffer.readUnsignedByte((short) -24843), this);
                this.graphicsMode = new GraphicsModePreference(buffer.readUnsignedByte((short) 341), this);
                // Copied from the graphics mode just read, in place of the value the constructor
                // set.
                this.activeGraphicsMode = new GraphicsModePreference(this.graphicsMode.getValue(-152093247), this);
                // Discarded byte. encode fills this slot with 0.
                buffer.readUnsignedByte((short) -29684);
                this.loadingScreen = new LoadingScreenPreference(buffer.readUnsignedByte((short) -310), this);
                this.windowMode = new RenderLevelOption(buffer.readUnsignedByte((short) -28215), this);
                // Copied from windowMode. Like the other active copies, it is never stored.
                this.activeWindowMode = new RenderLevelOption(this.windowMode.getValue((byte) 94), this);
                this.cpuUsage = new CpuUsagePreference(buffer.readUnsignedByte((short) -9231), this);
                this.idleAnimations = new IdleAnimationPreference(buffer.readUnsignedByte((short) 7457), this);
                this.sceneryDetail = new FiveStateLevel(buffer.readUnsignedByte((short) -18188), this);
                this.colourCorrection = new ColourPreference(buffer.readUnsignedByte((short) 7749), this);
                this.camera = new CameraPreference(buffer.readUnsignedByte((short) 553), this);
                if (version >= 26) {
                    this.frameRate = new FrameRatePreference(buffer.readUnsignedByte((short) -21911), this);
                }

                if (version >= 28) {
                    this.vsync = new NegativeStateLevel(buffer.readUnsignedByte((short) -20483), this);
                }

                if (version >= 30) {
                    this.ambientOcclusion = new FlagLevel(buffer.readUnsignedByte((short) -23143), this);
                }

                this.soundEffectsVolume = new VolumePreference(buffer.readUnsignedByte((short) -22238), this);
                this.ambientVolume = new VolumePreference(buffer.readUnsignedByte((short) -19282), this);
                this.areaSoundVolume = new VolumePreference(buffer.readUnsignedByte((short) -26433), this);
                this.musicVolume = new VolumePreference(buffer.readUnsignedByte((short) -6214), this);
                this.voiceVolume = new VolumePreference(buffer.readUnsignedByte((short) 1685), this);
                this.stereo = new AlwaysEnabledToggle(buffer.readUnsignedByte((short) 719), this);
                // Audio is reset for records before version 32, so their stored volumes and stereo
                // give way to defaults. Missing optional fields get defaults in both cases.
                // Example: a version 23 record lacks displayMode, renderScale, textureFilter,
                // interfaceScale, animations, cursors, frameRate, vsync and ambientOcclusion, and
                // each is created here.
                this.setDefaults(false, version < 32, 731393715);
            }
        } else {
            this.setDefaults(true, true, -182269106);
        }

        // Runs after every branch, once setDefaults has made each preference non-null.
        this.refresh(926192879);
    }

    // Creates every preference that is missing; resetAll recreates all of them, resetAudio the audio ones
    void setDefaults(boolean resetAll, boolean resetAudio, int unused) {
        // Without resetAll only null fields are filled, so decoded values survive. Order matters
        // here: activeScreenSize, activeToolkit, activeGraphicsMode and activeWindowMode copy
        // their base setting, which must already exist above them.
        if (resetAll || this.displayMode == null) {
            this.displayMode = new DisplayModePreference(this);
        }
        if (resetAll || this.screenSize == null) {
            this.screenSize = new ScreenSizePreference(this);
        }
        if (resetAll || this.renderScale == null) {
            this.renderScale = new RotatingLevel(this);
        }
        if (resetAll || this.activeScreenSize == null) {
            // After a full reset this copies the default screenSize created just above. Otherwise
            // it copies the decoded one.
            this.activeScreenSize = new ScreenSizePreference(this.screenSize.getValue(1291091705), this);
        }
        if (resetAll || this.antiAliasing == null) {
            this.antiAliasing = new DependentLevelOption(this);
        }
        if (resetAll || this.brightness == null) {
            this.brightness = new BrightnessPreference(this);
        }
        if (resetAll || this.shadows == null) {
            this.shadows = new ShadowPreference(this);
        }
        if (resetAll || this.textureFilter == null) {
            this.textureFilter = new TextureFilterPreference(this);
        }
        if (resetAll || this.groundDetail == null) {
            this.groundDetail = new ModeDependentToggle(this);
        }
        if (resetAll || this.fog == null) {
            this.fog = new FogPreference(this);
        }
        if (resetAll || this.particles == null) {
            this.particles = new ParticlePreference(this);
        }
        if (resetAll || this.lighting == null) {
            this.lighting = new LightingPreference(this);
        }
        if (resetAll || this.roofs == null) {
            this.roofs = new RestrictableOption(this);
        }
        if (resetAll || this.flicker == null) {
            this.flicker = new FlickerPreference(this);
        }
        if (resetAll || this.drawDistance == null) {
            this.drawDistance = new TwoStateLevel(this);
        }
        if (resetAll || this.interfaceScale == null) {
            this.interfaceScale = new InterfaceScalePreference(this);
        }
        if (resetAll || this.animations == null) {
            this.animations = new ThreeLevelOption(this);
        }
        if (resetAll || this.textures == null) {
            this.textures = new ThreeStateLevel(this);
        }
        if (resetAll || this.toolkit == null) {
            this.toolkit = new FourStateLevel(this);
        }
        if (resetAll || this.activeToolkit == null) {
            // Copies toolkit's stored level, as decode does, so the two start equal.
            this.activeToolkit = new FourStateLevel(this.toolkit.getStoredLevel((byte) 42), this);
        }
        if (resetAll || this.water == null) {
            this.water = new WaterPreference(this);
        }
        if (resetAll || this.cursors == null) {
            this.cursors = new CursorPreference(this);
        }
        if (resetAll || this.sky == null) {
            this.sky = new SkyPreference(this);
        }
        if (resetAll || this.blending == null) {
            this.blending = new ToggleOption(this);
        }
        if (resetAll || this.graphicsMode == null) {
            this.graphicsMode = new GraphicsModePreference(this);
        }
        if (resetAll || this.activeGraphicsMode == null) {
            // Under resetAll this replaces any value the constructor set with graphicsMode's
            // value.
            this.activeGraphicsMode = new GraphicsModePreference(this.graphicsMode.getValue(1381607644), this);
        }
        if (resetAll || this.loadingScreen == null) {
            this.loadingScreen = new LoadingScreenPreference(this);
        }
        if (resetAll || this.windowMode == null) {
            this.windowMode = new RenderLevelOption(this);
        }
        if (resetAll || this.activeWindowMode == null) {
            this.activeWindowMode = new RenderLevelOption(this.windowMode.getValue((byte) 57), this);
        }
        if (resetAll || this.cpuUsage == null) {
            this.cpuUsage = new CpuUsagePreference(this);
        }
        if (resetAll || this.idleAnimations == null) {
            this.idleAnimations = new IdleAnimationPreference(this);
        }
        if (resetAll || this.sceneryDetail == null) {
            this.sceneryDetail = new FiveStateLevel(this);
        }
        if (resetAll || this.colourCorrection == null) {
            this.colourCorrection = new ColourPreference(this);
        }
        if (resetAll || this.camera == null) {
            this.camera = new CameraPreference(this);
        }
        if (resetAll || this.frameRate == null) {
            this.frameRate = new FrameRatePreference(this);
        }
        if (resetAll || this.vsync == null) {
            this.vsync = new NegativeStateLevel(this);
        }
        if (resetAll || this.ambientOcclusion == null) {
            this.ambientOcclusion = new FlagLevel(this);
        }
        // The audio group also honours resetAudio. decode passes it as true for every record
        // before version 32.
        if (resetAll || resetAudio || this.soundEffectsVolume == null) {
            this.soundEffectsVolume = new VolumePreference(this);
        }
        if (resetAll || resetAudio || this.ambientVolume == null) {
            this.ambientVolume = new VolumePreference(this);
        }
        if (resetAll || resetAudio || this.areaSoundVolume == null) {
            this.areaSoundVolume = new VolumePreference(this);
        }
        if (resetAll || resetAudio || this.musicVolume == null) {
            this.musicVolume = new VolumePreference(this);
        }
        if (resetAll || resetAudio || this.voiceVolume == null) {
            this.voiceVolume = new VolumePreference(this);
        }
        if (resetAll || resetAudio || this.stereo == null) {
            this.stereo = new AlwaysEnabledToggle(this);
        }
        // Even resetAll leaves an existing flag alone. Only a null field gets a new one.
        if (this.safeModeFlag == null) {
            this.safeModeFlag = new FlagLevel(0, this);
        }
    }

    /**
     * Writes the version 34 layout in the order decode's 23–34 branch reads it, so every
     * preference must be non-null. That holds after either constructor, since both end in
     * setDefaults. The active copies and safeModeFlag are not written, and two slots that the
     * reader discards are filled with 0. The record is 42 bytes: 34, then 41 values.
     */
    public RSByteBuffer encode(int unused) {
        RSByteBuffer buffer = new RSByteBuffer(44);
        // The version byte. It must match the newest layout decode accepts, or the record would be
        // read as another version or rejected.
        buffer.writeByte(34, -1509712833);
        buffer.writeByte(this.displayMode.getValue((byte) 65), -1312148542);
        buffer.writeByte(this.screenSize.getValue(1291091705), -1716635483);
        // Uses getLevel, whereas most preferences here are written with getValue. The getter has
        // to match the type's own accessor.
        buffer.writeByte(this.renderScale.getLevel((byte) -61), -1876748512);
        buffer.writeByte(this.antiAliasing.getValue(1708966622), -1111686132);
        buffer.writeByte(this.brightness.getValue(-1414354671), -1191266682);
        buffer.writeByte(this.shadows.getValue(1419615197), -2069422914);
        buffer.writeByte(this.textureFilter.getValue(-65535), -1490744832);
        buffer.writeByte(this.groundDetail.getValue(-2054845664), -1856829701);
        buffer.writeByte(this.fog.getValue((byte) -72), -1323308786);
        buffer.writeByte(this.particles.getValue(936732686), -1793743811);
        buffer.writeByte(this.lighting.getValue((byte) 42), -1538012018);
        buffer.writeByte(this.roofs.getValue(-2065715390), -1839595142);
        buffer.writeByte(this.flicker.getValue((byte) -75), -1462460499);
        // drawDistance, textures, toolkit and sceneryDetail are written through getStoredLevel.
        buffer.writeByte(this.drawDistance.getStoredLevel(1686804080), -2101397629);
        buffer.writeByte(this.interfaceScale.getValue((byte) -59), -1015005904);
        // Placeholder for the byte that a version 34 decode reads and drops.
        buffer.writeByte(0, -1427223744);
        buffer.writeByte(this.animations.getValue((byte) 30), -1924722110);
        buffer.writeByte(this.textures.getStoredLevel(-524809437), -1315871452);
        // Writes toolkit as it is. The legacy one-lower encoding is not used here.
        buffer.writeByte(this.toolkit.getStoredLevel((byte) 45), -1607060834);
        buffer.writeByte(this.water.getValue(-2107158194), -1164911045);
        buffer.writeByte(this.cursors.getValue((byte) 101), -1550295733);
        buffer.writeByte(this.sky.getValue((byte) -34), -2022028607);
        buffer.writeByte(this.blending.getValue(1177495854), -1898703736);
        buffer.writeByte(this.graphicsMode.getValue(-1221763125), -1760600511);
        // Placeholder for the byte decode reads and drops before loadingScreen.
        buffer.writeByte(0, -1432125857);
        buffer.writeByte(this.loadingScreen.getValue((byte) 4), -1468887441);
        buffer.writeByte(this.windowMode.getValue((byte) 9), -1558552870);
        buffer.writeByte(this.cpuUsage.getValue(1137803409), -1886504471);
        buffer.writeByte(this.idleAnimations.getValue(729948605), -1960497465);
        buffer.writeByte(this.sceneryDetail.getStoredLevel((byte) 69), -2124527553);
        buffer.writeByte(this.colourCorrection.getValue(695233576), -1651951304);
        buffer.writeByte(this.camera.getValue((byte) -90), -1574750980);
        buffer.writeByte(this.frameRate.getValue(2142108587), -1615767236);
        buffer.writeByte(this.vsync.getLevel(982778009), -1027402538);
        buffer.writeByte(this.ambientOcclusion.getLevel(-1440301970), -1514018165);
        buffer.writeByte(this.soundEffectsVolume.getValue(1470844341), -1959086046);
        buffer.writeByte(this.ambientVolume.getValue(1478932887), -2006051250);
        buffer.writeByte(this.areaSoundVolume.getValue(1133834807), -1283059338);
        buffer.writeByte(this.musicVolume.getValue(655205025), -1903525817);
        buffer.writeByte(this.voiceVolume.getValue(2065628703), -1535047906);
        // Last value, read last by decode before setDefaults.
        buffer.writeByte(this.stereo.getValue((byte) 8), -1691371698);
        return buffer;
    }

    /**
     * Builds settings with every preference at its default. No record is read, and refresh is not
     * called.
     */
    public ClientSettings(ClientMode mode, int activeGraphicsMode) {
        this.mode = mode;
        // Memory and processor values come from GameState fields multiplied by constants. The
        // architecture string is lowercased before the search for "arm".
        this.displayState = new DisplayState(-2030025095 * GameState.memoryMb, -1406861575 * GameState.cpuCount, ConfigDefinition.osArch.toLowerCase().indexOf("arm") != -1, ScriptUtils.osNameLower.startsWith("win"));
        this.activeGraphicsMode = new GraphicsModePreference(activeGraphicsMode, this);
        this.setDefaults(true, true, 778266923);
    }

    /**
     * Sets one preference's value and then runs refresh over the whole set, so the new value goes
     * through its own range check before anything reads it.
     */
    public void applyPart(ClientStatics preference, int value, int unused) {
        preference.setValue(value, -2034387736);
        this.refresh(256896492);
    }

    /**
     * Reads a record by the same rules, order and fallbacks as decode. A layout change has to be
     * made in both and in encode.
     */
    void decodeAll(RSByteBuffer buffer) {
        if (buffer != null && buffer.buffer != null) {
            int version = buffer.readUnsignedByte((short) 768);
            if (version < 23) {
                try {
                    this.decodeLegacy(buffer, version, -661374903);
                } catch (Exception exception) {
                    this.setDefaults(true, true, 75532625);
                }

                // As in decode, the audio reset here discards the volumes the legacy reader found.
                this.setDefaults(false, true, 480041209);
            } else if (version > 34) {
                // Versions above 34 fall back to a full reset, as in decode.
                this.setDefaults(true, true, 517054211);
            } else {
                if (version >= 29) {
                    this.displayMode = new DisplayModePreference(buffer.readUnsignedByte((short) -28644), this);
                }

                this.screenSize = new ScreenSizePreference(buffer.readUnsignedByte((short) -32046), this);
                if (version >= 31) {
                    this.renderScale = new RotatingLevel(buffer.readUnsignedByte((short) -8971), this);
                }

                // The active screen size starts equal to the stored one.
                this.activeScreenSize = new ScreenSizePreference(this.screenSize.getValue(1291091705), this);
                this.antiAliasing = new DependentLevelOption(buffer.readUnsignedByte((short) -32560), this);
                this.brightness = new BrightnessPreference(buffer.readUnsignedByte((short) -25041), this);
                this.shadows = new ShadowPreference(buffer.readUnsignedByte((short) -22936), this);
                if (version >= 27) {
                    this.textureFilter = new TextureFilterPreference(buffer.readUnsignedByte((short) -10843), this);
                }

                this.groundDetail = new ModeDependentToggle(buffer.readUnsignedByte((short) -15194), this);
                this.fog = new FogPreference(buffer.readUnsignedByte((short) -7990), this);
                this.particles = new ParticlePreference(buffer.readUnsignedByte((short) -9793), this);
                this.lighting = new LightingPreference(buffer.readUnsignedByte((short) -31251), this);
                this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) -24140), this);
                this.flicker = new FlickerPreference(buffer.readUnsignedByte((short) 6648), this);
                this.drawDistance = new TwoStateLevel(buffer.readUnsignedByte((short) -10958), this);
                if (version >= 33) {
                    this.interfaceScale = new InterfaceScalePreference(buffer.readUnsignedByte((short) -32692), this);
                }

                if (version >= 34) {
                    // Version 34 byte, discarded.
                    buffer.readUnsignedByte((short) -4650);
                }

                if (version >= 24) {
                    this.animations = new ThreeLevelOption(buffer.readUnsignedByte((short) 2686), this);
                }

                this.textures = new ThreeStateLevel(buffer.readUnsignedByte((short) -28540), this);
                this.toolkit = new FourStateLevel(buffer.readUnsignedByte((short) -8326), this);
                this.activeToolkit = new FourStateLevel(this.toolkit.getStoredLevel((byte) 35), this);
                this.water = new WaterPreference(buffer.readUnsignedByte((short) 4370), this);
                if (version >= 25) {
                    this.cursors = new CursorPreference(buffer.readUnsignedByte((short) 3949), this);
                }

                this.sky = new SkyPreference(buffer.readUnsignedByte((short) -18181), this);
                if (version <= 25) {
                    // Same extra byte as in decode, present only from 23 to 25.
                    buffer.index -= 1691894315;
                }

                this.blending = new ToggleOption(buffer.readUnsignedByte((short) -4568), this);
                this.graphicsMode = new GraphicsModePreference(buffer.readUnsignedByte((short) -15861), this);
                this.activeGraphicsMode = new GraphicsModePreference(this.graphicsMode.getValue(-674771788), this);
                // Discarded slot, filled with 0 by encode.
                buffer.readUnsignedByte((short) -10145);
                this.loadingScreen = new LoadingScreenPreference(buffer.readUnsignedByte((short) -11892), this);
                this.windowMode = new RenderLevelOption(buffer.readUnsignedByte((short) -19375), this);
                this.activeWindowMode = new RenderLevelOption(this.windowMode.getValue((byte) 104), this);
                this.cpuUsage = new CpuUsagePreference(buffer.readUnsignedByte((short) -10639), this);
                this.idleAnimations = new IdleAnimationPreference(buffer.readUnsignedByte((short) 3284), this);
                this.sceneryDetail = new FiveStateLevel(buffer.readUnsignedByte((short) -5654), this);
                this.colourCorrection = new ColourPreference(buffer.readUnsignedByte((short) -27891), this);
                this.camera = new CameraPreference(buffer.readUnsignedByte((short) -27533), this);
                if (version >= 26) {
                    this.frameRate = new FrameRatePreference(buffer.readUnsignedByte((short) -32672), this);
                }

                if (version >= 28) {
                    this.vsync = new NegativeStateLevel(buffer.readUnsignedByte((short) -18436), this);
                }

                if (version >= 30) {
                    this.ambientOcclusion = new FlagLevel(buffer.readUnsignedByte((short) 3480), this);
                }

                this.soundEffectsVolume = new VolumePreference(buffer.readUnsignedByte((short) -20154), this);
                this.ambientVolume = new VolumePreference(buffer.readUnsignedByte((short) -8280), this);
                this.areaSoundVolume = new VolumePreference(buffer.readUnsignedByte((short) -22882), this);
                this.musicVolume = new VolumePreference(buffer.readUnsignedByte((short) -15092), this);
                this.voiceVolume = new VolumePreference(buffer.readUnsignedByte((short) -32545), this);
                this.stereo = new AlwaysEnabledToggle(buffer.readUnsignedByte((short) -5267), this);
                // Before version 32 the audio settings are reset, and any missing field is
                // created.
                this.setDefaults(false, version < 32, 1527078275);
            }
        } else {
            this.setDefaults(true, true, 1375961568);
        }

        // Every branch above leaves each preference non-null before this runs.
        this.refresh(-398389270);
    }

    /**
     * Runs each preference's own check in a fixed order, base settings before their active copies.
     * Examples are screenSize before activeScreenSize, toolkit before activeToolkit, graphicsMode
     * before activeGraphicsMode, and windowMode before activeWindowMode. Any null preference other
     * than safeModeFlag throws NullPointerException, so setDefaults must have run first.
     */
    void refresh(int unused) {
        this.displayMode.validate(-197797104);
        this.screenSize.validate(-1976328899);
        // Types differ in their check method: validate, clampLevel, clampModeRange, updateLevel or
        // normalizeLevel, each as that type provides.
        this.renderScale.clampLevelByte((byte) 0);
        this.activeScreenSize.validate(-1898039338);
        this.antiAliasing.clampModeRange(-1694207541);
        this.brightness.validate((byte) -117);
        this.shadows.validate(244725668);
        this.textureFilter.validate(-524809437);
        this.groundDetail.clampModeLow(-322154381);
        this.fog.validate(-950874428);
        this.particles.validate(1451660931);
        this.lighting.validate(-1673812738);
        this.roofs.validateModeAlt3((byte) 46);
        this.flicker.validate(-481955291);
        this.drawDistance.clampLevel(1172439435);
        this.interfaceScale.validate(-1855515218);
        this.animations.clampModeRange((byte) 1);
        this.textures.updateLevel((byte) 19);
        this.toolkit.clampLevel((short) -11634);
        this.activeToolkit.clampLevel((short) -4331);
        this.water.validate(2095476843);
        this.cursors.validate(-1251016973);
        this.sky.validate(-87696532);
        this.blending.clampMode(998837273);
        this.graphicsMode.validate(1859943752);
        this.activeGraphicsMode.validate(2063825766);
        this.loadingScreen.validate(-589398476);
        this.windowMode.clampModeRange(-2015417670);
        this.activeWindowMode.clampModeRange(-1865506680);
        this.cpuUsage.validate(-1964777082);
        this.idleAnimations.validate(-9588031);
        this.sceneryDetail.normalizeLevel(-665146929);
        this.colourCorrection.validate(-1363510922);
        this.camera.validate(-1855965769);
        this.frameRate.validate(2035726802);
        this.vsync.clampLevelByte((byte) 79);
        this.ambientOcclusion.clampLevel((byte) 67);
        this.soundEffectsVolume.validate(-1427140531);
        this.ambientVolume.validate(739221803);
        this.areaSoundVolume.validate(-1339544405);
        this.musicVolume.validate(-2146038278);
        this.voiceVolume.validate(192526593);
        this.stereo.clampMode(2025516355);
    }

    /**
     * Switches the given graphics mode preference on or off, then revalidates all settings through
     * refresh.
     */
    public void setModeEnabled(GraphicsModePreference preference, boolean enabled, int unused) {
        preference.setEnabled(enabled, 540205631);
        this.refresh(1345914902);
    }

    public DisplayState getDisplayState(byte unused) {
        return this.displayState;
    }

    public ClientMode getMode(int unused) {
        return this.mode;
    }

    /**
     * Reads settings from a stored record, and decode chooses between the record and defaults.
     * Unlike the other constructor, this path always ends with refresh.
     */
    public ClientSettings(RSByteBuffer buffer, ClientMode mode, int activeGraphicsMode) {
        this.mode = mode;
        this.displayState = new DisplayState(-2030025095 * GameState.memoryMb, -1406861575 * GameState.cpuCount, ConfigDefinition.osArch.indexOf("arm") != -1, ScriptUtils.osNameLower.startsWith("win"));
        // Set before decode. A legacy record has no slot for this value, so it survives. A 23–34
        // record or any full reset replaces it with a copy of graphicsMode.
        this.activeGraphicsMode = new GraphicsModePreference(activeGraphicsMode, this);
        this.decode(buffer, 1775638247);
    }

    /**
     * Reads the same pre-23 layout as decodeLegacy, field for field, with the same version guards.
     * Like decodeLegacy, it catches nothing itself, so the caller sees any read failure.
     */
    void readLegacy(RSByteBuffer buffer, int version) {
        this.brightness = new BrightnessPreference(buffer.readUnsignedByte((short) -25296), this);
        // Same one-byte skip as in decodeLegacy, after brightness.
        buffer.index -= 1691894315;
        // One lower in the record, so a stored 0 becomes 1.
        this.toolkit = new FourStateLevel(buffer.readUnsignedByte((short) -7134) + 1, this);
        this.lighting = new LightingPreference(buffer.readUnsignedByte((short) 3069), this);
        buffer.index -= 1691894315;
        this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) -7366), this);
        this.groundDetail = new ModeDependentToggle(buffer.readUnsignedByte((short) -17148), this);
        // Discarded byte before sky.
        buffer.readUnsignedByte((short) -24324);
        this.sky = new SkyPreference(buffer.readUnsignedByte((short) -5202), this);
        int distance = buffer.readUnsignedByte((short) -4477);
        int extendedDistance = 0;
        if (version >= 17) {
            extendedDistance = buffer.readUnsignedByte((short) -3032);
        }
        // Larger of the two distance bytes. For example, 2 and 4 give 4. A pre-17 record compares
        // against 0.
        this.drawDistance = new TwoStateLevel(distance > extendedDistance ? distance : extendedDistance, this);
        boolean primaryFlag = true;
        boolean secondaryFlag = true;
        if (version >= 2) {
            primaryFlag = buffer.readUnsignedByte((short) 5337) == 1;
            if (version >= 17) {
                secondaryFlag = buffer.readUnsignedByte((short) -13173) == 1;
            }
        } else {
            primaryFlag = buffer.readUnsignedByte((short) -16047) == 1;
            buffer.readUnsignedByte((short) -28493);
        }
        // A pre-17 record always yields 1, because the second flag keeps its initial true.
        this.flicker = new FlickerPreference(primaryFlag | secondaryFlag ? 1 : 0, this);
        this.loadingScreen = new LoadingScreenPreference(buffer.readUnsignedByte((short) -2991), this);
        this.fog = new FogPreference(buffer.readUnsignedByte((short) -2097), this);
        this.screenSize = new ScreenSizePreference(buffer.readUnsignedByte((short) -14112), this);
        this.stereo = new AlwaysEnabledToggle(buffer.readUnsignedByte((short) -27613), this);
        this.soundEffectsVolume = new VolumePreference(buffer.readUnsignedByte((short) -12674), this);
        if (version >= 20) {
            this.areaSoundVolume = new VolumePreference(buffer.readUnsignedByte((short) 5546), this);
        } else {
            // Area volume copies sound effects when the record predates its byte.
            this.areaSoundVolume = new VolumePreference(this.soundEffectsVolume.getValue(321477826), this);
        }
        this.musicVolume = new VolumePreference(buffer.readUnsignedByte((short) -799), this);
        this.ambientVolume = new VolumePreference(buffer.readUnsignedByte((short) 1026), this);
        if (version >= 21) {
            this.voiceVolume = new VolumePreference(buffer.readUnsignedByte((short) -31155), this);
        } else {
            // Voice volume copies music when the record predates its byte.
            this.voiceVolume = new VolumePreference(this.musicVolume.getValue(245809352), this);
        }
        if (version >= 1) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
        }
        if (version >= 3 && version < 6) {
            buffer.readUnsignedByte((short) -22021);
        }
        if (version >= 4) {
            this.textures = new ThreeStateLevel(buffer.readUnsignedByte((short) -15539), this);
        }
        // Four bytes skipped in every legacy version.
        buffer.readInt(1423004221);
        if (version >= 6) {
            this.windowMode = new RenderLevelOption(buffer.readUnsignedByte((short) -1166), this);
        }
        if (version >= 7) {
            this.camera = new CameraPreference(buffer.readUnsignedByte((short) -10532), this);
        }
        if (version >= 8) {
            buffer.readUnsignedByte((short) -19492);
        }
        if (version >= 9) {
            this.shadows = new ShadowPreference(buffer.readUnsignedByte((short) -6395), this);
        }
        if (version >= 10) {
            this.antiAliasing = new DependentLevelOption(buffer.readUnsignedByte((short) -12059), this);
        }
        if (version >= 11) {
            this.cpuUsage = new CpuUsagePreference(buffer.readUnsignedByte((short) -15684), this);
        }
        if (version >= 12) {
            // Replaces the roofs read near the top.
            this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) -18358), this);
        }
        if (version >= 13) {
            this.particles = new ParticlePreference(buffer.readUnsignedByte((short) -11064), this);
        }
        if (version >= 14) {
            this.graphicsMode = new GraphicsModePreference(buffer.readUnsignedByte((short) -17489), this);
        }
        if (version >= 15) {
            this.sceneryDetail = new FiveStateLevel(buffer.readUnsignedByte((short) -21104), this);
        }
        if (version >= 16) {
            this.blending = new ToggleOption(buffer.readUnsignedByte((short) -18092), this);
        }
        if (version >= 18) {
            this.idleAnimations = new IdleAnimationPreference(buffer.readUnsignedByte((short) -31155), this);
        }
        if (version >= 19) {
            this.water = new WaterPreference(buffer.readUnsignedByte((short) -6458), this);
        }
        if (version >= 22) {
            this.colourCorrection = new ColourPreference(buffer.readUnsignedByte((short) -28585), this);
        }
    }

    /**
     * A third reader of the pre-23 layout, identical in order and guards to decodeLegacy. A layout
     * change must be kept in step across all three.
     */
    void parseLegacy(RSByteBuffer buffer, int version) {
        this.brightness = new BrightnessPreference(buffer.readUnsignedByte((short) 3388), this);
        // One-byte skip after brightness, as in the other legacy readers.
        buffer.index -= 1691894315;
        // Legacy toolkit levels are one lower.
        this.toolkit = new FourStateLevel(buffer.readUnsignedByte((short) 6282) + 1, this);
        this.lighting = new LightingPreference(buffer.readUnsignedByte((short) -22410), this);
        buffer.index -= 1691894315;
        this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) 6795), this);
        this.groundDetail = new ModeDependentToggle(buffer.readUnsignedByte((short) -3090), this);
        buffer.readUnsignedByte((short) 145);
        this.sky = new SkyPreference(buffer.readUnsignedByte((short) -5533), this);
        int distance = buffer.readUnsignedByte((short) -15136);
        int extendedDistance = 0;
        if (version >= 17) {
            extendedDistance = buffer.readUnsignedByte((short) 3424);
        }
        // Keeps the larger distance byte.
        this.drawDistance = new TwoStateLevel(distance > extendedDistance ? distance : extendedDistance, this);
        boolean primaryFlag = true;
        boolean secondaryFlag = true;
        if (version >= 2) {
            primaryFlag = buffer.readUnsignedByte((short) -30301) == 1;
            if (version >= 17) {
                secondaryFlag = buffer.readUnsignedByte((short) -30280) == 1;
            }
        } else {
            primaryFlag = buffer.readUnsignedByte((short) -16803) == 1;
            buffer.readUnsignedByte((short) 4166);
        }
        // Flicker is 0 only for a 17+ record with neither flag byte equal to 1.
        this.flicker = new FlickerPreference(primaryFlag | secondaryFlag ? 1 : 0, this);
        this.loadingScreen = new LoadingScreenPreference(buffer.readUnsignedByte((short) -16546), this);
        this.fog = new FogPreference(buffer.readUnsignedByte((short) -8988), this);
        this.screenSize = new ScreenSizePreference(buffer.readUnsignedByte((short) -3792), this);
        this.stereo = new AlwaysEnabledToggle(buffer.readUnsignedByte((short) 5809), this);
        this.soundEffectsVolume = new VolumePreference(buffer.readUnsignedByte((short) 68), this);
        if (version >= 20) {
            this.areaSoundVolume = new VolumePreference(buffer.readUnsignedByte((short) -17703), this);
        } else {
            this.areaSoundVolume = new VolumePreference(this.soundEffectsVolume.getValue(1523347380), this);
        }
        this.musicVolume = new VolumePreference(buffer.readUnsignedByte((short) 642), this);
        this.ambientVolume = new VolumePreference(buffer.readUnsignedByte((short) -23259), this);
        if (version >= 21) {
            this.voiceVolume = new VolumePreference(buffer.readUnsignedByte((short) -4328), this);
        } else {
            this.voiceVolume = new VolumePreference(this.musicVolume.getValue(1864095974), this);
        }
        if (version >= 1) {
            // Two 16-bit values skipped from version 1 on.
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
        }
        if (version >= 3 && version < 6) {
            buffer.readUnsignedByte((short) 5952);
        }
        if (version >= 4) {
            this.textures = new ThreeStateLevel(buffer.readUnsignedByte((short) -14526), this);
        }
        // Unconditional 4-byte skip.
        buffer.readInt(595693436);
        if (version >= 6) {
            this.windowMode = new RenderLevelOption(buffer.readUnsignedByte((short) 6345), this);
        }
        if (version >= 7) {
            this.camera = new CameraPreference(buffer.readUnsignedByte((short) 5321), this);
        }
        if (version >= 8) {
            buffer.readUnsignedByte((short) 1955);
        }
        if (version >= 9) {
            this.shadows = new ShadowPreference(buffer.readUnsignedByte((short) -12361), this);
        }
        if (version >= 10) {
            this.antiAliasing = new DependentLevelOption(buffer.readUnsignedByte((short) -21945), this);
        }
        if (version >= 11) {
            this.cpuUsage = new CpuUsagePreference(buffer.readUnsignedByte((short) 263), this);
        }
        if (version >= 12) {
            this.roofs = new RestrictableOption(buffer.readUnsignedByte((short) -12529), this);
        }
        if (version >= 13) {
            this.particles = new ParticlePreference(buffer.readUnsignedByte((short) 1123), this);
        }
        if (version >= 14) {
            this.graphicsMode = new GraphicsModePreference(buffer.readUnsignedByte((short) 3345), this);
        }
        if (version >= 15) {
            this.sceneryDetail = new FiveStateLevel(buffer.readUnsignedByte((short) -2877), this);
        }
        if (version >= 16) {
            this.blending = new ToggleOption(buffer.readUnsignedByte((short) -32703), this);
        }
        if (version >= 18) {
            this.idleAnimations = new IdleAnimationPreference(buffer.readUnsignedByte((short) -18290), this);
        }
        if (version >= 19) {
            this.water = new WaterPreference(buffer.readUnsignedByte((short) -6731), this);
        }
        if (version >= 22) {
            this.colourCorrection = new ColourPreference(buffer.readUnsignedByte((short) -24494), this);
        }
    }

    /**
     * Runs the same checks in the same order as refresh. As there, every preference except
     * safeModeFlag must be non-null.
     */
    void validateAll() {
        this.displayMode.validate(155599352);
        this.screenSize.validate(-1904502902);
        this.renderScale.clampLevelByte((byte) -17);
        this.activeScreenSize.validate(-1983617854);
        this.antiAliasing.clampModeRange(-1918284573);
        this.brightness.validate((byte) -18);
        this.shadows.validate(1486306759);
        this.textureFilter.validate(-524809437);
        this.groundDetail.clampModeLow(-483304961);
        this.fog.validate(-746900467);
        this.particles.validate(1451660931);
        this.lighting.validate(-1486659152);
        this.roofs.validateModeAlt3((byte) 8);
        this.flicker.validate(-951285722);
        this.drawDistance.clampLevel(1779876454);
        this.interfaceScale.validate(1038813845);
        this.animations.clampModeRange((byte) 1);
        this.textures.updateLevel((byte) 19);
        this.toolkit.clampLevel((short) -31794);
        this.activeToolkit.clampLevel((short) -3129);
        this.water.validate(-1573657746);
        this.cursors.validate(-1251016973);
        this.sky.validate(1387904606);
        this.blending.clampMode(424572525);
        this.graphicsMode.validate(1587221050);
        this.activeGraphicsMode.validate(1321440805);
        this.loadingScreen.validate(-614860905);
        this.windowMode.clampModeRange(-2121539009);
        this.activeWindowMode.clampModeRange(-2013755453);
        this.cpuUsage.validate(-2131945859);
        this.idleAnimations.validate(357144745);
        this.sceneryDetail.normalizeLevel(-1994393922);
        this.colourCorrection.validate(-1055508589);
        this.camera.validate(-1855965769);
        this.frameRate.validate(964015715);
        this.vsync.clampLevelByte((byte) 104);
        this.ambientOcclusion.clampLevel((byte) 72);
        this.soundEffectsVolume.validate(696416349);
        this.ambientVolume.validate(921100443);
        this.areaSoundVolume.validate(855383487);
        this.musicVolume.validate(-1535371973);
        this.voiceVolume.validate(1959605130);
        this.stereo.clampMode(-1249384238);
    }

    /**
     * Returns the current ActionState value, falling back to ActionType4.defaultType while none is
     * set.
     */
    public static ActionType4 getDefaultTheme(byte unused) {
        if (ActionState.current == null) {
            return ActionType4.defaultType;
        }
        return ActionState.current;
    }

    /**
     * This does nothing unless SoundPanCalculator.isReadyForMenu holds. The login key is dropped only when the
     * id differs from the stored target, so repeating a request for the same target keeps its
     * key. The name and flag are overwritten either way.
     */
    public static void queueRequest(int id, String name, boolean enabled, int unused) {
        if (SoundPanCalculator.isReadyForMenu((byte) 10)) {
            if (id != 1559793849 * LoginState.loginStatus) {
                LoginState.sessionId = 8904372590687535781L;
            }
            // The new id, name and flag are all written before the state change below.
            LoginState.loginStatus = id * 75920777;
            LoginState.loginMessage = name;
            LoginState.loginRemember = enabled;
            // The state switch comes last, once all login fields hold the new request.
            CameraState.setState(10, -1456997712);
        }
    }
}
