/**
 * Definition cache whose loader builds Unpacker objects under BIT_366. It also holds a static
 * script handler that reads a prompt's three strings and flag off the script stacks and passes
 * them to ViewMode.showTextPrompt.
 */
public class InvokeCache extends DefinitionCache2 {

	public InvokeCache(ClientMode mode, Language language, ArchiveCache archive) {
		super(mode, language, archive, BitField.BIT_366, 64, new DefinitionLoader(Unpacker.class));
	}

	// Pops three strings and one boolean from the script stacks.
	static final void invokeWithStrings(ScriptState state, int unusedParam) {
		state.objectStackPointer -= -816201437;
		String first = (String)state.objectStack[state.objectStackPointer * 201286561];
		String second = (String)state.objectStack[state.objectStackPointer * 201286561 + 1];
		String third = (String)state.objectStack[state.objectStackPointer * 201286561 + 2];
		boolean flag = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		ViewMode.showTextPrompt(first, second, third, flag, -515561351);
	}

}
