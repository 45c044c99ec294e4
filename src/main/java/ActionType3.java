/**
 * Holds ten shared ActionType3 instances numbered 1 to 10, each built once in the static
 * initializer with its number passed to the constructor. The five named constants after that block
 * are aliases of existing instances, not new objects. Also hosts three script handlers that work
 * on a ScriptState. Two of them resolve an ObjectDefinitions and a ScriptContext and pass both to
 * a helper: one takes them from the current or alternate frame, the other from a popped slot
 * value. The third pushes an NPC's display name onto the object stack.
 */
public class ActionType3 {

   public static ActionType3 ACTION_4;
   static ActionType3 ACTION_8;
   static ActionType3 ACTION_3;
   public int id;
   static ActionType3 ACTION_5;
   static ActionType3 ACTION_6;
   static ActionType3 ACTION_7;
   static ActionType3 ACTION_2;
   static ActionType3 ACTION_9;
   static ActionType3 ACTION_10;
   public static ActionType3 ACTION_1;
   public static int lastActionId;
   static int actionCount;

   static {
      ACTION_1 = new ActionType3(1);
      ACTION_2 = new ActionType3(2);
      ACTION_3 = new ActionType3(3);
      ACTION_4 = new ActionType3(4);
      ACTION_5 = new ActionType3(5);
      ACTION_6 = new ActionType3(6);
      ACTION_7 = new ActionType3(7);
      ACTION_8 = new ActionType3(8);
      ACTION_9 = new ActionType3(9);
      ACTION_10 = new ActionType3(10);
   }

   /**
    * Files of the defaults archive besides DefaultsGroup's 0 and 1: the animation and colour
    * definitions (AnimationDefinition, ColorDefinition), the client settings (SettingsLoader), the
    * graphics defaults (ObjectDefinition3) and the shape defaults (ShapeDefinition);
    * EntryCollection reads ACTION_9.
    */
   static final ActionType3 animationFile = ACTION_2;
   /**
    * These aliases come after the static block in the source, and class initialisation runs in
    * source order, so each one picks up an instance that is already built; placed above the block
    * they would stay null.
    */
   static final ActionType3 colorFile = ACTION_3;
   static final ActionType3 CONFIG = ACTION_4;
   static final ActionType3 definitionType = ACTION_5;
   static final ActionType3 actionType = ACTION_6;

   ActionType3(int id) {
      // id keeps the argument multiplied by a fixed constant rather than the plain number, so
      // readers such as EntryCollection multiply it by their own constant before use.
      this.id = id * -484766665;
   }

   static final void runActionOnTarget(ScriptState state, byte dummy) {
      // The alternate frame is used whenever useAltFrame is set; the rest of the handler treats
      // either frame the same way.
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      ObjectDefinitions definitions = frame.definitions;
      ScriptContext context = frame.context;
      InterfaceScriptOps.setScrollPosition(definitions, context, state, 192539169);
   }

   static final void runActionOnSlot(ScriptState state, byte dummy) {
      int slot = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(slot, -1711565770);
      // The high 16 bits of the popped slot pick the script context, while the whole slot value
      // goes to the definition lookup.
      ScriptContext context = ObjectDefinitions.scriptContexts[slot >> 16];
      ClipRect.applyStackValue(definitions, context, state, 8857903);
   }

   static final void pushNpcName(ScriptState state, byte dummy) {
      // The cast requires sceneEntity to be an NPC; any other entity throws ClassCastException
      // here.
      NPC npc = (NPC)state.sceneEntity;
      String name = npc.name;
      NPCDefinitions definitions = npc.definition;
      // When childIds is set, the name comes from the child definition chosen through
      // NodeList.lookupKey instead of from the NPC, and an empty name is used if no child is
      // found.
      if(definitions.childIds != null) {
         definitions = definitions.getChildDefinition(NodeList.lookupKey, NodeList.lookupKey, -1810382862);
         if(definitions == null) {
            name = "";
         } else {
            name = definitions.name;
         }
      }

      // A null name becomes the empty string, so the object stack never receives null from this
      // handler.
      if(name == null) {
         name = "";
      }

      state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = name;
   }
}
