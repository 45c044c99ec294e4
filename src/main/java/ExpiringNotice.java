/**
 * A friend's login or logout, shown once it is five seconds old: status above 0 logged in, 0
 * logged out.
 */
public class ExpiringNotice extends Node {
   String name;
   int status;
   int creationTime;

   ExpiringNotice(String name, int status) {
      this.name = name;
      this.status = status;
      this.creationTime = (int) (Clock.now(0) / 1000L) * 1693351953;
   }

   void unlinkFlagged(byte dummy) {
      unlink(dummy);
   }
}
