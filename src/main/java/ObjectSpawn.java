/**
 * Holds the placement data of one spawned object (three sizes, rotation, type, solidity and
 * priority), with sizes narrowed to short and rotation and type to byte, and also hosts two static
 * script handlers that work on a ScriptState's int and object stacks.
 */
public class ObjectSpawn {

	/**
	 *  Fields
	 */
	short sizeX;
	int entryId;
	short sizeY;
	short sizeZ;
	byte type;
	byte rotation;
	int priority;
	boolean solid;

	ObjectSpawn(int entryId, int objectId, int level, int baseTileX, int sizeY, int sizeX, int sizeZ, int rotation, int type, boolean solid, int priority) {
		this.entryId = -371938593 * entryId;
		this.sizeY = (short) sizeY;
		this.sizeX = (short) sizeX;
		this.sizeZ = (short) sizeZ;
		this.rotation = (byte) rotation;
		this.type = (byte) type;
		this.solid = solid;
		this.priority = 498096445 * priority;
	}

	/**
	 * Pops three ints from the int stack in their stack order, passes them to state.ops.compute
	 * and pushes its single result back onto the same stack.
	 */
	final static void executeScriptOp3(ScriptState state, int ignore)
	{
		// pops three ints and pushes one result
		state.intStackPointer -= 332297633;
		int first = state.intStack[-524809437 * state.intStackPointer];
		int second = state.intStack[state.intStackPointer * -524809437 + 1];
		int third = state.intStack[state.intStackPointer * -524809437 + 2];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = state.ops.compute(first, second, third, -2091472644);
	}

	/**
	 * Pops one entry from the object stack and sets it as the definition's name; a non-String
	 * entry fails the cast with a ClassCastException.
	 */
	final static void setWidgetName(ObjectDefinitions definition, ScriptContext context, ScriptState state, byte ignore)
	{
		definition.name = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
	}

}
