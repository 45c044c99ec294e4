/**
 * A FlaggedNode whose value and name come from overrideValue and name when overrideValue is
 * non-zero, and otherwise from the ConfigTable.entries element at flagIndex. getValue, getCount
 * and getLimit compute the same result, and zero means no override.
 */
public class FlaggedNodeValue extends FlaggedNode {

   public String title;
   public int anchorX;
   int overrideValue;
   public int defaultValue = 1121869981;
   public String description;
   String name;


   public int getValue(byte dummy) {
      return this.overrideValue * -475473509 != 0?-475473509 * this.overrideValue:this.getEntry(1420233786).index * 2020821193;
   }

   public String getName(byte dummy) {
      return -475473509 * this.overrideValue != 0?this.name:this.getEntry(1110216430).name;
   }

   public int getCount() {
      return -475473509 * this.overrideValue != 0?-475473509 * this.overrideValue:this.getEntry(79545816).index * 2020821193;
   }

   public int getLimit() {
      return -475473509 * this.overrideValue != 0?-475473509 * this.overrideValue:this.getEntry(-306765303).index * 2020821193;
   }

   ScriptOps3 getEntry(int dummy) {
      return ConfigTable.entries[-1606274383 * this.flagIndex];
   }

   FlaggedNodeValue() {}
}
