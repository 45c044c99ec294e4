/** The player's sound for its movement state (stand, walk, run, or the other one), which keys the sound a player's emitter plays. */
public class PlayerAnimations {
   static int getPlayerStandAnim(Player player, int dummy) {
      // The four sounds of the appearance block, picked as ItemDefinitionCopy.getNpcStandAnim picks an NPC's.
      int animId = player.hitsplatX * 1206150305;
      MovementSpeed movementSpeed = player.getNpcDefinition((short) 615);
      int movementSpeedId = player.secondaryAnimator.getDefinitionIdOf(1668802340);
      if (-1 == movementSpeedId || player.secondaryAnimator.finished)
         animId = player.hitpointsCurrent * 317927109;
      else if (movementSpeedId == movementSpeed.turnLeft * -1840692379 || movementSpeedId == movementSpeed.turnLeftSide * 1366807521 || movementSpeedId == 1595082315 * movementSpeed.turnLeftFront || movementSpeedId == movementSpeed.turnLeftBack * 1555485827)
         animId = player.hitsplatY * -96383001;
      else if (movementSpeedId == movementSpeed.turnRight * 704320299 || movementSpeedId == movementSpeed.turnRightSide * -1013046909 || movementSpeedId == movementSpeed.turnRightFront * 1646803841 || movementSpeedId == 327222069 * movementSpeed.turnRightBack)
         animId = player.hitpointsMax * -890487699;
      return animId;
   }
}
