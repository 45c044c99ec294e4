import java.math.BigInteger;

/**
 * Base of every client preference: a level stored encoded, owned by ClientSettings, with the
 * default (getDefaultLevel, getDefaultValue, getDefaultState), the permission checks (1 allowed,
 * 2 allowed with a warning, 3 refused) and setters each preference type overrides under its own names.
 */
public abstract class ClientStatics {
    public static final BigInteger GRAB_SERVER_PUBLIC_EXPONENT = new BigInteger("65537");
    public static final BigInteger GRAB_SERVER_MODULUS = new BigInteger("176648624072933766168842892490149436336022078287594681663010799444340060909938054336606013110323617487946317799449348592321211222336272648626257427936996450412203701512838180164418346783539001325134688037857396329602257847128570817658747795531385403702027169020522647641382604320183773894181758830498314757183");
    static int cameraYaw;
    static int targetY;
    static EntryCollection entryCollection;
    /** The first clan chat channel (flag 1 of the channel packets; the second is FontMetrics.flagEffectB). */
    static EntryList flagEffectA;

    int level;
    ClientSettings owner;

    ClientStatics(ClientSettings owner) {
        this.owner = owner;
        this.level = this.getDefaultLevel((short) 0) * -1671713597;
    }

    ClientStatics(int value, ClientSettings owner) {
        this.owner = owner;
        this.level = value * -1671713597;
    }

    int getDefaultLevel(short guard) {
        return this.defaultMode(guard);
    }

    int defaultMode(short guard) {
        return this.getDefaultLevel(guard);
    }

    int getValuePermission(int value, int guard) {
        return this.valuePermission(value, guard);
    }

    int valuePermission(int value, int guard) {
        return 1;
    }

    int getLevelPermission(int value) {
        return this.levelPermission(value);
    }

    int levelPermission(int value) {
        return 1;
    }

    int getDefaultValue() {
        return this.defaultValue();
    }

    int defaultValue() {
        return this.getDefaultLevel((short) 0);
    }

    int getDefaultState() {
        return this.defaultState();
    }

    int defaultState() {
        return this.getDefaultLevel((short) 0);
    }

    void setLevel(int value) {
        this.applyMode(value);
    }

    void applyMode(int value) {
        this.level = value * -1671713597;
    }

    void setLevelAt(int value, int guard) {
        this.setMode(value, guard);
    }

    void setMode(int value, int guard) {
        this.level = value * -1671713597;
    }

    void setLevelRaw(int value) {
        this.forceMode(value);
    }

    void forceMode(int value) {
        this.level = value * -1671713597;
    }

    void setLevelValue(int value) {
        this.restoreMode(value);
    }

    void restoreMode(int value) {
        this.level = value * -1671713597;
    }

    public int getValue(int guard) {
        return this.level * 792945643;
    }

    public int getValue(byte guard) {
        return this.level * 792945643;
    }

    public boolean isEnabled(int guard) {
        return this.getLevelPermission(this.level * 792945643) != 3;
    }

    public boolean isEnabled(byte guard) {
        return this.getLevelPermission(this.level * 792945643) != 3;
    }

    /**
     * Stores the value. getValuePermission answers 1 (allowed), 2 (allowed with a warning) or 3
     * (refused); a refused value falls back to the default.
     */
    void setValue(int value, int guard) {
        if (this.getValuePermission(value, guard) == 3) {
            value = this.getDefaultLevel((short) 0);
        }
        this.setLevelAt(value, guard);
    }

    /** Brings a level outside min..max back to the default. */
    void clampTo(int min, int max) {
        int value = this.level * 792945643;
        if (value < min || value > max) {
            this.level = this.getDefaultLevel((short) 0) * -1671713597;
        }
    }

    /** The turn (16384 a full turn) and zoom (4096 for 1.0) the minimap's image was last drawn with (SlotOverlays.drawMinimap). */
    static int mapAngle, mapZoom = 4096;

    /**
     * Draws a sprite on a map component at the map offset (dx, dy) from its centre, turned and
     * scaled as the map's image is drawn (mapAngle, mapZoom), then scaled by percent and centred on
     * the spot; spots outside the map's round face are left out.
     */
    static void renderWidget(ObjectDefinitions widget, BorderRenderer border, int x, int y, int dx, int dy, Sprite sprite, double percent, ActionState hAlign, Kind vAlign, short dummy) {
        if (sprite == null)
            return;
        double angle = mapAngle * Math.PI / 8192.0, scale = mapZoom / 4096.0;
        int mapDx = dx;
        dx = (int) Math.round((mapDx * Math.cos(angle) - dy * Math.sin(angle)) * scale);
        dy = (int) Math.round((mapDx * Math.sin(angle) + dy * Math.cos(angle)) * scale);
        int width = widget.layoutWidth * 471256771;
        int height = widget.layoutHeight * -1015179909;
        int radius = Math.min(width, height) / 2;
        if ((long) dx * dx + (long) dy * dy > (long) radius * radius)
            return;
        int spriteWidth = (int) (sprite.getDisplayWidth() * percent / 100.0);
        int spriteHeight = (int) (sprite.getDisplayHeight() * percent / 100.0);
        sprite.draw(x + width / 2 + dx - spriteWidth / 2, y + height / 2 - dy - spriteHeight / 2, spriteWidth, spriteHeight);
    }
}
