/**
 * Replaces every occurrence of a character by a string.
 */
public class StringReplacer {
   static String replace(String text, char find, String replacement, byte dummy) {
      StringBuilder builder = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if (c == find) {
            builder.append(replacement);
         } else {
            builder.append(c);
         }
      }
      return builder.toString();
   }
}
