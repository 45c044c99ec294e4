/** Life cycle of a sound player, ordered by id: reserved, started, buffered, finishing, ended, closed. */
public class PlayerState {
   static PlayerState IDLE = new PlayerState(0);
   static PlayerState STOPPING = new PlayerState(1);
   static PlayerState PLAYING = new PlayerState(2);
   static PlayerState READY = new PlayerState(3);
   static PlayerState PAUSED = new PlayerState(4);
   static PlayerState ENDED = new PlayerState(5);
   static PlayerState CLOSED = new PlayerState(6);
   static PlayerState FAILED = ENDED;
   static PlayerState FADING = PLAYING;
   static PlayerState STOPPED = READY;
   int id;

   PlayerState(int id) {
      this.id = id * 1709443943;
   }
}
