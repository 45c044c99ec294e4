/**
 * The quick-chat phrase loader that also resolves the names a phrase shows, through its name lookup.
 */
public class SharedHelper extends ChatPhraseLoader {

    ClientNameLookup nameLookup;

    public SharedHelper(Language language, ArchiveCache phraseArchive, ArchiveCache textArchive, ClientNameLookup nameLookup) {
        super(language, phraseArchive, textArchive);
        this.nameLookup = nameLookup;
    }
}
