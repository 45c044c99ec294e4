/**
 * An EntryStore in which every creation method returns a new ParamHandler for the given id and
 * source, and every type method returns ParamHandler.class. Any definition it makes is therefore a
 * ParamHandler, whichever method the caller uses. It also holds static helpers: a search for a
 * client config by id, queuing a timed client event, an inclusive range check, and a sleep that
 * ignores interruption.
 */
public class ObjectFactory implements EntryStore {

    static int unusedCounter;
    public static int publicCounter;

    public Definition instantiate(int id, DefinitionSource source) {
        return new ParamHandler(id, source);
    }

    @Override
    public Definition createInstance(int id, DefinitionSource source, byte b) {
        return new ParamHandler(id, source);
    }

    public Class getDefinitionClass(byte b) {
        return ParamHandler.class;
    }

    public Definition newDefinition(int id, DefinitionSource source) {
        return new ParamHandler(id, source);
    }

    public Class definitionType() {
        return ParamHandler.class;
    }

    public Definition makeDefinition(int id, DefinitionSource source) {
        return new ParamHandler(id, source);
    }

    public Definition createDefinition(int id, DefinitionSource source) {
        return new ParamHandler(id, source);
    }

    public Class getType() {
        return ParamHandler.class;
    }

    ObjectFactory() {
    }

    public static ClientConfig findByValue(int value, int i) {
        ClientConfig[] configs = Login.getSupportedTypes(-524809437);

        // A linear search that returns the first config whose id matches, or null when none does.
        for (int index = 0; index < configs.length; ++index) {
            ClientConfig config = configs[index];
            if (1597766067 * config.id == value) {
                return config;
            }
        }
        
        return null;
    }


    public static void queueEvent(int state, int slotId, int itemId, int count, int deltaClientTick, int flags, String itemName, byte b) {
        ClientEvent event = new ClientEvent();

        event.state = state * -1375320851;
        event.slotId = -1272682353 * slotId;
        event.itemId = -1928475615 * itemId;

        // The event expires deltaClientTick cycles after the current client cycle.
        event.expireTick = 1107532011 * (client.cycle + deltaClientTick);
        event.count = 10399179 * count;
        event.itemName = itemName;
        event.flags = -1936573841 * flags;

        client.eventQueue.add(event, 1574467518);
    }

    static boolean isInRange(int value, int i) {
        // Inclusive at both ends; the bounds are the types of ColourTable's first and last
        // entries.
        if (value >= ColourTable.first.type * 1048069175 && value <= 1048069175 * ColourTable.last.type) {
            return true;
        }
        return false;
    }

    static final void sleep(long duration) {
        try {
            // If interrupted, the sleep ends early and the exception is dropped. Thread.sleep has
            // already cleared the thread's interrupt status by then.
            Thread.sleep(duration);
        } catch (InterruptedException ignored) {
        }
    }

}
