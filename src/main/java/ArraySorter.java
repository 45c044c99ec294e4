import java.io.IOException;

/**
 * Static helpers: console output lines, key-ordered sorts and the placement of a menu group's
 * submenu.
 */
public class ArraySorter {
   static String lastSearch;
   static int[] arrayFlags = new int[32];

   /**
    * Puts a line at the top of the console history, and into the output file while one is set.
    */
   static void print(String line, byte dummy) {
      if (ChatInput.history == null) {
         ItemDefinitionCopy.resetChatBuffers((byte) 1);
      }
      if (LogFile.logStream != null) {
         try {
            LogFile.logStream.write((line + "\n").getBytes("windows-1252"));
         } catch (IOException e) {
         }
      }
      for (int i = ChatInput.history.length - 1; i > 0; --i) {
         ChatInput.history[i] = ChatInput.history[i - 1];
      }
      ChatInput.history[0] = line;
      if (ChatInput.historyCount * 1738208327 < ChatInput.history.length) {
         ChatInput.historyCount += -569608841;
      }
      if (ChatInput.scrollOffset * 1063954787 > 0 && ChatInput.scrollOffset * 1063954787 < ChatInput.historyCount * 1738208327 - 1) {
         ChatInput.scrollOffset += 492576843;
      }
   }

   static void addChatMessage(String line, byte dummy) {
      print(line, dummy);
   }

   static void apply(String line, byte dummy) {
      print(line, dummy);
   }

   static void log(String line, byte dummy) {
      print(line, dummy);
   }

   static void printToConsole(String line, byte dummy) {
      print(line, dummy);
   }

   /**
    * Timing and trace output for developers goes to standard output, not the console.
    */
   static void printDebug(String line, byte dummy) {
      System.out.println(line);
   }

   /**
    * Stores a server-sent word of flags at its index, growing the table as needed.
    */
   static void setArrayFlag(int flags, int index, int dummy) {
      if (index >= arrayFlags.length) {
         arrayFlags = java.util.Arrays.copyOf(arrayFlags, index + 1);
      }
      arrayFlags[index] = flags;
   }

   /**
    * The serialized size of a tile coordinate: a level byte and three ints.
    */
   static int getSize(byte dummy) {
      return 13;
   }

   static void quickSort(int[] keys, Object[] values, int low, int high, int dummy) {
      sort(keys, values, low, high, dummy);
   }

   /**
    * Sorts keys[low..high] ascending and moves values[] along with them.
    */
   static void sort(int[] keys, Object[] values, int low, int high, int dummy) {
      if (low < high) {
         int middle = (low + high) / 2;
         int pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         int store = low;
         for (int i = low; i < high; ++i) {
            if (keys[i] < pivot) {
               int key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               Object value = values[i];
               values[i] = values[store];
               values[store] = value;
               ++store;
            }
         }
         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         sort(keys, values, low, store - 1, dummy);
         sort(keys, values, store + 1, high, dummy);
      }
   }

   /**
    * Opens a collapsed group's submenu beside the menu, level with the hovered row and kept on
    * screen.
    */
   static void scrollGroup(MenuGroup group, int rowTop, int dummy) {
      FontMetrics metrics = FontLoader.getFontMetrics(-1703722911);
      int width = metrics.measureWidth(group.name, 324084682);
      for (MenuEntry entry = (MenuEntry) group.entries.first((byte) 0); entry != null; entry = (MenuEntry) group.entries.next(0)) {
         width = Math.max(width, LoginDispatcher.measureOptionWidth(entry, metrics, 0));
      }
      width += 18;
      int height = (MenuInputHandler.useFontLayout ? 26 : 22) + group.size * -430587295 * (MenuInputHandler.entryHeight * 117625805);
      int x = MenuInputHandler.menuX * -154229467 + MenuInputHandler.panelWidth * -640878625;
      if (x + width > Layout.canvasWidth * 893721729) {
         x = MenuInputHandler.menuX * -154229467 - width;
      }
      if (x < 0) {
         x = 0;
      }
      int y = rowTop;
      if (y + height > GameState.canvasHeight * 599347441) {
         y = GameState.canvasHeight * 599347441 - height;
      }
      if (y < 0) {
         y = 0;
      }
      MenuInputHandler.openGroup = group;
      MenuInputHandler.groupX = x * 1532600353;
      MenuInputHandler.groupY = y * -1496284623;
      MenuInputHandler.groupMenuWidth = width * -1270504285;
      MenuInputHandler.sharedIndex = height * -845724071;
   }
}
