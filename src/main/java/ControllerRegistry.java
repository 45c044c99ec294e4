/** Holds the sound manager that cutscene sound effects start and release controllers through. */
public class ControllerRegistry {
   static ColorLevelOwner controllerManager;
}
