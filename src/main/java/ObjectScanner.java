/**
 * Collects the scene's locations that show a marker on the minimap: each one whose definition (or
 * current variant) names a map element adds its id and tile to ClientUtils' lists.
 */
public class ObjectScanner {
   static boolean scan(WorldObject object, DefinitionSource loader, int x, int y, short dummy) {
      if (object == null) {
         return false;
      }
      int id = object.getId((byte) 0);
      LocDefinition definition = (LocDefinition) loader.getDefinition(id, 0);
      if (definition.transforms != null) {
         definition = definition.transform(NodeList.varps, NodeList.varps, (byte) 1);
      }
      if (definition == null || definition.mapElementId * -830789127 == -1) {
         return false;
      }
      int count = ClientUtils.pathCounter * -34641561;
      if (count < ClientUtils.pathIds.length && count < ClientUtils.pathXs.length && count < ClientUtils.pathYs.length) {
         ClientUtils.pathIds[count] = id;
         ClientUtils.pathXs[count] = x;
         ClientUtils.pathYs[count] = y;
         ClientUtils.pathCounter += 798007895;
      }
      return true;
   }
}
