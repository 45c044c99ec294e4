/**
 * Definition cache whose loader builds MovementSpeed objects under BIT_367. Its static script
 * handler pushes client.publicChatMode onto the integer stack.
 */
public class MovementCache extends DefinitionCache2 implements ModelLoader {

	public static MovementSpeed defaultSpeed = new MovementSpeed(-1);

	static int tickCounter;

	public MovementCache(ClientMode mode, Language language, ArchiveCache archive) {
		super(mode, language, archive, BitField.BIT_367, 64, new DefinitionLoader(MovementSpeed.class));
	}

	static final void pushClientTick(ScriptState state, short unusedParam) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.publicChatMode * 960195467;
	}

}
