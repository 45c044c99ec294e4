/**
 * Holds one widget definition decoded from an opcode stream and answers render and state queries
 * against it. decode or decodeAll reads opcode records until a zero opcode and hands each to
 * decodeOpcode to fill fields; computeBounds then folds boundsPairs into minX, maxX, minY and
 * maxY. At run time checkConditions and getActiveChild read variable values through VarSource and
 * ValueSource to decide whether the widget applies or which child from childIndices to fetch
 * through the DefinitionSource. getSprite, getHoverSprite and getModel load surfaces from the
 * shared WidgetContext archive and memoize the resulting sprites in its spriteCache. The static
 * script-stack, packet-table and entry-decoding helpers use no instance state.
 */
public class WidgetDefinition implements WidgetDecodable
{

	public int alpha;
	public int minY;
	public int index;
	int varRangeMax;
	public int altSpriteId;
	public String text;
	public int width;
	public int height;
	public int rotation;
	public static final int TYPE_CONTAINER = 0;
	public static final int TYPE_RECTANGLE = 1;
	int varbitId;
	int hoverSpriteId;
	public static final int TYPE_TEXT = 2;
	/**
	 * Interleaved coordinates filled by opcode 15: x values sit at even indexes and y values at
	 * the odd index right after, so the length is always twice the pair count.
	 */
	public int[] boundsPairs;
	public boolean hiddenFlag;
	int maxValue2;
	public String secondaryText;
	public int offsetY;
	int varRangeMin;
	public int colorBlue;
	int varpId;
	public int modelId;
	int minValue2;
	public int scrollWidth;
	public boolean flag1;
	int varbitId2;
	/**
	 * Filled by opcode 26 or 27 with count + 2 slots: the first count + 1 slots are child ids
	 * chosen by variable value, and the last slot is the fallback child; -1 in any slot means no
	 * child.
	 */
	public int[] childIndices;
	public int modelSeed;
	public int minX;
	public int scrollHeight;
	/**
	 * Starts at Integer.MIN_VALUE in the constructor, so any coordinate compared against it in
	 * computeBounds counts as larger.
	 */
	public int maxX;
	public int maxY;
	/**
	 * Five slots, one for each of opcodes 10 through 14, written at index opcode - 10.
	 */
	public String[] actions;
	public int colorRed;
	public int colorGreen;
	WidgetContext context;
	public int offsetX;
	public int spriteId;
	public ActionState actionState;
	public Kind kind;
	public int[] extraInts;
	public byte[] extraBytes;
	DefinitionSource lookup;
	public boolean transmitFlag;
	public int layer;
	/**
	 * Created lazily by the first opcode 249 record and shared by every later one; stays null when
	 * the stream has no params, which is why each getter checks it first.
	 */
	IntNodeList params;
	int varpId2;

	/**
	 * Returns fallback when there are no params or the key is absent. The node is cast to
	 * IntParam, so a key decoded as a string param makes this throw ClassCastException.
	 */
	public int getIntParam(int key, int fallback)
	{
		if (this.params == null)
		{
			return fallback;
		}
		IntParam node = (IntParam) this.params.get(key);
		if (node == null)
		{
			return fallback;
		}
		return node.value * 1021883663;
	}


	/**
	 * Reads opcodes until the terminating 0; the byte argument is not used, and decodeAll follows
	 * the same loop.
	 */
	@Override
	public void decode(RSByteBuffer buffer, byte i)
	{
		for (; ; )
		{
			int opcode = buffer.readUnsignedByte((short) -20537);
			if (opcode == 0)
			{
				break;
			}
			this.decodeOpcode(buffer, opcode, (byte) -12);
		}
	}

