import java.util.ArrayList;
import java.util.List;

/** The definition loaders registered beside the ones the client holds (a second object loader). */
public class TypeLoaderRegistry {

    final List loaders = new ArrayList();

    void register(DefinitionSource loader, int dummy) {
        loaders.add(loader);
    }
}
