import java.util.ArrayList;
import java.util.List;

/** Sound controllers started and stopped together under one group id. */
public class EffectGroup {
   ColorLevelOwner owner;
   List members = new ArrayList();

   EffectGroup(ColorLevelOwner owner) {
      this.owner = owner;
   }

   List getMembers(int dummy) {
      return this.members;
   }

   boolean containsMember(ActionController controller, byte dummy) {
      return this.members.contains(controller);
   }

   void addMember(ActionController controller, int dummy) {
      this.members.add(controller);
   }

   void removeMember(ActionController controller, int dummy) {
      this.members.remove(controller);
   }
}
