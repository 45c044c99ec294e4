/**
 * The kind of a loading-progress source: an archive group or a resolved resource.
 */
public class ChatHistory {
   static final ChatHistory DEFAULT = new ChatHistory();
   static final ChatHistory EMPTY = new ChatHistory();
}
