/*
 * Keeps static map-view state: a zoom scale set from a percentage, cursor offsets from an origin,
 * two hash caches, and a 3-by-5 grid of font renderers and metrics with one column per zoom step.
 * The zoom setters and getZoomLevel translate between percentages and scale. selectCachedCamera
 * uses the current scale to pick the grid column it publishes to TierType.fontRenderer and
 * CacheIndex.fontMetrics. resetCameraCache empties that grid and releases the active region's
 * scene, while the flush and clear methods delegate to ClientMode2 or empty the maps.
 */
import java.util.HashMap;

public class MapRegionCameraRenderer extends MapRegionRenderer {
   public static boolean cacheFlagA;
   static int cacheVersionB;
   public static boolean cacheFlagB;
   static int cursorX;
   public static int cursorY;
   static int unusedCounter = 0;
   public static int selectedIndex;
   static HashMap secondaryCache;
   static int zoomChangeCount;
   static boolean cameraFlagA;
   /**
    * Indexed [row][zoom column] alongside fontGrid; rows 0 to 2 and columns 0 to 4 match what
    * selectCachedCamera accepts.
    */
   static FontMetrics[][] metricsGrid;
   static int cacheVersionB_dummy;
   static boolean cameraFlagB;
   static AbstractFontRenderer[][] fontGrid;
   public static int cursorDefault;
   static HashMap primaryCache;
   static int cacheVersionC;
   static int scaledCursorX;
   static int scaledCursorY;
   static boolean flagC;
   static int cacheVersionD;
   public static IntNodeList primaryQueue;
   public static IntNodeList secondaryQueue;
   static ListIterator2 queueIterator;
   static int cacheVersionE;
   public static boolean flagD;
   public static boolean flagE;
   static boolean flagF;
   static boolean flagG;
   static boolean flagH;

   static {
      cacheVersionB = -2095321809;
      cacheVersionC = -2061934946;
      cacheVersionD = -2128996024;
      cursorY = -953197905;
      cursorDefault = 705872926;
      selectedIndex = 0;
      cursorX = -1464093809;
      zoomChangeCount = 243937063;
      cameraFlagA = false;
      cacheVersionE = -1939917569;
      cacheVersionB_dummy = 1319630705;
      cameraFlagB = false;
      // Both grids start with every slot null, and resetCameraCache empties them again.
      fontGrid = new AbstractFontRenderer[3][5];
      metricsGrid = new FontMetrics[3][5];
      primaryCache = new HashMap();
      secondaryCache = new HashMap();
      scaledCursorX = -608064535 * cursorY;
      scaledCursorY = -2120154419 * cursorDefault;
      flagC = false;
      cacheFlagB = false;
      primaryQueue = new IntNodeList(8);
      secondaryQueue = new IntNodeList(8);
      queueIterator = new ListIterator2(new NodeList());
      flagE = false;
      flagD = false;
      cacheFlagA = false;
      flagF = false;
      flagG = false;
      flagH = false;
   }

   MapRegionCameraRenderer() throws Throwable {
      // Not instantiable; all members are static.
      throw new Error();
   }

   static void resetCameraCache() {
      // -1 means no active region and suppresses the scene call below.
      int cameraId = -1;
      if (activeRegion != null) {
         // The id is read before activeRegion is nulled, because applyScene needs it afterwards.
         cameraId = activeRegion.itemId * 10944403;
      }

      CommandSender.clearPending(-2127921503);

      for(int row = 0; row < 3; ++row) {
         for(int col = 0; col < 5; ++col) {
            fontGrid[row][col] = null;
            metricsGrid[row][col] = null;
         }
      }

      activeRegion = null;
      if (-1 != cameraId) {
         // Called with -1 coordinates and false, unlike LoginStarter.runStackOp, which passes a
         // decoded tile and true.
         Sprite3.applyScene(cameraId, -1, -1, false, 1271530134);
      }

   }

   public static void flushPrimaryQueue() {
      // flushPrimaryQueue, flushSecondaryQueue and flushAllQueues all make the same
      // flushCache(true) call; none of them touches primaryQueue or secondaryQueue directly.
      ClientMode2.flushCache(true, 2028908665);
   }

   public static void clearCaches() {
      primaryCache.clear();
      secondaryCache.clear();
   }

   public static void flushSecondaryQueue() {
      ClientMode2.flushCache(true, 1347451967);
   }

   public static void flushAllQueues() {
      ClientMode2.flushCache(true, 2069855884);
   }