	/**
	 * Each branch reads exactly the payload bytes its opcode owns, so the order of reads inside a
	 * branch must match the encoded layout or every later opcode is read out of step. An opcode
	 * with no branch consumes nothing.
	 */
	void decodeOpcode(RSByteBuffer buffer, int i, byte legacy)
	{
		if (1 == i)
		{
			this.spriteId = buffer.readBigSmart((byte) 84) * 1769422257;
		}
		else if (i == 2)
		{
			this.altSpriteId = buffer.readBigSmart((byte) 13) * 194328473;
		}
		else if (i == 3)
		{
			this.text = buffer.readString((byte) 24);
		}
		else if (i == 4)
		{
			this.width = buffer.read24BitUnsignedInteger(1568988558) * -439750931;
		}
		else if (5 == i)
		{
			this.height = buffer.read24BitUnsignedInteger(-178698714) * -1715066567;
		}
		else if (6 == i)
		{
			this.rotation = buffer.readUnsignedByte((short) 2472) * -1228277261;
		}
		else if (7 == i)
		{
			// Bits only move fields away from their constructor defaults: a clear bit 0 turns
			// flag1 off and a set bit 1 turns hiddenFlag on. For flags = 2, flag1 becomes false
			// and hiddenFlag true.
			int flags = buffer.readUnsignedByte((short) -9863);
			if ((flags & 0x1) == 0)
			{
				this.flag1 = false;
			}
			if (2 == (flags & 0x2))
			{
				this.hiddenFlag = true;
			}
		}
		else if (8 == i)
		{
			// The byte is read and dropped so the stream stays aligned for the next opcode.
			buffer.readUnsignedByte((short) -30849);
		}
		else if (9 == i)
		{
			this.varpId = buffer.readUnsignedShort() * -1230627247;
			// An unsigned short of 65535 resets the field to the constructor's initial value;
			// varbitId gets the same treatment below.
			if (65535 == this.varpId * -239080783)
			{
				this.varpId = 1230627247;
			}
			this.varbitId = buffer.readUnsignedShort() * 940101555;
			if (65535 == this.varbitId * -1142392965)
			{
				this.varbitId = -940101555;
			}
			this.varRangeMin = buffer.readInt(1787461743) * -432182351;
			this.varRangeMax = buffer.readInt(1308878547) * 140177535;
		}
		else if (i >= 10 && i <= 14)
		{
			this.actions[i - 10] = buffer.readString((byte) -98);
		}
		else if (i == 15)
		{
			// Layout: count, then 2 * count shorts, one int seed, count2, count2 ints, then count
			// bytes. For count = 3 that is six shorts into boundsPairs and three bytes into
			// extraBytes, so extraBytes has one byte per coordinate pair.
			int count = buffer.readUnsignedByte((short) -12839);
			this.boundsPairs = new int[count * 2];
			for (int index = 0; index < count * 2; index++)
			{
				this.boundsPairs[index] = buffer.readShort(892091842);
			}
			this.modelSeed = buffer.readInt(667158849) * 82358773;
			int count2 = buffer.readUnsignedByte((short) -5216);
			this.extraInts = new int[count2];
			for (int index = 0; index < this.extraInts.length; index++)
			{
				this.extraInts[index] = buffer.readInt(446384538);
			}
			this.extraBytes = new byte[count];
			for (int index = 0; index < count; index++)
			{
				this.extraBytes[index] = buffer.readByte((short) 256);
			}
		}
		else if (16 == i)
		{
			// Presence of the opcode alone clears transmitFlag; it carries no payload.
			this.transmitFlag = false;
		}
		else if (i == 17)
		{
			this.secondaryText = buffer.readString((byte) -44);
		}
		else if (i == 18)
		{
			this.hoverSpriteId = buffer.readBigSmart((byte) -21) * 1160236529;
		}
		else if (i == 19)
		{
			this.layer = buffer.readUnsignedShort() * -460714015;
		}
		else if (20 == i)
		{
			this.varpId2 = buffer.readUnsignedShort() * -1773522293;
			if (65535 == this.varpId2 * -498653917)
			{
				this.varpId2 = 1773522293;
			}
			this.varbitId2 = buffer.readUnsignedShort() * 157882015;
			if (65535 == -826243745 * this.varbitId2)
			{
				this.varbitId2 = -157882015;
			}
			this.minValue2 = buffer.readInt(1452889655) * 1807399835;
			this.maxValue2 = buffer.readInt(784818935) * 356803805;
		}
		else if (21 == i)
		{
			this.scrollHeight = buffer.readInt(855304646) * -1658030333;
		}
		else if (i == 22)
		{
			this.scrollWidth = buffer.readInt(2118215708) * 307020675;
		}
		else if (i == 23)
		{
			this.colorRed = buffer.readUnsignedByte((short) -9374) * -895804599;
			this.colorGreen = buffer.readUnsignedByte((short) -6780) * 892064009;
			this.colorBlue = buffer.readUnsignedByte((short) 7399) * 284001289;
		}
		else if (i == 24)
		{
			this.offsetX = buffer.readShort(892091842) * 732984445;
			this.offsetY = buffer.readShort(892091842) * -994847287;
		}
		else if (25 == i)
		{
			this.modelId = buffer.readBigSmart((byte) 6) * -1705001373;
		}
		else if (26 == i || 27 == i)
		{
			// Same variable header as opcode 9, but without range ints; opcode 27 adds one extra
			// short that becomes the fallback child.
			this.varpId = buffer.readUnsignedShort() * -1230627247;
			if (65535 == -239080783 * this.varpId)
			{
				this.varpId = 1230627247;
			}
			this.varbitId = buffer.readUnsignedShort() * 940101555;
			if (-1142392965 * this.varbitId == 65535)
			{
				this.varbitId = -940101555;
			}
			int defaultValue = -1;
			if (i == 27)
			{
				defaultValue = buffer.readUnsignedShort();
				if (65535 == defaultValue)
				{
					defaultValue = -1;
				}
			}
			// The loop runs count + 1 times. For count = 2 it reads three child ids into slots 0
			// to 2, and slot 3 takes defaultValue, so each read value of 65535 turns into -1.
			int count = buffer.readUnsignedByte((short) 1709);
			this.childIndices = new int[2 + count];
			for (int index = 0; index <= count; index++)
			{
				this.childIndices[index] = buffer.readUnsignedShort();
				if (65535 == this.childIndices[index])
				{
					this.childIndices[index] = -1;
				}
			}
			// the last slot holds the child used when the value is out of range
			this.childIndices[count + 1] = defaultValue;
		}
		else if (28 == i)
		{
			this.alpha = buffer.readUnsignedByte((short) -26607) * -1505085273;
		}
		else if (i == 29)
		{
			// The unsigned byte picks a constant out of the ActionState values through
			// BitUtil.getEnumConstant; opcode 30 does the same for Kind.
			this.actionState = (ActionState) BitUtil.getEnumConstant(ConfigNodeCache
					.getTypeValues(-790909159), buffer.readUnsignedByte((short) -12155), 541956498);
		}
		else if (30 == i)
		{
			this.kind = (Kind) BitUtil
					.getEnumConstant(ObjectDefinition3.getDefaultModes(-1409940348),
							buffer.readUnsignedByte((short) -25521), 614661601);
		}
		else if (249 == i)
		{
			// keyed params, each either a string or an int
			int count = buffer.readUnsignedByte((short) -31305);
			// A second 249 record adds to the existing list and keeps the capacity sized from the
			// first record's count.
			if (this.params == null)
			{
				int capacity = MathUtils.computeCapacity(count, (short) 25062);
				this.params = new IntNodeList(capacity);
			}
			for (int index = 0; index < count; index++)
			{
				// A type byte of exactly 1 means a string value; any other byte is read as an int.
				// The key is a 24-bit unsigned value.
				boolean isString = buffer.readUnsignedByte((short) -23647) == 1;
				int key = buffer.read24BitUnsignedInteger(1013740074);
				Node node;
				if (isString)
				{
					node = new StringParam(buffer.readString((byte) 57));
				}
				else
				{
					node = new IntParam(buffer.readInt(1361017503));
				}
				this.params.put(node, key);
			}
		}
	}

