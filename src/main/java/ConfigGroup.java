/**
 * A config group: the number of entries it holds.
 */
public class ConfigGroup extends Node {

    int entryCount;

    ConfigGroup(int entryCount) {
        this.entryCount = entryCount;
    }

    int getEntryCount(int dummy) {
        return entryCount;
    }
}
