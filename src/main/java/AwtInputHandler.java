/*
 * Translates AWT key events on one component into the client's own key codes, keeps a table of
 * held keys and queues each press as a KeyInputEvent. Event-thread callbacks write to downKeys and
 * pendingEvents under this object's lock. swapBuffers turns the queued presses into the active
 * list, which pollEvent hands out one at a time. isKeyDown reads the held-key table. The static
 * block fills the shared code table before any instance exists.
 */
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The AWT keyboard listener. Callbacks record held keys and queue presses under the object lock;
 * swapBuffers hands the queued presses to the game thread once per tick.
 */
public class AwtInputHandler extends InputHandler implements KeyListener, FocusListener {
   /**
    * This is the same array object as KeyMapTables.keyCodes, so the static block fills that table
    * in place; every AWT code the block does not map stays -1.
    */
   static final int[] KEY_CODES = KeyMapTables.keyCodes;
   Component component;
   /**
    * Indexed by client key code, not AWT code. The mappings in this file reach at most 105, inside
    * the 112 slots.
    */
   boolean[] downKeys = new boolean[112];
   NodeList pendingEvents = new NodeList();
   NodeList activeEvents = new NodeList();

   static {
      for (int i = 0; i < KEY_CODES.length; ++i) {
         KEY_CODES[i] = -1;
      }
      for (int i = 0; i < 12; ++i) {
         // VK_F1 to VK_F12 are consecutive AWT codes, so F1 to F12 become client codes 1 to 12.
         KEY_CODES[KeyEvent.VK_F1 + i] = 1 + i;
      }
      KEY_CODES[KeyEvent.VK_ESCAPE] = 13;
      String[] rows = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
      for (int row = 0; row < rows.length; ++row) {
         for (int i = 0; i < rows[row].length(); ++i) {
            // For digits and capital letters the character value equals the AWT virtual key code.
            // Row r, column i maps to 16*(r+1)+i, so '1' is 16, 'Q' 32, 'A' 48 and 'Z' 64.
            KEY_CODES[rows[row].charAt(i)] = 16 * (row + 1) + i;
         }
      }
      // The punctuation keys are the first commit's table (ItemDefinitions.initKeyMapping).
      ItemDefinitions.initKeyMapping((byte) 0);
      int[][] pairs = {{KeyEvent.VK_TAB, 80}, {KeyEvent.VK_SHIFT, 81},
         {KeyEvent.VK_CONTROL, 82}, {KeyEvent.VK_SPACE, 83}, {KeyEvent.VK_ENTER, 84},
         {KeyEvent.VK_BACK_SPACE, 85}, {KeyEvent.VK_ALT, 86}, {KeyEvent.VK_LEFT, 96}, {KeyEvent.VK_RIGHT, 97},
         {KeyEvent.VK_UP, 98}, {KeyEvent.VK_DOWN, 99}, {KeyEvent.VK_INSERT, 100}, {KeyEvent.VK_DELETE, 101},
         {KeyEvent.VK_HOME, 102}, {KeyEvent.VK_END, 103}, {KeyEvent.VK_PAGE_UP, 104},
         {KeyEvent.VK_PAGE_DOWN, 105}};
      for (int[] pair : pairs) {
         KEY_CODES[pair[0]] = pair[1];
      }
   }

   AwtInputHandler(Component component) {
      this.component = component;
      component.addKeyListener(this);
      component.addFocusListener(this);
   }

   @Override
   public synchronized void keyPressed(KeyEvent event) {
      int awtCode = event.getKeyCode();
      int code = awtCode >= 0 && awtCode < KEY_CODES.length ? KEY_CODES[awtCode] : -1;
      char typed = event.getKeyChar();
      // Control characters and DEL are not text, so they go into the event as 0. A press is queued
      // only when it has a mapped code or a printable character.
      if (typed == KeyEvent.CHAR_UNDEFINED || typed < ' ' || typed == 127) {
         typed = 0;
      }
      if (code >= 0) {
         this.downKeys[code] = true;
      }
      if (code >= 0 || typed != 0) {
         // Modifier bits: shift 1, alt 2, control 4. Shift with control gives 5.
         int modifiers = (event.isShiftDown() ? 1 : 0) | (event.isAltDown() ? 2 : 0) | (event.isControlDown() ? 4 : 0);
         this.pendingEvents.add(new KeyInputEvent(code, typed, modifiers), 1849430402);
      }
      // Tab (80) and Alt (86) are consumed, so AWT does no further processing of these presses.
      if (code == 80 || code == 86) {
         event.consume();
      }
   }

   @Override
   public synchronized void keyReleased(KeyEvent event) {
      int awtCode = event.getKeyCode();
      int code = awtCode >= 0 && awtCode < KEY_CODES.length ? KEY_CODES[awtCode] : -1;
      if (code >= 0) {
         this.downKeys[code] = false;
      }
   }

   @Override
   public void keyTyped(KeyEvent event) {
      // Typed characters are taken from keyPressed through getKeyChar, so keyTyped only consumes
      // its events.
      event.consume();
   }

   @Override
   public synchronized void focusLost(FocusEvent event) {
      // Clearing every held key means a key released while another window has focus cannot stay
      // marked as down.
      for (int i = 0; i < this.downKeys.length; ++i) {
         this.downKeys[i] = false;
      }
   }

   @Override
   public void focusGained(FocusEvent event) {
   }

   @Override
   public synchronized boolean isKeyDown(int keyCode, int dummy) {
      return keyCode >= 0 && keyCode < this.downKeys.length && this.downKeys[keyCode];
   }

   @Override
   public synchronized void swapBuffers() {
      // The lists are swapped rather than copied. The list that becomes pending is then cleared,
      // so any press from the previous active list that was never polled is dropped.
      NodeList previous = this.activeEvents;
      this.activeEvents = this.pendingEvents;
      this.pendingEvents = previous;
      this.pendingEvents.clear((byte) 53);
   }

   @Override
   public KeyInputEvent pollEvent() {
      // Only swapBuffers replaces activeEvents, and the key callbacks never touch it, so polling
      // needs no lock.
      return (KeyInputEvent) this.activeEvents.takeFirst((byte) 32);
   }
}