	/**
	 * Same pass as computeBounds; the int argument is not read.
	 */
	@Override
	public void computeBoundsFor(int i)
	{
		if (this.boundsPairs != null)
		{
			// Because min and max are tested with else-if, a coordinate that lowers the minimum is
			// not compared against the maximum in the same step.
			for (int index = 0; index < this.boundsPairs.length; index += 2)
			{
				if (this.boundsPairs[index] < this.minX * 473508793)
				{
					this.minX = this.boundsPairs[index] * -1942656375;
				}
				else if (this.boundsPairs[index] > this.maxX * -1476619655)
				{
					this.maxX = this.boundsPairs[index] * 985741257;
				}
				if (this.boundsPairs[1 + index] < this.minY * -1047210459)
				{
					this.minY = this.boundsPairs[index + 1] * -490908243;
				}
				else if (this.boundsPairs[1 + index] > this.maxY * 1268236775)
				{
					this.maxY = this.boundsPairs[1 + index] * 1092338135;
				}
			}
		}
	}


	/**
	 * Applies two independent conditions and returns true only if both pass. The first condition
	 * reads its value from varbitId when set, otherwise from varpId, and returns true early when
	 * neither is set. The second condition is then checked the same way with varbitId2 and
	 * varpId2.
	 */
	public boolean checkConditions(VarSource varSource, ValueSource valueSource, int i)
	{
		int value = -1;
		if (-1 != this.varbitId * -1142392965)
		{
			ClientComponent component = varSource.getComponent(TwitchHolder.typeComponent, this
					.varbitId * -1142392965, (byte) 29);
			value = valueSource.resolveComponentValue(component, -928648355);
		}
		else
		{
			if (-1 == -239080783 * this.varpId)
			{
				return true;
			}
			VarpBitDefinitions varp = varSource.getVarpBits(-239080783 * this.varpId, 431441243);
			value = valueSource.resolveVarpValue(varp, -1941755901);
		}
		// Without children the value must lie in the inclusive range varRangeMin to varRangeMax.
		if (this.childIndices == null)
		{
			if (value < 85196113 * this.varRangeMin || value > this.varRangeMax * 932499327)
			{
				return false;
			}
		}
		else
		{
			// Values from 0 to length - 2 select a child slot directly; anything else uses the
			// fallback slot. For a 4-slot array, value 3 or -1 falls back to slot 3.
			if (value < 0 || value >= this.childIndices.length - 1)
			{
				int fallback = this.childIndices[this.childIndices.length - 1];
				if (fallback == -1)
				{
					return false;
				}
				// The range check on the fallback path runs only when both bounds read as
				// something other than -1.
				if (-1 != this.varRangeMin * 85196113 && this.varRangeMax * 932499327 != -1 && (
						value < this.varRangeMin * 85196113 || value > this.varRangeMax * 932499327))
				{
					return false;
				}
			}
			else if (this.childIndices[value] == -1)
			{
				return false;
			}
		}
		boolean matched = false;
		int value2;
		if (-1 != this.varbitId2 * -826243745)
		{
			ClientComponent component = varSource.getComponent(TwitchHolder.typeComponent, this
					.varbitId2 * -826243745, (byte) 111);
			value2 = valueSource.resolveComponentValue(component, 1025685732);
		}
		else
		{
			if (-1 == this.varpId2 * -498653917)
			{
				return true;
			}
			VarpBitDefinitions varp = varSource.getVarpBits(-498653917 * this.varpId2, 1857699105);
			value2 = valueSource.resolveVarpValue(varp, -1745811707);
		}
		// Both bounds are inclusive, so a value equal to minValue2 or maxValue2 passes.
		if (value2 >= -393858413 * this.minValue2 && value2 <= -26242187 * this.maxValue2)
		{
			return true;
		}
		return false;
	}

