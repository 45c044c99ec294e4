/** An event the streaming SDK reports: its type decides which subclass carries the data. */
public class TwitchEvent {
   int eventType;
}
