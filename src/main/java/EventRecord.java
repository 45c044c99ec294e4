/**
 * A Node with public fields for an event record, plus a static helper that pushes the current year
 * onto a script's int stack.
 */
public class EventRecord extends Node {
  public boolean   active;
  public ObjectDefinitions  primaryDefinition;
  public int       minValue;
  public int       maxValue;
  public int       step;
  public ObjectDefinitions  secondaryDefinition;
  public int       count;
  public int       mode;
  public String    text;
  public Object[]  arguments;
  int              offset;

  static final void pushCurrentYear(
      ScriptState scriptState, int dummy) {
    long time = Clock.currentTime(-1371837164);
    // The pointer is advanced and stored first. One is then subtracted from the rescaled result,
    // so the year lands in the newly claimed top slot.
    scriptState
        .intStack[((scriptState.intStackPointer += 1542421643)
        * -524809437) - 1]
        = OverlayDefinition.getYear(time);
  }
}