	/**
	 * Sets defaults that decode then overwrites per opcode; lookup and context are kept for child
	 * resolution and sprite loading.
	 */
	WidgetDefinition(int i, DefinitionSource lookup, WidgetContext context)
	{
		this.spriteId = -1769422257;
		this.altSpriteId = -194328473;
		this.height = 1715066567;
		this.rotation = 0;
		this.flag1 = true;
		this.hiddenFlag = false;
		this.actions = new String[5];
		this.hoverSpriteId = -1160236529;
		this.varRangeMin = 432182351;
		this.varRangeMax = -140177535;
		this.varpId = 1230627247;
		this.varbitId = -940101555;
		this.varpId2 = 1773522293;
		this.varbitId2 = -157882015;
		this.childIndices = null;
		this.minX = -204827273;
		this.minY = -1656575405;
		this.maxX = Integer.MIN_VALUE;
		this.maxY = Integer.MIN_VALUE;
		this.colorRed = 895804599;
		this.colorGreen = -892064009;
		this.colorBlue = -284001289;
		this.actionState = ActionState.DEFAULT_ACTION;
		this.kind = Kind.DEFAULT;
		this.alpha = 1505085273;
		this.transmitFlag = true;
		this.layer = 460714015;
		this.modelId = 1705001373;
		this.index = i * -625089557;
		this.lookup = lookup;
		this.context = context;
	}

	/**
	 * Returns the cached sprite when present, null when the archive has no entry for modelId, and
	 * null again when loadSurface yields nothing. Nothing is cached in that last case, so a later
	 * call retries the load.
	 */
	public Sprite getModel(RenderContext renderContext, int i)
	{
		// cache key combines the id with the render context id in the top bits
		int key = 1260172107 * this.modelId | 792928775 * renderContext.contextId << 29;
		Sprite sprite = (Sprite) this.context.spriteCache.get(key);
		if (sprite != null)
		{
			return sprite;
		}
		if (!this.context.archive.containsEntry(1260172107 * this.modelId, (byte) 85))
		{
			return null;
		}
		SurfaceRenderer surface = ArchiveLookup.loadSurface(this.context.archive, 1260172107 * this
				.modelId, 0);
		if (surface != null)
		{
			sprite = renderContext.createSprite(surface, true);
			this.context.spriteCache.put(sprite, key);
		}
		return sprite;
	}

