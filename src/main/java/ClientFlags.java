import java.awt.GraphicsEnvironment;

/**
 * Client-wide switches: whether full-screen display is available, and the script-set toggles.
 */
public class ClientFlags {
   static boolean fullscreenSupported = detectFullscreen();
   static boolean togglesEnabled;

   static boolean detectFullscreen() {
      try {
         return !GraphicsEnvironment.isHeadless() && GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isFullScreenSupported();
      } catch (Throwable t) {
         return false;
      }
   }

   static void clearFlags(int dummy) {
      togglesEnabled = false;
   }

   /**
    * An item amount as drawn on its icon: yellow below 100000, white thousands, green millions.
    */
   static String formatName(int amount, Language language, ObjectDefinition3 definition, short dummy) {
      if (amount < 100000) {
         return "<col=ffff00>" + amount + "</col>";
      }
      if (amount < 10000000) {
         return "<col=ffffff>" + amount / 1000 + Localizer.THOUSANDS_SUFFIX.localize(language, 0) + "</col>";
      }
      return "<col=00ff80>" + amount / 1000000 + Localizer.MILLIONS_SUFFIX.localize(language, 0) + "</col>";
   }
}
