/*
 * Creates blank definitions of one class by reflection: the class's no-argument constructor is
 * found once and made accessible, then each createInstance call runs it, whatever the id or
 * source.
 */
import java.lang.reflect.Constructor;

/**
 * Makes empty definitions of one class through its no-argument constructor.
 */
public class DefinitionLoader implements EntryStore {

    Constructor constructor;

    public DefinitionLoader(Class type) {
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException exception) {
            // A class lacking that constructor is rejected at once, named in the message.
            throw new IllegalArgumentException(type.getName(), exception);
        }
    }

    @Override
    public Definition createInstance(int id, DefinitionSource source, byte dummy) {
        try {
            return (Definition) constructor.newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