	public Sprite getHoverSprite(RenderContext renderContext, int i)
	{
		// Bit 0x20000 is ORed into the key so a hover sprite does not share a cache slot with a
		// plain sprite of the same id, as long as that id has the bit clear.
		Sprite sprite = (Sprite) this.context.spriteCache.get(this.hoverSpriteId * 344556305
				| 0x20000 | 792928775 * renderContext.contextId << 29);
		if (sprite != null)
		{
			return sprite;
		}
		this.context.archive.containsEntry(344556305 * this.hoverSpriteId, (byte) 6);
		// Unlike getSprite and getModel, the load runs whatever containsEntry returns.
		SurfaceRenderer surface = ArchiveLookup.loadSurface(this.context.archive, 344556305 * this
				.hoverSpriteId, 0);
		if (surface != null)
		{
			sprite = renderContext.createSprite(surface, true);
			this.context.spriteCache.put(sprite, 344556305 * this.hoverSpriteId | 0x20000 | 792928775 * renderContext.contextId << 29);
		}
		return sprite;
	}

	/**
	 * Returns fallback when params are absent or the key is missing; the cast to IntParam throws
	 * ClassCastException for a string-valued key.
	 */
	public int getIntParamFallbackPair(int key, int fallback, int fallback2)
	{
		if (this.params == null)
		{
			return fallback;
		}
		IntParam node = (IntParam) this.params.get(key);
		if (node == null)
		{
			return fallback;
		}
		return node.value * 1021883663;
	}

	/**
	 * Mirror of the int getters: the node is cast to StringParam, so a key decoded as an int param
	 * throws ClassCastException. The byte argument is not read.
	 */
	public String getStringParam(int key, String fallback, byte i)
	{
		if (this.params == null)
		{
			return fallback;
		}
		StringParam node = (StringParam) this.params.get(key);
		if (node == null)
		{
			return fallback;
		}
		return (String) node.value;
	}

	public int getIntParamFallback(int key, int fallback)
	{
		if (this.params == null)
		{
			return fallback;
		}
		IntParam node = (IntParam) this.params.get(key);
		if (node == null)
		{
			return fallback;
		}
		return node.value * 1021883663;
	}

	/**
	 * Folds each coordinate pair into the running bounds. With maxX at Integer.MIN_VALUE, the
	 * first x that does not go below minX always becomes maxX.
	 */
	@Override
	public void computeBounds()
	{
		if (this.boundsPairs != null)
		{
			for (int i = 0; i < this.boundsPairs.length; i += 2)
			{
				if (this.boundsPairs[i] < this.minX * 473508793)
				{
					this.minX = this.boundsPairs[i] * -1942656375;
				}
				else if (this.boundsPairs[i] > this.maxX * -1476619655)
				{
					this.maxX = this.boundsPairs[i] * 985741257;
				}
				if (this.boundsPairs[1 + i] < this.minY * -1047210459)
				{
					this.minY = this.boundsPairs[i + 1] * -490908243;
				}
				else if (this.boundsPairs[1 + i] > this.maxY * 1268236775)
				{
					this.maxY = this.boundsPairs[1 + i] * 1092338135;
				}
			}
		}
	}

