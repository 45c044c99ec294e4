/**
 * The game a client build runs: its id (sent at login, asked for in the news feed) and its name
 * (which names its preferences files). The main game is the full mode; the other is restricted.
 */
public class ClientMode implements Identifiable {
    static final ClientMode FULL = new ClientMode("main", 0);
    static final ClientMode RESTRICTED = new ClientMode("alternate", 1);
    static final ClientMode ACTIVE = FULL;
    static final ClientMode STANDARD_MODE = FULL;
    static final ClientMode DEFAULT_MODE = FULL;
    static final ClientMode standardMode = FULL;
    static final ClientMode TARGET_MODE = RESTRICTED;

    String name;
    int id;

    ClientMode(String name, int id) {
        this.name = name;
        this.id = id * -1350938443;
    }

    @Override
    public int getId() {
        return this.id * 712514973;
    }
}
