/**
 * Binds a batched-sprite shader program to the renderer and, on each draw pass, resets it and
 * binds the technique's target texture to the sprite sampler on slot 0. Setup runs from the
 * constructor: it fetches the program named BatchedSprite, looks up its SpriteSampler entry, and
 * removes the panel named Normal from it. The three draw passes do identical work, and the four
 * init methods are interchangeable copies.
 */
public class BatchedSpriteTechnique extends RenderTechnique {
   /**
    * Sampler entry that every draw pass binds the target texture to.
    */
   ShaderHandle sampler;
   PanelHost panel;
   InterfaceGate gate;
   public static SpriteBatchCache batchCache;

   public BatchedSpriteTechnique(HardwareRenderer context) throws ShaderException {
      super(context);
      this.initBatchShader(-1958058865);
   }

   /**
    * Has to run before any draw call, since the draw methods dereference panel and sampler; the
    * constructor calls it. It always returns true, and failures surface as ShaderException.
    */
   boolean initBatchShader(int dummy) throws ShaderException {
      this.panel = this.context.getProgram("BatchedSprite");
      this.sampler = this.panel.getEntry("SpriteSampler", 1616543198);
      this.gate = this.panel.getPanelByName("Normal", (byte) -18);
      // The Normal panel is removed from the program but stays referenced in gate.
      this.panel.removePanel(this.gate);
      return true;
   }

   @Override
   public void drawShadow() {
      // The reset runs before the sampler is bound, so the texture binding is applied last.
      this.panel.reset();
      this.panel.setTextureSlot(this.sampler, 0, this.target, (byte) 108);
   }

   @Override
   public void drawFrame() {
      this.panel.reset();
      this.panel.setTextureSlot(this.sampler, 0, this.target, (byte) 24);
   }

   boolean initSpriteShader() throws ShaderException {
      this.panel = this.context.getProgram("BatchedSprite");
      this.sampler = this.panel.getEntry("SpriteSampler", -732657801);
      this.gate = this.panel.getPanelByName("Normal", (byte) -99);
      this.panel.removePanel(this.gate);
      return true;
   }

   boolean initNormalShader() throws ShaderException {
      this.panel = this.context.getProgram("BatchedSprite");
      this.sampler = this.panel.getEntry("SpriteSampler", 752311258);
      this.gate = this.panel.getPanelByName("Normal", (byte) -76);
      this.panel.removePanel(this.gate);
      return true;
   }

   boolean initOverlayShader() throws ShaderException {
      this.panel = this.context.getProgram("BatchedSprite");
      this.sampler = this.panel.getEntry("SpriteSampler", 990862391);
      this.gate = this.panel.getPanelByName("Normal", (byte) -51);
      this.panel.removePanel(this.gate);
      return true;
   }

   @Override
   public void drawOutline() {
      this.panel.reset();
      this.panel.setTextureSlot(this.sampler, 0, this.target, (byte) 22);
   }

   static final void setSpriteOperand(ScriptState state, int dummy) {
      // Pops the top int of the script stack as a definition id and applies that definition to a
      // widget through the script state.
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions widget = ScriptOps3.getCachedDefinition(id, 814371352);
      WidgetScriptOps.applyToWidget(widget, state, -207272389);
   }
}
