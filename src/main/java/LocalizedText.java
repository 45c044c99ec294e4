/**
 * UI texts of chat and the menu: the chat effect prefixes, in the order of their effect codes.
 */
public class LocalizedText {
   /**
    * The trailing space is part of the text, so whatever is appended after it follows directly.
    */
   static final Localizer PLAYER_NOT_FOUND = new Localizer("Unable to find ");
   /**
    * This is an alias of Localizer.localizer ("Choose Option"), not a text of its own, so a change
    * there shows here as well.
    */
   static final Localizer localizer = Localizer.localizer;
   static final Localizer reloadingText = new Localizer("Reloading - please wait.");
   /**
    * Each primary prefix keeps its trailing colon as part of the text; they are numbered 0 to 11.
    */
   static final Localizer primaryPrefix0 = new Localizer("yellow:");
   static final Localizer primaryPrefix1 = new Localizer("red:");
   static final Localizer primaryPrefix2 = new Localizer("green:");
   static final Localizer primaryPrefix3 = new Localizer("cyan:");
   static final Localizer primaryPrefix4 = new Localizer("purple:");
   static final Localizer primaryPrefix5 = new Localizer("white:");
   static final Localizer primaryPrefix6 = new Localizer("flash1:");
   static final Localizer primaryPrefix7 = new Localizer("flash2:");
   static final Localizer primaryPrefix8 = new Localizer("flash3:");
   static final Localizer primaryPrefix9 = new Localizer("glow1:");
   static final Localizer primaryPrefix10 = new Localizer("glow2:");
   static final Localizer primaryPrefix11 = new Localizer("glow3:");
   /**
    * The secondary prefixes are numbered from 1, unlike the primary ones, which start at 0.
    */
   static final Localizer secondaryPrefix1 = new Localizer("wave:");
   static final Localizer secondaryPrefix2 = new Localizer("wave2:");
   static final Localizer secondaryPrefix3 = new Localizer("shake:");
   static final Localizer secondaryPrefix4 = new Localizer("scroll:");
   static final Localizer secondaryPrefix5 = new Localizer("slide:");
}
