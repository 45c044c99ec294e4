/**
 * Defines the mouse queries a frame loop uses: button flags, positions, event takers, buffer swaps
 * and resets, with AwtMouseHandler as the AWT implementation. Its three concrete methods are true
 * when any of the left, middle or right flags is set. Static helpers reset item arrays, push a
 * preference value and fill a script array for the script interpreter, and build the display mode
 * list once and cache it.
 */
public abstract class MouseHandler {
   public abstract boolean isMiddleDown(int dummy);

   public abstract int getMouseY();

   public abstract boolean isLeftHeld();

   public abstract int getFrameY(byte dummy);

   public static void resetItemA(int value) {
      ItemDefinitions.initLocalArray(value, -1395600633);
   }

   public static void resetItemB(int value) {
      ItemDefinitions.initLocalArray(value, -904286611);
   }

   public static void resetItemC(int value) {
      ItemDefinitions.initLocalArray(value, -1400672784);
   }

   public abstract boolean isRightPressed(short dummy);

   public boolean isAnyButtonDown(int dummy) {
      // Short-circuits in the order left, middle, right, so later queries are skipped once a
      // button is found down.
      return this.isLeftPressed((short)-10781) || this.isMiddleDown(-2045172835) || this.isRightPressed((short)8247);
   }

   public abstract QueuedEvent peekEvent(int dummy);

   public abstract boolean isLeftDown();

   public abstract void swapBuffers();

   public abstract int getCurrentX();

   public abstract int getMouseX(int dummy);

   public abstract boolean isRightHeld();

   public boolean anyButtonHeld() {
      return this.isLeftPressed((short)-31191) || this.isMiddleDown(-2045172835) || this.isRightPressed((short)21455);
   }

   MouseHandler() {
   }

   public abstract void resetState();

   public abstract QueuedEvent pollEvent();

   public boolean isButtonActive() {
      return this.isLeftPressed((short)18593) || this.isMiddleDown(-2045172835) || this.isRightPressed((short)1134);
   }

   public static void resetItemD(int value) {
      ItemDefinitions.initLocalArray(value, -726366513);
   }

   public abstract boolean isMiddlePressed();

   public abstract int getLatestX();

   public abstract int getFrameX();

   public abstract void clearInput(int dummy);

   public abstract QueuedEvent takeEvent();

   public abstract int getSavedX();

   public abstract int getPreviousY();

   public abstract int getSavedY();

   public abstract boolean isMiddleHeld();

   public abstract boolean isLeftPressed(short dummy);

   public abstract void flipBuffers(int dummy);

   static final void pushMouseFlag(ScriptState state, int dummy) {
      // Pushes the current screenSize preference onto the int stack and advances the pointer by
      // one slot.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.screenSize.getValue(1291091705);
   }

   public abstract QueuedEvent nextEvent();

   // The operand holds the array id in its high 16 bits and the element type code in its low 16 bits.
   static final void fillScriptArray(ScriptState state, byte dummy) {
      // The size is popped before the range check, so a size outside 0 to 5000 throws
      // RuntimeException with the stack already popped. Elements past size are left unchanged.
      // Example: size 3 with a type other than DEFAULT_TYPE sets elements 0 to 2 to -1;
      // DEFAULT_TYPE fills with 0.
      int arrayId = state.intOperands[2062372493 * state.seed] >> 16;
      int typeCode = state.intOperands[2062372493 * state.seed] & '\uffff';
      int size = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      if(size >= 0 && size <= 5000) {
         state.arraySizes[arrayId] = size;
         int fillValue = -1;
         if(typeCode == ArgType.DEFAULT_TYPE.getCode((byte)-11)) {
            fillValue = 0;
         }

         for(int index = 0; index < size; ++index) {
            state.arrayValues[arrayId][index] = fillValue;
         }

      } else {
         throw new RuntimeException();
      }
   }

   public abstract void flushState();

   // Keeps one mode per resolution (the highest bit depth) within the limits of the current setting, sorted by area.
   public static DisplayMode[] getDisplayModes(byte dummy) {
      // Built on first call and cached in Node.displayModes, so later interfaceScale changes do
      // not alter the list.
      if(Node.displayModes == null) {
         DisplayMode[] allModes = ImageLoader.decodeTransforms(DisplayModeType.animLoader, -1821202522);
         DisplayMode[] candidates = new DisplayMode[allModes.length];
         int count = 0;
         int displaySetting = ObjectKind.preferences.interfaceScale.getValue(-2067493686);

         for(int i = 0; i < allModes.length; ++i) {
            DisplayMode mode = allModes[i];
            // A mode passes if its bit depth is unknown (0 or less) or at least 24 and it is at
            // least 800x600. Setting 2 also caps it at 800x600 and setting 1 at 1024x768. Example:
            // with setting 1, 1280x1024 is dropped and 1024x768 is kept.
            if((mode.bitDepth * -1859921167 <= 0 || mode.bitDepth * -1859921167 >= 24) && mode.width * 1273214587 >= 800 && 895679209 * mode.height >= 600 && (2 != displaySetting || mode.width * 1273214587 <= 800 && mode.height * 895679209 <= 600) && (1 != displaySetting || 1273214587 * mode.width <= 1024 && 895679209 * mode.height <= 768)) {
               int j = 0;

               // Looks for a kept mode with the same width and height and keeps whichever of the
               // two has the greater bit depth. If none matches, the mode is appended.
               while(true) {
                  if(j < count) {
                     DisplayMode existing = candidates[j];
                     if(existing.width * 1273214587 != 1273214587 * mode.width || 895679209 * existing.height != 895679209 * mode.height) {
                        ++j;
                        continue;
                     }

                     if(mode.bitDepth * -1859921167 > -1859921167 * existing.bitDepth) {
                        candidates[j] = mode;
                     }
                  } else {
                     candidates[count++] = mode;
                  }
                  break;
               }
            }
         }

         Node.displayModes = new DisplayMode[count];
         System.arraycopy(candidates, 0, Node.displayModes, 0, count);
         int[] areas = new int[Node.displayModes.length];

         for(int i = 0; i < Node.displayModes.length; ++i) {
            DisplayMode mode = Node.displayModes[i];
            // Width times height is the sort key, such as 480000 for 800x600.
            areas[i] = mode.height * 895679209 * (1273214587 * mode.width);
         }

         DisplayModeSorter.sort(areas, Node.displayModes, -923534364);
      }

      return Node.displayModes;
   }
}
