/**
 * One stage of the client's start: its place in the stage list, the percents its progress bar
 * runs between, its messages while running and once done, and whether it shows its progress.
 * Also holds projection helpers that place things in the scene on the screen.
 */
public class Cache {
    static final Cache stageCheckRsa = new Cache(0, 0, 5, false, "Connecting to update server", "Connected to update server");
    static final Cache stageLoadArchives = new Cache(1, 5, 10, false, "Loading archive indexes", "Loaded archive indexes");
    static final Cache stageCreateEntityCache = new Cache(2, 10, 12, false, "Preparing entity cache", "Prepared entity cache");
    static final Cache stageCountEntries = new Cache(3, 12, 15, true, "Loading loading screens", "Loaded loading screens");
    static final Cache stagePreloadEntities = new Cache(4, 15, 20, true, "Loading loading screens", "Loaded loading screens");
    static final Cache stageOpenCaches = new Cache(5, 20, 25, false, "Opening archives", "Opened archives");
    static final Cache stageComputeProgress = new Cache(6, 25, 60, true, "Checking for updates", "Checked for updates");
    static final Cache stageFontSets = new Cache(7, 60, 62, false, "Loading fonts", "Loaded fonts");
    static final Cache stageLayout = new Cache(8, 62, 64, false, "Loading layouts", "Loaded layouts");
    static final Cache stageLoadDefinitions = new Cache(9, 64, 75, true, "Loading config", "Loaded config");
    static final Cache stageCreateManagers = new Cache(10, 75, 80, false, "Loading definitions", "Loaded definitions");
    static final Cache stageCountTotal = new Cache(11, 80, 90, true, "Loading sprites", "Loaded sprites");
    static final Cache stageInitMapRegion = new Cache(12, 90, 92, false, "Loading world map", "Loaded world map");
    static final Cache stageInitSettings = new Cache(13, 92, 94, false, "Loading settings", "Loaded settings");
    static final Cache stageCheckObjectDefs = new Cache(14, 94, 98, true, "Loading interfaces", "Loaded interfaces");
    static final Cache stageFinish = new Cache(15, 98, 100, false, "Starting", "Started");
    static final Cache stageDone = new Cache(16, 100, 100, false, "Loaded", "Loaded");
    static final Cache stageFailed = new Cache(17, 100, 100, false, "Loading failed", "Loading failed");
    /** The canvas keeps following the window size until this stage. */
    static final Cache referenceStage = stageFinish;

    int index;
    int order;
    int progressPercent;
    boolean showProgress;
    boolean showPercent;
    boolean progressive;
    Localizer labelSource;
    Localizer labelSource2;

    Cache(int index, int startPercent, int endPercent, boolean showProgress, String running, String done) {
        this.index = index * 118603287;
        this.order = startPercent * -183135083;
        this.progressPercent = endPercent * -131329941;
        this.showProgress = showProgress;
        this.showPercent = showProgress;
        this.progressive = showProgress;
        this.labelSource = new Localizer(running);
        this.labelSource2 = new Localizer(done);
    }

    /** The stages in the order the start runs them; the failure stage is not among them. */
    static Cache[] createStageList(int guard) {
        return new Cache[] { stageCheckRsa, stageLoadArchives, stageCreateEntityCache, stageCountEntries,
                stagePreloadEntities, stageOpenCaches, stageComputeProgress, stageFontSets, stageLayout,
                stageLoadDefinitions, stageCreateManagers, stageCountTotal, stageInitMapRegion,
                stageInitSettings, stageCheckObjectDefs, stageFinish, stageDone };
    }

    /**
     * Projects a point height units above the ground at fine coordinates x, z (512 a tile) of a plane
     * into client.screenCoords, relative to the view; x is -1 when it lies behind the camera or, with
     * clip set, outside the view. With absolute set, height is measured from 0 instead of the ground.
     */
    static void worldToScreen(int plane, int x, int z, int offset, int height, boolean clip, boolean absolute, int guard) {
        float[] coords = client.screenCoords;
        int y = (absolute ? 0 : GameCanvas.getTileHeight(x, z, plane, 0)) - height - offset;
        RenderHolder.renderer.projectPoint(x, y, z, coords);
        int[] viewport = new int[4];
        RenderHolder.renderer.getViewportRect(viewport);
        coords[0] -= viewport[0];
        coords[1] -= viewport[1];
        if (coords.length > 2 && coords[2] < 0.0F || clip && (coords[0] < 0.0F || coords[1] < 0.0F || coords[0] > viewport[2] || coords[1] > viewport[3])) {
            coords[0] = -1.0F;
            coords[1] = -1.0F;
        }
    }

    static void markPosition(int plane, int x, int z, int offset, int height, boolean clip, boolean absolute, int guard) {
        worldToScreen(plane, x, z, offset, height, clip, absolute, guard);
    }

    /** A sprite component that hangs on another is redrawn through its parent. */
    static void refreshWidget(RenderContext renderer, ObjectDefinitions definition, byte guard) {
        ObjectDefinitions parent = client.getParentWidget(definition);
        if (parent != null) {
            WidgetActionSender.markWidgetVisible(parent, guard);
        }
    }
}
