/**
 * A client language; its id indexes each localized text and is sent at login.
 */
public class Language {
   static final Language primary = new Language(0);
   static final Language DEFAULT = primary;
   static final Language REVERSED = new Language(6);
   final int id;

   Language(int id) {
      this.id = id;
   }

   public int getId(byte dummy) {
      return this.id;
   }
}
