/**
 * Base for a draw technique holding a renderer context and a target texture, with three abstract
 * draw passes.
 */
public abstract class RenderTechnique {
   public abstract void drawFrame();

   public Texture target;
   protected HardwareRenderer context;

   public abstract void drawShadow();

   RenderTechnique(HardwareRenderer context) {
      this.context = context;
   }

   public abstract void drawOutline();
}
