/**
 * Caches ConfigDefinition2 entries read from group 0 of an archive, and applies queued client
 * updates. Both lookups share one path: a hit returns at once; a miss reads the file, decodes it
 * with readAllOpcodes only when bytes come back, and caches the result, so an absent id also
 * caches an empty definition. Unlike DefinitionCache, these lookups run no postDecode step.
 * processPendingEvents, reached through update, first drains variable changes and then applies
 * each pending widget update, calling markWidgetVisible where a change alters a widget. The
 * remaining static methods are script-stack helpers.
 */
public class SecondaryDefinitionCache implements SecondaryDefinitionLoader {
    LruCache cache;
    ArchiveCache archive;
    static Thread loadThread;
    public static ArchiveCache sequenceArchive;
    static CacheIndex indexCache;
    public static int loadCounter;
    public static PlayerState localPlayer;
    
    @Override
    public ConfigDefinition2 getSecondaryDefinition(int id, int flags) {
        ConfigDefinition2 data = (ConfigDefinition2) this.cache.get(id);
        if (null != data) {
            return data;
        }
        byte[] data_b = this.archive.readFile(0, id, (byte) 55);
        data = new ConfigDefinition2();
        if (data_b != null) {
            // The id is passed to readAllOpcodes along with the buffer, and the definition is
            // cached whether or not any bytes were read.
            data.readAllOpcodes(new RSByteBuffer(data_b), id, -2091109728);
        }
        this.cache.put(data, id);
        return data;
    }

    @Override
    public ConfigDefinition2 getSecondaryDefinitionAlt(int id) {
        ConfigDefinition2 data = (ConfigDefinition2) this.cache.get(id);
        if (data != null) {
            return data;
        }
        byte[] data_b = this.archive.readFile(0, id, (byte) 60);
        data = new ConfigDefinition2();
        if (data_b != null) {
            data.readAllOpcodes(new RSByteBuffer(data_b), id, -1848897424);
        }
        this.cache.put(data, id);
        return data;
    }

    public SecondaryDefinitionCache(ArchiveCache fs) {
        this.cache = new LruCache(64);
        this.archive = fs;
    }

    /**
     * Acts only while no active object is set and the widget's settings are enabled. It then
     * selects the widget by its two hash seeds, stores the matching child widget as
     * client.activeObject and marks it visible, so later calls do nothing until activeObject is
     * cleared.
     */
    static final void ensureSelectedWidget(ObjectDefinitions widget,
    		ScriptState clientscript, byte unused) {
    	if (client.getWidgetSettings(widget).isEnabled(93836001)
    			&& null == client.activeObject) {
    		SelectionHelper.select(1191272663
    				* widget.baseHashSeed, 1416782733 * widget.baseHashSeed2, (byte) 115);
    		client.activeObject = QueueEntry.getChildWidget(widget.baseHashSeed * 1191272663,
    				1416782733 * widget.baseHashSeed2, 746597250);
    		WidgetActionSender.markWidgetVisible(client.activeObject, (byte) 55);
    	}
    }
    
    static final void runComponentScriptE(ScriptState scriptState, byte i) {
        ScriptFrame scriptFrame = (scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame);
        ObjectDefinitions widget = scriptFrame.definitions;
        ScriptContext scriptContext = scriptFrame.context;
        ComponentScriptF.runWidgetOp(widget, scriptContext, scriptState, (byte) 7);
    }	
    
    /**
     * Pushes 1 when MapRegionRenderer.selectedIndex, scaled by its constant, equals 100, and
     * pushes 0 otherwise.
     */
    static final void pushIsMaxLevelFlag(ScriptState scriptState, int i) {
        scriptState.intStack[(scriptState.intStackPointer += 1542421643)
                                   * -524809437 - 1]
          = (100
             == MapRegionRenderer.selectedIndex * -477658231 ? 1 : 0);
    }
   
    static final void runComponentScriptD(ScriptState scriptState, byte i) {
        ScriptFrame scriptFrame = (scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame);
        ObjectDefinitions widget = scriptFrame.definitions;
        ScriptContext scriptContext = scriptFrame.context;
        ClipRect.applyStackValue(widget, scriptContext, scriptState, 826652623);
    }    
    
	/**
	 * Returns the first of PRIMARY and SECONDARY whose scaled value equals index, checking PRIMARY
	 * first; any other index gives null.
	 */
	public static ModeType findModeByIndex(int index,
			int i) {
		if (ModeType.PRIMARY.value * 1780457839 == index)
			return ModeType.PRIMARY;
		if (ModeType.SECONDARY.value * 1780457839 == index)
			return ModeType.SECONDARY;
		return null;
	}
	
	static void update(byte i) {
		processPendingEvents(i);
	}

