/**
 * Adapts VariableAccessor onto the actor's store: every accessor resolves its slot from
 * component.id and reads or writes actor.store, and the trailing int or byte parameters
 * are ignored.
 */
public class VarpBitBridge implements VariableAccessor
{

    /**
     * The only field. It is set once by the constructor, and every accessor goes through
     * actor.store.
     */
    PathingEntity actor;

    @Override
    public long getLong(ClientComponent component, int unused)
    {
        // Every accessor derives its store key as component.id * 366288371. The long, int, object
        // and bit variants for a component therefore share one key expression.
        return this.actor.store.getLongOr(
            component.id * 366288371,
            65280
        );
    }

    @Override
    public void setVarpBit(VarpBitDefinitions definition, int value, int unused) throws VarpBitValueException
    {
        // This is a read-modify-write. The whole int of the definition's component is read,
        // packValue merges value into it, and setInt writes it back. If packValue throws, setInt
        // is never reached and the stored int stays unchanged. setVarpBit2, 3 and 4 repeat this
        // exactly.
        this.setInt(
                definition.component,
                definition.packValue(this.getInt(definition.component, -48949682), value, (short) 255),
            -1938031152
        );
    }

    @Override
    public Object getObject(ClientComponent component)
    {
        // getObject, getObject2 and getObject3 make the identical fetchObject call, so callers can
        // use any of them.
        return this.actor.store.fetchObject(component.id * 366288371, (byte) 0);
    }

    @Override
    public int getVarpBit(VarpBitDefinitions definition)
    {
        // Each getVarpBit variant reads the full component int through getInt and lets readBits
        // pull out the definition's part of it.
        return definition.readBits(this.getInt(definition.component, 412923567), -1278688726);
    }

    @Override
    public int getVarpBit(VarpBitDefinitions definition, int unused)
    {
        return definition.readBits(this.getInt(definition.component, -779501096), -1217730728);
    }

    @Override
    public void setInt(ClientComponent component, int value, int unused)
    {
        // All four setInt variants pass the same 65535 flags, so they store identically.
        this.actor.store.setIntWithFlags(component.id * 366288371, value, 65535);
    }

    @Override
    public void setLong(ClientComponent component, long value)
    {
        this.actor.store.setLong(component.id * 366288371, value);
    }

    @Override
    public Object getObject2(ClientComponent component, int unused)
    {
        return this.actor.store.fetchObject(component.id * 366288371, (byte) 0);
    }

    @Override
    public int getInt(ClientComponent component, int unused)
    {
        // The getInt variants differ only in the second argument they pass to getIntOr.
        return this.actor.store.getIntOr(component.id * 366288371, 1629743534);
    }

    @Override
    public int getInt2(ClientComponent component)
    {
        return this.actor.store.getIntOr(component.id * 366288371, 2142079795);
    }

    @Override
    public int getInt3(ClientComponent component)
    {
        return this.actor.store.getIntOr(component.id * 366288371, -498592955);
    }

    @Override
    public int getVarpBit2(VarpBitDefinitions definition)
    {
        return definition.readBits(this.getInt(definition.component, 1029610138), -609090113);
    }

    @Override
    public int getVarpBit3(VarpBitDefinitions definition)
    {
        return definition.readBits(this.getInt(definition.component, 1171891534), -11385283);
    }

    @Override
    public void setVarpBit2(VarpBitDefinitions definition, int value) throws VarpBitValueException
    {
        this.setInt(
                definition.component,
                definition.packValue(this.getInt(definition.component, 225152023), value, (short) 255),
            494890348
        );
    }

    @Override
    public void setInt2(ClientComponent component, int value)
    {
        this.actor.store.setIntWithFlags(component.id * 366288371, value, 65535);
    }

    VarpBitBridge(PathingEntity actor)
    {
        // The actor is not checked here; a null actor surfaces as a NullPointerException on the
        // first accessor call.
        this.actor = actor;
    }

    @Override
    public void setVarpBit3(VarpBitDefinitions definition, int value) throws VarpBitValueException
    {
        this.setInt(
                definition.component,
                definition.packValue(this.getInt(definition.component, -120435614), value, (short) 255),
            -198566129
        );
    }

    @Override
    public long getLong2(ClientComponent component)
    {
        return this.actor.store.getLongOr(component.id * 366288371, 65280);
    }

    @Override
    public void setObject(ClientComponent component, Object value, byte unused)
    {
        // setObject and setObject2 differ only in the flag byte given to setObjectWithFlag.
        this.actor.store.setObjectWithFlag(component.id * 366288371, value, (byte) 110);
    }

