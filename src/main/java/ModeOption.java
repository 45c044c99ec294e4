/**
 * Switches the toolkit a script asks for (0 to 5, as the toolkit preference), as the loader's
 * toolkit switch (RendererSwitcher.switchRenderer) does.
 */
public class ModeOption {
   static void applyMode(int mode, boolean save, int dummy) {
      RendererSwitcher.switchRenderer(mode, save, dummy);
   }
}
