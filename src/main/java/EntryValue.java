/** A node holding one encoded int. */
public class EntryValue extends Node {
    int value;

    EntryValue(int value) {
        this.value = value * 1927780847;
    }
}
