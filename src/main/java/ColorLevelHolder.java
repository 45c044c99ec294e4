/** Holds the sound manager the loading stages create and initialise. */
public class ColorLevelHolder {
   static ColorLevelOwner colorLevels;
}
