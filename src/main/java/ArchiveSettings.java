/** The top volume categories of the sound system, SETTING_E being their root; each key is its category id tagged with 0x1000000, as ViewMode tags the sub-categories' keys with 0x2000000 in the same registry. */
public class ArchiveSettings {
   static ArchiveSettings SETTING_A = new ArchiveSettings(0);
   static ArchiveSettings SETTING_B = new ArchiveSettings(1);
   static ArchiveSettings SETTING_C = new ArchiveSettings(2);
   static ArchiveSettings SETTING_D = new ArchiveSettings(3);
   static ArchiveSettings SETTING_E = new ArchiveSettings(4);
   static ArchiveSettings SETTING_F = new ArchiveSettings(5);
   static ArchiveCache compositeDetailArchive;
   static int archiveKey;
   int id;

   ArchiveSettings(int id) {
      this.id = id;
   }

   int getKey(int dummy) {
      return 0x1000000 | this.id;
   }

   /** Eases a camera point toward the target plus an offset cut to at most range long. */
   static void applyFollow(float delta, Vector3 current, Quaternion angle, Vector3 target, Vector3 targetAngle, Vector3 offset, float range, float speed, float unused, int dummy) {
      Vector3 goal = Vector3.copy(offset);
      float length = goal.length();
      if(range > 0.0F && length > range) {
         goal.scale(range / length);
      }

      goal.add(target);
      if(Float.isNaN(current.x)) {
         current.set(goal);
      } else {
         float step = speed > 0.0F ? Math.min(1.0F, delta * speed) : 1.0F;
         current.set(current.x + (goal.x - current.x) * step, current.y + (goal.y - current.y) * step, current.z + (goal.z - current.z) * step);
      }
   }
}
