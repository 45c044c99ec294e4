/**
 * The value type a settings part is stored as when it names none: int.
 */
public class DataHolder {
   static ArgType getDefaultTheme(byte dummy) {
      return ArgType.INT;
   }
}
