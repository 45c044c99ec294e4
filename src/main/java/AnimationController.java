/** Holds the sound manager that the sound and music packets drive. */
public class AnimationController {
   static ColorLevelOwner effectSet;
}
