/** A streaming SDK event that carries one result code. */
public class TwitchEventResult extends TwitchEvent {
   int result;
}
