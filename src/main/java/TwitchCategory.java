/** The fifteen categories the Twitch script ops list, by id. */
public class TwitchCategory {
   /**
    * Fifteen fixed instances whose ids run 0 to 14 in the order declared, each matching its name's
    * number.
    */
   static TwitchCategory CATEGORY_0 = new TwitchCategory(0);
   static TwitchCategory CATEGORY_1 = new TwitchCategory(1);
   static TwitchCategory CATEGORY_2 = new TwitchCategory(2);
   static TwitchCategory CATEGORY_3 = new TwitchCategory(3);
   static TwitchCategory CATEGORY_4 = new TwitchCategory(4);
   static TwitchCategory CATEGORY_5 = new TwitchCategory(5);
   static TwitchCategory CATEGORY_6 = new TwitchCategory(6);
   static TwitchCategory CATEGORY_7 = new TwitchCategory(7);
   static TwitchCategory CATEGORY_8 = new TwitchCategory(8);
   static TwitchCategory CATEGORY_9 = new TwitchCategory(9);
   static TwitchCategory CATEGORY_10 = new TwitchCategory(10);
   static TwitchCategory CATEGORY_11 = new TwitchCategory(11);
   static TwitchCategory CATEGORY_12 = new TwitchCategory(12);
   static TwitchCategory CATEGORY_13 = new TwitchCategory(13);
   static TwitchCategory CATEGORY_14 = new TwitchCategory(14);
   /**
    * The id passed to the constructor; no two of the fields above are built with the same number.
    */
   int id;

   /**
    * Package-private, so instances come from the fields above or from code in the same package.
    */
   TwitchCategory(int id) {
      this.id = id;
   }
}
