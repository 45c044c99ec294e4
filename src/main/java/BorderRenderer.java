/*
 * Paints black bars over the parts of the game container that the canvas leaves uncovered when no
 * fullscreen frame exists, and tests integers against two fixed opcode sets. fillLetterbox derives
 * a gap for each side from the canvas offset and size against the full width and height, then
 * fills only the sides whose gap is positive. The two opcode tests only check membership and
 * ignore their second argument.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public abstract class BorderRenderer {
  BorderRenderer() {
    
  }
  
  static boolean isInventoryOpcode(int i, int check) {
    if (44 == i || 45 == i || 46 == i || 47 == i || 48 == i || 49 == i
	|| 50 == i || 51 == i || 52 == i || 53 == i || 15 == i)
      return true;
    return false;
  }
  
  public static void fillLetterbox(int i) {
    if (FullscreenHolder.frame == null) {
      int left = -1722937665 * client.canvasX;
      int top = client.canvasY * -1326030265;
      // The right gap is the full width minus the canvas width minus the left gap; a full width of
      // 800, canvas 765 and left 10 give 25.
      int right = (-1855965769 * FrameBounds.counter - 893721729 * Layout.canvasWidth - left
		   );
      int bottom = (1288528401 * TaskSet.defaultLevel - 599347441 * client.canvasHeight - top
		    );
      if (left > 0 || right > 0 || top > 0 || bottom > 0)
	try {
	  Container container = ProgressIndicator.getGameContainer(-1625999062);
	  int insetLeft = 0;
	  int insetTop = 0;
	  // Insets are added only when the container is the applet frame, so the bars start inside its
	  // borders.
	  if (AppletFrame.frame == container) {
	    Insets insets = AppletFrame.frame.getInsets();
	    insetLeft = insets.left;
	    insetTop = insets.top;
	  }
	  Graphics graphics = container.getGraphics();
	  graphics.setColor(Color.black);
	  if (left > 0)
	    graphics.fillRect(insetLeft, insetTop, left,
			      1288528401 * TaskSet.defaultLevel);
	  if (top > 0)
	    graphics.fillRect(insetLeft, insetTop, -1855965769 * FrameBounds.counter,
			      top);
	  if (right > 0)
	    graphics.fillRect(insetLeft + -1855965769 * FrameBounds.counter - right,
			      insetTop, right, 1288528401 * TaskSet.defaultLevel);
	  if (bottom > 0)
	    graphics.fillRect(insetLeft, insetTop + 1288528401 * TaskSet.defaultLevel - bottom,
			      -1855965769 * FrameBounds.counter, bottom);
	  graphics.dispose();
	} catch (Exception exception) {
	  
	}
    }
  }
  
  static boolean isWidgetOpcode(int i, int check) {
    if (3 == i || 4 == i || 5 == i || 6 == i || 1001 == i || 1002 == i)
      return true;
    if (i == 2)
      return true;
    return false;
  }
}
