/** The native libraries the stream SDK needs on this platform, which of them load, and the webcam state. */
public class StreamLibraries {
    static String[] libraryNames;
    static boolean[] libraryEnabled;
    static int webcamState;
    static int frameIndex;
}
