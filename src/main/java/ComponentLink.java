/*
 * Holds a list node of integer fields, with a next link and a linked back-reference, plus static
 * helpers for the script interpreter and canvas. copyWithLevel makes a fresh node with this node's
 * id and the given flags, and its linked field points back here; lookupRecord resolves the id
 * through a provider. processPendingLinks runs a layout operation on the active frame.
 * disableRepaint calls setIgnoreRepaint(true) by reflection and drops any failure.
 * pushPlayerHasFlag pushes 1 or 0.
 */
import java.awt.Canvas;
import java.lang.reflect.Method;

public class ComponentLink {
  public int index;
  public int id;
  public int flags;
  public int slot;
  public int count;
  public ComponentLink next;
  public Matrix4 matrix;
  /** The link this one was copied from. */
  public ComponentLink linked;
  public static Sprite sprite;
  
  public ParticleEmitterDefinition lookupRecord(ParticleEmitterProvider source,
						int check) {
    return
      source.getDefinition(id * 1382787671,
			   88180633);
  }
  
  ComponentLink copyWithLevel(int i, short check) {
    ComponentLink copy = new ComponentLink(1382787671 * id, i);
    copy.linked = this;
    return copy;
  }
  
  ComponentLink(int id, int flags) {
    this.id = -1362566809 * id;
    this.flags = flags * 1668068421;
  }
  
  static final void processPendingLinks(ScriptState scriptState, int i) {
    // useAltFrame picks altFrame over frame.
    ScriptFrame frame = (scriptState.useAltFrame ? scriptState.altFrame
			 : scriptState.frame);
    ObjectDefinitions definition = frame.definitions;
    ScriptContext context = frame.context;
    LabeledDimensions.executeLayoutOp(definition, context, scriptState,
				      -575325215);
  }
  
  public static void disableRepaint(Canvas canvas, int i) {
    try {
      Class cls = Class.forName("java.awt.Canvas");
      Method method = cls.getMethod("setIgnoreRepaint",
				    new Class[] { Boolean.TYPE });
      method.invoke(canvas, new Object[] { Boolean.TRUE });
    } catch (Exception exception) {
      
    }
  }
  
  static final void pushPlayerHasFlag(ScriptState scriptState, int i) {
    scriptState.intStack[((scriptState.intStackPointer += 1542421643)
			  * -524809437) - 1]
      = (ObjectKind.preferences.drawDistance.isEnabled
	 ((byte) 84)) ? 1 : 0;
  }
}
