/**
 * Creates three shared instances at class load: instanceB first, then instanceA and instanceC.
 */
public class Singletons {
   static Singletons instanceA;
   static Singletons instanceB = new Singletons();
   static Singletons instanceC;

   Singletons() {
   }

   static {
      instanceA = new Singletons();
      instanceC = new Singletons();
   }
}