    @Override
    public void setLong2(ClientComponent component, long value)
    {
        // setLong, setLong2 and setLong3 all make the same call with the same key.
        this.actor.store.setLong(component.id * 366288371, value);
    }

    @Override
    public void setLong3(ClientComponent component, long value)
    {
        this.actor.store.setLong(component.id * 366288371, value);
    }

    @Override
    public Object getObject3(ClientComponent component)
    {
        return this.actor.store.fetchObject(component.id * 366288371, (byte) 0);
    }

    @Override
    public void setObject2(ClientComponent component, Object value)
    {
        this.actor.store.setObjectWithFlag(component.id * 366288371, value, (byte) 79);
    }

    @Override
    public void setInt3(ClientComponent component, int value)
    {
        this.actor.store.setIntWithFlags(component.id * 366288371, value, 65535);
    }

    @Override
    public void setVarpBit4(VarpBitDefinitions definition, int value) throws VarpBitValueException
    {
        this.setInt(
                definition.component,
                definition.packValue(this.getInt(definition.component, 549443460), value, (short) 255),
            262622597
        );
    }

    @Override
    public void setInt4(ClientComponent component, int value)
    {
        this.actor.store.setIntWithFlags(component.id * 366288371, value, 65535);
    }

    // Pops three ints (a, b, c) and pushes a * c / b.
    static final void pushScaledValue(ScriptState state, int unused)
    {
        state.intStackPointer -= 332297633;
        // The three operands sit in consecutive slots starting at the lowered pointer.
        long value = state.intStack[state.intStackPointer * -524809437];
        long divisor = state.intStack[state.intStackPointer * -524809437 + 1];
        long multiplier = state.intStack[2 + -524809437 * state.intStackPointer];
        // The product is taken in long, so multiplying two int values cannot overflow before the
        // division. With 7, 2 and 3 the result is 7 * 3 / 2 = 10, truncated toward zero. A zero
        // divisor throws ArithmeticException, and the cast to int keeps only the low 32 bits.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (int) (value * multiplier / divisor);
    }

    // Reuses a pooled instance when one is free, otherwise allocates a new one.
    public static QuadValue obtainQuadValue(int first, int second, int third, int fourth, byte unused)
    {
        // The pool array is the lock, so the count check, decrement and slot reuse happen together
        // for every thread using this method.
        synchronized (QuadValue.pool)
        {
            if (UiHelper.menuCount * -1421140359 == 0)
            {
                return new QuadValue(first, second, third, fourth);
            }
            // The count is lowered first, and the same slot is then filled by set and returned.
            QuadValue.pool[(UiHelper.menuCount -= -1033049143) * -1421140359]
                    .set(first, second, third, fourth, 1542421643);
            return QuadValue.pool[UiHelper.menuCount * -1421140359];
        }
    }

    /** Points the media server at host and port, created on first use like the world address. */
    public static void setHostPort(String host, int port, int unused)
    {
        if (ChatFrame.mediaServer == null)
        {
            // The address object is created lazily on the first call.
            ChatFrame.mediaServer = new IPAddress(true);
        }
        ChatFrame.mediaServer.host = host;
        // layoutX and layoutY are recomputed from counter on every call, so they always follow the
        // latest port. valid is set only after host and port are in place.
        ChatFrame.mediaServer.counter = port * 1423876989;
        ChatFrame.mediaServer.layoutX = 1264449344 + ChatFrame.mediaServer.counter * 1764917361;
        ChatFrame.mediaServer.layoutY = -287398624 + ChatFrame.mediaServer.counter * -616701941;
        ChatFrame.mediaServer.valid = true;
    }

    public static void setServerAddress(String host, int portOffset, int unused)
    {
        if (ConnectionInfo.worldAddress == null)
        {
            ConnectionInfo.worldAddress = new IPAddress(true);
        }
        ConnectionInfo.worldAddress.host = host;
        // Same steps as setHostPort, except the port is 1099 + portOffset. A portOffset of 1 gives
        // 1100 before it is scaled into counter.
        ConnectionInfo.worldAddress.counter = (1099 + portOffset) * 1423876989;
        ConnectionInfo.worldAddress.layoutX = 1264449344 + ConnectionInfo.worldAddress.counter * 1764917361;
        ConnectionInfo.worldAddress.layoutY = -287398624 + ConnectionInfo.worldAddress.counter * -616701941;
        ConnectionInfo.worldAddress.valid = true;
    }

}
