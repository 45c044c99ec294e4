/** Holds the sound manager whose selected music id the cutscene viewport saves. */
public class ColorLevelOwnerHolder {
   static ColorLevelOwner instance;
}
