/*
 * Builds and answers reflection checks sent by the server. Both loaders read the same request
 * layout from an RSByteBuffer. Each item starts with a type byte, followed either by a class and
 * field name or by a class, method name, parameter types and return type. The loaders resolve each
 * item to a Field or Method, store a negative code when resolution fails, and queue the resulting
 * ReflectionEntry on the shared reflectionEntries list. sendReflectionResponse later takes a
 * queued entry, carries out each item, writes one response packet and unlinks the entry.
 * resetCache discards every queued entry.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache {

	/**
	 * Queue shared by both loaders, hasEntry and sendReflectionResponse; resetCache replaces it
	 * with an empty list.
	 */
	static NodeList reflectionEntries = new NodeList();
	static ClientState2 loginState;
	public static EntityCache entityCache;

	public static void resetCache() {
		reflectionEntries = new NodeList();
	}

	public static boolean hasEntry() {
		ReflectionEntry entry = (ReflectionEntry) reflectionEntries.get(-865895731);
		return entry == null ? false : true;
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	ReflectionCache() throws Throwable {
		throw new Error();
	}

	/**
	 * The item count is one unsigned byte (0 to 255). The following int is kept in fieldCount, and
	 * sendReflectionResponse writes it first in its reply. Each item is parsed inside its own try,
	 * so a failure records a code for that index and the loop moves on to the next item.
	 */
	public static void loadReflectionEntries(RSByteBuffer buffer, int dummy) {
		ReflectionEntry entry = new ReflectionEntry();
		entry.count = buffer.readUnsignedByte((short) 4725) * -974617755;
		entry.fieldCount = buffer.readInt(1460143621) * -29006269;
		entry.kinds = new int[entry.count * -1216743827];
		entry.errors = new int[entry.count * -1216743827];
		entry.fields = new Field[-1216743827 * entry.count];
		entry.intValues = new int[entry.count * -1216743827];
		entry.methods = new Method[-1216743827 * entry.count];
		entry.byteArrays = new byte[-1216743827 * entry.count][][];

		for (int index = 0; index < -1216743827 * entry.count; ++index) {
			try {
				int type = buffer.readUnsignedByte((short) -16713);
				// types 0 to 2 name a field, types 3 and 4 name a method
				if (type == 0 || 1 == type || 2 == type) {
					String className = buffer.readString((byte) 88);
					String fieldName = buffer.readString((byte) -54);
					int value = 0;
					// Only type 1 carries an int; for types 0 and 2, intValues keeps 0.
					if (1 == type) {
						value = buffer.readInt(1753792234);
					}

					entry.kinds[index] = type;
					entry.intValues[index] = value;
					// Bootstrap classes report a null class loader, for example java.lang.String.
					// They are refused with SecurityException, which the handler below turns into
					// error -2.
					if (SocketOpener.classForName(className, (byte) 1).getClassLoader() == null) {
						throw new SecurityException();
					}

					// An unknown field name makes getDeclaredField throw NoSuchFieldException,
					// which reaches the generic Exception handler and becomes -4.
					entry.fields[index] = SocketOpener.classForName(className, (byte) 1).getDeclaredField(fieldName);
				}

				if (3 == type || type == 4) {
					String className = buffer.readString((byte) 21);
					String methodName = buffer.readString((byte) 45);
					int paramCount = buffer.readUnsignedByte((short) 1095);
					String[] paramTypeNames = new String[paramCount];

					for (int i = 0; i < paramCount; ++i) {
						paramTypeNames[i] = buffer.readString((byte) 41);
					}

					String returnTypeName = buffer.readString((byte) 72);
					byte[][] arguments = new byte[paramCount][];
					// Only type 3 carries argument blobs, each written as an int length followed
					// by that many bytes. For type 4 the arguments array holds nulls.
					if (3 == type) {
						for (int i = 0; i < paramCount; ++i) {
							// A negative length makes the array allocation throw
							// NegativeArraySizeException, which becomes error -4.
							int length = buffer.readInt(1904065060);
							arguments[i] = new byte[length];
							buffer.readBytes(arguments[i], 0, length, (byte) 3);
						}
					}

					entry.kinds[index] = type;
					Class[] paramTypes = new Class[paramCount];

					for (int i = 0; i < paramCount; ++i) {
						// A type name that classForName cannot resolve throws
						// ClassNotFoundException, giving error -1.
						paramTypes[i] = SocketOpener.classForName(paramTypeNames[i], (byte) 1);
					}

					Class returnType = SocketOpener.classForName(returnTypeName, (byte) 1);
					if (SocketOpener.classForName(className, (byte) 1).getClassLoader() == null) {
						throw new SecurityException();
					}

					Method[] declaredMethods = SocketOpener.classForName(className, (byte) 1).getDeclaredMethods();
					Method[] candidates = declaredMethods;

					// A method matches on its name, on exactly the same parameter classes compared
					// by identity, and on exactly the same return class. If several match, the
					// last one wins; if none match, methods[index] stays null.
					for (int i = 0; i < candidates.length; ++i) {
						Method method = candidates[i];
						if (method.getName().equals(methodName)) {
							Class[] actualTypes = method.getParameterTypes();
							if (paramTypes.length == actualTypes.length) {
								boolean matches = true;

								for (int j = 0; j < paramTypes.length; ++j) {
									if (paramTypes[j] != actualTypes[j]) {
										matches = false;
										break;
									}
								}

								if (matches && returnType == method.getReturnType()) {
									entry.methods[index] = method;
								}
							}
						}
					}

					entry.byteArrays[index] = arguments;
				}
			} catch (ClassNotFoundException e) {
				// An error of 0 means the item resolved. A type byte outside 0 to 4 also leaves 0
				// with a null field, so the response later reads it as kind 0 and hits
				// NullPointerException, sending -19.
				entry.errors[index] = -1;
			} catch (SecurityException e) {
				entry.errors[index] = -2;
			} catch (NullPointerException e) {
				entry.errors[index] = -3;
			} catch (Exception e) {
				entry.errors[index] = -4;
			} catch (Throwable e) {
				entry.errors[index] = -5;
			}
		}

		// Only queued here; nothing is sent until sendReflectionResponse runs.
		reflectionEntries.add(entry, 1962860747);
	}

	/**
	 * Parses exactly as loadReflectionEntries does, step for step, so any change to the request
	 * layout must be made in both.
	 */
	public static void loadReflectionTable(RSByteBuffer buffer, int dummy) {
		ReflectionEntry entry = new ReflectionEntry();
		entry.count = buffer.readUnsignedByte((short) -17235) * -974617755;
		entry.fieldCount = buffer.readInt(1997284832) * -29006269;
		entry.kinds = new int[entry.count * -1216743827];
		entry.errors = new int[entry.count * -1216743827];
		entry.fields = new Field[-1216743827 * entry.count];
		entry.intValues = new int[entry.count * -1216743827];
		entry.methods = new Method[-1216743827 * entry.count];
		entry.byteArrays = new byte[-1216743827 * entry.count][][];

		for (int index = 0; index < -1216743827 * entry.count; ++index) {
			try {
				int type = buffer.readUnsignedByte((short) -28407);
				// types 0 to 2 name a field, types 3 and 4 name a method
				if (type == 0 || 1 == type || 2 == type) {
					String className = buffer.readString((byte) 31);
					String fieldName = buffer.readString((byte) -32);
					int value = 0;
					if (1 == type) {
						value = buffer.readInt(789509595);
					}

					entry.kinds[index] = type;
					entry.intValues[index] = value;
					if (SocketOpener.classForName(className, (byte) 1).getClassLoader() == null) {
						throw new SecurityException();
					}

					entry.fields[index] = SocketOpener.classForName(className, (byte) 1).getDeclaredField(fieldName);
				}

				if (3 == type || type == 4) {
					String className = buffer.readString((byte) -42);
					String methodName = buffer.readString((byte) -62);
					int paramCount = buffer.readUnsignedByte((short) -3002);
					String[] paramTypeNames = new String[paramCount];

					for (int i = 0; i < paramCount; ++i) {
						paramTypeNames[i] = buffer.readString((byte) -42);
					}

					String returnTypeName = buffer.readString((byte) -47);
					byte[][] arguments = new byte[paramCount][];
					if (3 == type) {
						for (int i = 0; i < paramCount; ++i) {
							int length = buffer.readInt(2102405035);
							arguments[i] = new byte[length];
							buffer.readBytes(arguments[i], 0, length, (byte) 3);
						}
					}

					entry.kinds[index] = type;
					Class[] paramTypes = new Class[paramCount];

					for (int i = 0; i < paramCount; ++i) {
						paramTypes[i] = SocketOpener.classForName(paramTypeNames[i], (byte) 1);
					}

					Class returnType = SocketOpener.classForName(returnTypeName, (byte) 1);
					if (SocketOpener.classForName(className, (byte) 1).getClassLoader() == null) {
						throw new SecurityException();
					}

					Method[] declaredMethods = SocketOpener.classForName(className, (byte) 1).getDeclaredMethods();
					Method[] candidates = declaredMethods;

					for (int i = 0; i < candidates.length; ++i) {
						Method method = candidates[i];
						if (method.getName().equals(methodName)) {
							Class[] actualTypes = method.getParameterTypes();
							if (paramTypes.length == actualTypes.length) {
								boolean matches = true;

								for (int j = 0; j < paramTypes.length; ++j) {
									if (paramTypes[j] != actualTypes[j]) {
										matches = false;
										break;
									}
								}

								if (matches && returnType == method.getReturnType()) {
									entry.methods[index] = method;
								}
							}
						}
					}

					entry.byteArrays[index] = arguments;
				}
			} catch (ClassNotFoundException e) {
				entry.errors[index] = -1;
			} catch (SecurityException e) {
				entry.errors[index] = -2;
			} catch (NullPointerException e) {
				entry.errors[index] = -3;
			} catch (Exception e) {
				entry.errors[index] = -4;
			} catch (Throwable e) {
				entry.errors[index] = -5;
			}
		}

		reflectionEntries.add(entry, 2119939893);
	}

	/**
	 * Answers the oldest reflection check on the connection: per item an error code, or the
	 * field's value or modifiers (kinds 0 and 2), a field write (1), a method's result (3) or its
	 * modifiers (4).
	 */
	public static void sendReflectionResponse(SocketWriter writer, int dummy) {
		// With no queued entry or no cipher on the writer, nothing is written and the entry stays
		// queued for a later call.
		ReflectionEntry entry = (ReflectionEntry) reflectionEntries.get(dummy);
		if (entry == null || writer.cipher == null)
			return;
		OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.REFLECTION_RESPONSE, writer.cipher, dummy);
		// Writes a zero size placeholder that writeSizeShort back-fills at the end. start marks
		// the first byte of the body.
		packet.stream.writeShort(0, (short) 0);
		int start = packet.stream.index * 1035703165;
		packet.stream.writeInt(entry.fieldCount * 1861326443, (byte) 0);
		for (int index = 0; index < entry.count * -1216743827; index++) {
			// An item that failed to resolve sends only its negative code, with no payload.
			if (entry.errors[index] != 0) {
				packet.stream.writeByte(entry.errors[index], dummy);
				continue;
			}
			// A string result can fail (a NUL, or past the buffer) after its status byte: the error byte then takes that byte's place.
			int at = packet.stream.index;
			try {
				int kind = entry.kinds[index];
				if (kind == 0) {
					// getInt(null) reads a static field. An instance field throws
					// NullPointerException (-19), and a field that is not an int throws
					// IllegalArgumentException (-15).
					int value = entry.fields[index].getInt(null);
					packet.stream.writeByte(0, dummy);
					packet.stream.writeInt(value, (byte) 0);
				} else if (kind == 1) {
					// Writes the requested int into the static field; only status 0 is returned.
					entry.fields[index].setInt(null, entry.intValues[index]);
					packet.stream.writeByte(0, dummy);
				} else if (kind == 2) {
					packet.stream.writeByte(0, dummy);
					packet.stream.writeInt(entry.fields[index].getModifiers(), (byte) 0);
				} else if (kind == 3) {
					Method method = entry.methods[index];
					byte[][] data = entry.byteArrays[index];
					// Each blob is deserialized as one object. Corrupt data lands in the -11 to
					// -13 or -18 handlers, and an unknown class lands in -10.
					Object[] arguments = new Object[data.length];
					for (int i = 0; i < data.length; i++)
						arguments[i] = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(data[i])).readObject();
					// Invoked with no target. If methods[index] is null because no declared method
					// matched, this throws NullPointerException and writes -19.
					Object result = method.invoke(null, arguments);
					// Result tags are 0 for null, 1 for a Number sent as a long, 2 for a String,
					// and 4 for any other object, whose value is not sent.
					if (result == null) {
						packet.stream.writeByte(0, dummy);
					} else if (result instanceof Number) {
						packet.stream.writeByte(1, dummy);
						packet.stream.writeLong(((Number) result).longValue());
					} else if (result instanceof String) {
						packet.stream.writeByte(2, dummy);
						packet.stream.writeString((String) result, dummy);
					} else {
						packet.stream.writeByte(4, dummy);
					}
				} else if (kind == 4) {
					int modifiers = entry.methods[index].getModifiers();
					packet.stream.writeByte(0, dummy);
					packet.stream.writeInt(modifiers, (byte) 0);
				}
			} catch (ClassNotFoundException e) {
				packet.stream.writeByte(-10, dummy);
			} catch (java.io.InvalidClassException e) {
				packet.stream.writeByte(-11, dummy);
			} catch (java.io.StreamCorruptedException e) {
				packet.stream.writeByte(-12, dummy);
			} catch (java.io.OptionalDataException e) {
				packet.stream.writeByte(-13, dummy);
			} catch (IllegalAccessException e) {
				packet.stream.writeByte(-14, dummy);
			} catch (IllegalArgumentException e) {
				packet.stream.index = at;
				packet.stream.writeByte(-15, dummy);
			} catch (java.lang.reflect.InvocationTargetException e) {
				packet.stream.writeByte(-16, dummy);
			} catch (SecurityException e) {
				packet.stream.writeByte(-17, dummy);
			} catch (java.io.IOException e) {
				packet.stream.writeByte(-18, dummy);
			} catch (NullPointerException e) {
				packet.stream.writeByte(-19, dummy);
			} catch (Exception e) {
				packet.stream.index = at;
				packet.stream.writeByte(-20, dummy);
			} catch (Throwable e) {
				packet.stream.writeByte(-21, dummy);
			}
		}
		// The size is the body length measured from start, which excludes the two size bytes
		// themselves.
		packet.stream.writeSizeShort(packet.stream.index * 1035703165 - start, (byte) 0);
		writer.preparePacket(packet, dummy);
		// The entry is unlinked only after the packet is prepared, so the next call answers the
		// next queued check.
		entry.unlink((byte) 0);
	}

}
