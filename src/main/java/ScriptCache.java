/*
 * Definition cache whose backend is a ScriptHandlerImpl built around a caller-supplied Map, under
 * BIT_373.
 */
import java.util.Map;

public class ScriptCache extends DefinitionCache2 {

	public static final int defaultCapacity = 64;

	public ScriptCache(ClientMode mode, Language language, ArchiveCache archive, Map scripts) {
		super(mode, language, archive, BitField.BIT_373, 64, new ScriptHandlerImpl(scripts));
	}

}
