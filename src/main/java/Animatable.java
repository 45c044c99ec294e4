/** Something an animation player can apply frame effects to: an actor or an animated scene object. */
public interface Animatable {
}
