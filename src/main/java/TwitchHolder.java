/** The var domains, each keeping its var types in one config group; also holds the Twitch SDK handle and the cutscene load state. */
public class TwitchHolder implements Identifiable {
   static final TwitchHolder[] DOMAINS = new TwitchHolder[]{new TwitchHolder(0, BitField.VALUE_60), new TwitchHolder(1, BitField.VALUE_61), new TwitchHolder(2, BitField.VALUE_62), new TwitchHolder(3, BitField.VALUE_63), new TwitchHolder(4, BitField.VALUE_64), new TwitchHolder(5, BitField.VALUE_65)};
   static final TwitchHolder playerDomain = DOMAINS[0];
   static final TwitchHolder defaultHolder = playerDomain;
   static final TwitchHolder typeComponent = playerDomain;
   static TwitchTV twitchTV;
   static Object currentState;
   int id;
   BitField group;

   TwitchHolder(int id, BitField group) {
      this.id = id;
      this.group = group;
   }

   public int getId() {
      return this.id;
   }

   /** The config group of this domain's var types. */
   BitField getEntry(short dummy) {
      return this.group;
   }

   static TwitchHolder[] values(int dummy) {
      return DOMAINS.clone();
   }

   /** Asks the SDK for the live streams of the named game; 12 while the SDK is not initialised. */
   static int lookupValue(String game, int dummy) {
      return TwitchBridge.initialised ? twitchTV.RequestLiveStreams(game) : 12;
   }
}
