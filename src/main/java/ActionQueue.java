/**
 * The list of cached loading screens. Group 0 file 0 of the loader archive holds a flags byte
 * (bit 0: the screens loop), a screen count and, per screen, four unsigned shorts: the preference
 * value that picks it, its file id, the time it shows for and its fade length; group 1 holds each
 * screen's file.
 */
public class ActionQueue {
    ArchiveCache archive;
    boolean looping;
    int[] selections;
    ScriptOps[] entries;

    ActionQueue(ClientMode mode, Language language, ArchiveCache archive) {
        this.archive = archive;
        byte[] data = archive.getFile(0, 0, (byte) 0);
        if (data == null) {
            this.selections = new int[0];
            this.entries = new ScriptOps[0];
            return;
        }
        RSByteBuffer buffer = new RSByteBuffer(data);
        this.looping = (buffer.readUnsignedByte((short) 0) & 1) != 0;
        int count = buffer.readUnsignedByte((short) 0);
        this.selections = new int[count];
        this.entries = new ScriptOps[count];
        for (int i = 0; i < count; i++) {
            this.selections[i] = buffer.readUnsignedShort();
            this.entries[i] = new ScriptOps(buffer.readUnsignedShort(), buffer.readUnsignedShort(), buffer.readUnsignedShort());
        }
    }

    /** The screens picked by the given preference value, in list order. */
    ScriptOps[] getEntries(int selection, int guard) {
        int count = 0;
        for (int i = 0; i < this.entries.length; i++) {
            if (this.selections[i] == selection) {
                count++;
            }
        }
        ScriptOps[] picked = new ScriptOps[count];
        count = 0;
        for (int i = 0; i < this.entries.length; i++) {
            if (this.selections[i] == selection) {
                picked[count++] = this.entries[i];
            }
        }
        return picked;
    }

    /** The file of one screen, or null while it is not loaded. */
    byte[] getEntryData(int id, int guard) {
        return this.archive.getFile(1, id, (byte) 0);
    }

    boolean isLooping(byte guard) {
        return this.looping;
    }
}
