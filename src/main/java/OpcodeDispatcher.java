/**
 * Passes the definitions of the ScriptState's current frame, alternate or main as set by
 * useAltFrame, to ObjectEntry.refresh.
 */
public class OpcodeDispatcher {
  OpcodeDispatcher() throws Throwable {
    throw new Error();
  }
  
  static final void dispatchContextAction(ScriptState scriptstate, int i) {
    ScriptFrame frame = scriptstate.useAltFrame ? scriptstate.altFrame : scriptstate.frame;
    ObjectDefinitions definitions = frame.definitions;
    ObjectEntry.refresh(definitions, scriptstate, 1170910924);
  }
}
