import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache {

	static NodeList reflectionEntries = new NodeList();
	static ClientState2 clientState;
	public static EntityCache entityCache;

	public static void resetCache() {
		reflectionEntries = new NodeList();
	}

	public static boolean hasEntry() {
		ReflectionEntry entry = (ReflectionEntry) reflectionEntries.get(-865895731);
		return entry == null ? false : true;
	}

	ReflectionCache() throws Throwable {
		throw new Error();
	}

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
					if (1 == type) {
						value = buffer.readInt(1753792234);
					}

					entry.kinds[index] = type;
					entry.intValues[index] = value;
					if (SocketOpener.classForName(className, (byte) 1).getClassLoader() == null) {
						throw new SecurityException();
					}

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
					if (3 == type) {
						for (int i = 0; i < paramCount; ++i) {
							int length = buffer.readInt(1904065060);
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

		reflectionEntries.add(entry, 1962860747);
	}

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

}
