/*
 * Returns display strings for a resource kind, a key array and an id, and holds static helpers for
 * the script interpreter and for canvas sizing. The four NameResolver methods share one dispatch.
 * The four script-map kinds read a string from the client script map selected by keys[0]. The two
 * item kinds return the name of the item definition with that id. Any other kind gives null.
 * resizeCanvas measures the game container, chooses fixed or resizable layout, then sizes and
 * places the canvas before refreshing the renderer, the open interface and the letterbox.
 */
import java.awt.Container;
import java.awt.Insets;

public class ClientNameLookup implements NameResolver {
   public static LayoutHolder layoutHolder;
   /** Fetches the web resources loading tasks wait for. */
   static final UrlFetcher lookup = new UrlFetcher();

   static int[] getDefault(int dummy) {
      return RenderEntryListener.getConfigValues(dummy);
   }

   @Override
   public String resolveName(ResourceKind resourceKind, int[] keys, long id) {
      // Kind A is tested here and kinds B, C and D in the else branch, so all four script-map
      // kinds use keys[0] as the map id. The id is narrowed to int as the entry key, so a long
      // past int range wraps: 4294967301L becomes 5.
      if(resourceKind == ResourceKind.SCRIPT_MAP_KIND_A) {
         ClientScriptMap clientScriptMap = (ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], -99268200);
         return clientScriptMap.getStringValue((int)id, (byte)69);
      } else if(resourceKind != ResourceKind.ITEM_KIND_A && resourceKind != ResourceKind.ITEM_KIND_B) {
         // A kind that is neither an item kind nor a script-map kind ends here with null, so
         // callers must handle a null name.
         return resourceKind != ResourceKind.SCRIPT_MAP_KIND_B && ResourceKind.SCRIPT_MAP_KIND_C != resourceKind && resourceKind != ResourceKind.SCRIPT_MAP_KIND_D?null:((ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], -531785604)).getStringValue((int)id, (byte)57);
      } else {
         // Item kinds ignore keys and use the id itself as the definition id.
         ItemDefinitions itemDefinitions = (ItemDefinitions)BoundedValueTracker.itemDefinitions.getDefinition((int)id, -151567106);
         return itemDefinitions.name;
      }
   }

   /**
    * Same branch structure as resolveName, with the same kinds mapping to the same sources.
    */
   @Override
   public String resolveLabel(ResourceKind resourceKind, int[] keys, long id) {
      if(resourceKind == ResourceKind.SCRIPT_MAP_KIND_A) {
         ClientScriptMap clientScriptMap = (ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], -527433008);
         return clientScriptMap.getStringValue((int)id, (byte)51);
      } else if(resourceKind != ResourceKind.ITEM_KIND_A && resourceKind != ResourceKind.ITEM_KIND_B) {
         return resourceKind != ResourceKind.SCRIPT_MAP_KIND_B && ResourceKind.SCRIPT_MAP_KIND_C != resourceKind && resourceKind != ResourceKind.SCRIPT_MAP_KIND_D?null:((ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], -458973193)).getStringValue((int)id, (byte)20);
      } else {
         ItemDefinitions itemDefinitions = (ItemDefinitions)BoundedValueTracker.itemDefinitions.getDefinition((int)id, -1695787330);
         return itemDefinitions.name;
      }
   }

   /**
    * Same branch structure as resolveName.
    */
   @Override
   public String resolveTitle(ResourceKind resourceKind, int[] keys, long id) {
      if(resourceKind == ResourceKind.SCRIPT_MAP_KIND_A) {
         ClientScriptMap clientScriptMap = (ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], -515046072);
         return clientScriptMap.getStringValue((int)id, (byte)70);
      } else if(resourceKind != ResourceKind.ITEM_KIND_A && resourceKind != ResourceKind.ITEM_KIND_B) {
         return resourceKind != ResourceKind.SCRIPT_MAP_KIND_B && ResourceKind.SCRIPT_MAP_KIND_C != resourceKind && resourceKind != ResourceKind.SCRIPT_MAP_KIND_D?null:((ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], -525653975)).getStringValue((int)id, (byte)76);
      } else {
         ItemDefinitions itemDefinitions = (ItemDefinitions)BoundedValueTracker.itemDefinitions.getDefinition((int)id, -1235972512);
         return itemDefinitions.name;
      }
   }

   /**
    * Same branch structure as resolveName.
    */
   @Override
   public String resolveText(ResourceKind resourceKind, int[] keys, long id) {
      if(resourceKind == ResourceKind.SCRIPT_MAP_KIND_A) {
         ClientScriptMap clientScriptMap = (ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], 221664060);
         return clientScriptMap.getStringValue((int)id, (byte)48);
      } else if(resourceKind != ResourceKind.ITEM_KIND_A && resourceKind != ResourceKind.ITEM_KIND_B) {
         return resourceKind != ResourceKind.SCRIPT_MAP_KIND_B && ResourceKind.SCRIPT_MAP_KIND_C != resourceKind && resourceKind != ResourceKind.SCRIPT_MAP_KIND_D?null:((ClientScriptMap)CacheStore.clientScriptMaps.getDefinition(keys[0], -1034065071)).getStringValue((int)id, (byte)63);
      } else {
         ItemDefinitions itemDefinitions = (ItemDefinitions)BoundedValueTracker.itemDefinitions.getDefinition((int)id, -935582963);
         return itemDefinitions.name;
      }
   }

   /**
    * Pops one int by lowering the pointer by the same step pushStringOperand uses to take its
    * index. The slot's value is left in the array.
    */
   static final void shrinkStack(ScriptState scriptState, int dummy) {
      scriptState.intStackPointer -= 1542421643;
   }

   /**
    * True only for ASCII digits and letters (codes 48–57, 65–90, 97–122). Accented letters, '_'
    * and spaces give false.
    */
   public static boolean isAlphanumeric(char c, int dummy) {
      if((c < 48 || c > 57) && (c < 65 || c > 90) && (c < 97 || c > 122)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Pops two ints. The lower slot becomes the X position and the next slot the default cursor
    * that menu options without a cursor of their own take.
    */
   static final void popClientPosition(ScriptState scriptState, int dummy) {
      scriptState.intStackPointer -= -1210124010;
      // Both values are read after the pointer has dropped. They stay in the array and are
      // overwritten by the next push.
      client.scriptPositionX = scriptState.intStack[scriptState.intStackPointer * -524809437] * 1035220765;
      client.defaultCursor = scriptState.intStack[1 + scriptState.intStackPointer * -524809437] * -1543098915;
   }

   /**
    * Does nothing when a fullscreen frame exists or no game container is found.
    */
   public static void resizeCanvas(int dummy) {
      // The lock covers the whole update, so code taking the same lock never sees the size fields
      // changed but the canvas not yet moved.
      synchronized(ClientContext.lock) {
         if(FullscreenHolder.frame == null) {
            Container frame = ProgressIndicator.getGameContainer(-1309742683);
            if(frame != null) {
               FrameBounds.counter = frame.getSize().width * 1180022791;
               TaskSet.defaultLevel = 1693306609 * frame.getSize().height;
               // Only the applet frame has its insets removed, leaving the inner drawable area.
               if(frame == AppletFrame.frame) {
                  Insets insets = AppletFrame.frame.getInsets();
                  FrameBounds.counter -= 1180022791 * (insets.right + insets.left);
                  TaskSet.defaultLevel -= 1693306609 * (insets.top + insets.bottom);
               }

               // A non-positive width, such as from a minimised window, is replaced by a fixed
               // fallback so the canvas is never sized with zero or negative width.
               if(FrameBounds.counter * -1855965769 <= 0) {
                  FrameBounds.counter = 1180022791;
               }

               // Height gets the same fallback treatment as width.
               if(TaskSet.defaultLevel * 1288528401 <= 0) {
                  TaskSet.defaultLevel = 1693306609;
               }

               // Client state 1 takes the fixed-layout branch; every other state hands sizing to
               // ResizableLayout.apply.
               if(AbstractResourceLoader.getClientState(1742462839) != 1) {
                  ResizableLayout.apply((byte)1);
               } else {
                  // Fixed mode: centre the fixed-size canvas horizontally.
                  Layout.canvasWidth = -2041649481 * client.minCanvasWidth;
                  // The spare width is halved with integer division, so an odd spare width puts
                  // the extra pixel on the right.
                  client.canvasX = (-1855965769 * FrameBounds.counter - 1632716343 * client.minCanvasWidth) / 2 * -1899208385;
                  client.canvasHeight = -1519420879 * client.minCanvasHeight;
                  client.canvasY = 0;
               }

               if(RenderState.currentRenderState != ServerConfig.environment && 893721729 * Layout.canvasWidth < 1024) {
                  int canvasHeight = client.canvasHeight;
               }

               // The canvas gets its new size before the renderer is told of it, and the
               // renderer's scene is then reset with the current time.
               CanvasHolder.canvas.setSize(Layout.canvasWidth * 893721729, client.canvasHeight * 599347441);
               if(RenderHolder.renderer != null) {
                  RenderHolder.renderer.resizeCanvas(CanvasHolder.canvas, 893721729 * Layout.canvasWidth, 599347441 * client.canvasHeight, (byte)27);
                  CameraEffect.resetScene(RenderHolder.renderer, Clock.currentTime(1386336945));
               }

               // On the applet frame the position is shifted by the left and top insets, matching
               // the insets taken off the size above.
               if(frame == AppletFrame.frame) {
                  Insets insets = AppletFrame.frame.getInsets();
                  CanvasHolder.canvas.setLocation(insets.left + client.canvasX * -1722937665, insets.top + client.canvasY * -1326030265);
               } else {
                  CanvasHolder.canvas.setLocation(-1722937665 * client.canvasX, client.canvasY * -1326030265);
               }

               FrameTicker.tick((byte)10);
               // When a window pane id is set (not -1), its interface widgets are reopened at the
               // new canvas size.
               if(-1 != 1163530439 * client.windowPaneId) {
                  HealthBar.openInterfaceWidgets(1163530439 * client.windowPaneId, 893721729 * Layout.canvasWidth, 599347441 * client.canvasHeight, true, (byte) 0);
               }

               BorderRenderer.fillLetterbox(1930496375);
            }
         }

      }
   }

   public ClientNameLookup() {
   }
}
