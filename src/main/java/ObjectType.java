/**
 * Fixed table of 31 shared ObjectType instances, TYPE_0 to TYPE_30, each pairing a type number
 * with a layer value, plus DEFAULT, which is TYPE_0 itself rather than a new object. All of them
 * are built once in the static initializer and never replaced by the code here. archiveCache and
 * basePlane are shared statics that this class declares but does not set.
 */
public class ObjectType {

   static ObjectType TYPE_0;
   static ObjectType TYPE_1;
   static ObjectType TYPE_2;
   static ObjectType TYPE_3;
   static ObjectType TYPE_4;
   static ObjectType TYPE_5;
   static ObjectType TYPE_6;
   static ObjectType TYPE_7;
   static ObjectType TYPE_8;
   static ObjectType TYPE_9;
   static ObjectType TYPE_10;
   static ObjectType TYPE_11;
   static ObjectType TYPE_12;
   static ObjectType TYPE_13;
   static ObjectType TYPE_14;
   static ObjectType TYPE_15;
   static ObjectType TYPE_16;
   static ObjectType TYPE_17;
   static ObjectType TYPE_18;
   static ObjectType TYPE_19;
   static ObjectType TYPE_20;
   static ObjectType TYPE_21;
   static ObjectType TYPE_22;
   static ObjectType TYPE_23;
   static ObjectType TYPE_24;
   static ObjectType TYPE_25;
   static ObjectType TYPE_26;
   static ObjectType TYPE_27;
   static ObjectType TYPE_28;
   static ObjectType TYPE_29;
   static ObjectType TYPE_30;
   /** The type a plain cache resource reports for its priority and modes: type 0. */
   static ObjectType DEFAULT;
   public int typeId;
   int layer;
   public static ArchiveCache archiveCache;
   static int basePlane;


   static {
      // Type numbers run from 0 to 30 in order. The layer values are all distinct, ranging from 0
      // up to 255 for TYPE_23.
      TYPE_0 = new ObjectType(0, 0);
      TYPE_1 = new ObjectType(1, 31);
      TYPE_2 = new ObjectType(2, 17);
      TYPE_3 = new ObjectType(3, 13);
      TYPE_4 = new ObjectType(4, 20);
      TYPE_5 = new ObjectType(5, 60);
      TYPE_6 = new ObjectType(6, 22);
      TYPE_7 = new ObjectType(7, 50);
      TYPE_8 = new ObjectType(8, 11);
      TYPE_9 = new ObjectType(9, 52);
      TYPE_10 = new ObjectType(10, 16);
      TYPE_11 = new ObjectType(11, 15);
      TYPE_12 = new ObjectType(12, 51);
      TYPE_13 = new ObjectType(13, 10);
      TYPE_14 = new ObjectType(14, 70);
      TYPE_15 = new ObjectType(15, 33);
      TYPE_16 = new ObjectType(16, 30);
      TYPE_17 = new ObjectType(17, 2);
      TYPE_18 = new ObjectType(18, 21);
      TYPE_19 = new ObjectType(19, 32);
      TYPE_20 = new ObjectType(20, 3);
      TYPE_21 = new ObjectType(21, 41);
      TYPE_22 = new ObjectType(22, 12);
      TYPE_23 = new ObjectType(23, 255);
      TYPE_24 = new ObjectType(24, 53);
      TYPE_25 = new ObjectType(25, 43);
      TYPE_26 = new ObjectType(26, 14);
      TYPE_27 = new ObjectType(27, 40);
      TYPE_28 = new ObjectType(28, 1);
      TYPE_29 = new ObjectType(29, 42);
      TYPE_30 = new ObjectType(30, 61);
      // DEFAULT is assigned last, after TYPE_0 exists; assigning it earlier would leave it null.
      DEFAULT = TYPE_0;
   }

   ObjectType(int typeId, int layer) {
      // Both fields keep the argument multiplied by a fixed constant rather than the plain number,
      // so readers must apply their own factor before using them.
      this.typeId = -1806458503 * typeId;
      this.layer = layer * -1479337381;
   }
}
