/**
 * Script handlers for widget and social operations. executeWidgetOp runs against altFrame when
 * useAltFrame is set, and against frame otherwise, passing that frame's definitions and context to
 * setStringFromScript. It chooses ActionType.forKindA only when the script's origin equals
 * ClientConfig2.defaultOrigin. executeSocialOp reads three strings and two ints and forwards them
 * to sendChatCommand, with the second int becoming a flag that is true only when it equals 1.
 */
final class ScriptWidgetCommands implements ScriptCommandGroup {
    static int unusedCounter;

    static final void executeWidgetOp(ScriptState scriptState, short dummy) {
        ScriptFrame executingScript = (scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame);
        ObjectDefinitions widget = executingScript.definitions;
        ScriptContext invokingContext = executingScript.context;
        PathCameraMovement.setStringFromScript(widget, invokingContext, scriptState, ClientConfig2.defaultOrigin == scriptState.origin ? ActionType.forKindA : ActionType.forOtherKind, (byte) 61);
    }

    static final void executeSocialOp(ScriptState scriptState, int dummy) {
        scriptState.objectStackPointer -= -816201437;
        scriptState.intStackPointer -= -1210124010;
        GraphicsEffect.sendChatCommand(((String) scriptState.objectStack[scriptState.objectStackPointer * 201286561]), ((String) scriptState.objectStack[scriptState.objectStackPointer * 201286561 + 1]), scriptState.intStack[-524809437 * scriptState.intStackPointer], (1 == scriptState.intStack[1 + -524809437 * scriptState.intStackPointer]), ((String) scriptState.objectStack[2 + scriptState.objectStackPointer * 201286561]), 1229206327);
    }
}