   static void setCursorDefault(int value) {
      // The value goes to CountedLinkedNode.nodeCount, then cursorX and zoomChangeCount are set
      // back to their static-initializer values before the decoder state is reset.
      CountedLinkedNode.nodeCount = value * 262349895;
      cursorX = -1464093809;
      zoomChangeCount = 243937063;
      DecoderState.resetState(-1173152037);
   }

   static void setCursorScale(int size) {
      // Same sequence as setCursorDefault, but the value goes to BufferPool.bufferIndex.
      BufferPool.bufferIndex = size * 174537003;
      cursorX = -1464093809;
      zoomChangeCount = 243937063;
      DecoderState.resetState(-1173152037);
   }

   // Maps a zoom percentage onto the scale factor; unknown percentages leave the scale unchanged.
   public static void setZoomLevel(int zoomPercent) {
      // The scale is percent * 8 / 100, so 25 gives 2, 50 gives 4 and 200 gives 16; 37 stands for
      // 37.5 and gives 3.
      if (zoomPercent == 25) {
         zoomScale = 2.0F;
      } else if (zoomPercent == 37) {
         zoomScale = 3.0F;
      } else if (zoomPercent == 50) {
         zoomScale = 4.0F;
      } else if (75 == zoomPercent) {
         zoomScale = 6.0F;
      } else if (zoomPercent == 100) {
         zoomScale = 8.0F;
      } else if (zoomPercent == 200) {
         zoomScale = 16.0F;
      }

      // zoomChangeCount is reset even when the percentage matched nothing.
      zoomChangeCount = 243937063;
      zoomChangeCount = 243937063;
   }

   public static int getZoomLevel() {
      // Inverse of setZoomLevel; any scale other than 2, 3, 4, 6 or 8, including 16, reports 200.
      if (zoomScale == 2.0) {
         return 25;
      } else if (zoomScale == 3.0) {
         return 37;
      } else if (zoomScale == 4.0) {
         return 50;
      } else if (zoomScale == 6.0) {
         return 75;
      } else {
         return zoomScale == 8.0 ? 100 : 200;
      }
   }

   // Picks the cached font pair for the given row and the column matching the current zoom scale.
   static void selectCachedCamera(int row) {
      int cacheRow;
      // A row outside 0 to 2 returns without changing the published renderer or metrics.
      if (row == 0) {
         cacheRow = 0;
      } else if (1 == row) {
         cacheRow = 1;
      } else {
         if (2 != row) {
            return;
         }

         cacheRow = 2;
      }

      int cacheCol;
      if (2.0 == zoomScale) {
         cacheCol = 0;
      } else if (zoomScale == 3.0) {
         cacheCol = 1;
      } else if (zoomScale == 4.0) {
         cacheCol = 2;
      } else if (6.0 == zoomScale) {
         cacheCol = 3;
      } else {
         // Scales of 8 and above share column 4, so 100% and 200% use the same fonts; a scale
         // below 2 or between steps, such as 5, returns with nothing changed.
         if (!(zoomScale >= 8.0)) {
            return;
         }

         cacheCol = 4;
      }

      // A slot may still be null after resetCameraCache, in which case null is published.
      TierType.fontRenderer = fontGrid[cacheRow][cacheCol];
      CacheIndex.fontMetrics = metricsGrid[cacheRow][cacheCol];
   }

   public static void clearEntryCaches() {
      // Same as clearCaches.
      primaryCache.clear();
      secondaryCache.clear();
   }

   /**
    * Identical to setZoomLevel.
    */
   public static void applyZoomLevel(int zoomPercent) {
      if (zoomPercent == 25) {
         zoomScale = 2.0F;
      } else if (zoomPercent == 37) {
         zoomScale = 3.0F;
      } else if (zoomPercent == 50) {
         zoomScale = 4.0F;
      } else if (75 == zoomPercent) {
         zoomScale = 6.0F;
      } else if (zoomPercent == 100) {
         zoomScale = 8.0F;
      } else if (zoomPercent == 200) {
         zoomScale = 16.0F;
      }

      zoomChangeCount = 243937063;
      zoomChangeCount = 243937063;
   }

   public static void setCursorOffset(int x, int y) {
      // Positions are stored relative to originX and originY, so x and y equal to the origin give
      // zero.
      cursorX = (x - originX) * 1464093809;
      zoomChangeCount = (y - originY) * -243937063;
   }
}
