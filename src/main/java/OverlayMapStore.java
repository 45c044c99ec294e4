/*
 * Layers per-key values over a ValueProvider. Every getter first looks for an InterfaceInformation
 * record under the int key and returns or unboxes its value; only a missing record sends the read
 * to fallbackLookup.getValue with a fixed second argument. Every setter follows one pattern:
 * create the HashMap on first write, add a new record for an unseen key, or overwrite the existing
 * record's value in place. Removing or clearing entries lets reads reach the fallback again, and
 * both iterators walk the stored records. A static helper that picks the client's active socket
 * writer also lives here.
 */
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sparse per-key overlay on a ValueProvider. A key with an entry here hides the fallback value; keys
 * without one are read through. The map is created by the first write, so a null map means no
 * entry has been written yet.
 */
public class OverlayMapStore implements ValueStore {

    /**
     * Keys are boxed Integers and values are InterfaceInformation records holding the key and its
     * current value, one record per key.
     */
    Map               map;
    ValueProvider     fallbackLookup;
    /**
     * Fifty slots, each null when the class loads.
     */
    public static byte[][] reservedBuffers = new byte[50][];
    public static int      sharedIntValue;
    public static short[]  matchIndices;
    static int counter;

    @Override
    public Object getObject(int i) {
        if (map != null) {
            // map.get autoboxes i to an Integer, which matches the Integer keys the setters store.
            InterfaceInformation info = (InterfaceInformation) map.get(i);
            // A record whose value is null still hides the fallback, so null is returned rather
            // than read through.
            if (info != null) {
                return info.value;
            }
        }
        return fallbackLookup.getValue(i, 56123400);
    }

    @Override
    public int getIntOr(int i, int ignored) {
        if (map != null) {
            InterfaceInformation info = (InterfaceInformation) map.get(i);
            if (info != null) {
                // The cast requires that an Integer was stored for this key. A Long or any other
                // object throws ClassCastException, and a null value throws NullPointerException
                // when unboxed.
                return (Integer) info.value;
            }
        }
        return (Integer) fallbackLookup.getValue(i, -1475985566);
    }

    @Override
    public void clearEntries(int i) {
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public long getLongOr(int i, int ignored) {
        if (map != null) {
            InterfaceInformation info = (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Long) info.value;
            }
        }
        return (Long) fallbackLookup.getValue(i, -1548709);
    }

    @Override
    public void setLong(int i, long l) {
        // On the first write the map is created and the entry is added directly, since there is no
        // record to update.
        if (map == null) {
            map = new HashMap();
            map.put(Integer.valueOf(i),
                    new InterfaceInformation(i, Long.valueOf(l)));
        } else {
            InterfaceInformation info = ((InterfaceInformation)
                    map.get(Integer.valueOf(i)));
            if (info == null) {
                map.put(Integer.valueOf(i),
                        new InterfaceInformation(i, Long.valueOf(l)));
            } else {
                // The record is updated in place rather than replaced, so anyone holding it from
                // iterator() sees the new value. Setting a long over an int entry changes the
                // stored type to Long.
                info.value = Long.valueOf(l);
            }
        }
    }

    public OverlayMapStore(ValueProvider fallback) {
        fallbackLookup = fallback;
    }

