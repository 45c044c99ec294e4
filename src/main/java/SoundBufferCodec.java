/*
 * Keeps a pool of SoundPlayer objects grouped by CameraPosState, plus two SoundMixer outputs and
 * two worker threads, all set up in the constructor. Each group's array size comes from the
 * weights map of the EntityScriptOps passed in. The threads run an UpdateTask and a
 * CallbackPoller, each built with this codec. The maintenance passes (setMode, resetState,
 * clearAll, flushAll) update players, re-sort groups whose gain changed and finish inactive
 * players at the tail. The create methods attach a new SoundSource to the mixer nearest the
 * requested rate, and the size and write methods act on that source under its mixer's lock. The
 * shutdown methods drain every player to IDLE, set the volatile stopped flag, then join both
 * threads.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SoundBufferCodec extends BufferCodec {
    static final float initialScale = 2.0F;
    /**
     * Maps each CameraPosState to a SoundPlayer array whose length is fixed in the constructor.
     * Maintenance passes sort these arrays in place. openRecord, openRecordB, readRecord and the
     * shutdown methods all synchronize on this map.
     */
    HashMap soundPlayers;
    /**
     * Volatile, so once a shutdown method sets it, the poller and update threads see the change
     * without taking any lock.
     */
    volatile boolean stopped = false;
    /**
     * One instance serves every info getter whatever their argument. Each maintenance pass resets
     * it before touching players.
     */
    MixerState mixerState;
    Thread pollerThread;
    Thread updateThread;
    /**
     * Holds the 44100 Hz mixer first and the 22050 Hz mixer second. selectBuffer keeps the earlier
     * entry on a tie, so this order decides ties.
     */
    List mixers = new ArrayList();
    /**
     * Both tasks are built during field initialisation, which runs before the constructor body, so
     * they exist when the threads are created.
     */
    Runnable updateTask = new UpdateTask(this);
    Runnable callbackPoller = new CallbackPoller(this);

    public SoundBufferCodec(EntityScriptOps entityScriptOps) {
	mixerState = new MixerState(this);
	soundPlayers = new HashMap();
	// Each position's Integer weight is unboxed into the length of that position's player array.
	Iterator iterator = entityScriptOps.weights.keySet().iterator();
	while (iterator.hasNext()) {
	    CameraPosState position = (CameraPosState) iterator.next();
	    soundPlayers.put(position,
			     (new SoundPlayer
			      [((Integer) entityScriptOps.weights
				     .get(position)).intValue()]));
	}
	// Second pass fills the arrays just allocated; the keys are the same positions taken from
	// weights.
	iterator = soundPlayers.keySet().iterator();
	while (iterator.hasNext()) {
	    CameraPosState position = (CameraPosState) iterator.next();
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    for (int i = 0; i < players.length; i++) {
		// Every player gets its own BitStream, configured with the SMALL bucket and the DEFAULT
		// filter.
		BitStream stream = new BitStream(2.0F);
		stream.configureFormat(0, BucketSize.SMALL, CharFilter.DEFAULT,
				       2);
		// Each player is bound to its position and holds a reference back to this codec.
		players[i]
		    = new SoundPlayer(position, 8192, 3, stream, this);
	    }
	}
	// The second mixer runs at half the first one's rate and takes half its second argument.
	SoundMixer mixer = new SoundMixer(this, 44100.0F, 32768);
	SoundMixer mixer2 = new SoundMixer(this, 22050.0F, 16384);
	mixers.add(mixer);
	mixers.add(mixer2);
	pollerThread = new Thread(callbackPoller);
	updateThread = new Thread(updateTask);
	// Priority 10 is Thread.MAX_PRIORITY. The threads are started only after all players and
	// mixers exist.
	pollerThread.setPriority(10);
	updateThread.setPriority(10);
	pollerThread.start();
	updateThread.start();
    }

    /**
     * Depends only on the first argument: 3, 4 and 5 give true, so isSupportedMode(4, x) is true
     * and isSupportedMode(2, x) is false.
     */
    public static boolean isSupportedMode(int i, int ignored) {
	if (3 == i || i == 5 || i == 4)
	    return true;
	return false;
    }

    @Override
    public MixerState getCurrentInfo() {
	return mixerState;
    }

    @Override
    public MixerState getSlotInfo(int i) {
	return mixerState;
    }

    /**
     * All three map getters return the same soundPlayers map whatever the argument. Code that
     * locks on getVoiceMap's result therefore excludes openRecord and readRecord.
     */
    HashMap getVoiceMap(short i) {
	return soundPlayers;
    }

    HashMap getRequestMap(int i) {
	return soundPlayers;
    }

    HashMap getPlayerMap(int i) {
	return soundPlayers;
    }

    @Override
    public void setMode(short i) {
	// The null check guards against a pass running while mixerState is unset.
	if (mixerState != null)
	    mixerState.reset(1504777873);
	Iterator iterator = soundPlayers.keySet().iterator();
	while (iterator.hasNext()) {
	    CameraPosState position = (CameraPosState) iterator.next();
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    // Shared positions are neither updated nor re-sorted here, but they still go through the
	    // tail scan below.
	    if (!position.shared) {
		boolean changed = false;
		for (int index = 0; index < players.length; index++) {
		    players[index].update(-764224215);
		    // The compound |= still evaluates its right side, so every player is updated and
		    // checked even after one gain change is found.
		    changed |= players[index].isGainChanged(1504926566);
		}
		if (changed)
		    Arrays.sort(players, new VoiceComparator(this));
	    }
	    int tailCount = 6;
	    boolean done = false;
	    int index = players.length - 1;
	    // Scan from the end, finishing stopped, paused or fading players with negative gain
	    while (!done) {
		float f = players[index].getGain((byte) -69);
		PlayerState playerstate = players[index].getState(-1988325213);
		// A negative gain in any other state is left alone, but the scan continues. The first
		// non-negative gain stops it.
		if (f < 0.0F) {
		    if (playerstate == PlayerState.STOPPED
			|| PlayerState.PAUSED == playerstate
			|| PlayerState.FADING == playerstate)
			players[index].finish((byte) 1);
		} else
		    done = true;
		// The index is decremented even when the loop stops. With length 10 and players 9 and 8
		// negative but 7 non-negative, it checks 9, 8, 7 and ends with index 6.
		if (--index < 0)
		    done = true;
	    }
	    // The second pass runs only if the scan stopped within the last six slots. It then
	    // finishes STOPPED players from index down to length minus 6. With length 10 and index 6
	    // it checks 6, 5 and 4. With length 4 the bound is 0, and an index of -1 makes the loop
	    // run zero times.
	    if (index >= players.length - tailCount) {
		for (; index >= Math.max(0, players.length - tailCount); index--) {
		    PlayerState playerstate
			= players[index].getState(-2035940460);
		    if (PlayerState.STOPPED == playerstate)
			players[index].finish((byte) 1);
		}
	    }
	}
    }

    @Override
    public void resetState() {
	if (mixerState != null)
	    mixerState.reset(1216694982);
	Iterator iterator = soundPlayers.keySet().iterator();
	while (iterator.hasNext()) {
	    CameraPosState position = (CameraPosState) iterator.next();
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    if (!position.shared) {
		boolean changed = false;
		for (int i = 0; i < players.length; i++) {
		    players[i].update(642429878);
		    changed |= players[i].isGainChanged(1504926566);
		}
		if (changed)
		    Arrays.sort(players, new VoiceComparator(this));
	    }
	    int tailCount = 6;
	    boolean done = false;
	    int index = players.length - 1;
	    while (!done) {
		float f = players[index].getGain((byte) -58);
		PlayerState playerstate = players[index].getState(-2008191780);
		if (f < 0.0F) {
		    if (playerstate == PlayerState.STOPPED
			|| PlayerState.PAUSED == playerstate
			|| PlayerState.FADING == playerstate)
			players[index].finish((byte) 1);
		} else
		    done = true;
		if (--index < 0)
		    done = true;
	    }
	    if (index >= players.length - tailCount) {
		for (; index >= Math.max(0, players.length - tailCount); index--) {
		    PlayerState playerstate
			= players[index].getState(-2050623973);
		    if (PlayerState.STOPPED == playerstate)
			players[index].finish((byte) 1);
		}
	    }
	}
    }

    @Override
    public void clearAll() {
	// Same maintenance pass as setMode and resetState.
	if (mixerState != null)
	    mixerState.reset(1061903676);
	Iterator iterator = soundPlayers.keySet().iterator();
	while (iterator.hasNext()) {
	    CameraPosState position = (CameraPosState) iterator.next();
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    if (!position.shared) {
		boolean changed = false;
		for (int i = 0; i < players.length; i++) {
		    players[i].update(581261106);
		    changed |= players[i].isGainChanged(1504926566);
		}
		if (changed)
		    Arrays.sort(players, new VoiceComparator(this));
	    }
	    int tailCount = 6;
	    boolean done = false;
	    int index = players.length - 1;
	    while (!done) {
		float f = players[index].getGain((byte) -53);
		PlayerState playerstate = players[index].getState(-2088032508);
		if (f < 0.0F) {
		    if (playerstate == PlayerState.STOPPED
			|| PlayerState.PAUSED == playerstate
			|| PlayerState.FADING == playerstate)
			players[index].finish((byte) 1);
		} else
		    done = true;
		if (--index < 0)
		    done = true;
	    }
	    if (index >= players.length - tailCount) {
		for (; index >= Math.max(0, players.length - tailCount); index--) {
		    PlayerState playerstate
			= players[index].getState(-2145022008);
		    if (PlayerState.STOPPED == playerstate)
			players[index].finish((byte) 1);
		}
	    }
	}
    }

    @Override
    public void flushAll() {
	// Same maintenance pass as setMode, with its own argument values.
	if (mixerState != null)
	    mixerState.reset(1437875314);
	Iterator iterator = soundPlayers.keySet().iterator();
	while (iterator.hasNext()) {
	    CameraPosState position = (CameraPosState) iterator.next();
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    if (!position.shared) {
		boolean changed = false;
		for (int i = 0; i < players.length; i++) {
		    players[i].update(1635924486);
		    changed |= players[i].isGainChanged(1504926566);
		}
		if (changed)
		    Arrays.sort(players, new VoiceComparator(this));
	    }
	    int tailCount = 6;
	    boolean done = false;
	    int index = players.length - 1;
	    while (!done) {
		float f = players[index].getGain((byte) -56);
		PlayerState playerstate = players[index].getState(-2076532424);
		if (f < 0.0F) {
		    if (playerstate == PlayerState.STOPPED
			|| PlayerState.PAUSED == playerstate
			|| PlayerState.FADING == playerstate)
			players[index].finish((byte) 1);
		} else
		    done = true;
		if (--index < 0)
		    done = true;
	    }
	    if (index >= players.length - tailCount) {
		for (; index >= Math.max(0, players.length - tailCount); index--) {
		    PlayerState playerstate
			= players[index].getState(-2015093319);
		    if (PlayerState.STOPPED == playerstate)
			players[index].finish((byte) 1);
		}
	    }
	}
    }

    @Override
    public Object createEntry(int i, int sampleRate, BucketSize bucketsize,
			      CharFilter charfilter, int value, float f,
			      short flag) {
	// The requested rate is sampleRate times f. For example, 22050 × 2.0 = 44100 selects the 44100
	// Hz mixer. 11025 × 1.0 is 11025 Hz from the 22050 mixer and 33075 Hz from the other, so the
	// 22050 mixer is chosen.
	float targetRate = (float) sampleRate * f;
	SoundMixer soundmixer = selectBuffer(targetRate, -536706558);
	// Values of i below 2 are raised to 2, so 0 or 1 become 2 and 6 stays 6. The first flag is
	// true for SMALL or LARGE buckets, the second only for the SPECIAL filter.
	SoundSource soundsource = new SoundSource(this, soundmixer, value,
						  targetRate,
						  (bucketsize.capacity
						   * -1737504979),
						  i < 2 ? 2 : i,
						  (bucketsize == BucketSize.SMALL
						   || bucketsize == BucketSize.LARGE),
						  charfilter == CharFilter.SPECIAL);
	// Registration happens under the mixer's monitor, the same lock the size and write methods
	// take on this source.
	synchronized (soundsource.mixer) {
	    soundsource.mixer.addSource(soundsource, -1179492056);
	}
	return soundsource;
    }

    @Override
    public Object createBuffer(int i, int sampleRate, BucketSize bucketsize,
			       CharFilter charfilter, int value, float f) {
	// Builds and registers the source exactly as createEntry does.
	float targetRate = (float) sampleRate * f;
	SoundMixer soundmixer = selectBuffer(targetRate, -700003740);
	SoundSource soundsource = new SoundSource(this, soundmixer, value,
						  targetRate,
						  (bucketsize.capacity
						   * -1737504979),
						  i < 2 ? 2 : i,
						  (bucketsize == BucketSize.SMALL
						   || bucketsize == BucketSize.LARGE),
						  charfilter == CharFilter.SPECIAL);
	synchronized (soundsource.mixer) {
	    soundsource.mixer.addSource(soundsource, 1790663905);
	}
	return soundsource;
    }

    @Override
    public Object createCache(int i, int sampleRate, BucketSize bucketsize,
			      CharFilter charfilter, int value, float f) {
	// Builds and registers the source exactly as createEntry does.
	float targetRate = (float) sampleRate * f;
	SoundMixer soundmixer = selectBuffer(targetRate, -1930707797);
	SoundSource soundsource = new SoundSource(this, soundmixer, value,
						  targetRate,
						  (bucketsize.capacity
						   * -1737504979),
						  i < 2 ? 2 : i,
						  (bucketsize == BucketSize.SMALL
						   || bucketsize == BucketSize.LARGE),
						  charfilter == CharFilter.SPECIAL);
	synchronized (soundsource.mixer) {
	    soundsource.mixer.addSource(soundsource, 1750293941);
	}
	return soundsource;
    }

    @Override
    public Object createIndex(int i, int sampleRate, BucketSize bucketsize,
			      CharFilter charfilter, int value, float f) {
	// Builds and registers the source exactly as createEntry does.
	float targetRate = (float) sampleRate * f;
	SoundMixer soundmixer = selectBuffer(targetRate, -179056832);
	SoundSource soundsource = new SoundSource(this, soundmixer, value,
						  targetRate,
						  (bucketsize.capacity
						   * -1737504979),
						  i < 2 ? 2 : i,
						  (bucketsize == BucketSize.SMALL
						   || bucketsize == BucketSize.LARGE),
						  charfilter == CharFilter.SPECIAL);
	synchronized (soundsource.mixer) {
	    soundsource.mixer.addSource(soundsource, 553726969);
	}
	return soundsource;
    }

    @Override
    public int sizeOf(Object object) {
	// Anything that is not a SoundSource, null included, gives 0. Otherwise the count is read
	// while holding the source's mixer lock.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		return soundsource.getAvailableBytes(1793246636);
	    }
	}
	return 0;
    }

    @Override
    public int countItems(Object object) {
	// Same available-byte query as sizeOf, with a different flag.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		return soundsource.getAvailableBytes(1126323639);
	    }
	}
	return 0;
    }

    @Override
    public int indexOfItem(Object object, int i) {
	// Returns the source's available bytes, as sizeOf does; the index argument does not enter the
	// result.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		return soundsource.getAvailableBytes(517296683);
	    }
	}
	return 0;
    }

    @Override
    public int lengthOf(Object object) {
	// Same available-byte query as sizeOf.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		return soundsource.getAvailableBytes(1696701240);
	    }
	}
	return 0;
    }

    @Override
    public void writeValue(Object object, int i) {
	// Detaches the source from its mixer under that mixer's lock. Other objects are ignored.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		soundsource.mixer.removeSource(soundsource, 1952072716);
	    }
	}
    }

    @Override
    public void writeBytes(Object object, byte[] bytes, int offset, int length) {
	// The byte range goes to the source while its mixer is locked, so the write cannot interleave
	// with addSource or removeSource on that mixer.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		soundsource.writeSamplesWithFlag(bytes, offset, length, 571603961);
	    }
	}
    }

    @Override
    public void writeBytesWithMode(Object object, byte[] bytes, int offset, int length,
			  byte b) {
	// Same write as writeBytes, passing a different flag value to the source.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		soundsource.writeSamplesWithFlag(bytes, offset, length, -796069528);
	    }
	}
    }

    @Override
    public void removeAt(int i) {
	// Shutdown, step one: under the map lock, every non-IDLE player is finished and closed.
	// Players already IDLE are skipped.
	HashMap hashmap = getVoiceMap((short) 27083);
	boolean allIdle;
	synchronized (hashmap) {
	    Iterator iterator = hashmap.keySet().iterator();
	    while (iterator.hasNext()) {
		CameraPosState position = (CameraPosState) iterator.next();
		SoundPlayer[] players
		    = (SoundPlayer[]) hashmap.get(position);
		for (int index = 0; index < players.length; index++) {
		    if (players[index].getState(-2128020246)
			!= PlayerState.IDLE) {
			players[index].finish((byte) 1);
			players[index].close(1229946575);
		    }
		}
	    }
	    // Set false so the drain loop below checks the players at least once.
	    allIdle = false;
	}
	// Keep updating until every player has gone idle
	while (!allIdle) {
	    allIdle = true;
	    synchronized (hashmap) {
		Iterator iterator = hashmap.keySet().iterator();
		while (iterator.hasNext()) {
		    CameraPosState position = (CameraPosState) iterator.next();
		    SoundPlayer[] players
			= (SoundPlayer[]) hashmap.get(position);
		    for (int index = 0; index < players.length; index++) {
			if (players[index].getState(-2082098253)
			    != PlayerState.IDLE) {
			    // Non-idle players keep getting update calls until each reports IDLE. The method
			    // returns only after every player does.
			    players[index].update(-1051008675);
			    allIdle = false;
			}
		    }
		}
	    }
	    // The sleep runs outside the synchronized block, so other code can take the map lock
	    // between passes.
	    ObjectFactory.sleep(10L);
	}
	// The flag is raised only after every player is idle, so both worker threads keep running
	// throughout the drain.
	stopped = true;
	try {
	    // An interrupted join is printed and shutdown moves on to join the next thread.
	    pollerThread.join();
	} catch (InterruptedException interruptedexception) {
	    interruptedexception.printStackTrace();
	}
	try {
	    updateThread.join();
	} catch (InterruptedException interruptedexception) {
	    interruptedexception.printStackTrace();
	}
    }

    @Override
    public void finishWrites() {
	// Same drain-then-stop sequence as removeAt.
	HashMap hashmap = getVoiceMap((short) 25836);
	boolean allIdle;
	synchronized (hashmap) {
	    Iterator iterator = hashmap.keySet().iterator();
	    while (iterator.hasNext()) {
		CameraPosState position = (CameraPosState) iterator.next();
		SoundPlayer[] players
		    = (SoundPlayer[]) hashmap.get(position);
		for (int index = 0; index < players.length; index++) {
		    if (players[index].getState(-2141112056)
			!= PlayerState.IDLE) {
			players[index].finish((byte) 1);
			players[index].close(1229946575);
		    }
		}
	    }
	    allIdle = false;
	}
	// Loops until a full pass finds no non-idle player, sleeping 10 ms between passes.
	while (!allIdle) {
	    allIdle = true;
	    synchronized (hashmap) {
		Iterator iterator = hashmap.keySet().iterator();
		while (iterator.hasNext()) {
		    CameraPosState position = (CameraPosState) iterator.next();
		    SoundPlayer[] players
			= (SoundPlayer[]) hashmap.get(position);
		    for (int i = 0; i < players.length; i++) {
			if (players[i].getState(-2027890226)
			    != PlayerState.IDLE) {
			    players[i].update(-931115046);
			    allIdle = false;
			}
		    }
		}
	    }
	    ObjectFactory.sleep(10L);
	}
	stopped = true;
	try {
	    pollerThread.join();
	} catch (InterruptedException interruptedexception) {
	    interruptedexception.printStackTrace();
	}
	try {
	    updateThread.join();
	} catch (InterruptedException interruptedexception) {
	    interruptedexception.printStackTrace();
	}
    }

    @Override
    public void releaseItem(Object object) {
	// Detaches the source from its mixer, as writeValue does.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		soundsource.mixer.removeSource(soundsource, 1952072716);
	    }
	}
    }

    @Override
    public void insertItem(Object object) {
	// Also calls removeSource on the source's mixer, exactly as releaseItem does.
	if (object != null && object instanceof SoundSource) {
	    SoundSource soundsource = (SoundSource) object;
	    synchronized (soundsource.mixer) {
		soundsource.mixer.removeSource(soundsource, 1952072716);
	    }
	}
    }

    @Override
    public void closeAll() {
	// Same drain-then-stop sequence as removeAt and finishWrites.
	HashMap hashmap = getVoiceMap((short) 25694);
	boolean allIdle;
	synchronized (hashmap) {
	    Iterator iterator = hashmap.keySet().iterator();
	    while (iterator.hasNext()) {
		CameraPosState position = (CameraPosState) iterator.next();
		SoundPlayer[] players
		    = (SoundPlayer[]) hashmap.get(position);
		for (int i = 0; i < players.length; i++) {
		    if (players[i].getState(-1999483100) != PlayerState.IDLE) {
			players[i].finish((byte) 1);
			players[i].close(1229946575);
		    }
		}
	    }
	    allIdle = false;
	}
	while (!allIdle) {
	    allIdle = true;
	    synchronized (hashmap) {
		Iterator iterator = hashmap.keySet().iterator();
		while (iterator.hasNext()) {
		    CameraPosState position = (CameraPosState) iterator.next();
		    SoundPlayer[] players
			= (SoundPlayer[]) hashmap.get(position);
		    for (int i = 0; i < players.length; i++) {
			if (players[i].getState(-2091856039)
			    != PlayerState.IDLE) {
			    players[i].update(193243177);
			    allIdle = false;
			}
		    }
		}
	    }
	    ObjectFactory.sleep(10L);
	}
	// Raised after the drain, followed by joins on both threads.
	stopped = true;
	try {
	    pollerThread.join();
	} catch (InterruptedException interruptedexception) {
	    interruptedexception.printStackTrace();
	}
	try {
	    updateThread.join();
	} catch (InterruptedException interruptedexception) {
	    interruptedexception.printStackTrace();
	}
    }

    @Override
    public SoundPlayer openRecord(CameraPosState position) {
	// Returns the first IDLE player in the group's current array order, after calling
	// requestRelease on it. Gives null if the position has no group or no player is idle. The map
	// lock spans both the check and the claim.
	synchronized (soundPlayers) {
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    if (players == null)
		return null;
	    for (int i = 0; i < players.length; i++) {
		SoundPlayer soundplayer = players[i];
		PlayerState playerstate = soundplayer.getState(-2069693040);
		if (playerstate == PlayerState.IDLE) {
		    soundplayer.requestRelease((byte) -47);
		    return soundplayer;
		}
	    }
	    return null;
	}
    }

    @Override
    public SoundPlayer openRecordB(CameraPosState position) {
	// Same claim as openRecord: first IDLE player in array order, or null.
	synchronized (soundPlayers) {
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    if (players == null)
		return null;
	    for (int i = 0; i < players.length; i++) {
		SoundPlayer soundplayer = players[i];
		PlayerState playerstate = soundplayer.getState(-2106651705);
		if (playerstate == PlayerState.IDLE) {
		    soundplayer.requestRelease((byte) -54);
		    return soundplayer;
		}
	    }
	    return null;
	}
    }

    @Override
    public SoundPlayer readRecord(CameraPosState position, int i) {
	// Same claim as openRecord; the int argument plays no part in which player is chosen.
	synchronized (soundPlayers) {
	    SoundPlayer[] players = (SoundPlayer[]) soundPlayers.get(position);
	    if (players == null)
		return null;
	    for (int index = 0; index < players.length; index++) {
		SoundPlayer soundplayer = players[index];
		PlayerState playerstate = soundplayer.getState(-2130524734);
		if (playerstate == PlayerState.IDLE) {
		    soundplayer.requestRelease((byte) -32);
		    return soundplayer;
		}
	    }
	    return null;
	}
    }

    // Picks the mixer whose sample rate is closest to the requested one
    SoundMixer selectBuffer(float f, int i) {
	// A negative bestRate marks "nothing chosen yet", so the first mixer is always taken. After
	// that, only a strictly smaller difference replaces it. A target of 33075 Hz is 11025 Hz from
	// both mixers, so the 44100 mixer, listed first, is kept. An empty list gives null.
	float bestRate = -1.0F;
	// Float.MAX_VALUE, larger than any real difference.
	float bestDiff = 3.4028235E38F;
	SoundMixer soundmixer = null;
	Iterator iterator = mixers.iterator();
	while (iterator.hasNext()) {
	    SoundMixer candidate = (SoundMixer) iterator.next();
	    float rate = candidate.outputRate;
	    float diff = Math.abs(rate - f);
	    if (bestRate < 0.0F || diff < bestDiff) {
		bestRate = rate;
		bestDiff = diff;
		soundmixer = candidate;
	    }
	}
	return soundmixer;
    }

    @Override
    Object createSlot(CachedEntry data, int i) {
	return null;
    }

    @Override
    Object createHandle(CachedEntry data) {
	return null;
    }

    @Override
    Object createHandleB(CachedEntry data) {
	return null;
    }

    @Override
    Object createHandleC(CachedEntry data) {
	return null;
    }

    @Override
    public MixerState getDefaultInfo() {
	return mixerState;
    }

}
