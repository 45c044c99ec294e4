/**
 * Markup and separators used when building UI text.
 */
public class TextConstants {
   static final String colorEnd = "</col>";
   static final String separator = " ";
   static final String thousandsSeparator = ",";
}
