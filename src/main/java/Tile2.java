/**
 * Represents a tile position as plane, x and y held in scaled int fields. A tile can be built from
 * separate values, from one packed int or from a TileCoordinate, and it packs back into one int
 * that also serves as its hash. Every equality method reduces to the field comparison in
 * sameCoords, and the string forms split x and y into a 64-unit block and the offset within it.
 * The class also hosts static script ops that fetch component definitions by id, and a recursive
 * walk that queues component scripts for a mode.
 */
public class Tile2 {
   public int plane;
   public int gameSceneBaseX;
   public int gameSceneBaseY;

   public boolean matches(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof Tile2)) {
         return false;
      } else {
         return sameCoords((Tile2)object, (byte)-10);
      }
   }

   public Tile2(int plane, int x, int y) {
      // Each coordinate is kept multiplied by a constant, and every read in this class multiplies
      // it by another constant before use.
      this.plane = plane * -385762431;
      this.gameSceneBaseX = x * 1117037805;
      this.gameSceneBaseY = y * 1338547625;
   }

   // Unpacks plane (bits 28-29), x (bits 14-27) and y (bits 0-13); -1 leaves only the plane set
   public Tile2(int packed) {
      // -1 yields the same plane value as the no-arg constructor and leaves x and y at zero.
      if(packed == -1) {
         this.plane = 385762431;
      } else {
         // Plane keeps 2 bits (0-3) and x and y 14 bits each (0-16383); e.g. (1<<28)|(5<<14)|7
         // unpacks to plane 1, x 5, y 7 before scaling.
         this.plane = (packed >> 28 & 3) * -385762431;
         this.gameSceneBaseX = (packed >> 14 & 16383) * 1117037805;
         this.gameSceneBaseY = 1338547625 * (packed & 16383);
      }

   }

   public void setFromMapSquare(TileCoordinate node, byte dummy) {
      this.plane = 732373515 * node.level;
      // The coordinate's x and z are shifted right by 9, a floored divide by 512, so 2560 and 2600
      // both give 5; z supplies this tile's y.
      this.gameSceneBaseX = (node.x * -1594947919 >> 9) * 1117037805;
      this.gameSceneBaseY = (-1271720919 * node.z >> 9) * 1338547625;
   }

   public Tile2() {
      this.plane = 385762431;
   }

   @Override
   public boolean equals(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof Tile2)) {
         return false;
      } else {
         return sameCoords((Tile2)object, (byte)-93);
      }
   }

   boolean sameCoords(Tile2 other, byte dummy) {
      // Compares the scaled plane, then x, then y, and returns false at the first difference.
      if(846365825 * this.plane != 846365825 * other.plane) {
         return false;
      } else if(-304916251 * this.gameSceneBaseX != other.gameSceneBaseX * -304916251) {
         return false;
      } else if(other.gameSceneBaseY * -487893351 != this.gameSceneBaseY * -487893351) {
         return false;
      } else {
         return true;
      }
   }

   public int pack(int dummy) {
      // Plane goes to bit 28 and up, x to bit 14 and up and y to the low bits, joined by OR;
      // values beyond their 2- or 14-bit range overlap the neighbouring field.
      return 846365825 * this.plane << 28 | this.gameSceneBaseX * -304916251 << 14 | this.gameSceneBaseY * -487893351;
   }

   @Override
   public int hashCode() {
      // Hashing by the packed value keeps equal tiles under sameCoords hashing alike.
      return this.pack(974484639);
   }

   public int packKey() {
      return this.pack(909600101);
   }

   public int packHash() {
      return this.pack(1199848891);
   }

   public String toDisplayString() {
      // Gives plane, x>>6, y>>6, x&63 and y&63; e.g. x 3205 yields block 50 and offset 5.
      return this.plane * 846365825 + "," + (this.gameSceneBaseX * -304916251 >> 6) + "," + (this.gameSceneBaseY * -487893351 >> 6) + "," + (this.gameSceneBaseX * -304916251 & 63) + "," + (-487893351 * this.gameSceneBaseY & 63);
   }

   public boolean isEqualTo(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof Tile2)) {
         return false;
      } else {
         return sameCoords((Tile2)object, (byte)-32);
      }
   }

   @Override
   public String toString() {
      // Same text as toDisplayString.
      return this.plane * 846365825 + "," + (this.gameSceneBaseX * -304916251 >> 6) + "," + (this.gameSceneBaseY * -487893351 >> 6) + "," + (this.gameSceneBaseX * -304916251 & 63) + "," + (-487893351 * this.gameSceneBaseY & 63);
   }

   public boolean sameTile(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof Tile2)) {
         return false;
      } else {
         return sameCoords((Tile2)object, (byte)-45);
      }
   }

   public boolean matchesTile(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof Tile2)) {
         return false;
      } else {
         return sameCoords((Tile2)object, (byte)-100);
      }
   }

   /**
    * Same conversion as setFromMapSquare.
    */
   public void loadFromMapSquare(TileCoordinate node) {
      this.plane = 732373515 * node.level;
      this.gameSceneBaseX = (node.x * -1594947919 >> 9) * 1117037805;
      this.gameSceneBaseY = (-1271720919 * node.z >> 9) * 1338547625;
   }

   public void copyFromMapSquare(TileCoordinate node) {
      this.plane = 732373515 * node.level;
      this.gameSceneBaseX = (node.x * -1594947919 >> 9) * 1117037805;
      this.gameSceneBaseY = (-1271720919 * node.z >> 9) * 1338547625;
   }

   public void assignFromMapSquare(TileCoordinate node) {
      this.plane = 732373515 * node.level;
      this.gameSceneBaseX = (node.x * -1594947919 >> 9) * 1117037805;
      this.gameSceneBaseY = (-1271720919 * node.z >> 9) * 1338547625;
   }

   /**
    * Same packing as pack.
    */
   public int packCoords() {
      return 846365825 * this.plane << 28 | this.gameSceneBaseX * -304916251 << 14 | this.gameSceneBaseY * -487893351;
   }

   public int packCoordsAlt() {
      return 846365825 * this.plane << 28 | this.gameSceneBaseX * -304916251 << 14 | this.gameSceneBaseY * -487893351;
   }

   public boolean equalsTile(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof Tile2)) {
         return false;
      } else {
         return sameCoords((Tile2)object, (byte)-90);
      }
   }

   static final void executeCacheSyncOp(ScriptState state, byte dummy) {
      // The high 16 bits of the popped id pick the script context, e.g. 0x00050003 selects context
      // 5.
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 357795656);
      ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
      CacheSyncUtil.handleDefinition(definition, context, state, (byte)55);
   }

   static final void executeGetValue(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // The pointer drops and rises by the same step, so the VarStore value overwrites the popped
      // id's slot.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = VarStore.values.getValue(id, 1152893422);
   }

   // Walks the definitions (recursing into children of type 0) and queues their scripts for the given mode
   static final void dispatchScripts(ObjectDefinitions[] definitions, int mode, int dummy) {
      for(int index = 0; index < definitions.length; ++index) {
         ObjectDefinitions definition = definitions[index];
         if(definition != null) {
            // Type 0 components have their dynamic children walked first with the same mode, then
            // any open interface stored under their hash is refreshed.
            if(definition.definitionType * 1150035485 == 0) {
               if(definition.dynamicChildren != null) {
                  dispatchScripts(definition.dynamicChildren, mode, -389741640);
               }

               InterfaceNode data = (InterfaceNode)client.openInterfaces.get(definition.baseHashSeed * 1191272663);
               if(null != data) {
                  LoginConnector.refreshComponent(-2031022099 * data.interfaceId, mode, 74139601);
               }
            }

            // Mode 0 queues primaryArgs and mode 1 queues secondaryArgs as a ScriptEvent; other
            // modes queue nothing but still recurse and refresh.
            if(mode == 0 && definition.primaryArgs != null) {
               ScriptEvent task = new ScriptEvent();
               task.component = definition;
               task.arguments = definition.primaryArgs;
               EntryTable.loadAll(task, 336580855);
            }

            if(1 == mode && definition.secondaryArgs != null) {
               // A non-negative baseHashSeed2 is used as an index into the parent's
               // dynamicChildren; the script is queued only if the parent still holds this exact
               // object there, otherwise the component is skipped.
               if(1416782733 * definition.baseHashSeed2 >= 0) {
                  ObjectDefinitions parent = ScriptOps3.getCachedDefinition(definition.parentId * -1299563319, -575801350);
                  if(parent == null || parent.dynamicChildren == null || 1416782733 * definition.baseHashSeed2 >= parent.dynamicChildren.length || parent.dynamicChildren[1416782733 * definition.baseHashSeed2] != definition) {
                     continue;
                  }
               }

               ScriptEvent task = new ScriptEvent();
               task.component = definition;
               task.arguments = definition.secondaryArgs;
               EntryTable.loadAll(task, 336580855);
            }
         }
      }

   }

   static final void executeSetInterfaceSettingOp(ScriptState state, int dummy) {
      // Same lookup as executeCacheSyncOp, then hands the definition to the interface setting op.
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 1484641331);
      ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
      EntityScriptOps.executeSetInterfaceSetting(definition, context, state, 792945643);
   }
}
