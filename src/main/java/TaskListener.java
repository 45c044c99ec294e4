/**
 * Reports errors of client scripts; also compares strings for scripts and holds the fade's start colour. An
 * instance hands a streamed sound the blocks of its controller's source.
 */
public class TaskListener implements BlockSource {
	static int startRed;
	ActionController controller;

	TaskListener(ActionController controller) {
		this.controller = controller;
	}

	public byte[] getBlock(int id, int dummy) {
		return this.controller.source.getAudio(id, dummy);
	}

	/** The order of two strings: negative, zero or positive. */
	static int matchStrings(String first, String second, int dummy) {
		return first.compareTo(second);
	}

	/** Sends a script failure to the error report, naming the script, the instruction and the context. */
	static void reportError(ScriptState state, Opcode opcode, Exception exception, String context, int dummy) {
		StringBuilder message = new StringBuilder("CS2: ");
		if (state != null && state.script != null) {
			message.append(state.script.name);
		}
		if (opcode != null) {
			message.append(" op ").append(opcode.id * 722003885);
		}
		if (context.length() > 0) {
			message.append(' ').append(context);
		}
		ErrorLogger.report(message.toString(), exception, dummy);
	}
}
