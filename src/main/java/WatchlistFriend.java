/**
 * Default movement settings for players with no own: the walk type they move with.
 */
public class WatchlistFriend {
   static final WatchlistFriend DEFAULT = new WatchlistFriend((byte) 1);
   byte defaultWalkType;

   WatchlistFriend(byte walkType) {
      this.defaultWalkType = walkType;
   }
}
