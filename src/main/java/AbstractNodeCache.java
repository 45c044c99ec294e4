/**
 * Defines the shared base for caches that hand out component nodes by integer key, leaving lookup
 * to the abstract getNode family in subclasses. The value getters each look up a node, cast it to
 * ClientComponent and return its value only when the node exists and reports one. Information
 * entries go to and from an RSByteBuffer as an unsigned short id followed by a value whose
 * encoding depends on its type: Integer, Long, String or an InformationValue subtype.
 * sizeOfInformation counts bytes by the same type cases as writeInformation. The size-style
 * getters all report one inherited size field, scaled by a fixed multiplier.
 */
public abstract class AbstractNodeCache extends AxisCodec implements ValueProvider {

	/**
	 * Kept for subclasses, which read archive entries from it and pass it to each component they
	 * build.
	 */
	protected TwitchHolder twitchHolder;

	@Override
	public Object getValue(int i) {
		// getValue, getPropertyValue, getObject and getCachedValue all do this lookup: a missing
		// node or one without a value gives null.
		ClientComponent component = (ClientComponent) getNode(i, -1843847876);
		return component != null && component.hasValue(1729070159) ? component.getValue(1814698952) : null;
	}

	/**
	 * The second argument is ignored, so both overloads give the same result.
	 */
	@Override
	public Object getValue(int i, int dummy) {
		return getValue(i);
	}

	/**
	 * The int goes to AxisCodec unchanged; the subclasses shown pass an archive file count there,
	 * or 0 when they have no archive.
	 */
	AbstractNodeCache(ClientMode mode, TwitchHolder twitchHolder, Language language, int i) {
		super(mode, language, i);
		this.twitchHolder = twitchHolder;
	}

	/**
	 * getSize, getCount, getLength and getCapacity all return the inherited size field times the
	 * same constant, so they always agree.
	 */
	@Override
	public int getSize(int unused) {
		return this.size * -1358387011;
	}

