/** The files of the defaults archive. */
public enum DefaultsGroup {
    INITIAL(0), DISPLAY(1);

    final int id;

    DefaultsGroup(int id) {
        this.id = id * -484766665;
    }
}
