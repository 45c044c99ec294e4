/*
 * Keeps a named group of InterfaceGate panels and two ShaderHandle tables, all built from a
 * PanelDescriptor, and forwards every uniform, matrix, colour and texture call to the panel at the
 * active index. The constructor fills the primary table, then the secondary table, then the panel
 * array, each through an abstract factory that a subclass supplies. Lookups by name either throw a
 * checked exception or return whatever the cache holds, depending on the method. Static helpers
 * pop and push values on a script state's int stack, build a debug teleport command, draw a widget
 * tree recursively while keeping the renderer clip rectangle in step, sum item counts in a
 * container, and sort two parallel int arrays together.
 */
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The constructor runs the abstract factories before any subclass constructor body, so an
 * implementation of createPrimaryEntry, createSecondaryEntry or createPanel cannot rely on fields
 * that its own class sets.
 */
public abstract class PanelHost {
    /**
     * Holds one panel per descriptor setter, in setter order. getPanel, indexOfPanel and every
     * forwarding method index into this array, so its order must not change after construction.
     */
    InterfaceGate[] gates;
    /**
     * Kept as a scaled value: the constructor stores the descriptor's entry length times one
     * constant, and every reader, including the constructor's fill loop bound, multiplies by
     * 1922111627. The store and read constants must be changed together or counts and loop bounds
     * disagree.
     */
    int entryCount;
    /**
     * Primary entries, keyed both by their position in the descriptor and by their definition
     * name, so getEntry and getEntryByIndex reach the same objects.
     */
    FontSpriteCache entries;
    /**
     * Scaled like entryCount, but read back through the constant 1277057211 by getSecondaryCount,
     * getSecondaryTotal, getSecondarySize and the constructor loop.
     */
    int secondaryCount;
    String name;
    FontSpriteCache secondaryEntries;
    /**
     * Scaled index of the active panel: every forwarder uses 447628489 times this field as the
     * index into gates, and getActivePanel treats a negative product as no active panel. A product
     * outside 0..gates.length-1 makes the forwarders throw ArrayIndexOutOfBoundsException.
     */
    protected int activeIndex = -395646329;
    /**
     * One static hasher shared by both caches of every PanelHost instance.
     */
    static KeyHasher keyHasher = new KeyEventHandler();

    public abstract void reset();

    public abstract void activate();

    public abstract boolean isAvailable();

    /**
     * Called once per descriptor setter from the constructor; its result is stored at the setter's
     * position in gates.
     */
    abstract InterfaceGate createPanel(HardwareRenderer graphics, ProgressSetter setter);

    /**
     * Scans gates in array order and stops at the first whose name equals panelName, skipping
     * gates with a null name. If that first match is not ready the method throws at once instead
     * of trying later gates with the same name, and it also throws when no gate matches or the
     * array is empty.
     */
    public InterfaceGate getPanelByName(String panelName, byte guard) throws MissingPanelException {
        InterfaceGate[] panels = this.gates;
        for (int index = 0; index < panels.length; index++) {
            InterfaceGate gate = panels[index];
            String gateName = gate.getName(565958715);
            if (gateName != null && gateName.equals(panelName)) {
                if (!gate.isReady()) {
                    throw new MissingPanelException(panelName);
                }
                return gate;
            }
        }
        throw new MissingPanelException(panelName);
    }

    /**
     * Equals the number of setters in the descriptor the host was built from; getPanelTotal
     * returns the same value.
     */
    public final int getPanelCount(int guard) {
        return this.gates.length;
    }

    /**
     * No range check: an index outside the array throws ArrayIndexOutOfBoundsException rather than
     * returning null.
     */
    public final InterfaceGate getPanel(int index, int guard) {
        return this.gates[index];
    }

    /**
     * Compares by reference, not equals, so an equal but distinct gate is not found. Returns the
     * first matching position, or -1 when the gate is absent or gates is empty.
     */
    public int indexOfPanel(InterfaceGate gate, byte guard) {
        int index = 0;
        for (; index < this.gates.length; index++) {
            if (gate == this.gates[index]) {
                return index;
            }
        }

        return -1;
    }

    public abstract void dispose();

    public abstract boolean removePanel(InterfaceGate gate);

    /**
     * Unlike getSecondaryEntryByName, a missing name is an error here: a null from the cache
     * becomes a MissingEntryException carrying the name asked for.
     */
    public ShaderHandle getEntry(String entryName, int guard) throws MissingEntryException {
        ShaderHandle handle = (ShaderHandle)this.entries.getByName(entryName, (byte) 215);
        if (handle == null) {
            throw new MissingEntryException(entryName);
        }
        return handle;
    }

    /**
     * Returns the same product that the forwarders use as an index, so callers see exactly which
     * slot of gates receives the calls.
     */
    public final int getActiveIndex(byte guard) {
        return 447628489 * this.activeIndex;
    }

    abstract ShaderHandle createPrimaryEntry(ComponentDefinition definition);

    /**
     * Each forwarder below reads the active index anew on every call, so changing activeIndex
     * redirects all later calls to another panel without touching the handles.
     */
    public final void drawAt(ShaderHandle handle, float x, float y, int guard) {
        this.gates[447628489 * this.activeIndex].drawAt(handle, x, y);
    }

    public final void drawAt3d(ShaderHandle handle, float x, float y, float z, int guard) {
        this.gates[447628489 * this.activeIndex].drawAt3d(handle, x, y, z);
    }

    public final void setColor(ShaderHandle handle, float red, float green, float blue, float alpha, byte guard) {
        this.gates[447628489 * this.activeIndex].setColor(handle, red, green, blue, alpha);
    }

    /**
     * Unpacks the vector into its three components and goes through the gate's drawAt3d, matching
     * drawAt3d above.
     */
    public final void drawAtVector(ShaderHandle handle, Vector3 vector, byte guard) {
        this.gates[447628489 * this.activeIndex].drawAt3d(handle, vector.x, vector.y, vector.z);
    }

    /**
     * Passes the four colour components straight through; unlike setColorArgb no conversion from
     * 0..255 takes place.
     */
    public final void setColorVector(ShaderHandle handle, Colour4 colour, int guard) {
        this.gates[447628489 * this.activeIndex].setColor(handle, colour.r, colour.g, colour.b, colour.a);
    }

    public final void setMatrix(ShaderHandle handle, Matrix4 matrix, int guard) {
        this.gates[447628489 * this.activeIndex].setMatrix(handle, matrix);
    }

    /**
     * Forwards to the gate's setTexture, keeping slot and source unchanged.
     */
    public final void setTextureSlot(ShaderHandle handle, int slot, Texture source, byte guard) {
        this.gates[447628489 * this.activeIndex].setTexture(handle, slot, source);
    }

    public final void setFloat3(int location, float x, float y, float z, int guard) {
        this.gates[447628489 * this.activeIndex].setFloat3(location, x, y, z);
    }

    public final void setFloat4(int location, float x, float y, float z, float w, int guard) {
        this.gates[447628489 * this.activeIndex].setFloat4(location, x, y, z, w);
    }

    public final void setFloat3Vector(int location, Vector3 vector, int guard) {
        this.gates[447628489 * this.activeIndex].setFloat3(location, vector.x, vector.y, vector.z);
    }

    /**
     * The caller's count is passed on unchanged, so only part of the array can be sent;
     * setUniformArray always sends the full length instead.
     */
    public final void setFloatArray(int location, float[] values, int count, short guard) {
        this.gates[447628489 * this.activeIndex].setFloatArray(location, values, count);
    }

    public final void setMatrixAt(int location, Matrix4 matrix, byte guard) {
        this.gates[447628489 * this.activeIndex].setMatrixAt(location, matrix);
    }

    public final void setMatrixLocal(int location, Matrix4 matrix, int guard) {
        this.gates[447628489 * this.activeIndex].setMatrixLocal(location, matrix);
    }

    public final void setMatrixIndex(int location, Matrix4 matrix, byte guard) {
        this.gates[447628489 * this.activeIndex].setMatrixIndex(location, matrix);
    }

