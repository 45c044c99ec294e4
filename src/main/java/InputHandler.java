/**
 * The keyboard: which keys are held now and the presses queued since the last tick.
 */
public abstract class InputHandler {
   static InputHandler handler;

   public abstract boolean isKeyDown(int keyCode, int dummy);

   public boolean contains(int keyCode, int dummy) {
      return this.isKeyDown(keyCode, dummy);
   }

   /**
    * Makes the presses queued since the last call readable through pollEvent.
    */
   public abstract void swapBuffers();

   public abstract KeyInputEvent pollEvent();

   /**
    * Copies this tick's presses into client.keyEvents, where the console and the loading stages
    * read them, and into client.pendingEntries, the input events the game tick sends to the server
    * and a cutscene's skip check reads; a press beyond the array's room is dropped. The key left
    * of 1 (code 28) without shift opens and closes the console instead (with shift it types the
    * console's '~').
    */
   static void readKeyEvents(InputHandler keyboard) {
      keyboard.swapBuffers();
      int count = 0;
      for (KeyInputEvent event = keyboard.pollEvent(); event != null; event = keyboard.pollEvent()) {
         if (event.getKeyCode((byte) 0) == 28 && (event.getModifiers(0) & 1) == 0) {
            if (ChatInput.chatOpen) {
               ChatInput.closeChatInput();
            } else {
               ChatInput.openChatInput();
            }
         } else if (count < client.keyEvents.length) {
            client.pendingEntries[count] = event;
            client.keyEvents[count++] = event;
         }
      }
      client.keyEventCount = count * 1777469873;
      client.pendingCount = count * 1084264827;
   }

   /**
    * Lays the widget out again inside its parent (the component a sub-interface's root hangs on),
    * or inside the canvas when it has none, after a script changed its size or position modes. A
    * parent with a scroll area lays its children out in that area, and the widget's scroll position
    * is kept inside its own scroll area at its new size, as the resize pass does
    * (LoginManager2.updateScrollableComponents).
    */
   static void updateLayout(ScriptContext context, ObjectDefinitions widget, byte dummy) {
      int parentWidth = Layout.canvasWidth * 893721729;
      int parentHeight = GameState.canvasHeight * 599347441;
      ObjectDefinitions parent = widget.parentId * -1299563319 != -1 ? context.components[widget.parentId * -1299563319 & 0xffff] : client.getParentWidget(widget);
      if (parent != null) {
         parentWidth = parent.scrollWidth * -1270313167 != 0 ? parent.scrollWidth * -1270313167 : parent.layoutWidth * 471256771;
         parentHeight = parent.scrollHeight * 932398847 != 0 ? parent.scrollHeight * 932398847 : parent.layoutHeight * -1015179909;
      }
      AnimationKeyframe.layoutWidget(widget, parentWidth, parentHeight, true, 0);
      WidgetTextRenderer.updateSlotLayout(widget, parentWidth, parentHeight, (byte) 0);
      LoginManager2.clampScrollPosition(widget);
   }
}
