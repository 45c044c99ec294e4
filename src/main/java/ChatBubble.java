/**
 * Whether a value component is drawn in its highlight colour.
 */
public class ChatBubble {
   boolean highlighted;
}
