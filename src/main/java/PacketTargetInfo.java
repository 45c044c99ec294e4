/**
 * Holds the target of a script string packet: sendStringPacket writes targetIndex as a short and
 * lets handler encode args. runComponentScriptC forwards the active frame's widget to
 * applyWidgetFlag.
 */
public class PacketTargetInfo {
	public int targetIndex;
	public ArgumentHandler handler;
	public int[] args;
	
    static final void runComponentScriptC(ScriptState scriptState, int i) {
        ScriptFrame scriptFrame = (scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame);
        ObjectDefinitions widget = scriptFrame.definitions;
        ScriptContext scriptContext = scriptFrame.context;
        ArchiveReader.applyWidgetFlag(widget, scriptContext, scriptState, 1912435991);
    }	

}
