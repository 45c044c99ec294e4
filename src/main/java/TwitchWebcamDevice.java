/** A webcam the streaming SDK reports: its id, name, label, list index and capture modes. */
public class TwitchWebcamDevice {
   int anInt919;
   String aString917;
   String aString918;
   int index;
   TwitchWebcamDeviceCapability[] capabilities;

   int getDeviceId() {
      return this.anInt919 * 580452263;
   }

   /** Null for an index outside the device's capture modes. */
   TwitchWebcamDeviceCapability findCapability(int index) {
      return this.capabilities != null && index >= 0 && index < this.capabilities.length ? this.capabilities[index] : null;
   }

   TwitchWebcamDeviceCapability getCapability(int index) {
      return this.findCapability(index);
   }
}
