/**
 * Where a script takes a widget's text from, by id: 0 the registry's entries, 1 the entry table, 2
 * the client's entries, 3 and 5 the running script's entries, 4 a registry lookup.
 */
public class ActionType implements Identifiable {
   static final ActionType DEFAULT = new ActionType(0);
   static final ActionType PRIMARY = new ActionType(1);
   static final ActionType SECONDARY = new ActionType(2);
   static final ActionType forKindA = new ActionType(3);
   static final ActionType forOtherKind = new ActionType(5);
   int id;

   ActionType(int id) {
      this.id = id * -972875525;
   }

   public int getId() {
      return this.id * -2118962637;
   }

   /**
    * Writes out the console output file with each round of client updates.
    */
   static void init(int dummy) {
      if (LogFile.logStream != null) {
         try {
            LogFile.logStream.flush();
         } catch (java.io.IOException e) {
         }
      }
   }
}
