public class ModeType3 {

   public static ModeType3 MODE_2;
   static ModeType3 MODE_1;
   static ModeType3 MODE_0;


   static {
      MODE_0 = new ModeType3(0);
      MODE_1 = new ModeType3(1);
      MODE_2 = new ModeType3(2);
   }

   /** Load state of a sound resource; a controller starts once its resource is ACTIVE (loaded). */
   static final ModeType3 IDLE = MODE_0, PENDING = MODE_1, DONE = MODE_2, ACTIVE = DONE;

   /**
    * The id is not stored, so the constants differ only by identity.
    */
   ModeType3(int id) {}

   static final void popFrame(ScriptState state, int dummy) {
      // Moves the pointer down, discarding the values without reading them.
      state.intStackPointer -= -1210124010;
   }

   static final void updatePlayers(int dummy) {
      int count = PlayerStateCache.playerCount * -2014028745;
      int[] indexes = PlayerStateCache.playerIndexes;

      for(int i = 0; i < count; ++i) {
         // Null player slots are skipped.
         Player player = client.playerList[indexes[i]];
         if(player != null) {
            // A face direction that came while the player had steps queued is taken once they are walked.
            if(player.walkQueueSize * -679258231 == 0 && player.directionFacing * 1613789097 != -1) {
               player.faceDirection(player.directionFacing * 1613789097, (short)27110);
               player.directionFacing = 1247667047;
            }
            EventQueueUtil.processPlayerMovement(player, false, (byte)-123);
         }
      }

   }
}
