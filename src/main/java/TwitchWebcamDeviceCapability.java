/** One capture mode of a webcam: width, height, frame rate range and pixel format. */
public class TwitchWebcamDeviceCapability {
   int anInt928;
   int anInt929;
   int anInt930;
   int anInt931;
   int anInt932;
}
