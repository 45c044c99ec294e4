/**
 * Maps a character of a player name to its canonical form: letters lower case, digits kept, the
 * separators to '_', accented ligatures folded; anything else to 0, meaning dropped.
 */
public class CharMapper {
   static char mapChar(char c, int dummy) {
      if (c >= 'a' && c <= 'z' || c >= '0' && c <= '9') {
         return c;
      }
      if (c >= 'A' && c <= 'Z') {
         return (char) (c + 32);
      }
      if (c == ' ' || c == '_' || c == '-' || c == '\u00a0') {
         return '_';
      }
      char folded = NodeIterator.foldLigature(c, (byte) 0);
      return folded == 0 ? 0 : Character.toLowerCase(folded);
   }
}
