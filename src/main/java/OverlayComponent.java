/**
 * A sprite shown centred over a slot.
 */
public class OverlayComponent {
   Sprite sprite;
}