    /**
     * Returns the first gate in array order whose isReady is true, or null when none is ready or
     * there are no gates; it never throws, unlike getPanelByName.
     */
    public InterfaceGate findFirstEnabledPanel(int guard) {
        InterfaceGate[] panels = this.gates;
        for (int index = 0; index < panels.length; index++) {
            InterfaceGate gate = panels[index];
            if (gate.isReady()) {
                return gate;
            }
        }
        return null;
    }

    /**
     * Returns whatever the cache holds at that position without a null check, cast to
     * ShaderHandle.
     */
    public ShaderHandle getSecondaryEntryByIndex(int index, int guard) {
        return (ShaderHandle) this.secondaryEntries.getByIndex(index, 1323377955);
    }

    /**
     * A missing name yields whatever the cache returns for it, with no exception, in contrast to
     * getEntry on the primary table.
     */
    public ShaderHandle getSecondaryEntryByName(String entryName, int guard) {
        return (ShaderHandle) this.secondaryEntries.getByName(entryName, (byte) 167);
    }

    /**
     * Same value as getEntryTotal, getEntrySize and getEntryLimit.
     */
    public int getEntryCount(int guard) {
        return this.entryCount * 1922111627;
    }

    public ShaderHandle getEntryByIndex(int index, int guard) {
        return (ShaderHandle) this.entries.getByIndex(index, 1323377955);
    }

    /**
     * Empty hook; subclasses may override it.
     */
    void init() {}

    abstract ShaderHandle createSecondaryEntry(ComponentDefinition definition);

    public final void setScalar(ShaderHandle handle, float value, int guard) {
        this.gates[447628489 * this.activeIndex].setScalar(handle, value);
    }

    public abstract void flush();

    public abstract boolean hasPending();

    /**
     * Order matters: primary entries first, secondary entries second, panels last, so a
     * createPanel implementation can already look up entries by name.
     */
    PanelHost(HardwareRenderer graphics, PanelDescriptor descriptor) {
        this.name = descriptor.name;
        // Stores the length in scaled form; the next line multiplies back with the read constant
        // to size the cache.
        this.entryCount = -690188509 * descriptor.entries.length;
        this.entries = new FontSpriteCache(1922111627 * this.entryCount, keyHasher);
        // Each entry's key is its position in descriptor.entries and its name is the definition's
        // own name, so two definitions with the same name both get stored but share one name key.
        for (int entryIndex = 0; entryIndex < this.entryCount * 1922111627; entryIndex++) {
            this.entries.put(entryIndex, descriptor.entries[entryIndex].name, this.createPrimaryEntry(descriptor.entries[entryIndex]), 1418563841);
        }
        // Same scaling scheme as entryCount, using the secondary pair of constants.
        this.secondaryCount = descriptor.secondaryEntries.length * 175778931;
        this.secondaryEntries = new FontSpriteCache(this.secondaryCount * 1277057211, keyHasher);
        int index = 0;
        for (; index < this.secondaryCount * 1277057211; index++) {
            this.secondaryEntries.put(index, descriptor.secondaryEntries[index].name, this.createSecondaryEntry(descriptor.secondaryEntries[index]), -869437019);
        }
        // The panel array is sized from the setters, not from either entry table;
        // createFallbackPanel and createAltPanel are not called during construction.
        this.gates = new InterfaceGate[descriptor.setters.length];
        for (index = 0; index < descriptor.setters.length; index++) {
            this.gates[index] = this.createPanel(graphics, descriptor.setters[index]);
        }
    }

    public abstract boolean isLoaded();

    public abstract boolean isEnabled();

    public abstract boolean isVisible();

    /**
     * Same value as getPanelCount.
     */
    public final int getPanelTotal() {
        return this.gates.length;
    }

    public abstract boolean isPanelSupported(InterfaceGate gate);

    /**
     * getCurrentIndex, getSelectedIndex, getFocusIndex and getCursorIndex all return the same
     * product as getActiveIndex.
     */
    public final int getCurrentIndex() {
        return 447628489 * this.activeIndex;
    }

    public final int getSelectedIndex() {
        return 447628489 * this.activeIndex;
    }

    public final int getFocusIndex() {
        return 447628489 * this.activeIndex;
    }

    public abstract void commit();

    /**
     * Unlike setMatrix and the setMatrixAt family, this goes through the gate's applyMatrix with a
     * handle rather than a location.
     */
    public final void applyMatrix(ShaderHandle handle, Matrix4 matrix, int guard) {
        this.gates[447628489 * this.activeIndex].applyMatrix(handle, matrix);
    }

    public final int getCursorIndex() {
        return 447628489 * this.activeIndex;
    }

    public abstract boolean isDirty();

    /**
     * Same value as getSecondaryTotal and getSecondarySize.
     */
    public int getSecondaryCount(int guard) {
        return 1277057211 * this.secondaryCount;
    }

    /**
     * Always sends values.length elements; a null array throws NullPointerException before the
     * gate is reached.
     */
    public final void setUniformArray(ShaderHandle handle, float[] values, byte guard) {
        this.gates[447628489 * this.activeIndex].setUniformArray(handle, values, values.length);
    }

    /**
     * Splits a packed ARGB int into four floats in 0..1. For 0x80FF4000: alpha 0x80 = 128/255 ≈
     * 0.502, red 255/255 = 1.0, green 64/255 ≈ 0.251, blue 0. The right shift is arithmetic, but
     * masking with 255 keeps each channel in 0..255 even when the alpha bit makes argb negative.
     */
    public final void setColorArgb(ShaderHandle handle, int argb, int guard) {
        float red = (float) (argb >> 16 & 255) / 255.0F;
        float green = (float) (argb >> 8 & 255) / 255.0F;
        float blue = (float) (argb & 255) / 255.0F;
        float alpha = (float) (argb >> 24 & 255) / 255.0F;
        this.setColor(handle, red, green, blue, alpha, (byte) 205);
    }

    public final void bindTexture(int location, int unit, Texture source, int guard) {
        this.gates[447628489 * this.activeIndex].bindTexture(location, unit, source);
    }

    /**
     * Only the lower bound is checked: a negative product returns null, while a product at or past
     * gates.length still throws.
     */
    public final InterfaceGate getActivePanel(byte guard) {
        return this.activeIndex * 447628489 >= 0 ? this.gates[447628489 * this.activeIndex] : null;
    }

    public int getSecondaryTotal() {
        return 1277057211 * this.secondaryCount;
    }

    public int getSecondarySize() {
        return this.secondaryCount * 1277057211;
    }

    public String getName(int guard) {
        return this.name;
    }

    public int getEntryTotal() {
        return 1922111627 * this.entryCount;
    }

    public int getEntrySize() {
        return this.entryCount * 1922111627;
    }

    public int getEntryLimit() {
        return 1922111627 * this.entryCount;
    }

    /**
     * Empty hook; subclasses may override it.
     */
    void cleanup() {}

    abstract InterfaceGate createFallbackPanel(HardwareRenderer graphics, ProgressSetter setter);

    abstract InterfaceGate createAltPanel(HardwareRenderer graphics, ProgressSetter setter);

    /**
     * Both bounds are inclusive, each read as the type field of a ColourTable bound times the same
     * constant.
     */
    public static boolean isWithinRange(int value, short guard) {
        return value >= 1048069175 * ColourTable.lowBound.type && value <= 1048069175 * ColourTable.highBound.type;
    }

    /**
     * Pops one int from the state's int stack (the pointer is updated in scaled form and the
     * product used as the index), sets visibleByScript to true only when that value is exactly 1,
     * and then passes the widget to markWidgetVisible whatever the result.
     */
    static final void applyBoolFromStack(ObjectDefinitions widget, ScriptContext context, ScriptState state, int guard) {
        widget.visibleByScript = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
        WidgetActionSender.markWidgetVisible(widget, (byte) 51);
    }