	/**
	 * Handles the same opcodes with the same payload layouts as decodeOpcode; a layout change must
	 * be made in both to keep them reading the same streams.
	 */
	void decodeOpcodeLegacy(RSByteBuffer buffer, int i)
	{
		if (1 == i)
		{
			this.spriteId = buffer.readBigSmart((byte) -28) * 1769422257;
		}
		else if (i == 2)
		{
			this.altSpriteId = buffer.readBigSmart((byte) -29) * 194328473;
		}
		else if (i == 3)
		{
			this.text = buffer.readString((byte) 88);
		}
		else if (i == 4)
		{
			this.width = buffer.read24BitUnsignedInteger(2110926895) * -439750931;
		}
		else if (5 == i)
		{
			this.height = buffer.read24BitUnsignedInteger(-1297055126) * -1715066567;
		}
		else if (6 == i)
		{
			this.rotation = buffer.readUnsignedByte((short) -12380) * -1228277261;
		}
		else if (7 == i)
		{
			int flags = buffer.readUnsignedByte((short) 2021);
			if ((flags & 0x1) == 0)
			{
				this.flag1 = false;
			}
			if (2 == (flags & 0x2))
			{
				this.hiddenFlag = true;
			}
		}
		else if (8 == i)
		{
			buffer.readUnsignedByte((short) -23208);
		}
		else if (9 == i)
		{
			this.varpId = buffer.readUnsignedShort() * -1230627247;
			if (65535 == this.varpId * -239080783)
			{
				this.varpId = 1230627247;
			}
			this.varbitId = buffer.readUnsignedShort() * 940101555;
			if (65535 == this.varbitId * -1142392965)
			{
				this.varbitId = -940101555;
			}
			this.varRangeMin = buffer.readInt(2104874457) * -432182351;
			this.varRangeMax = buffer.readInt(1807826030) * 140177535;
		}
		else if (i >= 10 && i <= 14)
		{
			this.actions[i - 10] = buffer.readString((byte) -46);
		}
		else if (i == 15)
		{
			int count = buffer.readUnsignedByte((short) -8919);
			this.boundsPairs = new int[count * 2];
			for (int index = 0; index < count * 2; index++)
			{
				this.boundsPairs[index] = buffer.readShort(892091842);
			}
			this.modelSeed = buffer.readInt(1031728587) * 82358773;
			int count2 = buffer.readUnsignedByte((short) -5704);
			this.extraInts = new int[count2];
			for (int index = 0; index < this.extraInts.length; index++)
			{
				this.extraInts[index] = buffer.readInt(1630498504);
			}
			this.extraBytes = new byte[count];
			for (int index = 0; index < count; index++)
			{
				this.extraBytes[index] = buffer.readByte((short) 256);
			}
		}
		else if (16 == i)
		{
			this.transmitFlag = false;
		}
		else if (i == 17)
		{
			this.secondaryText = buffer.readString((byte) 47);
		}
		else if (i == 18)
		{
			this.hoverSpriteId = buffer.readBigSmart((byte) 78) * 1160236529;
		}
		else if (i == 19)
		{
			this.layer = buffer.readUnsignedShort() * -460714015;
		}
		else if (20 == i)
		{
			this.varpId2 = buffer.readUnsignedShort() * -1773522293;
			if (65535 == this.varpId2 * -498653917)
			{
				this.varpId2 = 1773522293;
			}
			this.varbitId2 = buffer.readUnsignedShort() * 157882015;
			if (65535 == -826243745 * this.varbitId2)
			{
				this.varbitId2 = -157882015;
			}
			this.minValue2 = buffer.readInt(1290269713) * 1807399835;
			this.maxValue2 = buffer.readInt(1885939055) * 356803805;
		}
		else if (21 == i)
		{
			this.scrollHeight = buffer.readInt(731625533) * -1658030333;
		}
		else if (i == 22)
		{
			this.scrollWidth = buffer.readInt(1399595984) * 307020675;
		}
		else if (i == 23)
		{
			this.colorRed = buffer.readUnsignedByte((short) 7791) * -895804599;
			this.colorGreen = buffer.readUnsignedByte((short) -20625) * 892064009;
			this.colorBlue = buffer.readUnsignedByte((short) -22917) * 284001289;
		}
		else if (i == 24)
		{
			this.offsetX = buffer.readShort(892091842) * 732984445;
			this.offsetY = buffer.readShort(892091842) * -994847287;
		}
		else if (25 == i)
		{
			this.modelId = buffer.readBigSmart((byte) -21) * -1705001373;
		}
		else if (26 == i || 27 == i)
		{
			this.varpId = buffer.readUnsignedShort() * -1230627247;
			if (65535 == -239080783 * this.varpId)
			{
				this.varpId = 1230627247;
			}
			this.varbitId = buffer.readUnsignedShort() * 940101555;
			if (-1142392965 * this.varbitId == 65535)
			{
				this.varbitId = -940101555;
			}
			int defaultValue = -1;
			if (i == 27)
			{
				defaultValue = buffer.readUnsignedShort();
				if (65535 == defaultValue)
				{
					defaultValue = -1;
				}
			}
			int count = buffer.readUnsignedByte((short) -3049);
			this.childIndices = new int[2 + count];
			for (int index = 0; index <= count; index++)
			{
				this.childIndices[index] = buffer.readUnsignedShort();
				if (65535 == this.childIndices[index])
				{
					this.childIndices[index] = -1;
				}
			}
			this.childIndices[count + 1] = defaultValue;
		}
		else if (28 == i)
		{
			this.alpha = buffer.readUnsignedByte((short) -19850) * -1505085273;
		}
		else if (i == 29)
		{
			this.actionState = (ActionState) BitUtil.getEnumConstant(ConfigNodeCache
					.getTypeValues(-739719599), buffer.readUnsignedByte((short) -5634), -1570495581);
		}
		else if (30 == i)
		{
			this.kind = (Kind) BitUtil
					.getEnumConstant(ObjectDefinition3.getDefaultModes(-1693691035),
							buffer.readUnsignedByte((short) 4509), -1232364666);
		}
		else if (249 == i)
		{
			int count = buffer.readUnsignedByte((short) 5205);
			if (this.params == null)
			{
				int capacity = MathUtils.computeCapacity(count, (short) 25183);
				this.params = new IntNodeList(capacity);
			}
			for (int index = 0; index < count; index++)
			{
				boolean isString = buffer.readUnsignedByte((short) 5922) == 1;
				int key = buffer.read24BitUnsignedInteger(941067015);
				Node node;
				if (isString)
				{
					node = new StringParam(buffer.readString((byte) 67));
				}
				else
				{
					node = new IntParam(buffer.readInt(693976919));
				}
				this.params.put(node, key);
			}
		}
	}

