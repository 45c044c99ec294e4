/** Hands a streamed sound the blocks of its controller's source. */
public class ControllerBlockSource implements BlockSource {
   ActionController controller;

   ControllerBlockSource(ActionController controller) {
      this.controller = controller;
   }

   public byte[] getBlock(int id, int dummy) {
      return this.controller.source.getAudio(id, dummy);
   }
}
