/**
 * Plays the animation of an interface component's model.
 */
public class WidgetAnimationPlayer extends AnimationPlayer {
   WidgetAnimationPlayer() {
      super(false);
   }
}
