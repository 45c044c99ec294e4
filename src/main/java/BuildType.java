/**
 * The kind of build the client runs as; a live build limits the console to its public commands
 * for players below staff level 2.
 */
public class BuildType {
   static final BuildType LIVE = new BuildType("live");
   static final BuildType RC = new BuildType("rc");
   static final BuildType WIP = new BuildType("wip");
   static BuildType current = WIP;
   final String name;

   BuildType(String name) {
      this.name = name;
   }

   /**
    * Restricts drawing to the viewport the last scene was drawn in, where the menu picks from, and
    * makes it the renderer's viewport, so the menu's hit tests place things as that scene drew them.
    */
   static void setupViewport(RenderContext context, int dummy) {
      int x = MenuInputHandler.previousWidth * 770776839;
      int y = MenuInputHandler.previousHeight * -108323033;
      context.setClipRect(x, y, x + MenuInputHandler.bufferMark * -706349177, y + MenuInputHandler.bufferOffset * 1699842903);
      context.setViewport(x, y, MenuInputHandler.bufferMark * -706349177, MenuInputHandler.bufferOffset * 1699842903);
   }
}
