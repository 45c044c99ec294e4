/**
 * Holds the quick-chat phrase loader.
 */
public class ChatPhraseHolder {

    public static ChatPhraseLoader chatPhraseLoader;
}