    /**
     * Takes the widget and context from altFrame when useAltFrame is set, otherwise from frame,
     * and hands both, with the state, to EffectManager.applyOperation.
     */
    static final void dispatchOperation(ScriptState state, int guard) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        ObjectDefinitions widget = frame.definitions;
        ScriptContext context = frame.context;
        EffectManager.applyOperation(widget, context, state, (byte) 4);
    }

    /**
     * Pushes one int: the pointer is advanced first, and the value is written at the new top minus
     * one, so it lands in the slot just reserved.
     */
    static final void pushClientValue(ScriptState state, int guard) {
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -755297631 * client.cursorId;
    }

    /**
     * Matches only the ASCII digits 0 to 9; other Unicode digits return false.
     */
    public static boolean isDigit(char character, byte guard) {
        return character >= '0' && character <= '9';
    }

    /**
     * Example: tileX 3222 and tileY 3218 give regions 50 and 50 and locals 22 and 18. Because >>
     * rounds toward negative infinity and & 63 is never negative, negative tiles still give a
     * local part in 0..63.
     */
    static final void sendTeleportCommand(int plane, int tileX, int tileY, int guard) {
        // region coordinates are the tile coordinates divided by 64, the local ones the remainder
        String command = "tele " + plane + TextConstants.separator + (tileX >> 6) + TextConstants.separator + (tileY >> 6) + TextConstants.separator + (tileX & 63) + TextConstants.separator + (tileY & 63);
        // The command is printed to standard output and then run through the debug command
        // handler.
        System.out.println(command);
        ClientUtils.handleDebugCommand(command, true, false, -1290584493);
    }

    /**
     * Draws every matching widget, clipped to clipLeft..clipRight and clipTop..clipBottom and
     * offset by offsetX/offsetY, and recurses into containers. Many branches change the renderer clip,
     * so each one restores the caller's rectangle before the next widget is drawn.
     */
    public static final void drawWidgetTree(ObjectDefinitions[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int fixedRectIndex, boolean flag, int guard) {
        // Set on entry so every widget at this level starts from the caller's rectangle, and each
        // recursive call starts from its container's clipped bounds.
        RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
        int index = 0;
        // Array order is draw order, so later widgets are drawn over earlier ones at the same
        // level.
        for (; index < widgets.length; index++) {
            ObjectDefinitions widget = widgets[index];
            // A widget is drawn when its parent id equals parentId, or when parentId has the
            // special value compared here and the widget is client.dragWidget. Null slots are
            // skipped.
            if (widget != null && (parentId == widget.parentId * -1299563319 || -1412584499 == parentId && widget == client.dragWidget)) {
                int rectIndex;
                // When fixedRectIndex is -1 a new slot in client.clipRects is filled with the
                // widget's screen bounds and rectCount advanced; rectIndex is the slot just
                // filled. A container passes its own rectIndex down, so its whole subtree shares
                // one slot.
                if (-1 == fixedRectIndex) {
                    client.clipRects[client.rectCount * -1961049217].setBounds(-1858195671 * widget.layoutX + offsetX, offsetY + widget.layoutY * 1459329423, 471256771 * widget.layoutWidth, -1015179909 * widget.layoutHeight);
                    rectIndex = (client.rectCount += 1354169471) * -1961049217 - 1;
                } else {
                    rectIndex = fixedRectIndex;
                }
                // Records the slot and the current cycle on the widget before the hidden check, so
                // hidden widgets still get them.
                widget.defaultHash = -2117863175 * rectIndex;
                widget.defaultSeed = client.cycle * -2134704959;
                // A hidden widget is skipped together with all its children, since the recursion
                // happens further down inside this block.
                if (!client.isHiddenWidget(widget)) {
                    // The animated-text update runs before the position is read, whatever kind of
                    // widget this is.
                    if (1740125803 * widget.modelRotation != 0) {
                        ConfigDefinition2.updateAnimatedTextState(widget, (byte) 1);
                    }
                    // Screen position is the offset passed by the parent plus the widget's layout
                    // position; both layout values are read through their multiplier constants.
                    int x = offsetX + widget.layoutX * -1858195671;
                    int y = offsetY + widget.layoutY * 1459329423;
                    int transparency = widget.scaleFactor * 1379871633;
                    // Under clampLayout (the layout's size and position clamps) transparency is
                    // capped at 127, so these widgets never draw more than half transparent.
                    if (client.clampLayout && (client.getWidgetState(widget).flags * -1950262447 != 0 || widget.definitionType * 1150035485 == 0) && transparency > 127) {
                        transparency = 127;
                    }
                    // The dragged widget gets special handling: in an ordinary pass it may be set
                    // aside, and while a drag is active it follows the mouse.
                    if (client.dragWidget == widget) {
                        // In an ordinary pass (parentId not the special value) and when the drag
                        // conditions hold, the current array and offsets are saved in DragContext
                        // and the widget is not drawn in this pass.
                        if (-1412584499 != parentId && (ObjectDefinitions.hashKeyA * -1357220011 == widget.soundId * -1751713981 || widget.soundId * -1751713981 == -122235329 * ObjectDefinitions.defaultCounter || client.getWidgetState(widget).hasFlag(-934000221) && -1751713981 * widget.soundId != -788084961 * ObjectDefinitions.hashKeyB)) {
                            DragContext.draggedWidgets = widgets;
                            DragContext.unusedCounter = -1918285965 * offsetX;
                            DragContext.cacheSize = offsetY * -661282015;
                            continue;
                        }
                        // The drag position is the mouse position minus the drag start, clamped
                        // into the box from dragMin to dragMin plus dragMax minus the widget size.
                        // Example: dragMinX 0, dragMaxX 500, width 100 and a raw dragX of 450 is
                        // clamped to 400. The lower clamp comes first, so a widget wider than the
                        // box ends up left of dragMinX.
                        if (client.dragEnabled && client.dragActive) {
                            int dragX = InputManager.current.getMouseX(-1306981464);
                            int dragY = InputManager.current.getFrameY((byte) 1);
                            dragX -= client.dragStartX * 995854525;
                            dragY -= client.dragStartY * 2132833959;
                            if (dragX < client.dragMinX * -199507849) {
                                dragX = client.dragMinX * -199507849;
                            }
                            if (dragX + widget.layoutWidth * 471256771 > client.dragMaxX * -1093909691 + client.dragMinX * -199507849) {
                                dragX = client.dragMinX * -199507849 + client.dragMaxX * -1093909691 - widget.layoutWidth * 471256771;
                            }
                            if (dragY < client.dragMinY * 958726047) {
                                dragY = client.dragMinY * 958726047;
                            }
                            if (dragY + widget.layoutHeight * -1015179909 > client.dragMaxY * -1765500817 + client.dragMinY * 958726047) {
                                dragY = client.dragMinY * 958726047 + client.dragMaxY * -1765500817 - widget.layoutHeight * -1015179909;
                            }
                            // With that state flag the area at the new position is cleared before
                            // drawing.
                            if (client.getWidgetState(widget).hasFlag(-1936898291)) {
                                ClipRect.clearRegion(dragX, dragY, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, -1729871341);
                            }
                            // The clamped position is used only when soundId is not hashKeyB;
                            // otherwise the widget stays at its layout position.
                            if (-1751713981 * widget.soundId != ObjectDefinitions.hashKeyB * -788084961) {
                                x = dragX;
                                y = dragY;
                            }
                        }
                        // Matching defaultCounter forces transparency to 128, which later gives an
                        // alpha of 255 - 128 = 127.
                        if (-122235329 * ObjectDefinitions.defaultCounter == widget.soundId * -1751713981) {
                            transparency = 128;
                        }
                    }
                    int left;
                    int top;
                    int right;
                    int bottom;
                    // Type 2 keeps the caller's clip as its bounds; every other type intersects
                    // its own box with it. Example: x 10, width 50 and a clip of 0..40 give left
                    // 10 and right min(60, 40) = 40.
                    if (2 == widget.definitionType * 1150035485) {
                        left = clipLeft;
                        top = clipTop;
                        right = clipRight;
                        bottom = clipBottom;
                    } else {
                        int rightEdge = widget.layoutWidth * 471256771 + x;
                        int bottomEdge = y + widget.layoutHeight * -1015179909;
                        // Type 9 widgets draw lines, and one extra pixel right and down keeps an
                        // endpoint on the right or bottom edge inside the clip.
                        if (widget.definitionType * 1150035485 == 9) {
                            ++rightEdge;
                            ++bottomEdge;
                        }
                        left = x > clipLeft ? x : clipLeft;
                        top = y > clipTop ? y : clipTop;
                        right = rightEdge < clipRight ? rightEdge : clipRight;
                        bottom = bottomEdge < clipBottom ? bottomEdge : clipBottom;
                    }
                    // An empty intersection skips the widget and its children, since the container
                    // recursion is inside this block.
                    if (left < right && top < bottom) {
                        // Each special modelRotation value below draws its own content and ends
                        // with continue, so these widgets never reach the container recursion or
                        // the per-type drawing.
                        if (widget.modelRotation * 1740125803 != 0) {
                            if (-1526501833 * ObjectDefinitions.hashKeyD == widget.modelRotation * 1740125803 || widget.modelRotation * 1740125803 == ObjectDefinitions.hashKeyE * 1478676431) {
                                // The scene is drawn only when sceneDirty is set; otherwise
                                // nothing is drawn for this widget but it still skips the normal
                                // path. The clip is pushed and popped around the scene and then
                                // reset, because the scene draw changes it.
                                if (client.sceneDirty) {
                                    RenderHolder.renderer.pushClip();
                                    ViewMode.renderGameScene(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, ObjectDefinitions.hashKeyE * 1478676431 == widget.modelRotation * 1740125803, 1631705029);
                                    EnumMode.notifyAllEntities(rectIndex, left, top, right, bottom, x, y, (byte) -22);
                                    RenderHolder.renderer.popClip();
                                    RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                    client.dirtyFlags[rectIndex] = true;
                                }
                                continue;
                            }
                            // The minimap only draws while loadingState is 1; in other states the
                            // widget falls through to the remaining checks and may reach normal
                            // drawing.
                            if (575540731 * ObjectDefinitions.hashKeyH == widget.modelRotation * 1740125803 && -491296363 * client.loadingState == 1) {
                                if (widget.definitionType * 1150035485 == 5 && widget.getMinimapModel(RenderHolder.renderer, (byte) -45) == null) {
                                    continue;
                                }
                                SlotOverlays.drawMinimap(RenderHolder.renderer, widget, x, y, -2047548420);
                                RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                continue;
                            }
                            if (widget.modelRotation * 1740125803 == -754742735 * ObjectDefinitions.hashKeyL) {
                                HealthBar.drawGradient(RenderHolder.renderer, x, y, widget, -949612056);
                                continue;
                            }
                            if (-83396925 * ObjectDefinitions.hashKeyM == widget.modelRotation * 1740125803) {
                                // The last argument is the colour field modulo 64; Java's % keeps
                                // the sign, so a negative value gives a result in -63..0, and 130
                                // gives 2.
                                TextureFormat.drawTexture(RenderHolder.renderer, x, y, widget, widget.cacheKeyPart * -1813340595 % 64, (byte) 8);
                                continue;
                            }
                            // Draws only when a minimap model exists, wrapping the draw in push
                            // and pop and resetting the clip afterward.
                            if (ObjectDefinitions.cacheEpoch * 1662017709 == widget.modelRotation * 1740125803) {
                                if (widget.getMinimapModel(RenderHolder.renderer, (byte) -127) != null) {
                                    RenderHolder.renderer.pushClip();
                                    SlotOverlays.drawMinimap(RenderHolder.renderer, widget, x, y, 262194638);
                                    RenderHolder.renderer.popClip();
                                    RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                }
                                continue;
                            }
                            // Loading screen and minimap panel both mark their rect slot dirty and
                            // restore the caller's clip before continuing.
                            if (-797385839 * ObjectDefinitions.hashKeyG == widget.modelRotation * 1740125803) {
                                Layout.drawLoadingScreen(RenderHolder.renderer, x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, -1921450406);
                                client.dirtyFlags[rectIndex] = true;
                                RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                continue;
                            }
                            if (1622308235 * ObjectDefinitions.hashKeyJ == widget.modelRotation * 1740125803) {
                                FacingEffect.drawMinimapPanel(RenderHolder.renderer, x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, (byte) 0);
                                client.dirtyFlags[rectIndex] = true;
                                RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                continue;
                            }
                            if (widget.modelRotation * 1740125803 == ObjectDefinitions.hashKeyI * -1648316639) {
                                // The debug overlay is drawn only when either FPS display or the
                                // debug overlay flag is on; otherwise the widget draws nothing.
                                if (!client.displayFps && !client.showDebugOverlay) {
                                    continue;
                                }
                                LoginManager2.drawDebugOverlay(x, y, widget, 471256771);
                                client.dirtyFlags[rectIndex] = true;
                                continue;
                            }
                            if (widget.modelRotation * 1740125803 == 2072068455 * ObjectDefinitions.hashKeyN) {
                                Sprite cursor = TwitchBridge.webcamSprite;
                                if (cursor != null) {
                                    // The fit uses the incoming clip rectangle, not the widget's
                                    // own box. Example: a clip of 800x600 (ratio 1.333) and a
                                    // sprite of 640x360 (ratio 1.778) give width 800 and height
                                    // 800 / 1.778 = 450, centred 75 pixels below clipTop. A zero
                                    // clip height makes the ratio infinite or NaN.
                                    int areaWidth = clipRight - clipLeft;
                                    int areaHeight = clipBottom - clipTop;
                                    float areaRatio = (float) areaWidth / (float) areaHeight;
                                    float spriteRatio = (float) cursor.getWidth() / (float) cursor.getHeight();
                                    int drawWidth;
                                    int drawHeight;
                                    // fit the sprite into the clip area keeping its aspect ratio
                                    if (areaRatio < spriteRatio) {
                                        drawWidth = areaWidth;
                                        drawHeight = (int) ((float) areaWidth / spriteRatio);
                                    } else {
                                        drawHeight = areaHeight;
                                        drawWidth = (int) ((float) areaHeight * spriteRatio);
                                    }
                                    int drawX = clipLeft + (areaWidth - drawWidth) / 2;
                                    int drawY = clipTop + (areaHeight - drawHeight) / 2;
                                    cursor.drawScaled(drawX, drawY, drawWidth, drawHeight);
                                }
                                continue;
                            }
                            // Draws nothing itself; while streaming and capturing it only marks
                            // the caller's clip rectangle dirty.
                            if (widget.modelRotation * 1740125803 == -1889699961 * ObjectDefinitions.hashKeyO) {
                                if (TwitchBridge.isStreaming() && TwitchBridge.webcamCapturing) {
                                    ViewMode.addDirtyRect(clipLeft, clipTop, clipRight, clipBottom, 1871471651);
                                }
                                continue;
                            }
                        }
                        // Containers draw their children with this widget's clipped bounds as the
                        // new clip, and with the position shifted by the two offsets. The
                        // rectIndex passed down makes children share this widget's slot instead of
                        // taking new ones. Children are drawn in three sources, in this order: the
                        // same array under this widget's childSeed, then its created children in
                        // their draw order (childArray), then any sub-interface registered under
                        // childSeed.
                        if (widget.definitionType * 1150035485 == 0) {
                            // The hashKeyK container pushes the clip and draws the region's
                            // viewport before its children, and after them sets the viewport size,
                            // runs the login dispatch in game state 3, and may draw a fade
                            // overlay.
                            if (1267269903 * ObjectDefinitions.hashKeyK == widget.modelRotation * 1740125803) {
                                RenderHolder.renderer.pushClip();
                                client.region.getPipeline(-2108663319).apply(client.region, -991194649);
                                RenderHolder.renderer.drawViewport(x, y, Layout.canvasWidth * 893721729, client.canvasHeight * 599347441);
                            }
                            // Children are offset by this widget's scroll amount. Example: x 100
                            // and scrollX 30 put a child with layoutX 5 at 75, and the new clip
                            // (left..bottom) hides whatever scrolls outside.
                            drawWidgetTree(widgets, widget.baseHashSeed * 1191272663, left, top, right, bottom, x - widget.scrollX * 742692365, y - widget.scrollY * -944058937, rectIndex, flag, 1392000124);
                            if (widget.childArray != null) {
                                drawWidgetTree(widget.childArray, 1191272663 * widget.baseHashSeed, left, top, right, bottom, x - widget.scrollX * 742692365, y - widget.scrollY * -944058937, rectIndex, flag, 1845559678);
                            }
                            // The open interface registered under baseHashSeed is drawn last, so
                            // it appears over both child lists.
                            InterfaceNode entry = (InterfaceNode) client.openInterfaces.get(1191272663 * widget.baseHashSeed);
                            if (entry != null) {
                                PoolNode.applyWidgetFlags(-2031022099 * entry.interfaceId, left, top, right, bottom, x - widget.scrollX * 742692365, y - widget.scrollY * -944058937, rectIndex, -869935704);
                            }
                            if (1267269903 * ObjectDefinitions.hashKeyK == 1740125803 * widget.modelRotation) {
                                if (RenderHolder.renderer.supportsViewport()) {
                                    RenderHolder.renderer.setViewport2(widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909);
                                    if (client.gameState * -1805158297 == 3) {
                                        LoginDispatcher.dispatchLogin(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, (byte) 78);
                                    }
                                }
                                // In loading state 3 the fade overlay colour moves linearly from
                                // the start components to the target ones. Example: fadeStart 100,
                                // fadeEndCycle 200 and cycle 150 give progress 0.5, so each
                                // channel is halfway between start and target. From fadeEndCycle
                                // on the target values are used as they are.
                                if (client.loadingState * -491296363 == 3) {
                                    int alpha = client.fadeAlpha * 171853983;
                                    int red = client.fadeRed * 565813061;
                                    int green = -1677250891 * client.fadeGreen;
                                    int blue = client.fadeBlue * -1749023299;
                                    // blend from the start colour to the target colour while the fade runs
                                    if (client.cycle < client.fadeEndCycle * -438780537) {
                                        float progress = (float) (client.cycle - client.fadeStart * 995997509) * 1.0F / (float) (client.fadeEndCycle * -438780537 - client.fadeStart * 995997509);
                                        alpha = (int) ((float) (client.fadeAlpha * 171853983) * progress + (float) (FontRendererPlain.startAlpha * 1413146635) * (1.0F - progress));
                                        red = (int) (progress * (float) (client.fadeRed * 565813061) + (1.0F - progress) * (float) (TaskListener.startRed * 1930016611));
                                        green = (int) ((float) (CameraState.startGreen * 484232599) * (1.0F - progress) + progress * (float) (client.fadeGreen * -1677250891));
                                        blue = (int) ((float) (client.fadeBlue * -1749023299) * progress + (1.0F - progress) * (float) (AnimationFrame.startBlue * -842036497));
                                    }
                                    // A zero or negative alpha draws nothing; otherwise the four
                                    // channels are packed as ARGB, so each must already be in
                                    // 0..255 or it spills into its neighbour.
                                    if (alpha > 0) {
                                        RenderHolder.renderer.fillOverlay(left, top, right - left, bottom - top, alpha << 24 | red << 16 | green << 8 | blue, (byte) -54);
                                    }
                                }
                            }
                            // The caller's clip is restored after the children, which left it set
                            // to this container's bounds.
                            RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                        }
                        // The widget's own shape, text, sprite, model or line is drawn only when
                        // its rect slot is marked visible or depthCount is above 1.
                        if (client.visibleFlags[rectIndex] || client.depthCount * -260864093 > 1) {
                            if (widget.definitionType * 1150035485 == 3) {
                                // Type 3 rectangles: transparency 0 draws with full alpha in mode
                                // 0; otherwise alpha is 255 minus the low byte of transparency and
                                // mode 1 is used. Example: transparency 64 gives alpha 191 (0xBF)
                                // over the colour's low 24 bits.
                                if (transparency == 0) {
                                    if (widget.filled) {
                                        RenderHolder.renderer.fillRect(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, -16777216 | widget.cacheKeyPart * -1813340595, 0);
                                    } else {
                                        RenderHolder.renderer.drawRect(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, -16777216 | -1813340595 * widget.cacheKeyPart, 0);
                                    }
                                } else if (widget.filled) {
                                    RenderHolder.renderer.fillRect(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, 255 - (transparency & 255) << 24 | widget.cacheKeyPart * -1813340595 & 16777215, 1);
                                } else {
                                    RenderHolder.renderer.drawRect(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, 255 - (transparency & 255) << 24 | widget.cacheKeyPart * -1813340595 & 16777215, 1);
                                }
                            } else if (widget.definitionType * 1150035485 == 4) {
                                // Text uses the same alpha rule; fully transparent text is skipped
                                // before the font is even loaded.
                                int alpha = 255 - (transparency & 255);
                                if (alpha != 0) {
                                    AbstractFontRenderer font = widget.loadSprite(ReflectionCache.entityCache, client.fontSource, (byte) 58);
                                    // A missing font draws nothing this frame; markWidgetVisible
                                    // is called for it only when loadFailed is set.
                                    if (font == null) {
                                        if (ObjectDefinitions.loadFailed) {
                                            WidgetActionSender.markWidgetVisible(widget, (byte) 118);
                                        }
                                    } else {
                                        int colour = widget.cacheKeyPart * -1813340595;
                                        String text = widget.textDefault;
                                        // An item widget shows the item name, "null" when the name
                                        // is missing, and a quantity suffix whenever defaultLight
                                        // is not -1 and either noteLinkId is 1 or the quantity is
                                        // not 1. Example: quantity 1 with noteLinkId 0 shows the
                                        // name alone, quantity 5 adds " x" and the formatted 5.
                                        if (-634445299 * widget.cacheKeyJ != -1) {
                                            ItemDefinitions item = (ItemDefinitions) BoundedValueTracker.definitionCache.getDefinition(widget.cacheKeyJ * -634445299, -1538954574);
                                            text = item.name;
                                            if (text == null) {
                                                text = "null";
                                            }
                                            if ((item.noteLinkId * 287656071 == 1 || widget.defaultLight * -1764309305 != 1) && -1 != widget.defaultLight * -1764309305) {
                                                text = ChatEntry.colorTag(16748608, 1062346864) + text + TextConstants.colorEnd + " x" + AccessLevel.formatNumberWithSuffix(widget.defaultLight * -1764309305, (byte) 3);
                                            }
                                        }
                                        // The active component (which also holds back the mouse-over
                                        // text and is redrawn when an interface closes) shows the
                                        // localised wait text in place of its own, keeping its colour.
                                        if (widget == client.activeObject) {
                                            text = Localizer.instance.localize(ClientConstants.language, -1475458452);
                                            colour = widget.cacheKeyPart * -1813340595;
                                        }
                                        // Under debugClip the clip is narrowed to the widget's box
                                        // for the text draw and restored right after.
                                        if (client.debugClip) {
                                            RenderHolder.renderer.setClipBounds(x, y, x + widget.layoutWidth * 471256771, y + widget.layoutHeight * -1015179909);
                                        }
                                        // The outline colour, when hasOutline is set, is the alpha
                                        // mask alone with all colour bits zero; without it -1 is
                                        // passed.
                                        int alphaMask = alpha << 24;
                                        // useStringWrap chooses the random wrapped draw, which
                                        // reads client.random and the shared wrap offsets;
                                        // otherwise the text is laid out in lines using the scale
                                        // and step fields.
                                        if (widget.useStringWrap) {
                                            font.drawRandomWrapped(text, x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, alphaMask | colour, widget.hasOutline ? alphaMask : -1, widget.groundScale * 75253165, widget.heightScale * -968899863, client.random, FlagType.globalCounter, client.wrapOffsets, FontSpriteCache.sprites, null, (byte) 1);
                                        } else {
                                            font.drawLines(text, x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, alphaMask | colour, widget.hasOutline ? alphaMask : -1, widget.groundScale * 75253165, widget.heightScale * -968899863, widget.widthScale * 1033462959, widget.rotationStep * 1530250255, FontSpriteCache.sprites, null, null, 0, 0, 2040734713);
                                        }
                                        if (client.debugClip) {
                                            RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                        }
                                    }
                                }
                            } else if (widget.definitionType * 1150035485 == 5) {
                                // There are three sprite sources, in this priority: a cached
                                // object when cacheKeyE is non-negative, an item sprite when
                                // cacheKeyJ is set, a fetched image when cacheKeyI is set, and the
                                // widget's own cached model otherwise.
                                if (widget.cacheKeyE * 1783193211 >= 0) {
                                    // The grid position values are shifted left by 3, multiplying
                                    // them by 8 before the cached object draws into the widget
                                    // box.
                                    widget.getCachedObject(VarpBitAccessorSub1.sourceA, ResourceHolderB.sourceB, (byte) -43).drawInto(RenderHolder.renderer, 0, x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, widget.cacheKeyG * -1638628463 << 3, widget.cacheKeyH * 1640966049 << 3, 0, 0, (byte) 1);
                                } else {
                                    Sprite sprite;
                                    if (-1 != -634445299 * widget.cacheKeyJ) {
                                        CacheHolder appearance = widget.useOverrideCache ? ScriptTable.localPlayer.cacheHolder : null;
                                        sprite = BoundedValueTracker.definitionCache.createRenderable(RenderHolder.renderer, -634445299 * widget.cacheKeyJ, widget.defaultLight * -1764309305, widget.contourOffset * 1483570603, -16777216 | widget.mapColor * -1845337289, 960139019 * widget.sharedFlags, appearance, 443821454);
                                    } else if (-803104921 * widget.cacheKeyI != -1) {
                                        // A sprite missing from spriteCache is requested once; the
                                        // pendingImages check prevents a second request while one
                                        // is outstanding, and the sprite stays null for this
                                        // frame. The timestamp parameter makes each request URL
                                        // differ, and a malformed URL is only reported.
                                        sprite = (Sprite) client.spriteCache.get(widget.cacheKeyI * -803104921);
                                        if (sprite == null && !client.pendingImages.containsKey(-803104921 * widget.cacheKeyI)) {
                                            try {
                                                client.pendingImages.put(widget.cacheKeyI * -803104921, KeyHelper.imageFetcher.requestUrl(new URL(client.baseUrl + "/img/image_" + widget.cacheKeyI * -803104921 + ".png?a=" + Clock.getTimestamp(-443778087)), -1040459993));
                                            } catch (MalformedURLException exception) {
                                                ErrorLogger.reportError(null, exception, 201115353);
                                            }
                                        }
                                    } else {
                                        sprite = widget.getCachedModel(RenderHolder.renderer, (byte) 5);
                                    }
                                    if (sprite != null) {
                                        int tileWidth = sprite.getTileWidth();
                                        int tileHeight = sprite.getTileHeight();
                                        // Opacity is 255 minus the low byte of transparency; at 0
                                        // the sprite is skipped entirely.
                                        int opacity = 255 - (transparency & 255);
                                        if (opacity != 0) {
                                            int tint;
                                            // A colour of -1, or one whose low 24 bits are zero,
                                            // becomes white. After the alpha is added, tinted is
                                            // false only for white at opacity 255 (the value -1);
                                            // for example transparency 64 on white gives
                                            // 0xBFFFFFFF, which is tinted.
                                            if (widget.cacheKeyPart * -1813340595 == -1) {
                                                tint = 16777215;
                                            } else {
                                                tint = widget.cacheKeyPart * -1813340595 & 16777215;
                                                if (tint == 0) {
                                                    tint = 16777215;
                                                }
                                            }
                                            tint |= opacity << 24;
                                            boolean tinted = tint != -1;
                                            // With flagBit4 the sprite is clipped to the widget
                                            // box. With a rotation it is repeated in tiles, and
                                            // the column count rounds up: width 100 with tiles of
                                            // 32 gives (100 + 31) / 32 = 4 columns, the last one
                                            // cut by the clip.
                                            if (widget.flagBit4) {
                                                RenderHolder.renderer.setClipBounds(x, y, x + widget.layoutWidth * 471256771, y + widget.layoutHeight * -1015179909);
                                                if (widget.mapSceneId * 949747803 != 0) {
                                                    int columns = (widget.layoutWidth * 471256771 + (tileWidth - 1)) / tileWidth;
                                                    int rows = (widget.layoutHeight * -1015179909 + (tileHeight - 1)) / tileHeight;
                                                    for (int column = 0; column < columns; column++) {
                                                        for (int row = 0; row < rows; row++) {
                                                            if (tinted) {
                                                                // Each tile is drawn around its own centre, half a
                                                                // tile in from its corner, so the rotation turns
                                                                // each tile in place.
                                                                sprite.drawRotated((float) x + (float) tileWidth / 2.0F + (float) (tileWidth * column), (float) y + (float) (tileHeight * row) + (float) tileHeight / 2.0F, 4096, widget.mapSceneId * 949747803, 0, tint, 1);
                                                            } else {
                                                                sprite.drawTiledPart((float) x + (float) (tileWidth * column) + (float) tileWidth / 2.0F, (float) y + (float) (tileHeight * row) + (float) tileHeight / 2.0F, 4096, widget.mapSceneId * 949747803);
                                                            }
                                                        }
                                                    }
                                                } else if (tinted) {
                                                    sprite.drawTinted(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, 0, tint, 1);
                                                } else {
                                                    sprite.drawSimple(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909);
                                                }
                                                // Restores the caller's clip after the tiled or
                                                // boxed draw.
                                                RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                            } else if (tinted) {
                                                // Without tiling a rotated sprite is drawn around
                                                // the box centre; a box matching the sprite size is
                                                // drawn unscaled, any other size is stretched to the
                                                // box.
                                                if (widget.mapSceneId * 949747803 != 0) {
                                                    sprite.drawRotated((float) x + (float) (widget.layoutWidth * 471256771) / 2.0F, (float) y + (float) (widget.layoutHeight * -1015179909) / 2.0F, 1827418112 * widget.layoutWidth / tileWidth, widget.mapSceneId * 949747803, 0, tint, 1);
                                                } else if (widget.layoutWidth * 471256771 == tileWidth && -1015179909 * widget.layoutHeight == tileHeight) {
                                                    sprite.drawAtColor(x, y, 0, tint, 1);
                                                } else {
                                                    sprite.drawScaledTinted(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909, 0, tint, 1);
                                                }
                                            } else if (widget.mapSceneId * 949747803 != 0) {
                                                sprite.drawRotatedScaled((float) x + (float) (widget.layoutWidth * 471256771) / 2.0F, (float) y + (float) (widget.layoutHeight * -1015179909) / 2.0F, (float) tileWidth / 2.0F, (float) tileHeight / 2.0F, widget.layoutWidth * 1827418112 / tileWidth, -648564736 * widget.layoutHeight / tileHeight, widget.mapSceneId * 949747803, 1, -1, 1);
                                            } else if (widget.layoutWidth * 471256771 == tileWidth && -1015179909 * widget.layoutHeight == tileHeight) {
                                                sprite.draw(x, y);
                                            } else {
                                                sprite.drawScaled(x, y, widget.layoutWidth * 471256771, widget.layoutHeight * -1015179909);
                                            }
                                        }
                                    } else if (ObjectDefinitions.loadFailed) {
                                        WidgetActionSender.markWidgetVisible(widget, (byte) 65);
                                    }
                                }
                            } else if (widget.definitionType * 1150035485 == 6) {
                                // The clip is pushed before a model is built and popped only after
                                // the model's effects are applied, further down.
                                RenderHolder.renderer.pushClip();
                                AbstractModel model = null;
                                int modelFlags = 2048;
                                // A nonzero extraIntA adds a flag bit here and later sets the
                                // model transform from it.
                                if (widget.extraIntA * 268873375 != 0) {
                                    modelFlags |= 524288;
                                }
                                int yOffset = 0;
                                // An item model uses the variant picked by the quantity in
                                // defaultLight. yOffset is the negated alpha count shifted right
                                // once, which rounds down: a count of 7 gives -4. A null model is
                                // passed to markWidgetVisible without checking loadFailed.
                                if (-1 != widget.cacheKeyJ * -634445299) {
                                    ItemDefinitions item = (ItemDefinitions) BoundedValueTracker.definitionCache.getDefinition(widget.cacheKeyJ * -634445299, 172822512);
                                    if (item != null) {
                                        item = item.getVariant(widget.defaultLight * -1764309305, 1899055089);
                                        model = item.buildModel(RenderHolder.renderer, modelFlags, 1, widget.useOverrideCache ? ScriptTable.localPlayer.cacheHolder : null, widget.animationPlayer, 0, 0, 0, 0, 504013775);
                                        if (model != null) {
                                            yOffset = -model.getAlphaCount() >> 1;
                                        } else {
                                            WidgetActionSender.markWidgetVisible(widget, (byte) 55);
                                        }
                                    }
                                } else if (748170195 * widget.objectType == 3) {
                                    // Only indices 0..2047 are looked up; the player is drawn only
                                    // if it is the local player or its name hash equals
                                    // modelVariant.
                                    int playerIndex = widget.modelId * -1330175209;
                                    if (playerIndex >= 0 && playerIndex < 2048) {
                                        Player player = client.playerList[playerIndex];
                                        if (player != null && (playerIndex == client.localPlayerIndex * 1372726637 || BufferedStreamReader.hashCharSequence(player.displayName, (byte) 0) == widget.modelVariant * -86120707)) {
                                            model = widget.getModel(RenderHolder.renderer, modelFlags, SizeInfo.animationLoader, ImageLoaderHolder.imageSource, FontMetrics.npcLoader, BoundedValueTracker.definitionCache, Caches.bitmapLoader, NodeList.placeholder, NodeList.placeholder, widget.animationPlayer, player.cacheHolder, (byte) 48);
                                            if (model == null && ObjectDefinitions.loadFailed) {
                                                WidgetActionSender.markWidgetVisible(widget, (byte) 64);
                                            }
                                        }
                                    }
                                } else if (5 == 748170195 * widget.objectType) {
                                    // Besides 0..2047, index -1 selects the local player and an
                                    // index equal to the pending player's target selects the
                                    // pending player. The later check also requires a non-null
                                    // cacheHolder.
                                    int playerIndex = widget.modelId * -1330175209;
                                    Player player = null;
                                    if (playerIndex >= 0 && playerIndex < 2048) {
                                        player = client.playerList[playerIndex];
                                    } else if (-1 == playerIndex) {
                                        player = ScriptTable.localPlayer;
                                    } else if (playerIndex == -482583675 * NodeIterator2.pendingPlayer.targetIndex) {
                                        player = NodeIterator2.pendingPlayer;
                                    }
                                    if (player != null && player.cacheHolder != null && (-1 == playerIndex || playerIndex == -2 || playerIndex == client.localPlayerIndex * 1372726637 || BufferedStreamReader.hashCharSequence(player.displayName, (byte) 0) == widget.modelVariant * -86120707)) {
                                        model = player.cacheHolder.createModel(RenderHolder.renderer, modelFlags, SizeInfo.animationLoader, ImageLoaderHolder.imageSource, FontMetrics.npcLoader, BoundedValueTracker.definitionCache, NodeList.placeholder, NodeList.placeholder, widget.animationPlayer, null, null, null, 0, true, AnimationKey.equipmentLayout, (short) -13705);
                                    }
                                } else if (widget.objectType * 748170195 != 8 && 9 != 748170195 * widget.objectType) {
                                    if (widget.animationPlayer != null && widget.animationPlayer.isActive((byte) 12)) {
                                        model = widget.getModel(RenderHolder.renderer, modelFlags, SizeInfo.animationLoader, ImageLoaderHolder.imageSource, FontMetrics.npcLoader, BoundedValueTracker.definitionCache, Caches.bitmapLoader, NodeList.placeholder, NodeList.placeholder, widget.animationPlayer, ScriptTable.localPlayer.cacheHolder, (byte) 68);
                                        if (model == null && ObjectDefinitions.loadFailed) {
                                            WidgetActionSender.markWidgetVisible(widget, (byte) 58);
                                        }
                                    } else {
                                        model = widget.getModel(RenderHolder.renderer, modelFlags, SizeInfo.animationLoader, ImageLoaderHolder.imageSource, FontMetrics.npcLoader, BoundedValueTracker.definitionCache, Caches.bitmapLoader, NodeList.placeholder, NodeList.placeholder, null, ScriptTable.localPlayer.cacheHolder, (byte) 58);
                                        if (model == null && ObjectDefinitions.loadFailed) {
                                            WidgetActionSender.markWidgetVisible(widget, (byte) 4);
                                        }
                                    }
                                } else {
                                    // Types 8 and 9 build the model from an item container; type 9
                                    // passes true for the flag, and a missing container leaves the
                                    // model null.
                                    ItemContainer builder = ItemContainers.getContainer(widget.modelId * -1330175209, false, 2005285951);
                                    if (builder != null) {
                                        model = builder.buildModel(RenderHolder.renderer, modelFlags, widget.animationPlayer, widget.modelVariant * -86120707, 748170195 * widget.objectType == 9, widget.useOverrideCache ? ScriptTable.localPlayer.cacheHolder : null, (byte) -81);
                                    }
                                }
                                if (model != null) {
                                    if (widget.extraIntA * 268873375 != 0) {
                                        model.setTransform(-199938351 * widget.boundsX, -1126889487 * widget.tintLevel, 1130330021 * widget.textureIndex, widget.extraIntA * 268873375);
                                    }
                                    int scaleX;
                                    // Scales are fixed point with 512 meaning 1:1, since the width
                                    // is shifted left by 9 before dividing. Example: layoutWidth
                                    // 64 over originalWidth 32 gives 1024, twice the size. A zero
                                    // or negative original size falls back to 512.
                                    if (widget.originalWidth * -797324697 > 0) {
                                        scaleX = (widget.layoutWidth * 471256771 << 9) / (widget.originalWidth * -797324697);
                                    } else {
                                        scaleX = 512;
                                    }
                                    int scaleY;
                                    if (widget.originalHeight * 300057797 > 0) {
                                        scaleY = (widget.layoutHeight * -1015179909 << 9) / (widget.originalHeight * 300057797);
                                    } else {
                                        scaleY = 512;
                                    }
                                    // The model centre is the box centre; unless absoluteCentre is
                                    // set it is moved by the X and Y offsets scaled by the same
                                    // factors and shifted back by 9.
                                    int centreX = x + widget.layoutWidth * 471256771 / 2;
                                    int centreY = y + widget.layoutHeight * -1015179909 / 2;
                                    if (!widget.absoluteCentre) {
                                        centreX += scaleX * (widget.colorShiftG * -1220242821) >> 9;
                                        centreY += scaleY * (widget.colorShiftC * -704836433) >> 9;
                                    }
                                    // The projection stack is reset to identity and handed to the
                                    // renderer before the frustum is built on the scratch matrix.
                                    client.projectionStack.initIdentity();
                                    RenderHolder.renderer.setProjection(client.projectionStack);
                                    // The frustum below spans the canvas, so the viewport does too (the scene's draw leaves its own view's).
                                    RenderHolder.renderer.setViewport2(Layout.canvasWidth * 893721729, client.canvasHeight * 599347441);
                                    Matrix4 matrix = RenderHolder.renderer.getScratch();
                                    // The region's pixel position is the fallback eye point, with
                                    // colorShiftE added to Y; camera mode 3 uses the camera
                                    // system's min and max distances instead.
                                    int pixelX = client.region.getPixelX(-1601471249);
                                    int pixelY = client.region.getPixelY(-2136295300);
                                    pixelY += widget.colorShiftE * 1511407831;
                                    // Script-visible models get an asymmetric frustum carrying
                                    // colorShiftE, as it stands with absoluteCentre and times 4
                                    // without it; other models get a plain viewport matrix.
                                    if (widget.visibleByScript) {
                                        if (3 == ErrorReport.mode * -1958058865) {
                                            if (widget.absoluteCentre) {
                                                matrix.setAsymmetricFrustum(centreX, centreY, scaleX, scaleY, VarpBitValueResolver.cameraSystem.getMinDistance(688705874), VarpBitValueResolver.cameraSystem.getMaxDistance(-699863076), Layout.canvasWidth * 893721729, client.canvasHeight * 599347441, widget.colorShiftE * 1511407831);
                                            } else {
                                                matrix.setAsymmetricFrustum(centreX, centreY, scaleX, scaleY, VarpBitValueResolver.cameraSystem.getMinDistance(298926171), VarpBitValueResolver.cameraSystem.getMaxDistance(-699863076), Layout.canvasWidth * 893721729, client.canvasHeight * 599347441, widget.colorShiftE * 1511407831 << 2);
                                            }
                                        } else if (widget.absoluteCentre) {
                                            matrix.setAsymmetricFrustum(centreX, centreY, scaleX, scaleY, pixelX, pixelY, Layout.canvasWidth * 893721729, client.canvasHeight * 599347441, widget.colorShiftE * 1511407831);
                                        } else {
                                            matrix.setAsymmetricFrustum(centreX, centreY, scaleX, scaleY, pixelX, pixelY, Layout.canvasWidth * 893721729, client.canvasHeight * 599347441, widget.colorShiftE * 1511407831 << 2);
                                        }
                                    } else if (3 == ErrorReport.mode * -1958058865) {
                                        matrix.setViewport(centreX, centreY, scaleX, scaleY, VarpBitValueResolver.cameraSystem.getMinDistance(1376237286), VarpBitValueResolver.cameraSystem.getMaxDistance(-699863076), Layout.canvasWidth * 893721729, client.canvasHeight * 599347441);
                                    } else {
                                        matrix.setViewport(centreX, centreY, scaleX, scaleY, pixelX, pixelY, Layout.canvasWidth * 893721729, client.canvasHeight * 599347441);
                                    }
                                    RenderHolder.renderer.applyMatrix(matrix);
                                    RenderHolder.renderer.setRenderState(2, 0);
                                    if (widget.skipDepth) {
                                        RenderHolder.renderer.setDepthTest(false);
                                    }
                                    // With absoluteCentre the model is rotated about X, then Y,
                                    // then Z using raw angles and then translated. Otherwise the Z
                                    // angle is negated, angles are shifted left by 3, and the X
                                    // rotation is applied last, after the translation.
                                    if (widget.absoluteCentre) {
                                        client.modelStack.setRotation(1.0F, 0.0F, 0.0F, TrigTables.toRadians(widget.colorShiftA * 140551533));
                                        client.modelStack.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(-2128889283 * widget.colorShiftB));
                                        client.modelStack.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(widget.colorShiftF * -256041071));
                                        client.modelStack.translate(-1220242821 * widget.colorShiftG, widget.colorShiftC * -704836433, widget.colorShiftD * -1309911151);
                                    } else {
                                        // Both offsets are colorShiftE times 4 multiplied by a
                                        // table entry and shifted right by 14; the table index is
                                        // colorShiftA times 8, so it must stay inside the table
                                        // length.
                                        int sinOffset = (widget.colorShiftE * 1511407831 << 2) * TrigTables.sinTable[widget.colorShiftA * 140551533 << 3] >> 14;
                                        int cosOffset = (widget.colorShiftE * 1511407831 << 2) * TrigTables.cosTable[widget.colorShiftA * 140551533 << 3] >> 14;
                                        client.modelStack.setRotation(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-(widget.colorShiftF * -256041071) << 3));
                                        client.modelStack.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(widget.colorShiftB * -2128889283 << 3));
                                        client.modelStack.translate(widget.wallWidth * -1385394567 << 2, sinOffset + (widget.wallHeight * -779913151 << 2) + yOffset, (widget.wallHeight * -779913151 << 2) + cosOffset);
                                        client.modelStack.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(widget.colorShiftA * 140551533 << 3));
                                    }
                                    // Effects are applied while the clip pushed before the model
                                    // was built is still in place; it is popped right after.
                                    widget.applyModelEffects(RenderHolder.renderer, model, client.modelStack, client.cycle, (short) 13626);
                                    RenderHolder.renderer.popClip();
                                    RenderHolder.renderer.setBlend(true);
                                    RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                    if (client.debugClip) {
                                        RenderHolder.renderer.setClipBounds(x, y, x + widget.layoutWidth * 471256771, y + widget.layoutHeight * -1015179909);
                                    }
                                    // With usePanelTint the pipeline gets three levels divided by
                                    // 256 plus five integer settings; otherwise the current tile
                                    // settings are applied.
                                    if (widget.usePanelTint) {
                                        client.region.getPipeline(-2108663319).renderWithParams((float) (widget.ambientCount * 741422741) / 256.0F, (float) (widget.shadowLevel * 937856365) / 256.0F, (float) (widget.glowLevel * -188977875) / 256.0F, widget.sortPriority * -1759303173, widget.animationSpeed * 1774228351, widget.cacheSlot * -1036728891, widget.lightLevel * 1330895797, widget.boundsY * -2113091385, 188999782);
                                    } else {
                                        client.region.getPipeline(-2108663319).renderCurrentTile((byte) 0);
                                    }
                                    // The model is drawn through setAnimation with the model stack
                                    // built above.
                                    model.setAnimation(client.modelStack, null, 1);
                                    if (!widget.visibleByScript && widget.clipShape != null) {
                                        RenderHolder.renderer.applyClip(widget.clipShape);
                                    }
                                    if (client.debugClip) {
                                        RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                    }
                                    // Blending, renderer state, clip, tile settings and the depth
                                    // test are all put back here, because the renderer is shared
                                    // with every widget drawn after this one.
                                    RenderHolder.renderer.setBlend(false);
                                    RenderHolder.renderer.resetStateAll();
                                    RenderHolder.renderer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                    if (widget.usePanelTint) {
                                        client.region.getPipeline(-2108663319).renderCurrentTile((byte) 0);
                                    }
                                    if (widget.skipDepth) {
                                        RenderHolder.renderer.setDepthTest(true);
                                    }
                                }
                            } else if (widget.definitionType * 1150035485 == 9) {
                                int startX;
                                int startY;
                                int endX;
                                int endY;
                                // flagSeventeenth draws the line from bottom left to top right;
                                // otherwise from top left to bottom right.
                                if (widget.flagSeventeenth) {
                                    startX = x;
                                    startY = y + widget.layoutHeight * -1015179909;
                                    endX = x + widget.layoutWidth * 471256771;
                                    endY = y;
                                } else {
                                    startX = x;
                                    startY = y;
                                    endX = x + widget.layoutWidth * 471256771;
                                    endY = y + widget.layoutHeight * -1015179909;
                                }
                                // An ambientLight of 1 draws an opaque line; any other value goes
                                // to the alpha line draw as its extra argument.
                                if (widget.ambientLight * 384024537 == 1) {
                                    RenderHolder.renderer.drawLine(startX, startY, endX, endY, -16777216 | widget.cacheKeyPart * -1813340595, 0);
                                } else {
                                    RenderHolder.renderer.drawLineAlpha(startX, startY, endX, endY, -16777216 | widget.cacheKeyPart * -1813340595, widget.ambientLight * 384024537, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the container is missing or key is -1; otherwise it adds up the counts of
     * every slot holding that id, so an id in three slots sums all three. The loop runs over
     * counts.length and reads itemIds at the same index, so itemIds must be at least that long.
     */
    public static int sumCounts(int modelId, int key, boolean flag, int guard) {
        ItemContainer builder = ItemContainers.getContainer(modelId, flag, 2098397654);
        if (builder == null) {
            return 0;
        }
        if (key == -1) {
            return 0;
        }
        int total = 0;
        for (int index = 0; index < builder.counts.length; index++) {
            if (key == builder.itemIds[index]) {
                total += builder.counts[index];
            }
        }
        return total;
    }

    /**
     * Sorts keys ascending over the inclusive range low..high and applies every swap to values
     * too, keeping pairs together. Both arrays must cover that range; a range with low >= high is
     * left as it is.
     */
    public static void quickSortPairs(int[] keys, int[] values, int low, int high, byte guard) {
        if (low < high) {
            // The middle element is the pivot and is first moved to high, so already sorted input
            // still splits near the centre.
            int middle = (low + high) / 2;
            int store = low;
            int pivot = keys[middle];
            keys[middle] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[middle];
            values[middle] = values[high];
            values[high] = pivotValue;
            // alternates how equal keys are placed so runs of equal keys split evenly
            int tieMask = pivot == Integer.MAX_VALUE ? 0 : 1;
            for (int position = low; position < high; position++) {
                // Every key that tests smaller is swapped to store and store advances, so
                // low..store-1 end up holding those keys.
                if (keys[position] < pivot + (position & tieMask)) {
                    int key = keys[position];
                    keys[position] = keys[store];
                    keys[store] = key;
                    int value = values[position];
                    values[position] = values[store];
                    values[store++] = value;
                }
            }
            // The pivot pair moves from high into store, its final sorted position, before each
            // side is sorted alone.
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            // Each recursive call excludes the pivot at store, so the range shrinks every time;
            // recursion depth grows with how unevenly the ranges split.
            quickSortPairs(keys, values, low, store - 1, (byte) 80);
            quickSortPairs(keys, values, store + 1, high, (byte) 93);
        }
    }
}
