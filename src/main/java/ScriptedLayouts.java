/**
 * Groups static routines that reconfigure the shared ObjectKind.preferences object, save it to a
 * file, and serve packet and script callers. Each apply method writes a fixed value into the same
 * twenty-one preference parts through applyPart. It then refreshes RenderHolder.renderer when that
 * renderer is loaded and dirty, sends a layout request through LayoutMode, updates Clip,
 * invalidates the current region and finally sets client.layoutChanged. The two save methods
 * encode that same preferences object and write it through a channel, dropping every exception.
 * The read methods build, handle and read back a ClientPacket, the push methods work on a
 * ScriptState's int stack, and the constructor always throws, so callers use only the static
 * members.
 */
public class ScriptedLayouts
{
    /**
     * A static final int set from a literal is a compile-time constant, so other classes that read
     * it get the value inlined at their own compile time and must be recompiled if it changes.
     */
    static final int LAYOUT_ID_A = 1002;
    /**
     * HALF_BUFFER_SIZE holds exactly half of this bound (100000 / 2 = 50000); changing one without
     * the other breaks that relation.
     */
    static final int MAX_BUFFER_SIZE = 100000;
    static final int HALF_BUFFER_SIZE = 50000;
    /**
     * Public, static and mutable, starting false: there is one copy for the whole class, so any
     * caller can change it and every reader sees the last write.
     */
    public static boolean layoutFlagA = false;
    static final int SETTING_ID = 104;
    static final int MAX_SLOTS = 500;
    /**
     * The f suffix is required for a float literal, and 1.3f is the nearest float to 1.3, not
     * exactly 1.3.
     */
    static final float LAYOUT_SCALE = 1.3f;
    /**
     * Both keys exceed Integer.MAX_VALUE (2147483647), so they must be long and carry the L suffix
     * to compile.
     */
    static final long LAYOUT_KEY_A = 64425238954L;
    static final long LAYOUT_KEY_B = 60129613779L;
    static final int MAX_ENTRIES = 10000;
    public static boolean layoutFlagC = false;
    /**
     * Unlike layoutFlagA and layoutFlagC, this flag has package access, so only classes in the
     * same package can change it.
     */
    static boolean layoutFlagB = false;
    /**
     * Not final, so it holds whatever value the last writer stored, starting from 0.
     */
    public static int layoutVersion = 0;