	static final void processPendingEvents(byte i) {
		// next(true) starts the walk over the change set and next(false) continues it; -1 ends the
		// walk.
		int id = (NodeList.varSource.changes
				.next(true, (byte) 0));
		while (id != -1) {
			// Each changed id is handled first and then recorded in a 64-slot ring: & 0x3f keeps
			// the index in 0..63, so the 65th change overwrites the slot of the 1st.
			KeyEventHandler.onChange(id, 469969722);
			(client.recentVarChanges
					[((client.recentVarChangeCount -= 1653894919) * 1798582601 - 1 & 0x3f)]) = id;
			id = (NodeList.varSource.changes
					.next(false, (byte) 0));
		}
		// Updates are applied one at a time until pollRecord returns null. The type picks the
		// field to change, and the low 32 bits of the key name the target; types 17 and 20 also
		// take a slot from the high 32 bits. Types not listed here are dropped.
		for (WidgetUpdate update = (DefinitionCache2_Sub10
				.pollRecord(-843329288)); (update != null); update = (DefinitionCache2_Sub10
				.pollRecord(-1426688255))) {
			int type = update.getType(-956814858);
			long l = update.getKey(-929311193);
			// Types 1 and 2 write a variable on the node found in xCodec and record its id in
			// their own 64-slot ring, in the same way as the loop above.
			if (type == 1) {
				ClientComponent component = ((ClientComponent) ((LoginHelper.xCodec)
						.getNode(
								(int) l, -1236256095)));
				Codec.varpBitStore
						.setInt(
								component, (-95830515 * update.value1), -1071013452);
				(client.recentIntChanges
						[((client.recentIntChangeCount -= 1609674891) * -16070435 - 1 & 0x3f)]) = (int) l;
			} else if (type == 2) {
				ClientComponent component = ((ClientComponent) ((LoginHelper.xCodec)
						.getNode((int) l, -1502581952)));
				Codec.varpBitStore
						.setString(component, (update.text),
								(byte) 21);
				(client.recentStringChanges
						[((client.recentStringChangeCount += 1756290033) * -486361839 - 1 & 0x3f)]) = (int) l;
			} else if (3 == type) {
				// For types 3 through 10 and type 23, the widget is changed and markWidgetVisible
				// is called only when the new value differs, so repeating an update does nothing.
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -478753980));
				if (!(update.text)
						.equals(widget.textDefault)) {
					widget.textDefault = (update.text);
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 127);
				}
			} else if (23 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, 1519357739));
				if (1 == -95830515 * update.value1 != (widget.flagBit1)) {
					widget.flagBit1 = ((-95830515 * update.value1) == 1);
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 91);
				}
			} else if (type == 4) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1284165530));
				int first = -95830515 * update.value1;
				int second = (691054281 * (update.value2));
				int third = (-795787729 * update.value3);
				// All three values are replaced together if any one of them differs, and
				// animationFrames is cleared along with them.
				if (widget.objectType * 748170195 != first
						|| widget.modelId * -1330175209 != second
						|| third != widget.modelVariant * -86120707) {
					widget.objectType = first * 734946395;
					widget.modelId = second * -533052249;
					widget.modelVariant = third * 862447189;
					widget.animationFrames = null;
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 25);
				}
			} else if (type == 5) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, 1910096707));
				if ((-95830515 * update.value1
						!= widget.secondaryModel * 323997195)) {
					// A value of -1 removes the animation player; any other value reuses the
					// existing player or creates one, then plays that animation once.
					if (-1 != -95830515 * (update.value1)) {
						if (null == widget.animationPlayer)
							widget.animationPlayer = new WidgetAnimationPlayer();
						widget.animationPlayer.playOnceAt(
								-95830515 * update.value1,
								-539595682);
					} else
						widget.animationPlayer = null;
					widget.secondaryModel
							= -2034537657 * update.value1;
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 119);
				}
			} else if (type == 6) {
				// expand a 15-bit colour into 24-bit RGB
				int packed = -95830515 * update.value1;
				// Example: packed 0x7FFF gives 31 for each channel, and rgb = (31 << 19) + (31 <<
				// 11) + (31 << 3) = 0xF8F8F8; each 5-bit channel ends up in the top bits of its
				// byte.
				int red = packed >> 10 & 0x1f;
				int green = packed >> 5 & 0x1f;
				int blue = packed & 0x1f;
				int rgb = ((green << 11)
						+ ((red << 19) + (blue << 3)));
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -123054943));
				if (rgb != widget.cacheKeyPart * -1813340595) {
					widget.cacheKeyPart = rgb * 1988086405;
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 19);
				}
			} else if (7 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1897940696));
				boolean bool = ((1
						== -95830515 * update.value1));
				if ((widget.filled) != bool) {
					widget.filled = bool;
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 118);
				}
			} else if (8 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -458532784));
				if (widget.colorShiftA * 140551533
						!= (-95830515 * update.value1)
						|| (-2128889283 * widget.colorShiftB
						!= (691054281 * (update.value2)))
						|| (widget.colorShiftE * 1511407831
						!= (-795787729
						* update.value3))) {
					widget.colorShiftA
							= (update.value1
							* 1060255521);
					widget.colorShiftB
							= (-925367427 * (update.value2));
					widget.colorShiftE
							= (update.value3
							* 1165929);
					// When cacheKeyJ is not -1, colorShiftE is rescaled by originalWidth if that
					// is positive, otherwise by baseWidth if that is positive, and otherwise left
					// as sent; the positive checks keep the divisor from being zero.
					if (-1 != (widget.cacheKeyJ * -634445299)) {
						if ((widget.originalWidth * -797324697) > 0)
							widget.colorShiftE
									= (widget.colorShiftE * 1120410336
									/ (widget.originalWidth
									* -797324697) * -1323650329);
						else if (widget.baseWidth * 309823919 > 0)
							widget.colorShiftE
									= (widget.colorShiftE * 1120410336
									/ (widget.baseWidth * 309823919)
									* -1323650329);
					}
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 80);
				}
			} else if (9 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1682624511));
				if ((-95830515 * update.value1
						!= -634445299 * widget.cacheKeyJ)
						|| (widget.defaultLight * -1764309305
						!= 691054281 * (update
										.value2))) {
					widget.cacheKeyJ 
					= (update.value1
					* 1846152193);
					widget.defaultLight
							= ((update.value2)
							* 48977391);
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 19);
				}
			} else if (10 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1088475573));
				if (widget.wallWidth * -1385394567
						!= (-95830515
						* update.value1)
						|| ((691054281 * (update.value2))
						!= widget.wallHeight * -779913151)
						|| ((-795787729 * update.value3))
						   != (-256041071 * widget.colorShiftF)) {
					
					widget.wallWidth
							= (update.value1
							* 63338293);
					widget.wallHeight
							= ((-1448981367)
							* (update.value2));
					widget.colorShiftF
							= (-1013636673
							* (update.value3));
					WidgetActionSender
							.markWidgetVisible(widget, (byte) 71);
				}
			} else if (11 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -430553119));
				// Type 11 always applies and always marks the widget: both alignments reset to 0,
				// and baseX/layoutX and baseY/layoutY take the sent position.
				widget.horizontalAlign = (byte) 0;
				widget.layoutX = ((widget.baseX
						= (-1752050049
						* update.value1)) * -1070454981);
				widget.verticalAlign = (byte) 0;
				widget.layoutY = ((widget.baseY
						= 1496649807 * (update.value2))
						* 1468991145);
				WidgetActionSender.markWidgetVisible(widget, (byte) 8);
			} else if (12 == type) {
				ObjectDefinitions widget = (
						ScriptOps3.getCachedDefinition((int) l, 153461502));
				int scroll = (-95830515
						* update.value1);
				// Scrolling applies only to a widget that was found and has definitionType 0.
				if (widget != null
						&& 1150035485 * widget.definitionType == 0) {
					// clamp to the valid range
					if (scroll > (932398847 * widget.scrollHeight
							- -1015179909 * widget.layoutHeight))
						scroll
								= (932398847 * widget.scrollHeight
								- -1015179909 * widget.layoutHeight);
					// The upper bound is applied first, so when scrollHeight is below layoutHeight
					// the result is 0. Example: with scrollHeight 300 and layoutHeight 100, a
					// value of 250 becomes 200 and a value of -5 becomes 0.
					if (scroll < 0)
						scroll = 0;
					if (scroll != -944058937 * widget.scrollY) {
						widget.scrollY = -682302473 * scroll;
						WidgetActionSender
								.markWidgetVisible(widget, (byte) 70);
					}
				}
			} else if (type == 13) {
				// Types 13, 15, 21, 22, 17 and 20 set their value without a change check and
				// without calling markWidgetVisible.
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1842346162));
				widget.mainModelId
						= (-1385800505
						* (update.value1));
			} else if (14 == type) {
				// Type 14 targets no widget: it flags the scene as ready and stores the region and
				// scene ids.
				ClientUtils.sceneReady = true;
				ClientUtils.lastRegionId = ((1884134637
								* update.value1));
				ClientUtils.lastSceneId = ((-1614790637
								* update.value2));
			} else if (15 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1181891467));
				widget.spriteId
						= (1693596305 * (update.value1));
			} else if (type == 21) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1333679651));
				widget.clickThrough = (1
						== -95830515 * update.value1);
			} else if (22 == type) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1076839572));
				widget.flipped = ((1
						== -95830515
						* update.value1));
			} else if (type == 17) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, 1807370168));
				int slot = (int) (l >> 32);
				widget.setTextureOverride(slot,
						(short) (-95830515
						* update.value1),
						(short) (691054281
						* (update.value2)),
						-960960026);
			} else if (type == 20) {
				ObjectDefinitions widget = (ScriptOps3
						.getCachedDefinition((int) l, -1945688734));
				int slot = (int) (l >> 32);
				widget.setColorOverride(slot,
						(short) (-95830515
						* update.value1),
						(short) (691054281
						* (update.value2)),
						(byte) -77);
			}
		}
	}

	static final void runCustomScript(ScriptState scriptState, int i) {
		ConfigEntry.executeCheckEntryMatch(scriptState, (byte) 94);
	}	
}
