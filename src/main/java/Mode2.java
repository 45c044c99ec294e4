/** A three-valued mode; UpdateTask lists its instances. */
public class Mode2 {
   static Mode2 first = new Mode2();
   static Mode2 second = new Mode2();
   static Mode2 third = new Mode2();

   Mode2() {
   }
}
