import java.awt.Canvas;
import java.awt.Container;
import java.awt.Graphics;

/** The canvas the client draws on; repaint requests go to the running client. Also the scene's tile-height lookup. */
public class GameCanvas extends Canvas {
	GameCanvas(Container container) {
		setBackground(container.getBackground());
	}

	@Override
	public final void paint(Graphics graphics) {
		if (ClientLockHolder.clientInstance != null) {
			ClientLockHolder.clientInstance.paint(graphics);
		}
	}

	@Override
	public final void update(Graphics graphics) {
		if (ClientLockHolder.clientInstance != null) {
			ClientLockHolder.clientInstance.update(graphics);
		}
	}

	/** Ground height at fine coordinates x, y (512 per tile) on a plane; bridge tiles use the plane above. */
	static int getTileHeight(int x, int y, int plane, int dummy) {
		int tileX = x >> 9;
		int tileY = y >> 9;
		CollisionMap2 scene = client.region.getSceneGraph((byte) 0);
		if (scene == null || tileX < 0 || tileY < 0 || tileX > client.region.getSizeX() - 1
				|| tileY > client.region.getSizeY(dummy) - 1) {
			return 0;
		}
		if (plane < 3 && client.region.getClipping(dummy).isBridge(tileX, tileY, (short) 0)) {
			++plane;
		}
		return scene.heightMapsBase[plane].getHeightAt(x, y, dummy);
	}
}
