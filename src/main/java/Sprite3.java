/**
 * An abstract base holding sprite size, position, tint and flag fields, plus the bit constants for
 * its flags. The four value getters all return the same scaled field. applyScene selects a map
 * region, triggers the region-change handler only when the active region actually changes, and
 * then stores the version values and flag on MapRegionRenderer.
 */
public abstract class Sprite3 {
   protected int baseX;
   protected int value;
   protected int rotation;
   protected int scale;
   protected int height;
   public static final int FLAG_2 = 2;
   public static final int FLAG_4 = 4;
   public static final int FLAG_16 = 16;
   public static final int FLAG_32 = 32;
   public static final int FLAG_64 = 64;
   protected int tint;
   public static final int FLAG_256 = 256;
   public static final int FLAG_512 = 512;
   protected int flags;
   protected int width;
   public static final int FLAG_2048 = 2048;
   public static final int FLAG_4096 = 4096;
   public static final int FLAG_8192 = 8192;
   public static final int FLAG_16384 = 16384;
   public static final int FLAG_32768 = 32768;

   public int getValue() {
      return this.value * -1159185789;
   }

   public int getValueFor(int i) {
      return this.value * -1159185789;
   }

   Sprite3() {
      this.flags = 912473141;
      this.tint = -78283049;
      this.width = 1944798941;
      this.baseX = -39682581;
      this.height = 1292593389;
   }

   public int getStoredValue() {
      return this.value * -1159185789;
   }

   public int getCurrentValue() {
      return this.value * -1159185789;
   }

   public static void applyScene(int regionId, int versionE, int versionB, boolean flag, int extra) {
      HitZone oldRegion = MapRegionRenderer.activeRegion;
      // The old region is read before selecting, so the comparison below sees whether selectRegion
      // changed anything.
      MapRegionRenderer.selectRegion(regionId);
      MapRegionRenderer.flagReady = false;
      if(oldRegion != MapRegionRenderer.activeRegion) {
         CommandSender.onRegionChange(-1824267622);
      }

      // The versions and flag are stored whether or not the region changed.
      MapRegionRenderer.versionE = versionE * 1939917569;
      MapRegionRenderer.versionB = versionB * -1319630705;
      MapRegionRenderer.regionFlag = flag;
   }
}
