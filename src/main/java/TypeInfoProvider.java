/**
 * Reports VIEWPORT from both type accessors regardless of typeIndex or the argument. It also hosts
 * script and login helpers: one pushes the combat level of the scene entity, with the cast failing
 * for an entity that is not an NPC, and one sets a status code from the game state.
 */
public class TypeInfoProvider implements TypedEffect {
	public int typeIndex;

	TypeInfoProvider(int i) {
		typeIndex = i * 1892932713;
	}

	@Override
	public EnumType getType(int i) {
		return EnumType.VIEWPORT;
	}

	@Override
	public EnumType getDefaultType() {
		return EnumType.VIEWPORT;
	}

    static final void pushNpcLevel(ScriptState scriptState, int i) {
        NPC npc = (NPC) scriptState.sceneEntity;
        scriptState.intStack[(scriptState.intStackPointer += 1542421643)
                                   * -524809437 - 1]
          = -924826207 * npc.combatLevel;
    }

    /**
     * In an active game state the status is 8 without a socket and 19 with one; otherwise states
     * 8, 10 and 4 give 16, and every other state leaves the status unchanged.
     */
    static void updateClientStatusIcon(short unused) {
		if (InterfaceGate.isActiveState(client.gameState * -1805158297, 264856933)) {	  
			if(client.connection.getSocket(899138600) == null) {
				CameraState.setStatus(8, -1429218177);
				return;
			} else {
				CameraState.setStatus(19, -1975594612);
			} return;
		} if(8 == -1805158297 * client.gameState
		  || -1805158297 * client.gameState == 10) {
			CameraState.setStatus(16, 923178785);
		} else if(-1805158297 * client.gameState == 4) {
			CameraState.setStatus(16, -1290004920);
		}		
	}

    /** A login that could not start: the typed password and the saved-session key are dropped. */
    static void resetLoginFields(short unused) {
        LoginState.password = "";
        LoginState.sessionId = 0L;
        LoginState.useSavedCredentials = false;
    }
}
