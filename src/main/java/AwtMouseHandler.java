/*
 * Gathers AWT mouse input from one Component and publishes it once per frame. The synchronized
 * listener callbacks write the live position, held-button bits in clickState and new events into
 * pendingEvents. swapBuffers or flipBuffers then copies these into the frame fields and swaps the
 * two event lists, so queries and the event takers read only what was published. Press events use
 * type 0, 1 and 2 for left, middle and right, releases 3, 4 and 5, the wheel 6, and motion -1.
 * Releasing the listeners resets all state and nulls both lists.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class AwtMouseHandler extends MouseHandler implements MouseListener, MouseMotionListener, MouseWheelListener {
   /**
    * When true, each move, drag, enter or exit also queues a type -1 event with detail 0, not just
    * a position update.
    */
   boolean trackMotion;
   Component component;
   static final int MIDDLE_BUTTON_MASK = 2;
   static final int RIGHT_BUTTON_MASK = 4;
   /**
    * Copy of clickState taken at each swap; every button query tests its bits, so a press shows
    * only after the next swap.
    */
   int buttonState;
   /**
    * Live held-button bits (1 left, 2 middle, 4 right). Presses OR them in and releases clear
    * them, all on the AWT thread under the object lock.
    */
   int clickState;
   int pendingX;
   /**
    * Written by the listener callbacks between swaps, then handed over to activeEvents and
    * replaced by the cleared old list.
    */
   NodeList pendingEvents;
   int mouseX;
   /**
    * Events published by the last swap, read through takeFirst.
    */
   NodeList activeEvents;
   static final int LEFT_BUTTON_MASK = 1;
   int pendingY;
   int mouseY;

   @Override
   public int getMouseX(int dummy) {
      return this.mouseX * -2046525707;
   }

   /**
    * releaseListeners runs first so the handler never listens on two components, but it also nulls
    * both lists and zeroes all state. The constructor creates the lists before this call, while
    * component is still null.
    */
   void attach(Component target, byte dummy) {
      this.releaseListeners((byte)-104);
      this.component = target;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }

   @Override
   public synchronized void swapBuffers() {
      this.mouseX = this.pendingX * 990592583;
      this.mouseY = this.pendingY * -564542393;
      this.buttonState = this.clickState * 932964781;
      NodeList previous = this.activeEvents;
      this.activeEvents = this.pendingEvents;
      this.pendingEvents = previous;
      this.pendingEvents.clear((byte)53);
   }

   void pushEvent(int type, int x, int y, int detail, int dummy) {
      // The lists are null once the listeners are released, so events arriving after that are
      // dropped here.
      if(this.pendingEvents == null) {
         return;
      }

      QueuedEventImpl event = new QueuedEventImpl(type, x, y, Clock.now(356103653), detail);
      this.pendingEvents.add(event, 1849430402);
   }

   @Override
   public synchronized void mouseReleased(MouseEvent event) {
      int mask = this.getButtonMask(event, -739819508);
      // If the released button is not held, for example a meta-left press stored as right (4) and
      // a plain left release (1), every held button is released instead. Here 1 & 4 is 0, so mask
      // becomes 4, a type 5 event is queued and bit 4 is cleared. With nothing held, mask becomes
      // 0 and no event is queued.
      if((mask & this.clickState * 698359707) == 0) {
         mask = this.clickState * 698359707;
      }

      // Release events are queued left, then right, then middle when several bits are set.
      if((mask & 1) != 0) {
         this.pushEvent(3, event.getX(), event.getY(), event.getClickCount(), 457892857);
      }

      if((mask & 4) != 0) {
         this.pushEvent(5, event.getX(), event.getY(), event.getClickCount(), 457892857);
      }

      if((mask & 2) != 0) {
         this.pushEvent(4, event.getX(), event.getY(), event.getClickCount(), 457892857);
      }

      this.clickState = (this.clickState * 698359707 & ~mask) * 538979987;
      if(event.isPopupTrigger()) {
         event.consume();
      }

   }

   @Override
   public QueuedEvent peekEvent(int dummy) {
      // Uses the same activeEvents.takeFirst call as nextEvent, takeEvent and pollEvent. It throws
      // NullPointerException after release, because activeEvents is then null.
      return (QueuedEvent)this.activeEvents.takeFirst((byte)32);
   }

   @Override
   public synchronized void flipBuffers(int dummy) {
      this.mouseX = this.pendingX * 990592583;
      this.mouseY = this.pendingY * -564542393;
      this.buttonState = this.clickState * 932964781;
      NodeList previous = this.activeEvents;
      this.activeEvents = this.pendingEvents;
      this.pendingEvents = previous;
      this.pendingEvents.clear((byte)112);
   }

   @Override
   public synchronized void mouseMoved(MouseEvent event) {
      // Only the pending position changes; getters see it after the next swap.
      this.updatePosition(event.getX(), event.getY(), (byte)96);
   }

   @Override
   public boolean isMiddleDown(int dummy) {
      return (this.buttonState * -1754077337 & 2) != 0;
   }

   @Override
   public boolean isRightPressed(short dummy) {
      return (this.buttonState * -1754077337 & 4) != 0;
   }

   @Override
   public boolean isLeftPressed(short dummy) {
      return (this.buttonState * -1754077337 & 1) != 0;
   }

   /**
    * Does nothing unless attached. Listeners come off in the reverse of the order attach added
    * them, and position, buttons and both lists are reset.
    */
   void detachListeners() {
      if(this.component != null) {
         this.component.removeMouseWheelListener(this);
         this.component.removeMouseMotionListener(this);
         this.component.removeMouseListener(this);
         this.component = null;
         this.buttonState = 0;
         this.mouseY = 0;
         this.mouseX = 0;
         this.clickState = 0;
         this.pendingY = 0;
         this.pendingX = 0;
         this.activeEvents = null;
         this.pendingEvents = null;
      }

   }

   @Override
   public void clearInput(int dummy) {
      // Goes through the synchronized releaseListeners, so the reset cannot interleave with a
      // listener callback.
      this.releaseListeners((byte)-123);
   }

   @Override
   public void flushState() {
      this.releaseListeners((byte)-14);
   }

   @Override
   public synchronized void mouseEntered(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), (byte)12);
   }

   @Override
   public synchronized void mouseExited(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), (byte)16);
   }

   // A meta-modified left click counts as a right click.
   int getButtonMask(MouseEvent event, int dummy) {
      // Button 2 maps to middle and button 3 to right. Any other button, including NOBUTTON (0),
      // gives mask 0, so a press queues nothing and clickState is unchanged.
      if(event.getButton() == 1) {
         return event.isMetaDown()?4:1;
      } else if(event.getButton() == 2) {
         return 2;
      } else {
         return event.getButton() == 3?4:0;
      }
   }

   @Override
   public synchronized void mousePressed(MouseEvent event) {
      int mask = this.getButtonMask(event, -739819508);
      // Event type follows the mask: 1 gives 0, 4 gives 2, 2 gives 1. Mask 0 gives no event.
      if(mask == 1) {
         this.pushEvent(0, event.getX(), event.getY(), event.getClickCount(), 457892857);
      } else if(mask == 4) {
         this.pushEvent(2, event.getX(), event.getY(), event.getClickCount(), 457892857);
      } else if(2 == mask) {
         this.pushEvent(1, event.getX(), event.getY(), event.getClickCount(), 457892857);
      }

      this.clickState = (this.clickState * 698359707 | mask) * 538979987;
      // Popup triggers are consumed on press, release and click, so the component's other handlers
      // see them as consumed.
      if(event.isPopupTrigger()) {
         event.consume();
      }

   }

   @Override
   public synchronized void mouseClicked(MouseEvent event) {
      // Press and release already queue their own events, so a click only needs its popup trigger
      // consumed.
      if(event.isPopupTrigger()) {
         event.consume();
      }

   }

   /**
    * Shared by move, drag, enter and exit, so the last of these before a swap sets the published
    * position.
    */
   void updatePosition(int x, int y, byte dummy) {
      this.pendingX = x * -1882258117;
      this.pendingY = y * -1529250377;
      if(this.trackMotion) {
         this.pushEvent(-1, x, y, 0, 457892857);
      }

   }

   @Override
   public synchronized void mouseWheelMoved(MouseWheelEvent event) {
      int x = event.getX();
      int y = event.getY();
      // AWT reports negative rotation when the wheel turns away from the user, and that sign is
      // kept as the event detail.
      int rotation = event.getWheelRotation();
      this.pushEvent(6, x, y, rotation, 457892857);
      event.consume();
   }

   @Override
   public QueuedEvent nextEvent() {
      return (QueuedEvent)this.activeEvents.takeFirst((byte)-7);
   }

   @Override
   public boolean isLeftDown() {
      return (this.buttonState * -1754077337 & 1) != 0;
   }

   @Override
   public boolean isLeftHeld() {
      return (this.buttonState * -1754077337 & 1) != 0;
   }

   @Override
   public boolean isMiddlePressed() {
      return (this.buttonState * -1754077337 & 2) != 0;
   }

   @Override
   public int getFrameY(byte dummy) {
      return this.mouseY * 1570379329;
   }

   @Override
   public boolean isRightHeld() {
      return (this.buttonState * -1754077337 & 4) != 0;
   }

   /**
    * The only one of the four detach routines declared synchronized. After it, pushEvent drops
    * events while swaps and takers need the lists and must not be called.
    */
   synchronized void releaseListeners(byte dummy) {
      if(this.component != null) {
         this.component.removeMouseWheelListener(this);
         this.component.removeMouseMotionListener(this);
         this.component.removeMouseListener(this);
         this.component = null;
         this.buttonState = 0;
         this.mouseY = 0;
         this.mouseX = 0;
         this.clickState = 0;
         this.pendingY = 0;
         this.pendingX = 0;
         this.activeEvents = null;
         this.pendingEvents = null;
      }

   }

   @Override
   public QueuedEvent takeEvent() {
      return (QueuedEvent)this.activeEvents.takeFirst((byte)-17);
   }

   void unbindListeners() {
      if(this.component != null) {
         this.component.removeMouseWheelListener(this);
         this.component.removeMouseMotionListener(this);
         this.component.removeMouseListener(this);
         this.component = null;
         this.buttonState = 0;
         this.mouseY = 0;
         this.mouseX = 0;
         this.clickState = 0;
         this.pendingY = 0;
         this.pendingX = 0;
         this.activeEvents = null;
         this.pendingEvents = null;
      }

   }

   @Override
   public void resetState() {
      this.releaseListeners((byte)-32);
   }

   AwtMouseHandler(Component target, boolean trackMotion) {
      // The lists must exist before attach, since a callback can queue an event as soon as the
      // listeners are added.
      this.activeEvents = new NodeList();
      this.pendingEvents = new NodeList();
      this.attach(target, (byte)-44);
      this.trackMotion = trackMotion;
   }

   @Override
   public QueuedEvent pollEvent() {
      return (QueuedEvent)this.activeEvents.takeFirst((byte)33);
   }

   @Override
   public synchronized void mouseDragged(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), (byte)45);
   }

   void disposeListeners() {
      if(this.component != null) {
         this.component.removeMouseWheelListener(this);
         this.component.removeMouseMotionListener(this);
         this.component.removeMouseListener(this);
         this.component = null;
         this.buttonState = 0;
         this.mouseY = 0;
         this.mouseX = 0;
         this.clickState = 0;
         this.pendingY = 0;
         this.pendingX = 0;
         this.activeEvents = null;
         this.pendingEvents = null;
      }

   }

   @Override
   public int getSavedY() {
      return this.mouseY * 1570379329;
   }

   void queuePendingEvent(int type, int x, int y, int detail) {
      // Unlike pushEvent, it has no null check, so calling it after release throws
      // NullPointerException.
      QueuedEventImpl event = new QueuedEventImpl(type, x, y, Clock.now(-2039993042), detail);
      this.pendingEvents.add(event, 1775432583);
   }

   void queueWheelEvent(int type, int x, int y, int detail) {
      QueuedEventImpl event = new QueuedEventImpl(type, x, y, Clock.now(1555429161), detail);
      this.pendingEvents.add(event, 2131659892);
   }

   @Override
   public int getLatestX() {
      return this.mouseX * -2046525707;
   }

   @Override
   public int getCurrentX() {
      return this.mouseX * -2046525707;
   }

   @Override
   public int getFrameX() {
      return this.mouseX * -2046525707;
   }

   @Override
   public int getSavedX() {
      return this.mouseX * -2046525707;
   }

   @Override
   public boolean isMiddleHeld() {
      return (this.buttonState * -1754077337 & 2) != 0;
   }

   @Override
   public int getMouseY() {
      return this.mouseY * 1570379329;
   }

   @Override
   public int getPreviousY() {
      return this.mouseY * 1570379329;
   }

   public static void sendCursorPacket(int id, int dummy) {
      // Looks up the cached entry for key 23 and this id through SpriteProgressBar, creating it if
      // needed, then dispatches it.
      CachedEntry request = SpriteProgressBar.getOrCreateCached(23, id);
      request.dispatch((byte)17);
   }
}
