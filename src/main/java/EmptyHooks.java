/**
 * Four lifecycle hooks with empty bodies; the constructor throws on creation.
 */
public class EmptyHooks {

   void onStart() {
   }

   void onStop() {
   }

   EmptyHooks() throws Throwable {
      throw new Error();
   }

   void onPause() {
   }

   void onResume() {
   }
}