    @Override
    public void setIntWithFlags(int i, int value, int ignoredFlags) {
        if (map == null) {
            map = new HashMap();
            map.put(i, new InterfaceInformation(i, Integer.valueOf(value)));
        } else {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info == null) {
                map.put(i,
                        new InterfaceInformation(i, Integer.valueOf(value)));
            } else {
                info.value = Integer.valueOf(value);
            }
        }
    }

    @Override
    public int getInt(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Integer) info.value;
            }
        }
        return (Integer) fallbackLookup.getValue(i, -1766418518);
    }

    @Override
    public void removeEntry(int i, int ignoredFlags) {
        // Removing a key that has no entry, or any key before the first write, does nothing. The
        // next read of that key goes to the fallback.
        if (map != null) {
            map.remove(Integer.valueOf(i));
        }
    }

    @Override
    public Iterator iterator() {
        // Before the first write there is no map, so an empty iterator is returned instead of
        // null.
        if (map == null) {
            return Collections.emptyList().iterator();
        }
        // Iterates the live values view, which yields InterfaceInformation records rather than raw
        // values. Calling remove() through this iterator deletes entries, while adding a new key
        // during iteration makes HashMap's fail-fast iterator throw
        // ConcurrentModificationException.
        return map.values().iterator();
    }

    public Iterator entryIterator() {
        if (map == null) {
            return Collections.emptyList().iterator();
        }
        return map.values().iterator();
    }

    @Override
    public void putObject(int i, Object object) {
        if (map == null) {
            map = new HashMap();
            map.put(i, new InterfaceInformation(i, object));
        } else {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info == null) {
                map.put(i, new InterfaceInformation(i, object));
            } else {
                info.value = object;
            }
        }
    }

    @Override
    public int readInt(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Integer) info.value;
            }
        }
        return (Integer) fallbackLookup.getValue(i, 379493546);
    }

    @Override
    public long getLong(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Long) info.value;
            }
        }
        return (Long) fallbackLookup.getValue(i, -1508942204);
    }

    @Override
    public Object fetchObject(int i, byte ignoredByte) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return info.value;
            }
        }
        return fallbackLookup.getValue(i, -270416450);
    }

    @Override
    public void setObjectWithFlag(int i, Object object, byte ignoredByte) {
        if (map == null) {
            map = new HashMap();
            map.put(i, new InterfaceInformation(i, object));
        } else {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info == null) {
                map.put(i, new InterfaceInformation(i, object));
            } else {
                info.value = object;
            }
        }
    }

    @Override
    public long readLong(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Long) info.value;
            }
        }
        return (Long) fallbackLookup.getValue(i, -1956851764);
    }

    @Override
    public long fetchLong(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Long) info.value;
            }
        }
        return (Long) fallbackLookup.getValue(i, -1420165516);
    }

    @Override
    public long loadLong(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Long) info.value;
            }
        }
        return (Long) fallbackLookup.getValue(i, 250334313);
    }

    @Override
    public long peekLong(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Long) info.value;
            }
        }
        return (Long) fallbackLookup.getValue(i, 2107436651);
    }

    @Override
    public long lookupLong(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return (Long) info.value;
            }
        }
        return (Long) fallbackLookup.getValue(i, -1510621646);
    }

    @Override
    public void putLong(int i, long l) {
        if (map == null) {
            map = new HashMap();
            map.put(Integer.valueOf(i),
                    new InterfaceInformation(i, Long.valueOf(l)));
        } else {
            InterfaceInformation info = ((InterfaceInformation)
                    map.get(Integer.valueOf(i)));
            if (info == null) {
                map.put(Integer.valueOf(i),
                        new InterfaceInformation(i, Long.valueOf(l)));
            } else {
                info.value = Long.valueOf(l);
            }
        }
    }

    @Override
    public Object readObject(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return info.value;
            }
        }
        return fallbackLookup.getValue(i, 1625752078);
    }

    @Override
    public Object peekObject(int i) {
        if (map != null) {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info != null) {
                return info.value;
            }
        }
        return fallbackLookup.getValue(i, 1762781461);
    }

    @Override
    public void putInt(int i, int value) {
        if (map == null) {
            map = new HashMap();
            map.put(i, new InterfaceInformation(i, Integer.valueOf(value)));
        } else {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info == null) {
                map.put(i,
                        new InterfaceInformation(i, Integer.valueOf(value)));
            } else {
                info.value = Integer.valueOf(value);
            }
        }
    }

    @Override
    public void clear() {
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void removeKey(int i) {
        if (map != null) {
            map.remove(Integer.valueOf(i));
        }
    }

    @Override
    public void deleteKey(int i) {
        if (map != null) {
            map.remove(Integer.valueOf(i));
        }
    }

    @Override
    public void assignObject(int i, Object object) {
        if (map == null) {
            map = new HashMap();
            map.put(i, new InterfaceInformation(i, object));
        } else {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info == null) {
                map.put(i, new InterfaceInformation(i, object));
            } else {
                info.value = object;
            }
        }
    }

    @Override
    public void storeObject(int i, Object object) {
        if (map == null) {
            map = new HashMap();
            map.put(i, new InterfaceInformation(i, object));
        } else {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info == null) {
                map.put(i, new InterfaceInformation(i, object));
            } else {
                info.value = object;
            }
        }
    }

    @Override
    public void assignInt(int i, int value) {
        if (map == null) {
            map = new HashMap();
            map.put(i, new InterfaceInformation(i, Integer.valueOf(value)));
        } else {
            InterfaceInformation info =
                    (InterfaceInformation) map.get(i);
            if (info == null) {
                map.put(i,
                        new InterfaceInformation(i, Integer.valueOf(value)));
            } else {
                info.value = Integer.valueOf(value);
            }
        }
    }

    // Chooses one of the two socket writers depending on the current client state.
    public static SocketWriter pickActiveSlot(int ignored) {
        // Selects loginWriter when the scaled gameState is accepted by
        // TileCoordinate.isCertainTier or equals 14; every other state returns client.connection.
        if (TileCoordinate.isCertainTier
                (-1805158297 * client.gameState, 1646725844)
                || -1805158297 * client.gameState == 14) {
            return client.loginWriter;
        }
        return client.connection;
    }
}