	/**
	 * The id is written first, then the value in the case matching its runtime type. A null value
	 * matches no instanceof test, so it falls through to the exception, as does any other type.
	 */
	public void writeInformation(RSByteBuffer buffer, InterfaceInformation information, int anInt) {
		buffer.writeShort(information.id * 1234861813, (short) 12483);
		if(information.value instanceof Integer) {
			buffer.writeInt((Integer) information.value, (byte) 121);
		} else if(information.value instanceof Long) {
			buffer.writeLong((Long) information.value);
		} else if(information.value instanceof String) {
			buffer.writeGJString((String) information.value, 1180554256);
		} else if(information.value instanceof InformationValue) {
			((InformationValue) information.value).writeTo(buffer, (short) 22355);
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public Object getPropertyValue(int i, int unused) {
		ClientComponent component = (ClientComponent) getNode(i, -1029614649);
		return component != null && component.hasValue(2048120260) ? component.getValue(1021204918) : null;
	}

	/**
	 * Delegates to readInformation; the trailing int is passed on and not otherwise used.
	 */
	public InterfaceInformation decode(RSByteBuffer buffer, InterfaceDef definition, int dummy) {
		return readInformation(buffer, definition, dummy);
	}

	/**
	 * The value type comes from the caller's definition, not from the component. The value bytes
	 * are consumed before the component check, so a null result still leaves the buffer past this
	 * entry.
	 */
	public InterfaceInformation readInformation(RSByteBuffer buffer, InterfaceDef definition, int i) {
		int id = buffer.readUnsignedShort();
		InterfaceInformation information = new InterfaceInformation(id);
		Class<?> valueType = definition.valueType;

		if(Integer.class == valueType) {
			information.value = buffer.readInt(1425078839);
		} else if(valueType == Long.class) {
			information.value = buffer.readUnsignedLong(1953746049);
		} else if(String.class == valueType) {
			information.value = buffer.readGJString(-91755643);
		} else {
			// Any type that is not one of the three boxed or string types must implement
			// InformationValue, or the read stops here.
			if(!InformationValue.class.isAssignableFrom(valueType)) {
				throw new IllegalStateException();
			}
			// The type needs a no-argument constructor; if creation throws one of the caught
			// exceptions, nothing is read for the value and information.value is not assigned.
			try {
				InformationValue value = (InformationValue) valueType.newInstance();
				value.readFrom(buffer, 1172227221);
				information.value = value;
			} catch(InstantiationException | IllegalAccessException exception) {
			}
		}
		ClientComponent component = (ClientComponent) getNode(id, -340012612);
		// The check uses ==, so the component's table must return the very same definition object
		// that was passed in; an equal but distinct definition gives null.
		if(component != null && component.hasValue(-146036449) && component.definitionTable.getDefinition((byte) 89) == definition) {
			return information;
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return this.size * -1358387011;
	}

	@Override
	public abstract ComponentNode getNode(int index, int unused);

	@Override
	public int getLength() {
		return this.size * -1358387011;
	}

	@Override
	public int getCapacity() {
		return this.size * -1358387011;
	}

	@Override
	public abstract ComponentNode getNodeByIndex(int index);

	@Override
	public abstract ComponentNode getNodeByKey(int key);

	/**
	 * Uses the same type cases as writeInformation. For example an Integer entry counts 2 for the
	 * id plus 4, giving 6, and a Long entry gives 2 + 8 = 10.
	 */
	public int sizeOfInformation(InterfaceInformation value, int unused) {
		int length = 2; // ID
		if(value.value instanceof Integer) {
			length += 4;
		} else if(value.value instanceof Long) {
			length += 8;
		} else if(value.value instanceof String) {
			String string = (String) value.value;
			length += MapData.encodedStringSize(string, 343439794);
		} else if(value.value instanceof InformationValue) {
			InformationValue informationValue = (InformationValue) value.value;
			length += informationValue.getEncodedSize((byte) -48);
		} else {
			throw new IllegalStateException();
		}
		return length;
	}

	/**
	 * decodeInfo and the two-argument decode both forward to readInformationEntry.
	 */
	public InterfaceInformation decodeInfo(RSByteBuffer buffer, int unused) {
		return readInformationEntry(buffer, unused);
	}

	public InterfaceInformation decode(RSByteBuffer buffer, int unused) {
		return readInformationEntry(buffer, unused);
	}

	public ComponentNode getDefinition(int id, int unused) {
		return getNode(id, unused);
	}

	/**
	 * Unlike readInformation, the value type is taken from the component's own definition table,
	 * so no definition argument is needed and the result is never null.
	 */
	public InterfaceInformation readInformationEntry(RSByteBuffer buffer, int unused) {
		int id = buffer.readUnsignedShort();
		ClientComponent component = (ClientComponent) getNode(id, -205064730);
		// A component that reports no value stops the read with an exception before any value
		// bytes are consumed.
		if(!component.hasValue(1146296739)) {
			throw new IllegalStateException("");
		}
		InterfaceInformation information = new InterfaceInformation(id);
		Class<?> valueType = component.definitionTable.getDefinition((byte) 55).valueType;
		if(valueType == Integer.class) {
			information.value = buffer.readInt(992088528);
		} else if(Long.class == valueType) {
			information.value = buffer.readUnsignedLong(1826279692);
		} else if(valueType == String.class) {
			information.value = buffer.readGJString(-1000602281);
		} else {
			if(!InformationValue.class.isAssignableFrom(valueType)) {
				throw new IllegalStateException();
			}
			try {
				InformationValue value = (InformationValue) valueType.newInstance();
				value.readFrom(buffer, 604424764);
				information.value = value;
			} catch(InstantiationException | IllegalAccessException exception) {
			}
		}
		return information;
	}

	@Override
	public Object getObject(int i) {
		ClientComponent node = (ClientComponent) getNode(i, -2065459547);
		return node != null && node.hasValue(-79634016) ? node.getValue(-115603940) : null;
	}

	@Override
	public Object getCachedValue(int i) {
		ClientComponent node = (ClientComponent) getNode(i, -927254955);
		return node != null && node.hasValue(-935141008) ? node.getValue(466647499) : null;
	}
}
