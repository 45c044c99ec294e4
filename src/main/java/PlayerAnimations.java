/** The player's stand animation, which keys the sound a player's emitter plays. */
public class PlayerAnimations {
   static int getPlayerStandAnim(Player player, int dummy) {
      return player.getAnimIdle();
   }
}
