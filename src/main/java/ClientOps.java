/**
 * The world map view's left edge, kept for the next draw.
 */
public class ClientOps {
   static int loadCounter;
}
