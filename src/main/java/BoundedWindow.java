/**
 * A window that scripts may move and resize.
 */
public interface BoundedWindow {
   void setBounds(int x, int y, int width, int height);
}
