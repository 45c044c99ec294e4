import java.util.HashMap;
import java.util.Map;

/**
 * A change record cached by kind and id. The same name also stands for a sound's volume entry and
 * an effect level in a parent chain, and holds a few statics (fonts, readers) of other subsystems.
 */
public class CachedEntry extends SettingEntry {
	static IntNodeList cache = new IntNodeList(1024);
	static boolean lastWasCreated;
	static ArchiveReader archiveReader;
	static AbstractFontRenderer font;
	static AbstractFontRenderer fontRenderer;
	static AbstractFontRenderer defaultFont;
	static AbstractFontRenderer fallbackRenderer;
	float volume = 1.0F;
	float defaultGain = 0.1F;
	float level = 1.0F;
	CachedEntry next;

	CachedEntry(int kind, long id) {
		this.kind = kind;
		this.id = id;
		this.key = ((long) kind << 56 | id) * -7863707598799008451L;
	}

	FloatLevelProvider source;
	float sourceLevel = 1.0F;

	/** A volume category under parent; its level is scaled by the source's level when it has one. */
	CachedEntry(int id, CachedEntry parent, float level, FloatLevelProvider source) {
		this.id = id;
		this.next = parent;
		this.level = level;
		this.source = source;
		this.refreshLevel(0);
	}

	/** Takes the source's current level and sets volume to the product of the levels up the chain. */
	void refreshLevel(int dummy) {
		this.sourceLevel = this.source == null ? 1.0F : this.source.getAmbientAlpha();
		float product = 1.0F;
		for (CachedEntry entry = this; entry != null; entry = entry.next)
			product *= entry.getMultiplier((byte) 0);
		this.volume = product;
	}

	float getVolume(byte dummy) {
		return volume;
	}

	float getDefaultGain(byte dummy) {
		return defaultGain;
	}

	float getMultiplier(byte dummy) {
		return level * sourceLevel;
	}

	void setValue(float level, int dummy) {
		this.level = level;
	}

	CachedEntry getNext(int dummy) {
		return next;
	}

	/** The var domains by their type, for the var-type loaders. */
	static Map mapByType(AxisCodec[] codecs, byte dummy) {
		Map map = new HashMap();
		for (AxisCodec codec : codecs) {
			map.put(((AbstractNodeCache) codec).twitchHolder, codec);
		}
		return map;
	}

	/** Reads a quick-chat phrase id and gives the phrase, whose decoder reads the phrase's values. */
	static PacketTargetInfo readTargetInfo(RSBitBuffer buffer, int dummy) {
		int id = buffer.readUnsignedShort();
		PacketTargetInfo info = new PacketTargetInfo();
		info.targetIndex = id * -460388175;
		info.handler = ChatResources.textDecoderTable.getEntry(id, dummy);
		return info;
	}
}