    /**
     * Sets textures, animations, water, particles and drawDistance to 2, sceneryDetail to 4,
     * textureFilter, antiAliasing, screenSize and cpuUsage to 0 and every other fixed part to 1.
     * applyLayoutPresetFour and applyLayoutPresetFive pass the same value to every part in the
     * same order and differ only in the trailing int arguments, so a change to this value set must
     * be repeated in each copy.
     */
    public static void applyDefaultLayout()
    {
        // Every part is read from and written back through the single shared
        // ObjectKind.preferences, so whichever apply method runs last decides all twenty-one
        // values.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1895179108);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1692323811);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1851938530);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1902729030);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -1902673527);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -1711166774);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -2056931796);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -2087295868);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 2, -1859326363);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -1756910107);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 2, -1645411324);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -1720168973);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -2012218250);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1746623083);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 2, -1998895759);
        // displayMode takes no preset value: it is computed from ClientConfig.active.id with the
        // same multiplier in every apply method, so it follows the active config rather than the
        // layout. ClientConfig.active must be non-null here, or a NullPointerException stops the
        // method before any later step.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -2012860512);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1656299169);
        // The && chain short-circuits, so isLoaded and isDirty are only called on a non-null
        // renderer, and refresh runs only when all three checks hold; with no renderer the method
        // goes straight on to the remaining parts.
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        // ambientOcclusion and frameRate are written after the refresh check, so a refresh
        // triggered above runs before these two values change.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -2013591073);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -1656874844);
        // The request goes out after frameRate and before textureFilter and sceneryDetail are
        // written, so anything it reads from the preferences during this call sees the new
        // frameRate but still the old values of those last two parts.
        LayoutMode.sendLayoutRequest(2110374323);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 0, -2113501356);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 4, -2026345774);
        // Clip.update runs only after all twenty-one parts have been written.
        Clip.update(539075787);
        // getCurrent must return a non-null region, or the dereference throws and layoutChanged is
        // never set.
        client.region.getCurrent(-2108663319).invalidate(-809518876);
        // Set last, so a reader on this thread that sees true after the call finds every part
        // already applied; nothing in this class ever sets it back to false.
        client.layoutChanged = true;
    }

    /**
     * Sets textures and animations to 1, textureFilter to 2, sceneryDetail to 1 and every other
     * fixed part to 0. It differs from applyLayoutPresetNine and applyLayoutPresetTen only in
     * lighting (0 instead of 1), blending (0 instead of 1) and sceneryDetail (1 instead of 2). The
     * boolean argument does not change any value written.
     */
    public static void applyAltLayout(boolean b)
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 1, -1671197876);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 1, -1991307555);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 0, -1842693531);
        // camera is written directly after lighting here, whereas the default layout writes it
        // after particles; water is also written before groundDetail rather than after.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 0, -1846930586);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 0, -1984669875);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 0, -1796258156);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 0, -2130116816);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 0, -1691869460);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 0, -1852134598);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 0, -2067298783);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 0, -1973304549);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -2032655208);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -2006400876);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1771057619);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 0, -1895931597);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -1881102148);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1839858261);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 0, -2019813785);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 0, -1809503115);
        LayoutMode.sendLayoutRequest(1762135228);
        // textureFilter rises from 0 in the default layout to 2 here, while every other fixed part
        // is equal to or lower than its default value; for example sceneryDetail drops from 4 to 1
        // and drawDistance from 2 to 0.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 2, -1715365792);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 1, -2124122642);
        Clip.update(2080415422);
        client.region.getCurrent(-2108663319).invalidate(-162297433);
        client.layoutChanged = true;
    }

    /**
     * Builds a new ClientPacket, passes it to PacketUtil.handleClientPacket, and returns the int
     * read back from it. getValue is called only after the handle call, so the result reflects the
     * packet as handling left it. Each call creates its own packet, so no packet state is carried
     * between calls here.
     */
    public static int readLayoutSettingA()
    {
        ClientPacket clientPacket = PacketQueue.createPacket(1196290530);
        PacketUtil.handleClientPacket(clientPacket, (byte)26);
        return clientPacket.getValue(357206231);
    }

    /**
     * Encodes the shared preferences into an RSByteBuffer and writes it from offset 0 to a channel
     * opened by ScriptMiscCommands.openPreferencesFile for client.gameInfo.name, with a byte count
     * derived from saveBuffer.index. Any exception from opening, encoding or writing is caught and
     * dropped, so the caller gets no signal that the save failed.
     */
    public static void saveLayoutBuffer()
    {
        // Declared outside the try so the second block can close it; it stays null if opening
        // throws.
        ByteChannel fileChannel = null;
        try
        {
            // client.gameInfo must be non-null here; if it is not, the NullPointerException is
            // caught by the empty handler like any other failure and nothing is written.
            fileChannel = ScriptMiscCommands.openPreferencesFile("", client.gameInfo.name, true, (byte)121);
            RSByteBuffer saveBuffer = ObjectKind.preferences.encode(-810226230);
            // If encode or write throws, control drops into the empty catch and then on to the
            // close step, so a channel that was opened is still closed.
            fileChannel.write(saveBuffer.buffer, 0, 1035703165 * saveBuffer.index, -496068664);
        }
        catch (Exception e)
        {
        }

        try
        {
            // Skips closing when openPreferencesFile threw before the channel was assigned.
            if (fileChannel != null)
            {
                // A failure while closing is swallowed too, and close is attempted at most once
                // per call.
                fileChannel.close(-1507707937);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Runs the same open, encode, write and close sequence as saveLayoutBuffer with the same empty
     * first argument, game name and true flag; only the trailing byte and int arguments passed to
     * the callees differ. Every exception is dropped here as well.
     */
    public static void saveLayoutBackup()
    {
        // Stays null if opening fails, which the close step below relies on.
        ByteChannel fileChannel = null;
        try
        {
            fileChannel = ScriptMiscCommands.openPreferencesFile("", client.gameInfo.name, true, (byte)21);
            RSByteBuffer saveBuffer = ObjectKind.preferences.encode(-10866911);
            fileChannel.write(saveBuffer.buffer, 0, 1035703165 * saveBuffer.index, -665301947);
        }
        catch (Exception e)
        {
        }

        try
        {
            // Without this check a failed open would reach close on a null reference; that
            // exception would be caught, but the check avoids it.
            if (fileChannel != null)
            {
                fileChannel.close(-2108096535);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Sets textures and animations to 2, water, drawDistance and textureFilter to 1, particles to
     * 0, sceneryDetail to 3, antiAliasing, screenSize and cpuUsage to 0 and the remaining fixed
     * parts to 1. applyLayoutPresetThree, Six, Seven and Eight pass exactly these values in the
     * same order.
     */
    public static void applyLayoutPresetTwo()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1882014397);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1642291254);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1687995141);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1732223379);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -1907610506);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -2033958002);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -1775860859);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -1778224153);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 1, -1768955253);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -2035711407);
        // particles is 0 here, against 2 in the default layout.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -1684180333);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -2081397363);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1744462560);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1896619985);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 1, -1910870934);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -1977017405);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1739025131);
        // Same guarded refresh as the other apply methods: it runs only for a non-null, loaded and
        // dirty renderer.
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -1728499876);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -2093745059);
        LayoutMode.sendLayoutRequest(1729748788);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 1, -1724474263);
        // sceneryDetail 3 sits between the 4 of the default layout and the 2 of
        // applyLayoutPresetNine.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 3, -1774341019);
        Clip.update(1947495041);
        client.region.getCurrent(-2108663319).invalidate(-887206183);
        client.layoutChanged = true;
    }

    /**
     * Follows the same create, handle and read-back steps as readLayoutSettingA with its own
     * arguments; the result depends only on the packet created in this call.
     */
    public static int readLayoutSettingB()
    {
        ClientPacket clientPacket = PacketQueue.createPacket(1624030165);
        PacketUtil.handleClientPacket(clientPacket, (byte)31);
        return clientPacket.getValue(-488141113);
    }

    /**
     * Writes the same values in the same order as applyLayoutPresetTwo; only the trailing int
     * arguments to each call differ.
     */
    public static void applyLayoutPresetThree()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1899780723);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1732966855);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1842025031);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1991421580);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -1721905667);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -2096335644);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -1762426101);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -2042539530);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 1, -2138701296);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -1705791961);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -2136498423);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -1957201373);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1738466884);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1995300808);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 1, -2106266041);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -1720222543);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -2120512546);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -2066383590);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -1789268942);
        LayoutMode.sendLayoutRequest(1646008230);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 1, -2143893525);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 3, -1829566913);
        Clip.update(-1414280852);
        client.region.getCurrent(-2108663319).invalidate(11614275);
        client.layoutChanged = true;
    }

    /**
     * Always throws an Error, so no instance can be created, even from inside the package.
     */
    ScriptedLayouts() throws Throwable
    {
        throw new Error();
    }

    /**
     * Writes the same values in the same order as applyDefaultLayout, including water, particles
     * and drawDistance at 2 and sceneryDetail at 4.
     */
    public static void applyLayoutPresetFour()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1754759874);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -2008427549);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -2095379430);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1795877505);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -2035504556);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -1827595817);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -2134447307);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -1823641855);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 2, -1781635128);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -1999947743);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 2, -1749316679);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -1881280875);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1874109818);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -2008356765);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 2, -1744951967);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -1641088567);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1823662489);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -1948402159);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -1747722800);
        LayoutMode.sendLayoutRequest(1688353897);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 0, -1869236325);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 4, -1652605843);
        Clip.update(-1037178319);
        client.region.getCurrent(-2108663319).invalidate(156357678);
        client.layoutChanged = true;
    }

    /**
     * Same create, handle and read-back steps as readLayoutSettingA; getValue again runs only
     * after the handle call.
     */
    public static int readLayoutSettingC()
    {
        ClientPacket clientPacket = PacketQueue.createPacket(-708341535);
        PacketUtil.handleClientPacket(clientPacket, (byte)-106);
        return clientPacket.getValue(118964838);
    }

    /**
     * Writes the same values in the same order as applyDefaultLayout and applyLayoutPresetFour.
     */
    public static void applyLayoutPresetFive()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1830429955);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1786514467);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1913321996);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -2089591922);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -1641264669);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -1916933875);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -1640509052);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -1691490510);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 2, -1824054078);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -1708944017);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 2, -1723029818);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -2131151469);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -2140009357);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1708603289);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 2, -2028821201);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -1749266614);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1751493404);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -1683524489);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -2049188826);
        LayoutMode.sendLayoutRequest(1471996039);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 0, -1754837054);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 4, -1898991008);
        Clip.update(-1595164043);
        client.region.getCurrent(-2108663319).invalidate(-1782002194);
        client.layoutChanged = true;
    }

    /**
     * Writes the same values in the same order as applyLayoutPresetTwo.
     */
    public static void applyLayoutPresetSix()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -2086036663);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1908103127);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1964866580);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -2108380583);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -2120652934);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -2094921308);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -1749769929);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -2051739021);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 1, -1795461829);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -2013492812);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -2143158455);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -2070005655);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1880162755);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1816370454);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 1, -2034658557);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -2060268475);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1898670541);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -1921185091);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -1883464014);
        LayoutMode.sendLayoutRequest(1351845624);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 1, -1925623279);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 3, -2068896875);
        Clip.update(11739823);
        client.region.getCurrent(-2108663319).invalidate(172729393);
        client.layoutChanged = true;
    }

    /**
     * Writes the same values in the same order as applyLayoutPresetTwo.
     */
    public static void applyLayoutPresetSeven()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1713433972);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1954701440);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -2013432787);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1759579691);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -1864259233);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -1897445008);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -2123470609);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -1839902505);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 1, -1652559353);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -2054684058);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -2027742667);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -2084682046);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1988018602);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -2135081436);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 1, -2092048050);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -2029726120);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1773367045);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -2004926504);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -1840821444);
        LayoutMode.sendLayoutRequest(1779292082);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 1, -1871743068);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 3, -1757848153);
        Clip.update(-845094619);
        client.region.getCurrent(-2108663319).invalidate(-1215100053);
        client.layoutChanged = true;
    }

    /**
     * Writes the same values in the same order as applyLayoutPresetTwo.
     */
    public static void applyLayoutPresetEight()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1700753260);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1694385585);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1860608154);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1887612422);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -1740905904);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -1908596515);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -2038178396);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -1851922434);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 1, -2009599908);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -1978479837);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -1965526783);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -1933112087);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1698627270);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -2086317900);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 1, -1947959789);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -2025709963);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1805540355);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -1653882399);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -2083379758);
        LayoutMode.sendLayoutRequest(1350595668);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 1, -2092687159);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 3, -1861108486);
        Clip.update(1107195371);
        client.region.getCurrent(-2108663319).invalidate(-540250532);
        client.layoutChanged = true;
    }

    /**
     * Sets textures, animations, lighting and blending to 1, textureFilter and sceneryDetail to 2
     * and every other fixed part to 0. applyLayoutPresetTen passes the same values in the same
     * order, and like the alternate layout it writes water before groundDetail.
     */
    public static void applyLayoutPresetNine()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 1, -1691097478);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 1, -2115468063);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1791245076);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1807037375);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 0, -1914460926);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 0, -2136700822);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 0, -2022351812);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 0, -1976058380);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 0, -1812571472);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 0, -1840128967);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -1833941818);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 0, -1663774571);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1924767243);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1865640431);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 0, -1950634174);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -1826841019);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1814656860);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 0, -1696547254);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 0, -2061208629);
        LayoutMode.sendLayoutRequest(1458447496);
        // textureFilter 2 and sceneryDetail 2 here, against 0 and 4 in the default layout.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 2, -1709256614);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 2, -2023510490);
        Clip.update(-1084029398);
        client.region.getCurrent(-2108663319).invalidate(-761004281);
        client.layoutChanged = true;
    }

    /**
     * Writes the same values in the same order as applyLayoutPresetNine.
     */
    public static void applyLayoutPresetTen()
    {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 1, -2123491369);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 1, -1758704600);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -2116934160);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -2107270980);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 0, -1647134500);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 0, -1902377604);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 0, -1756379108);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 0, -2076875237);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 0, -2038088443);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 0, -1902381738);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -1654293832);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 0, -1761345281);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1944293066);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -2064595016);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 0, -1894351948);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.active.id, -2082947686);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1664180870);
        if (RenderHolder.renderer != null && RenderHolder.renderer.isLoaded() && RenderHolder.renderer.isDirty())
        {
            RenderHolder.renderer.refresh();
        }

        ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 0, -1943830063);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 0, -2079788114);
        LayoutMode.sendLayoutRequest(1847593152);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 2, -1814466606);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 2, -1907423228);
        Clip.update(547519560);
        client.region.getCurrent(-2108663319).invalidate(-1266353622);
        client.layoutChanged = true;
    }

    /**
     * Pushes one int derived from the object definitions of whichever frame state.useAltFrame
     * selects at call time; nothing is popped first.
     */
    static final void pushSelectedSlotValue(ScriptState state, int unused)
    {
        // When useAltFrame is true, altFrame must be non-null; otherwise frame must be, or the
        // next read throws.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        // definitions must be non-null for the type test that follows.
        ObjectDefinitions definitions = frame.definitions;
        // pushes the model id when the object type is 1, otherwise -1
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1 == 748170195 * definitions.objectType ? definitions.modelId * -1330175209 : -1;
    }

    /**
     * Gets the cached entry for first argument 23 and the given key, calls touch on it, then
     * stores the flag in value1. A false flag stores 0, since 0 times any multiplier is 0, while
     * true stores 1 × -1160527675 = -1160527675.
     */
    static void setWidgetFlag(int key, boolean flag, int extra)
    {
        CachedEntry holdFlags = SpriteProgressBar.getOrCreateCached(23, key);
        // touch runs on every call, including when the stored flag is the same as before.
        holdFlags.touch(1507520212);
        holdFlags.value1 = (flag ? 1 : 0) * -1160527675;
    }

    /**
     * Pops an item id, looks up its definition, and pushes either the definition's
     * femaleModelOverride or the popped id itself. The override replaces the id only when
     * maleModelOverride is exactly -1 and femaleModelOverride is zero or more. For example, male
     * -1 with female 0 pushes 0, male -1 with female -1 pushes the original id, and any male value
     * other than -1 also pushes the original id.
     */
    static final void pushItemNotedId(ScriptState state, byte unused)
    {
        // The pointer is moved back by this constant before the read and forward by the same
        // constant before the write, so it ends at its starting value and the method leaves the
        // stack pointer unchanged overall.
        int itemId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // The popped id goes straight to the item loader with no range check, and the cast
        // requires the loader to return an ItemDefinitions.
        ItemDefinitions definition = (ItemDefinitions)DefinitionLoaders.items.get(itemId, -1271307173);
        // && short-circuits, so the female value is tested only when the male value equals -1.
        if (definition.maleModelOverride * -278064569 == -1 && definition.femaleModelOverride * -1070009353 >= 0)
        {
            // Uses the same expression as the test, so the pushed value is exactly the one that
            // passed the >= 0 check.
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definition.femaleModelOverride * -1070009353;
        }
        else
        {
            // Pushes the popped id back unchanged when no override applies.
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = itemId;
        }
    }
}
