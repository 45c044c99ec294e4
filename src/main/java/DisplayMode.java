/**
 * One fullscreen display mode the machine offers: size, bit depth and refresh rate. Also holds the
 * interface components under the pointer and in focus, and the pending ping report.
 */
public class DisplayMode {
    static ObjectDefinitions focusedComponent;
    static ObjectDefinitions hoveredComponent;
    static AnimationScriptOps pendingReport;

    int width;
    int height;
    int bitDepth;
    int refreshRate;
}
