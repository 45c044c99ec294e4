/**
 * Static script operations that read and write a ScriptState's stacks and client-wide fields. Some
 * push a client value onto the int stack. One pops a widget id, resolves it to a cached definition
 * plus the script context chosen by the id's upper 16 bits, and hands both to another handler.
 * Another draws the current click marker sprite. The class also keeps shared static fields and
 * named integer constants, and its constructor always throws, so only the static members can be
 * used.
 */
public class ClientScriptOps {
   /** A component shown pressed; redrawn and dropped 15 ticks after the click. */
   static ObjectDefinitions pendingComponent;
   public static final int constant29 = 29;
   public static final int constant15 = 15;
   public static final int constant37 = 37;
   public static final int constant24 = 24;
   public static final int constant30 = 30;
   public static final int constant31 = 31;
   public static final int constant12 = 12;
   public static final int constant4 = 4;
   public static final int constant27 = 27;
   public static final int constant32 = 32;
   public static final int constant14 = 14;
   public static final int constant17 = 17;
   public static final int constant7 = 7;
   public static final int constant42 = 42;
   public static final int constant40 = 40;
   public static final int constant23 = 23;
   public static final int constant11 = 11;
   public static final int constant16 = 16;
   public static final int constant10 = 10;
   public static final int constant43 = 43;
   public static final int constant5 = 5;
   public static final int constant1 = 1;
   public static final int constant2 = 2;
   public static final int constant18 = 18;
   public static final int constant35 = 35;
   public static final int constant26 = 26;
   public static final int constant8 = 8;
   public static final int constant38 = 38;
   public static final int constant22 = 22;
   public static final int constant36 = 36;
   public static final int constant25 = 25;
   public static final int constant13 = 13;
   public static final int constant6 = 6;
   public static final int constant21 = 21;
   public static final int constant41 = 41;
   public static final int constant33 = 33;
   public static final int constant39 = 39;
   public static final int constant34 = 34;
   public static final int constant20 = 20;
   static final int constant3 = 3;
   public static final int constant28 = 28;
   public static final int constant9 = 9;
   static ObjectDefinitions cachedDefinition;
   static int loadCounter;

   ClientScriptOps() throws Throwable {
      throw new Error();
   }

   static final void pushToggle(ScriptState state, int unused) {
      // Pushes the toggle as an int: 1 when client.toggleState is true, 0 when it is false.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.toggleState ? 1:0;
   }

   /**
    * Draws only when the marker type is 1 or 2, and any other type draws nothing. The sprite's
    * corner is placed 8 pixels up and left of the marker point. The frame is the marker time
    * divided by 100 with integer division, so a time of 250 selects frame 2.
    */
   static final void drawMarker(int areaX, int areaY, int areaWidth, int areaHeight, int unused) {
      int x = client.markerX * 1680687195;
      int y = client.markerY * 1993945347;
      int frame;
      Sprite sprite;
      if(1 == client.markerType * -1280224323) {
         frame = 1392277821 * client.markerTime / 100;
         sprite = SpriteStore.markerSprites[frame];
         sprite.draw(x - 8, y - 8);
      }

      if(2 == client.markerType * -1280224323) {
         // the second marker type uses the sprites after the first four
         frame = 1392277821 * client.markerTime / 100;
         sprite = SpriteStore.markerSprites[frame + 4];
         sprite.draw(x - 8, y - 8);
      }

   }

   static final void applyWidgetSequence(ScriptState state, byte unused) {
      // Pops a widget id whose upper 16 bits index scriptContexts, so 0x00050003 picks context 5;
      // the definition and that context then go to the sequence setter.
      int widgetId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(widgetId, 1079900883);
      ScriptContext context = ObjectDefinitions.scriptContexts[widgetId >> 16];
      WidgetSequenceStep.WidgetSequenceStep_setWidgetSequence(definition, context, state, -1215873809);
   }
}