	/**
	 * The alternate flag picks altSpriteId over spriteId; the chosen id forms the low bits of the
	 * cache key and the render context id the high bits, so one id gets a separate sprite per
	 * context.
	 */
	public Sprite getSprite(RenderContext renderContext, boolean alternate, int i)
	{
		int id = alternate ? -1301271383 * this.altSpriteId : 1524951889 * this.spriteId;
		int key = id | 792928775 * renderContext.contextId << 29;
		Sprite sprite = (Sprite) this.context.spriteCache.get(key);
		if (sprite != null)
		{
			return sprite;
		}
		// A missing archive entry returns null before any load, and nothing is cached for it.
		if (!this.context.archive.containsEntry(id, (byte) -61))
		{
			return null;
		}
		SurfaceRenderer surface = ArchiveLookup.loadSurface(this.context.archive, id, 0);
		if (surface != null)
		{
			sprite = renderContext.createSprite(surface, true);
			this.context.spriteCache.put(sprite, key);
		}
		return sprite;
	}

	/**
	 * Identical loop to decode; a zero opcode ends the definition.
	 */
	@Override
	public void decodeAll(RSByteBuffer buffer)
	{
		for (; ; )
		{
			int i = buffer.readUnsignedByte((short) -1734);
			if (i == 0)
			{
				break;
			}
			this.decodeOpcode(buffer, i, (byte) -73);
		}
	}

	/**
	 * Reads varpId first and varbitId only when varpId is unset, the reverse of checkConditions. A
	 * null varp or component leaves the value at -1, which routes to the fallback slot. Expects
	 * childIndices to have been decoded.
	 */
	public final WidgetDefinition getActiveChild(VarSource varSource, ValueSource valueSource, byte i)
	{
		int value = -1;
		if (-1 != -239080783 * this.varpId)
		{
			VarpBitDefinitions varp = varSource.getVarpBits(this.varpId * -239080783, 104049364);
			if (varp != null)
			{
				value = valueSource.resolveVarpValue(varp, -1970719078);
			}
		}
		else if (-1 != this.varbitId * -1142392965)
		{
			ClientComponent component = varSource.getComponent(TwitchHolder.typeComponent, -1142392965 * this.varbitId, (byte) 19);
			if (component != null)
			{
				value = valueSource.resolveComponentValue(component, -185504180);
			}
		}
		// For childIndices of length 4, values 0 to 2 resolve their own slot, and -1 in that slot
		// returns null without trying the fallback.
		if (value >= 0 && value < this.childIndices.length - 1)
		{
			if (-1 == this.childIndices[value])
			{
				return null;
			}
			return (WidgetDefinition) this.lookup.getDefinition(this.childIndices[value], -1156673717);
		}
		int fallback = this.childIndices[this.childIndices.length - 1];
		if (-1 != fallback)
		{
			return (WidgetDefinition) this.lookup.getDefinition(fallback, -627868254);
		}
		return null;
	}

