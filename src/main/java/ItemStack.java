/**
 * The items lying on one tile.
 */
public class ItemStack extends Node {
   NodeList items = new NodeList();
}
