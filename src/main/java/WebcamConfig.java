/**
 * Holds the webcam state.
 */
public class WebcamConfig {

    static int webcamState;
}
