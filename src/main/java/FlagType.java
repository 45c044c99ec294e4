/**
 * Defines three fixed instances numbered 0 to 2, also reachable as the aliases FLAG_A to FLAG_C,
 * and each reports its number through all three getters. Static helpers order list entries by up
 * to two keys and flag a set of type codes.
 */
public class FlagType implements Identifiable, DefinitionStore {
   int value;
   static FlagType SECOND;
   static FlagType THIRD;
   static FlagType FIRST = new FlagType(0);
   public static int globalCounter;

   static {
      SECOND = new FlagType(1);
      THIRD = new FlagType(2);
   }

   /**
    * Assigned after the static block, so the aliases see the already-built SECOND and THIRD.
    */
   static final FlagType FLAG_A = FIRST, FLAG_B = SECOND, FLAG_C = THIRD;

   FlagType(int i) {
      this.value = 1191872435 * i;
   }

   @Override
   public int getId() {
      return -110788741 * this.value;
   }

   @Override
   public int getIndex() {
      return -110788741 * this.value;
   }

   @Override
   public int getIdByte(byte i) {
      return -110788741 * this.value;
   }

   static int compareWithSign(ListEntry first, ListEntry second, int idx1, boolean neg1, int idx2, boolean neg2, int dir) {
      // The first key decides unless it ties. On a tie, an idx2 of -1 means there is no second key
      // and the result is 0. Each neg flag negates the result of its own key.
      int result = LocFlags.compare(first, second, idx1, neg1, -86490350);
      if (result != 0) {
         if (neg1) {
            return -result;
         }
         return result;
      }
      if (-1 == idx2) {
         return 0;
      }
      int secondary = LocFlags.compare(first, second, idx2, neg2, 942107386);
      if (neg2) {
         return -secondary;
      }
      return secondary;
   }

   static boolean isSpecialType(int i, int dummy) {
      // True for exactly the codes 3, 16, 17 and 19.
      if (i == 16 || 19 == i || 17 == i || 3 == i) {
         return true;
      }
      return false;
   }

   public static DefinitionStore[] getValues(int dummy) {
      return new DefinitionStore[] {DefinitionStore.FIRST, DefinitionStore.SECOND, DefinitionStore.THIRD};
   }
}
