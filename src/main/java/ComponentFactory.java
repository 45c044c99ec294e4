/**
 * Turns a typed effect configuration into the screen element that renders it, choosing the element
 * class from the config's EnumType and handing it the archive caches it needs. The primary cache
 * goes to every element except the frame counter and the news renderer. Gauge, camera-state and
 * login elements also get the secondary cache. A single NewsFeed is created lazily and shared by
 * every news renderer this factory builds.
 */
public class ComponentFactory {

	NewsFeed newsFeed;
	ArchiveCache primaryCache;
	ArchiveCache secondaryCache;
	public static int sharedValue;
	static int instanceCount;

	public ComponentFactory(ArchiveCache primary, ArchiveCache secondary) {
		this.primaryCache = primary;
		this.secondaryCache = secondary;
	}

	/**
	 * Returns null both for a null config and for a type with no branch. Each branch casts config
	 * to the subtype its element expects, so a config whose class doesn't match its type throws
	 * ClassCastException.
	 */
	public ScreenElement createHandler(TypedEffect config, int dummy) {
		if (config == null) {
			return null;
		}
		EnumType type = config.getType(-1076933127);
		if (EnumType.FRAME_COUNTER == type) {
			return new FrameCounter2((EffectManager) config);
		} else if (EnumType.NEWS == type) {
			return new WidgetTextRenderer(this.getCache(1104522910), (SlotEntry) config);
		} else if (EnumType.SCENE == type) {
			return new SceneComponent(this.primaryCache, (SceneEntry) config);
		} else if (type == EnumType.EXTENDED_SCENE) {
			return new ExtendedSceneComponent(this.primaryCache, (ExtendedSceneEntry) config);
		} else if (type == EnumType.TEXT_GAUGE) {
			return new TextGaugeComponent(this.primaryCache, this.secondaryCache, (TimedMapEffect) config);
		} else if (EnumType.GAUGE == type) {
			return new HealthBarSub1(this.primaryCache, this.secondaryCache, (AnimatedMapEffect) config);
		} else if (type == EnumType.SPRITE_GAUGE) {
			return new SpriteProgressBar(this.primaryCache, this.secondaryCache, (SequenceMapEffect) config);
		} else if (type == EnumType.CAMERA_Z_STATE) {
			return new CameraZStateComponent(this.primaryCache, this.secondaryCache, (CameraZState) config);
		} else if (EnumType.VIEWPORT == type) {
			return new ViewportAdapter(this.primaryCache, (TypeInfoProvider) config);
		} else if (EnumType.ANIMATED_GAUGE == type) {
			return new ScrollingSpriteProgressBar(this.primaryCache, this.secondaryCache, (WidgetMapEffect) config);
		} else if (EnumType.LOGIN == type) {
			return new LoginManager(this.primaryCache, this.secondaryCache, (ClientConfig2) config);
		} else {
			return null;
		}
	}

	/**
	 * Creates the feed on first use and returns that same instance on every later call.
	 */
	NewsFeed getCache(int dummy) {
		if (this.newsFeed == null) {
			this.newsFeed = new NewsFeed();
		}

		return this.newsFeed;
	}

	/**
	 * Ignores the script state and only sends an empty packet.
	 */
	static final void runScriptCommand(ScriptState pollComponentActions, int dummy) {
		PathGrid.sendZeroBytePacket((byte) -74);
	}

}