	public String getStringParamDefault(int key, String fallback)
	{
		if (this.params == null)
		{
			return fallback;
		}
		StringParam node = (StringParam) this.params.get(key);
		if (node == null)
		{
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Builds a new array on each call, listing 15 constants in a fixed order, so a caller may
	 * change its copy without affecting others.
	 */
	public static SubIncomingPacket[] getSubIncomingPackets(byte i)
	{
		return (new SubIncomingPacket[]{
				SubIncomingPacket.SUB_PACKET_0, SubIncomingPacket.SUB_PACKET_1,
				SubIncomingPacket.SUB_PACKET_2, SubIncomingPacket.SUB_PACKET_3,
				SubIncomingPacket.REMOVE_GROUND_ITEM, SubIncomingPacket.SEND_GROUND_ITEM,
				SubIncomingPacket.SUB_PACKET_6, SubIncomingPacket.SUB_PACKET_7,
				SubIncomingPacket.SUB_PACKET_8, SubIncomingPacket.SUB_PACKET_9,
				SubIncomingPacket.PROJECTILE_PACKET, SubIncomingPacket.SUB_PACKET_11,
				SubIncomingPacket.SUB_PACKET_12, SubIncomingPacket.REMOVE_WORLDOBJECT,
				SubIncomingPacket.SEND_WORLDOBJECT});
	}

	/**
	 * Returns true when packetId lies in the inclusive range between the type values of
	 * ColourTable.FIRST_COLOUR and LAST_COLOUR; index is not read.
	 */
	public static boolean isSubPacketId(int packetId, int index)
	{
		if (packetId >= 1048069175 * ColourTable.FIRST_COLOUR.type
				&& packetId <= ColourTable.LAST_COLOUR.type * 1048069175)
		{
			return true;
		}
		return false;
	}

	/**
	 * Pops one int. Exactly 1 maps to 1 and any other value maps to 0. Then it flushes the update
	 * queue and saves the buffer before clearing layoutChanged.
	 */
	static final void clearInterfaceState(ScriptState scriptState, int i)
	{
		// The stack pointer is decremented before the slot is read, so this takes the top entry,
		// the reverse of the push in pushBooleanResult.
		ObjectKind.preferences.applyPart(
				ObjectKind.preferences.groundDetail, (scriptState.intStack[((scriptState.intStackPointer -=
						1542421643) * -524809437)]) == 1 ? 1 : 0, -1969531350);
		client.region.flush((byte) 107);
		SceneLocation.saveBufferToFile(-918169383);
		client.layoutChanged = false;
	}

	/**
	 * Pops one id, looks up its cached definition, and picks the script context from the id's
	 * upper bits: for id 0x00050003, id >> 16 gives context index 5.
	 */
	static final void executeWidgetScript(ScriptState scriptState, byte i)
	{
		int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDefinitions =
				ScriptOps3.getCachedDefinition(id, 1982067344);
		// An id whose upper 16 bits exceed the scriptContexts length throws
		// ArrayIndexOutOfBoundsException.
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[id >> 16];
		ModeType2.popStringIntoWidget(objectDefinitions, scriptContext, scriptState, -1876678599);
	}


	/**
	 * Reads fields in a fixed order (a string, two enum indexes, two signed shorts, three unsigned
	 * bytes, two unsigned shorts, a big smart, two ints) and passes them to the CameraZState
	 * constructor in that order. An enum index past the end of its values array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static CameraZState decodeEntry(RSByteBuffer buffer, int i)
	{
		String string = buffer.readString((byte) -29);
		ScriptInvoker scriptInvoker = ScriptUtils3.getVisibilityValues(880761867)[buffer
				.readUnsignedByte((short) 2392)];
		DefinitionStore definitionStore =
				FlagType.getValues(2136960357)[buffer.readUnsignedByte((short) -30438)];
		int firstShort = buffer.readShort(892091842);
		int secondShort = buffer.readShort(892091842);
		int firstByte = buffer.readUnsignedByte((short) -5219);
		int secondByte = buffer.readUnsignedByte((short) -29230);
		int thirdByte = buffer.readUnsignedByte((short) -2725);
		int firstUnsignedShort = buffer.readUnsignedShort();
		int secondUnsignedShort = buffer.readUnsignedShort();
		int smartValue = buffer.readBigSmart((byte) -5);
		int firstInt = buffer.readInt(809660480);
		int secondInt = buffer.readInt(777513015);
		return new CameraZState(string, scriptInvoker, definitionStore, firstShort, secondShort, firstByte, secondByte
				, thirdByte, firstUnsignedShort, secondUnsignedShort, smartValue, firstInt, secondInt);
	}

	/**
	 * Pushes 1 when Registry.isAvailable returns true and 0 otherwise. The pointer is advanced
	 * first, and the value goes into the slot just below the new pointer, which is the old top
	 * position.
	 */
	static void pushBooleanResult(ScriptState scriptState, int i)
	{
		scriptState.intStack[((scriptState.intStackPointer += 1542421643) * -524809437) - 1] = (Registry
				.isAvailable((byte) 7) ? 1 : 0);
	}
}
