/** After a renderer switch: drops the menu's frame sprites, icons and fonts built on the old renderer, so they are rebuilt on the new one. */
public class ReloadTasks {
	static void run(int dummy) {
		MenuInputHandler.clearMenuSprites();
		MenuInputHandler.releaseSprites();
	}
}
