/**
 * Reads quick-chat phrase files: the phrase layout from one archive and its text from the other.
 */
public class ChatPhraseLoader {

    Language language;
    ArchiveCache phraseArchive;
    ArchiveCache textArchive;

    public ChatPhraseLoader(Language language, ArchiveCache phraseArchive, ArchiveCache textArchive) {
        this.language = language;
        this.phraseArchive = phraseArchive;
        this.textArchive = textArchive;
    }
}
