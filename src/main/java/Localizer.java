/**
 * A piece of UI text in each client language, indexed by language id; a language without its
 * own text gets the English one.
 */
public class Localizer {
   static final Localizer commandError = new Localizer("There was an error executing the command.");
   static final Localizer unknownCommand = new Localizer("Unknown developer command: ");
   static final Localizer promptLocalizer = new Localizer("Type 'commands' for a list of commands.");
   /**
    * This is the same object as promptLocalizer, not a copy. Static fields initialise top to
    * bottom, so the source must be declared above this line or the alias would be null.
    */
   static final Localizer defaultLocalizer = promptLocalizer;
   /**
    * This aliases commandError the same way, which must likewise be declared first.
    */
   static final Localizer errorLocalizer = commandError;
   static final Localizer DEFAULT = new Localizer("Examine");
   static final Localizer PREFIX_TEXT = new Localizer("Take");
   /**
    * NOTED_TEXT and FEMALE_TEXT both resolve to the DEFAULT object, "Examine".
    */
   static final Localizer NOTED_TEXT = DEFAULT;
   static final Localizer FEMALE_TEXT = DEFAULT;
   static final Localizer PLACEHOLDER_TEXT = new Localizer("Release");
   static final Localizer THOUSANDS_SUFFIX = new Localizer("K");
   static final Localizer MILLIONS_SUFFIX = new Localizer("M");
   static final Localizer walkHereLabel = new Localizer("Walk here");
   static final Localizer cancelLabel = new Localizer("Cancel");
   static final Localizer extraOption = new Localizer("Face here");
   static final Localizer useVerbLabel = new Localizer("level-");
   static final Localizer selectVerbLabel = new Localizer("skill-");
   static final Localizer localizer = new Localizer("Choose Option");
   static final Localizer primaryLocalizer = new Localizer("Use");
   static final Localizer secondaryLocalizer = new Localizer(" more options");
   static final Localizer instance = new Localizer("Loading - please wait.");
   static final Localizer loading = new Localizer("Loading...");
   static final Localizer positiveSuffix = new Localizer(" has logged in.");
   static final Localizer zeroSuffix = new Localizer(" has logged out.");
   /**
    * Holds one text per language id, and index 0 is the fallback. An empty array would make
    * localize throw when it reads texts[0].
    */
   final String[] texts;

   /**
    * Every call shown passes a single string, so every language resolves to that text.
    */
   Localizer(String... texts) {
      this.texts = texts;
   }

   /**
    * Delegates to localize and passes dummy along unused; the other getters below do the same.
    */
   public String resolveLabel(Language language, int dummy) {
      return this.localize(language, dummy);
   }

   public String localize(Language language, int dummy) {
      // A null language reads as id 0.
      int id = language == null ? 0 : language.getId((byte) 0);
      // For example, with one text and id 3, the id is out of range, so texts[0] is returned. A
      // negative id or a null entry at the id also falls back to texts[0].
      return id >= 0 && id < this.texts.length && this.texts[id] != null ? this.texts[id] : this.texts[0];
   }

   public String getText(Language language, int dummy) {
      return this.localize(language, dummy);
   }

   public String translate(Language language, int dummy) {
      return this.localize(language, dummy);
   }

   public String get(Language language, int dummy) {
      return this.localize(language, dummy);
   }

   public String getString(Language language, int dummy) {
      return this.localize(language, dummy);
   }

   public String forLanguage(Language language, int dummy) {
      return this.localize(language, dummy);
   }
}
