/**
 * Static script handlers for widget and varbit opcodes. Each reads ids and values off a
 * ScriptState's int stack, resolves definitions and contexts, and hands them to shared handlers in
 * other classes. The class also walks a list of map locs to apply params to the accepted ones,
 * builds colour tags, and stores widget text in cached settings.
 */
public class ResourceHolderB {
   static final int bitA = 2;
   static final int bitB = 1;
   static final int bitC = 8;
   static final int bitD = 16;
   static final int maskA = 63;
   static final int maskB = 62;
   /** The light definitions (ParticleConfig) particle emitters are lit with; the loader stage builds them. */
   static DefinitionSource sourceB;

   ResourceHolderB() throws Throwable {
      throw new Error();
   }

   static final void invokeVarpBitHandler(ScriptState currentState, byte setpadValue) throws ScriptRuntimeException {
      // The definition comes from the running script's object table, indexed by the state's seed,
      // not from the stack.
      VarpBitDefinitions varpBitDef = (VarpBitDefinitions)currentState.script.objects[2062372493 * currentState.seed];
      // The per-seed selector chooses table A or B, both keyed by the definition's domain, and
      // the player's vars serve a domain neither holds, as for the varbit read.
      VarpBitHandler varpHandler = ScriptRunner.domain(currentState, varpBitDef.component);

      try {
         // The value to write is popped from the int stack as the argument of apply.
         varpHandler.apply(varpBitDef, currentState.intStack[(currentState.intStackPointer -= 1542421643) * -524809437], 45707197);
      } catch (ScriptRuntimeException exception) {
         // Only a MapScaleX handler's failure is reported, tagged "VO", after which the script
         // continues; any other handler's exception is rethrown.
         if (!(varpHandler instanceof MapScaleX)) {
            throw exception;
         }

         TaskListener.reportError(currentState, Opcode.errorOpcode, exception, "VO", -715014932);
      }

   }

   static final void openWidgetFromStack(ScriptState currentState, int setpadValue) {
      // Pops only the id; applyWidgetFlag then pops the flag value, so the flag must lie below the
      // id on the stack.
      int encodedId = currentState.intStack[(currentState.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(encodedId, 1139606855);
      ScriptContext context = ObjectDefinitions.scriptContexts[encodedId >> 16];
      ArchiveReader.applyWidgetFlag(definition, context, currentState, 1473151383);
   }

   static String buildColorTag(int setpadValue, short flagMask) {
      // Integer.toHexString gives lowercase digits without leading zeros, so 0xFF0000 yields
      // <col=ff0000> and 0x00FF00 yields <col=ff00>.
      return "<col=" + Integer.toHexString(setpadValue) + ">";
   }

   static final void getWidgetChildCount(ScriptState currentState, short setpadValue) {
      int encodedId = currentState.intStack[(currentState.intStackPointer -= 1542421643) * -524809437];
      // Unlike the other handlers, this one indexes scriptContexts with the whole id, not its high
      // 16 bits.
      if (ObjectDefinitions.scriptContexts[encodedId] == null) {
         // A missing context reports 0 children instead of failing.
         currentState.intStack[(currentState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
      } else {
         currentState.intStack[(currentState.intStackPointer += 1542421643) * -524809437 - 1] = ObjectDefinitions.scriptContexts[encodedId].components.length;
      }

   }

   static void processLocEntries(RenderContext renderContext, NodeList locList, int originX, int originY, byte dummy) {
      // The effect list is cleared even when cacheFlagB skips the walk below.
      ClientEffectHolder.effectList.clear((byte)96);
      if (!MapRegionCameraRenderer.cacheFlagB) {
         for(MapElement locNode = (MapElement)locList.getFirst(-1442843413); locNode != null; locNode = (MapElement)locList.getNext((byte)123)) {
            WidgetDefinition widgetDef = (WidgetDefinition)SceneryTypeHolder.sceneryTypeLoader.getDefinition(-933042801 * locNode.objectId, -1411813811);
            // Entries whose definition is not ready are skipped on this pass.
            if (ThreadUtil.isReady(widgetDef, (byte)0)) {
               // Params are applied only to entries that checkEntry accepts for this origin.
               boolean visible = Constants.checkEntry(renderContext, locNode, widgetDef, originX, originY, -1489199648);
               if (visible) {
                  ParamHandler.applyParams(renderContext, locNode, widgetDef, 443252642);
               }
            }
         }

      }
   }

   static void setWidgetText(int widgetId, String textValue, int dummy) {
      // Fetches the entry under key 3 for this widget; reset runs before the new text is stored.
      SettingEntry settingEntry = SpriteProgressBar.getOrCreateCached(3, widgetId);
      settingEntry.reset(1977666272);
      settingEntry.text = textValue;
   }
}
