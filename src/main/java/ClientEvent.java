/**
 * A timed inventory event: the slot and item it concerns, until which client tick it lasts, and
 * its count, name and flags.
 */
public class ClientEvent extends Node {
   int state;
   int slotId;
   int itemId;
   int expireTick;
   int count;
   String itemName;
   int flags;
}
