/*
 * Drives playback of one archive-backed sound through a ModeEnum state machine. Callers request
 * playback with tryLock or play, and a per-tick pump (update, updateTasks or pump) then moves the
 * controller from SUSPENDED to READY once the source is active, loads a SoundPlayer from the
 * BufferCodec and adds it to activeSounds. Fades, stops, pauses and resumes act only on the
 * players in activeSounds whose getSource is this controller; any other entry met during a pass is
 * dropped. A countdown ticked by decrementCountdown or the tickDelay methods fires tryLock when it
 * reaches zero. Mode positions are compared through decoded modeValue, so ordering checks such as
 * "before STOPPED" depend on ModeEnum's value order.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActionController {

    /**
     * Speed passed to SoundPlayer.load. It starts at 1.0, and setPlaybackRate never stores a
     * negative value.
     */
    float playbackRate;

    /**
     * Archive entry that supplies the key, audio data and readiness checked during the pump.
     */
    ArchiveResource source;
    /**
     * Factory that turns the source's key into a SoundPlayer. A null result leaves the request
     * pending for the next pump.
     */
    BufferCodec bufferCodec;
    /**
     * Set when playback has been requested but no player has loaded yet. The pump only loads while
     * this is true and mode is READY.
     */
    boolean pending;
    /**
     * Players started by this controller. Every pass removes entries whose getSource is not this
     * controller.
     */
    List activeSounds;
    // Integer fields are stored multiplied by a constant; reads multiply by its inverse.
    int countdown;
    /**
     * Reference stored and returned as is. Only the setters and getters touch it.
     */
    Vector3 sequence;
    /**
     * Encoded like the integer fields. Reset stores the encoding of -1, because setSequenceId(-1)
     * gives -1 * 1240516407.
     */
    int sequenceId;
    boolean loop;
    /**
     * Current lifecycle state. Every transition in the shown code happens inside this class.
     */
    ModeEnum mode = ModeEnum.IDLE;
    Object payload;
    /**
     * Listener handed to each player right after it loads.
     */
    EffectCallback callback;
    float volume;
    float level;
    Object extra;
    boolean paused;
    /**
     * Encoded priority passed to load. setLoopPriority writes it.
     */
    int priority;
    /**
     * Encoded fade-in time. When it is above zero, a new player loads at level 0.0 and then ramps
     * to startLevel over this many units.
     */
    int startDelay;
    /**
     * Target level for new players and for applyLevel ramps.
     */
    float startLevel;
    static ArchiveCache archiveCache;
    static ArchiveCache actionArchive;
    static int nextId;

    /**
     * Returns every per-playback field to its initial state. The source is cleared and the sound
     * list is emptied, but the list's players are not closed here. The controller can be reused by
     * calling start again.
     */
    void reset(int dummy) {
        this.source = null;
        this.mode = ModeEnum.IDLE;
        this.pending = false;
        this.activeSounds.clear();
        this.payload = null;
        this.sequence = null;
        this.sequenceId = -1240516407;
        this.loop = false;
        this.priority = 0;
        this.startLevel = 0.0F;
        this.callback = null;
        this.volume = 0.0F;
        this.level = 0.0F;
        this.countdown = 0;
        this.paused = false;
        this.extra = null;
        this.startDelay = 0;
        this.playbackRate = 1.0F;
    }

    /**
     * Binds a new source and enters STARTING. Playback still needs tryLock followed by a pump.
     */
    public void start(ArchiveResource newSource, int dummy) {
        this.source = newSource;
        this.startLevel = 0.0F;
        this.mode = ModeEnum.STARTING;
    }

    /**
     * Stops immediately unless the controller is already STOPPED or ERROR. It then closes its own
     * players and clears all state, leaving the mode TERMINATED.
     */
    public void terminate(int dummy) {
        if(this.mode != ModeEnum.STOPPED && this.mode != ModeEnum.ERROR) {
            // A zero fade time makes fadeOut finish players at once instead of ramping them.
            this.fadeOut(0, 2089355650);
        }

        Iterator iterator = this.activeSounds.iterator();

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-1498768090) != this) {
                iterator.remove();
            } else {
                player.close(1229946575);
            }
        }

        // Reset sets mode to IDLE, so TERMINATED has to be assigned after it.
        this.reset(-994957924);
        this.mode = ModeEnum.TERMINATED;
    }

    /**
     * Drops an idle, non-pending controller back to SUSPENDED, so a later tryLock only needs to
     * set pending. DISABLED, TERMINATED, IDLE and FADING are excluded, as is every mode strictly
     * between STARTING and STOPPED.
     */
    public void settleIdle(int dummy) {
        if(!this.pending && this.mode != ModeEnum.DISABLED && this.mode != ModeEnum.TERMINATED && this.mode != ModeEnum.IDLE && this.mode != ModeEnum.FADING && (this.mode.modeValue * 316138989 <= ModeEnum.STARTING.modeValue * 316138989 || this.mode.modeValue * 316138989 >= 316138989 * ModeEnum.STOPPED.modeValue)) {
            this.mode = ModeEnum.SUSPENDED;
        }

    }

    /**
     * Requests playback. DISABLED, TERMINATED, IDLE and FADING ignore the request. In SUSPENDED or
     * READY with no pending request, only pending is set. Otherwise, a mode before SUSPENDED or at
     * or after STOPPED is moved to SUSPENDED with pending set. A mode from SUSPENDED up to STOPPED
     * that is already pending, or is neither SUSPENDED nor READY, is left unchanged.
     */
    public void tryLock(byte dummy) {
        if(this.mode != ModeEnum.DISABLED && this.mode != ModeEnum.TERMINATED && this.mode != ModeEnum.IDLE && ModeEnum.FADING != this.mode) {
            if((this.mode != ModeEnum.SUSPENDED && this.mode != ModeEnum.READY) || this.pending) {
                if(this.mode.modeValue * 316138989 < ModeEnum.SUSPENDED.modeValue * 316138989 || 316138989 * this.mode.modeValue >= 316138989 * ModeEnum.STOPPED.modeValue) {
                    this.mode = ModeEnum.SUSPENDED;
                    this.pending = true;
                }
            } else {
                this.pending = true;
            }
        }

    }

    /**
     * Acts only while the mode is before STOPPED. Before PLAYING, no player exists, so the
     * controller goes straight to STOPPED. From PLAYING on, a fadeTime of zero or less finishes
     * the players at once. A positive fadeTime enters FADING and ramps each player to 0.0, and the
     * pump later finishes a player once its volume reads exactly 0.0.
     */
    public void fadeOut(int fadeTime, int dummy) {
        if(316138989 * this.mode.modeValue < ModeEnum.STOPPED.modeValue * 316138989) {
            if(this.mode.modeValue * 316138989 >= 316138989 * ModeEnum.PLAYING.modeValue) {
                if(fadeTime <= 0) {
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-1356916776) != this) {
                            iterator.remove();
                        } else {
                            player.finish((byte)1);
                        }
                    }

                    this.mode = ModeEnum.STOPPED;
                    // Clearing pending stops the next pump from loading a new player after the
                    // stop.
                    this.pending = false;
                } else {
                    this.mode = ModeEnum.FADING;
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-1778367693) != this) {
                            iterator.remove();
                        } else {
                            player.setVolumeWithFade(0.0F, fadeTime, (byte)41);
                        }
                    }

                }
            } else {
                this.mode = ModeEnum.STOPPED;
                this.pending = false;
            }
        }
    }

    /**
     * Sets STOPPED and pauses this controller's players, but keeps them in the list. Entries owned
     * by others are skipped rather than removed.
     */
    public void halt(int dummy) {
        Iterator iterator = this.activeSounds.iterator();

        this.mode = ModeEnum.STOPPED;

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-1402489978) == this) {
                player.pause((byte)79);
            }
        }

    }

    public void setCallback(EffectCallback newCallback, byte dummy) {
        this.callback = newCallback;
    }

    /**
     * Per-tick step, in three phases: promote SUSPENDED to READY when the source reports ACTIVE;
     * load and start a player if a request is pending; then sweep the list. The same step can
     * carry a suspended, pending controller all the way to PLAYING in one call.
     */
    public void update(int dummy) {
        ModeType3 sourceMode;
        if(this.mode == ModeEnum.SUSPENDED) {
            sourceMode = this.source.getMode(16777472);
            if(sourceMode == ModeType3.ACTIVE) {
                this.mode = ModeEnum.READY;
            }
        }

        if(ModeEnum.READY == this.mode && this.pending) {
            // A null player leaves mode READY and pending true, so loading is retried on the next
            // call.
            SoundPlayer player = this.bufferCodec.readRecord(this.source.getKey(1299548107), 1450013347);
            if(player != null) {
                // When the source reports ready, load gets no audio but a TaskListener for this
                // controller. Otherwise, load gets the source's audio and no listener.
                boolean ready = this.source.isReady((byte)11);
                TaskListener listener = new TaskListener(this);
                // With startDelay at 50 and startLevel at 0.8, the player loads at 0.0, and the
                // setVolumeWithFade call below ramps it to 0.8 over 50 units. With startDelay at
                // 0, it loads at 0.8 and the ramp has zero length.
                boolean loaded = player.load(ready?null:this.source.getAudio(0, 457926624), ready?listener:null, this.sequenceId * 352689799, this.startDelay * 1427058597 > 0?0.0F:this.startLevel, false, this.loop, this.priority * -754228591, this.playbackRate, this, -1902545825);
                if(loaded) {
                    this.mode = ModeEnum.PLAYING;
                    player.setListener(this.callback, -1423915672);
                    player.setVolumeWithFade(this.startLevel, 1427058597 * this.startDelay, (byte)99);
                    player.start(401109082);
                    this.activeSounds.add(player);
                    this.pending = false;
                } else {
                    // A FAILED player puts the controller in ERROR. Any other refusal keeps it
                    // READY and pending for a retry. The player is closed in both cases.
                    if(player.getState(-2000651382) == PlayerState.FAILED) {
                        this.mode = ModeEnum.ERROR;
                    }

                    player.close(1229946575);
                }
            }
        }

        // Stays true only if no owned player is still running. An empty list leaves it true.
        boolean allDone = true;
        Iterator iterator = this.activeSounds.iterator();

        while(true) {
            while(iterator.hasNext()) {
                SoundPlayer player = (SoundPlayer)iterator.next();
                if(player.getSource(-1470491769) != this) {
                    iterator.remove();
                } else {
                    // While FADING, a player finishes once its volume reaches exactly 0.0. Until
                    // then it keeps the controller from settling.
                    if(this.mode == ModeEnum.FADING) {
                        if(player.getVolume2((byte)113) == 0.0F) {
                            player.finish((byte)1);
                        } else {
                            allDone = false;
                        }
                    }

                    // A player that reports ended or active is closed and removed. A player that
                    // reports neither keeps the controller from settling.
                    if(!player.isEnded((byte) -1) && !player.isActive(-648439396)) {
                        allDone = false;
                    } else {
                        player.close(1229946575);
                        iterator.remove();
                    }
                }
            }

            // Settles only a mode in the range from PLAYING up to STOPPED. A finished fade becomes
            // STOPPED. Losing all players in any other mode of that range, such as a player ending
            // while PLAYING, becomes ERROR.
            if(allDone && 316138989 * this.mode.modeValue >= 316138989 * ModeEnum.PLAYING.modeValue && 316138989 * this.mode.modeValue < 316138989 * ModeEnum.STOPPED.modeValue) {
                if(this.mode == ModeEnum.FADING) {
                    this.mode = ModeEnum.STOPPED;
                } else {
                    this.mode = ModeEnum.ERROR;
                }
            }

            // The outer loop always runs exactly once.
            return;
        }
    }

    public ModeEnum getState(int dummy) {
        return this.mode;
    }

    public void setPayload(Object newPayload, byte dummy) {
        this.payload = newPayload;
    }

    public void setExtra(Object newExtra, int dummy) {
        this.extra = newExtra;
    }

    public void setLevel(float newLevel, int dummy) {
        this.level = newLevel;
    }

    public void onToggle(boolean enabled, byte dummy) {}

    public ArchiveResource getContext(int dummy) {
        return this.source;
    }

    public void setSequence(Vector3 newSequence, byte dummy) {
        this.sequence = newSequence;
    }

    /**
     * Sets SUSPENDED and resumes this controller's players. The next pump then re-checks the
     * source, because the mode is SUSPENDED.
     */
    public void suspend() {
        Iterator iterator = this.activeSounds.iterator();

        this.mode = ModeEnum.SUSPENDED;

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-1665204105) == this) {
                player.resume((byte)41);
            }
        }

    }

    public float getVolume(int dummy) {
        return this.volume;
    }

    public float getLevelValue(int dummy) {
        return this.level;
    }

    public void setVolume(float newVolume, int dummy) {
        this.volume = newVolume;
    }

    /**
     * Forwards to applyLevel. The dummy argument is passed through.
     */
    public void setVolume(float newLevel, int fadeTime, int dummy) {
        this.applyLevel(newLevel, fadeTime, dummy);
    }

    public void play(byte dummy) {
        this.tryLock(dummy);
    }

    public void fade(int fadeTime, int dummy) {
        this.fadeOut(fadeTime, dummy);
    }

    /**
     * Decodes sequenceId. It returns -1 after a reset.
     */
    public int getSequenceId(int dummy) {
        return this.sequenceId * 352689799;
    }

    /**
     * Stores ticks in encoded form. For example, 3 ticks with pause false fire tryLock on the
     * third tick. Pause true freezes the count.
     */
    public void setCountdown(int ticks, boolean pause, byte dummy) {
        this.paused = pause;
        this.countdown = 1855402515 * ticks;
    }

    /** True once the controller has stopped, failed or been shut down. */
    boolean isCompleted(int dummy) {
        return this.mode == ModeEnum.TERMINATED || this.mode.modeValue * 316138989 >= ModeEnum.STOPPED.modeValue * 316138989;
    }

    /**
     * Clears paused as a side effect, even though it only returns whether the decoded countdown is
     * non-zero.
     */
    public boolean isCountingDown(int dummy) {
        this.paused = false;
        if(-1775081445 * this.countdown != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mode starts IDLE, so tryLock ignores requests until start moves the controller to STARTING.
     */
    public ActionController(BufferCodec codec) {
        this.pending = false;
        this.startDelay = 0;
        this.bufferCodec = codec;
        this.activeSounds = new ArrayList();
    }

    /**
     * Records newLevel as the start level and ramps every owned player to it over fadeTime. If
     * there are no owned players, fadeTime is kept as startDelay instead, so the next loaded
     * player starts at 0.0 and fades in. For example, applyLevel(0.8, 50) before loading gives a
     * 50-unit fade-in to 0.8.
     */
    public void applyLevel(float newLevel, int fadeTime, int dummy) {
        this.startLevel = newLevel;
        int applied = 0;
        Iterator iterator = this.activeSounds.iterator();

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-861672993) != this) {
                iterator.remove();
            } else {
                player.setVolumeWithFade(this.startLevel, fadeTime, (byte)68);
                ++applied;
            }
        }

        if(applied == 0) {
            this.startDelay = -1092607955 * fadeTime;
        }

    }

    /**
     * Same reset as reset(int).
     */
    void resetFields() {
        this.source = null;
        this.mode = ModeEnum.IDLE;
        this.pending = false;
        this.activeSounds.clear();
        this.payload = null;
        this.sequence = null;
        this.sequenceId = -1240516407;
        this.loop = false;
        this.priority = 0;
        this.startLevel = 0.0F;
        this.callback = null;
        this.volume = 0.0F;
        this.level = 0.0F;
        this.countdown = 0;
        this.paused = false;
        this.extra = null;
        this.startDelay = 0;
        this.playbackRate = 1.0F;
    }

    /**
     * Same as halt: STOPPED and a pause of each owned player.
     */
    public void finishAll() {
        Iterator iterator = this.activeSounds.iterator();

        this.mode = ModeEnum.STOPPED;

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-1129675492) == this) {
                player.pause((byte)73);
            }
        }

    }

    /**
     * Same logic as settleIdle.
     */
    public void settleIdleAgain() {
        if(!this.pending && this.mode != ModeEnum.DISABLED && this.mode != ModeEnum.TERMINATED && this.mode != ModeEnum.IDLE && this.mode != ModeEnum.FADING && (this.mode.modeValue * 316138989 <= ModeEnum.STARTING.modeValue * 316138989 || this.mode.modeValue * 316138989 >= 316138989 * ModeEnum.STOPPED.modeValue)) {
            this.mode = ModeEnum.SUSPENDED;
        }

    }

    /**
     * Same logic as tryLock.
     */
    public void tryLockAgain() {
        if(this.mode != ModeEnum.DISABLED && this.mode != ModeEnum.TERMINATED && this.mode != ModeEnum.IDLE && ModeEnum.FADING != this.mode) {
            if((this.mode != ModeEnum.SUSPENDED && this.mode != ModeEnum.READY) || this.pending) {
                if(this.mode.modeValue * 316138989 < ModeEnum.SUSPENDED.modeValue * 316138989 || 316138989 * this.mode.modeValue >= 316138989 * ModeEnum.STOPPED.modeValue) {
                    this.mode = ModeEnum.SUSPENDED;
                    this.pending = true;
                }
            } else {
                this.pending = true;
            }
        }

    }

    /**
     * Same logic as tryLock.
     */
    public void tryLockOnce() {
        if(this.mode != ModeEnum.DISABLED && this.mode != ModeEnum.TERMINATED && this.mode != ModeEnum.IDLE && ModeEnum.FADING != this.mode) {
            if((this.mode != ModeEnum.SUSPENDED && this.mode != ModeEnum.READY) || this.pending) {
                if(this.mode.modeValue * 316138989 < ModeEnum.SUSPENDED.modeValue * 316138989 || 316138989 * this.mode.modeValue >= 316138989 * ModeEnum.STOPPED.modeValue) {
                    this.mode = ModeEnum.SUSPENDED;
                    this.pending = true;
                }
            } else {
                this.pending = true;
            }
        }

    }

    public float getPeakLevel() {
        return this.level;
    }

    /**
     * Same logic as fadeOut.
     */
    public void fadeToZero(int fadeTime) {
        if(316138989 * this.mode.modeValue < ModeEnum.STOPPED.modeValue * 316138989) {
            if(this.mode.modeValue * 316138989 >= 316138989 * ModeEnum.PLAYING.modeValue) {
                if(fadeTime <= 0) {
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-1747192238) != this) {
                            iterator.remove();
                        } else {
                            player.finish((byte)1);
                        }
                    }

                    this.mode = ModeEnum.STOPPED;
                    this.pending = false;
                } else {
                    this.mode = ModeEnum.FADING;
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-1223096136) != this) {
                            iterator.remove();
                        } else {
                            player.setVolumeWithFade(0.0F, fadeTime, (byte)29);
                        }
                    }

                }
            } else {
                this.mode = ModeEnum.STOPPED;
                this.pending = false;
            }
        }
    }

    /**
     * Same logic as fadeOut.
     */
    public void fadeToSilence(int fadeTime) {
        if(316138989 * this.mode.modeValue < ModeEnum.STOPPED.modeValue * 316138989) {
            if(this.mode.modeValue * 316138989 >= 316138989 * ModeEnum.PLAYING.modeValue) {
                if(fadeTime <= 0) {
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-1849592279) != this) {
                            iterator.remove();
                        } else {
                            player.finish((byte)1);
                        }
                    }

                    this.mode = ModeEnum.STOPPED;
                    this.pending = false;
                } else {
                    this.mode = ModeEnum.FADING;
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-1963770821) != this) {
                            iterator.remove();
                        } else {
                            player.setVolumeWithFade(0.0F, fadeTime, (byte)71);
                        }
                    }

                }
            } else {
                this.mode = ModeEnum.STOPPED;
                this.pending = false;
            }
        }
    }

    /**
     * Steps the countdown down by one while it is at least 0 and not paused, then fires tryLock
     * when it equals 0. Tracing from 1: it becomes 0 and fires; on the next tick 0 is still above
     * -1, so it becomes -1 and stays there without firing. While paused at 0, it fires on every
     * tick.
     */
    public void decrementCountdown(int dummy) {
        if(this.countdown * -1775081445 > -1 && !this.paused) {
            // Subtracting the encoded unit lowers the decoded value by one.
            this.countdown -= 1855402515;
        }

        if(this.countdown * -1775081445 == 0) {
            this.tryLock((byte)96);
        }

    }

    public void assignSequence(Vector3 newSequence) {
        this.sequence = newSequence;
    }

    /**
     * Same as halt.
     */
    public void stopAll() {
        Iterator iterator = this.activeSounds.iterator();

        this.mode = ModeEnum.STOPPED;

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-1092712286) == this) {
                player.pause((byte)54);
            }
        }

    }

    /**
     * Same as halt.
     */
    public void stopAllNow() {
        Iterator iterator = this.activeSounds.iterator();

        this.mode = ModeEnum.STOPPED;

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-848690775) == this) {
                player.pause((byte)98);
            }
        }

    }

    /**
     * Values below 0.0 are ignored and keep the previous rate. NaN is not less than zero, so it is
     * stored.
     */
    public void setPlaybackRate(float rate, int dummy) {
        if(!(rate < 0.0F)) {
            this.playbackRate = rate;
        }
    }

    /**
     * Same logic as update(int).
     */
    public void updateTasks() {
        ModeType3 sourceMode;
        if(this.mode == ModeEnum.SUSPENDED) {
            sourceMode = this.source.getMode(16777472);
            if(sourceMode == ModeType3.ACTIVE) {
                this.mode = ModeEnum.READY;
            }
        }

        if(ModeEnum.READY == this.mode && this.pending) {
            SoundPlayer player = this.bufferCodec.readRecord(this.source.getKey(1299548107), 1109352278);
            if(player != null) {
                boolean ready = this.source.isReady((byte)-7);
                TaskListener listener = new TaskListener(this);
                boolean loaded = player.load(ready?null:this.source.getAudio(0, 457926624), ready?listener:null, this.sequenceId * 352689799, this.startDelay * 1427058597 > 0?0.0F:this.startLevel, false, this.loop, this.priority * -754228591, this.playbackRate, this, -1247121264);
                if(loaded) {
                    this.mode = ModeEnum.PLAYING;
                    player.setListener(this.callback, -1925367971);
                    player.setVolumeWithFade(this.startLevel, 1427058597 * this.startDelay, (byte)28);
                    player.start(-1977341609);
                    this.activeSounds.add(player);
                    this.pending = false;
                } else {
                    if(player.getState(-2147272027) == PlayerState.FAILED) {
                        this.mode = ModeEnum.ERROR;
                    }

                    player.close(1229946575);
                }
            }
        }

        boolean allDone = true;
        Iterator iterator = this.activeSounds.iterator();

        while(true) {
            while(iterator.hasNext()) {
                SoundPlayer player = (SoundPlayer)iterator.next();
                if(player.getSource(-2100986418) != this) {
                    iterator.remove();
                } else {
                    if(this.mode == ModeEnum.FADING) {
                        if(player.getVolume2((byte)90) == 0.0F) {
                            player.finish((byte)1);
                        } else {
                            allDone = false;
                        }
                    }

                    if(!player.isEnded((byte) -1) && !player.isActive(-648439396)) {
                        allDone = false;
                    } else {
                        player.close(1229946575);
                        iterator.remove();
                    }
                }
            }

            if(allDone && 316138989 * this.mode.modeValue >= 316138989 * ModeEnum.PLAYING.modeValue && 316138989 * this.mode.modeValue < 316138989 * ModeEnum.STOPPED.modeValue) {
                if(this.mode == ModeEnum.FADING) {
                    this.mode = ModeEnum.STOPPED;
                } else {
                    this.mode = ModeEnum.ERROR;
                }
            }

            return;
        }
    }

    /**
     * Same as suspend.
     */
    public void suspendAll() {
        Iterator iterator = this.activeSounds.iterator();

        this.mode = ModeEnum.SUSPENDED;

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-1224611961) == this) {
                player.resume((byte)-63);
            }
        }

    }

    /**
     * Same logic as update(int).
     */
    public void pump() {
        ModeType3 sourceMode;
        if(this.mode == ModeEnum.SUSPENDED) {
            sourceMode = this.source.getMode(16777472);
            if(sourceMode == ModeType3.ACTIVE) {
                this.mode = ModeEnum.READY;
            }
        }

        if(ModeEnum.READY == this.mode && this.pending) {
            SoundPlayer player = this.bufferCodec.readRecord(this.source.getKey(1299548107), -1851534037);
            if(player != null) {
                boolean ready = this.source.isReady((byte)-22);
                TaskListener listener = new TaskListener(this);
                boolean loaded = player.load(ready?null:this.source.getAudio(0, 457926624), ready?listener:null, this.sequenceId * 352689799, this.startDelay * 1427058597 > 0?0.0F:this.startLevel, false, this.loop, this.priority * -754228591, this.playbackRate, this, -390273336);
                if(loaded) {
                    this.mode = ModeEnum.PLAYING;
                    player.setListener(this.callback, -1691409159);
                    player.setVolumeWithFade(this.startLevel, 1427058597 * this.startDelay, (byte)77);
                    player.start(1784207672);
                    this.activeSounds.add(player);
                    this.pending = false;
                } else {
                    if(player.getState(-1969697758) == PlayerState.FAILED) {
                        this.mode = ModeEnum.ERROR;
                    }

                    player.close(1229946575);
                }
            }
        }

        boolean allDone = true;
        Iterator iterator = this.activeSounds.iterator();

        while(true) {
            while(iterator.hasNext()) {
                SoundPlayer player = (SoundPlayer)iterator.next();
                if(player.getSource(-1368115575) != this) {
                    iterator.remove();
                } else {
                    if(this.mode == ModeEnum.FADING) {
                        if(player.getVolume2((byte)12) == 0.0F) {
                            player.finish((byte)1);
                        } else {
                            allDone = false;
                        }
                    }

                    if(!player.isEnded((byte) -1) && !player.isActive(-648439396)) {
                        allDone = false;
                    } else {
                        player.close(1229946575);
                        iterator.remove();
                    }
                }
            }

            if(allDone && 316138989 * this.mode.modeValue >= 316138989 * ModeEnum.PLAYING.modeValue && 316138989 * this.mode.modeValue < 316138989 * ModeEnum.STOPPED.modeValue) {
                if(this.mode == ModeEnum.FADING) {
                    this.mode = ModeEnum.STOPPED;
                } else {
                    this.mode = ModeEnum.ERROR;
                }
            }

            return;
        }
    }

    public Object getPayload(int dummy) {
        return this.payload;
    }

    /**
     * Same reset as reset(int).
     */
    void clearFields() {
        this.source = null;
        this.mode = ModeEnum.IDLE;
        this.pending = false;
        this.activeSounds.clear();
        this.payload = null;
        this.sequence = null;
        this.sequenceId = -1240516407;
        this.loop = false;
        this.priority = 0;
        this.startLevel = 0.0F;
        this.callback = null;
        this.volume = 0.0F;
        this.level = 0.0F;
        this.countdown = 0;
        this.paused = false;
        this.extra = null;
        this.startDelay = 0;
        this.playbackRate = 1.0F;
    }

    public int getSequenceNumber() {
        return this.sequenceId * 352689799;
    }

    public int getSequenceIndex() {
        return this.sequenceId * 352689799;
    }

    public int getSequenceSlot() {
        return this.sequenceId * 352689799;
    }

    /**
     * Encodes id. The getters multiply by 352689799 to get it back.
     */
    public void setSequenceId(int id) {
        this.sequenceId = id * 1240516407;
    }

    public Vector3 getSequence(int dummy) {
        return this.sequence;
    }

    /**
     * Same logic as fadeOut.
     */
    public void fadeToQuiet(int fadeTime) {
        if(316138989 * this.mode.modeValue < ModeEnum.STOPPED.modeValue * 316138989) {
            if(this.mode.modeValue * 316138989 >= 316138989 * ModeEnum.PLAYING.modeValue) {
                if(fadeTime <= 0) {
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-1145073315) != this) {
                            iterator.remove();
                        } else {
                            player.finish((byte)1);
                        }
                    }

                    this.mode = ModeEnum.STOPPED;
                    this.pending = false;
                } else {
                    this.mode = ModeEnum.FADING;
                    Iterator iterator = this.activeSounds.iterator();

                    while(iterator.hasNext()) {
                        SoundPlayer player = (SoundPlayer)iterator.next();
                        if(player.getSource(-2036679224) != this) {
                            iterator.remove();
                        } else {
                            player.setVolumeWithFade(0.0F, fadeTime, (byte)87);
                        }
                    }

                }
            } else {
                this.mode = ModeEnum.STOPPED;
                this.pending = false;
            }
        }
    }

    public int getSequenceCount() {
        return this.sequenceId * 352689799;
    }

    public Object getExtra(int dummy) {
        return this.extra;
    }

    /**
     * Same countdown step as decrementCountdown.
     */
    public void tickDelay() {
        if(this.countdown * -1775081445 > -1 && !this.paused) {
            this.countdown -= 1855402515;
        }

        if(this.countdown * -1775081445 == 0) {
            this.tryLock((byte)54);
        }

    }

    /**
     * Sets looping and priority together. Both take effect at the next load.
     */
    public void setLoopPriority(boolean shouldLoop, int newPriority, short dummy) {
        this.loop = shouldLoop;
        this.priority = newPriority * -1998283151;
    }

    public float getTargetLevel() {
        return this.level;
    }

    /**
     * Same as isCountingDown: clears paused and reports whether the countdown is non-zero.
     */
    public boolean checkAndClearPaused() {
        this.paused = false;
        if(-1775081445 * this.countdown != 0) {
            return true;
        } else {
            return false;
        }
    }

    public float getSampleLevel() {
        return this.level;
    }

    public void setSequenceNumber(int id, byte dummy) {
        this.sequenceId = id * 1240516407;
    }

    /**
     * Same as suspend.
     */
    public void suspendWithShort(short dummy) {
        Iterator iterator = this.activeSounds.iterator();

        this.mode = ModeEnum.SUSPENDED;

        while(iterator.hasNext()) {
            SoundPlayer player = (SoundPlayer)iterator.next();
            if(player.getSource(-1551494387) == this) {
                player.resume((byte)-64);
            }
        }

    }

    /**
     * Same countdown step as decrementCountdown.
     */
    public void tickDelayB() {
        if(this.countdown * -1775081445 > -1 && !this.paused) {
            this.countdown -= 1855402515;
        }

        if(this.countdown * -1775081445 == 0) {
            this.tryLock((byte) 118);
        }

    }

    /**
     * Same countdown step as decrementCountdown.
     */
    public void tickDelayC() {
        if(this.countdown * -1775081445 > -1 && !this.paused) {
            this.countdown -= 1855402515;
        }

        if(this.countdown * -1775081445 == 0) {
            this.tryLock((byte)68);
        }

    }

    /**
     * Same countdown step as decrementCountdown.
     */
    public void tickDelayD() {
        if(this.countdown * -1775081445 > -1 && !this.paused) {
            this.countdown -= 1855402515;
        }

        if(this.countdown * -1775081445 == 0) {
            this.tryLock((byte) 89);
        }

    }

    /**
     * Same countdown step as decrementCountdown.
     */
    public void tickDelayE() {
        if(this.countdown * -1775081445 > -1 && !this.paused) {
            this.countdown -= 1855402515;
        }

        if(this.countdown * -1775081445 == 0) {
            this.tryLock((byte)38);
        }

    }

    /**
     * Advances the shared TwitchBridge stream index and returns the new value. It returns -1 when
     * there is no stream list or the index is already on the last stream. With streamCount 3,
     * index 1 returns 2, and index 2 returns -1 without changing.
     */
    public static int nextStreamIndex(int dummy) {
        return ParticleConfig.liveStreams != null && TwitchBridge.streamIndex * 913222587 < ParticleConfig.liveStreams.streamCount - 1?(TwitchBridge.streamIndex += 1991598451) * 913222587:-1;
    }

    /**
     * Pops a script id, resolves its definition and runs it. The context is picked from
     * scriptContexts by the id's upper 16 bits, so id 0x00030005 uses context 3.
     */
    static final void opCall(ScriptState state, int dummy) {
        // The pointer is decremented first, so this reads the top int and leaves it popped.
        int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 25058930);
        ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
        ClientStats.invoke(definition, context, state, (byte)-53);
    }

    /**
     * Pops a flag id and pushes 1 if the registry's entry for it is set, otherwise 0. The stack
     * size is unchanged, and the result takes the argument's slot.
     */
    static final void opTestFlag(ScriptState state, int dummy) {
        int flagId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // After the increment, pointer minus one addresses the new top slot.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = FlagRegistry.flagTable.lookup(flagId, 792945643).isSet((byte)8)?1:0;
    }

    /**
     * Pops an actor index and pushes 1 if that actor's kind is 5, otherwise 0.
     */
    static final void opGetKind(ScriptState state, byte dummy) {
        int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // The index is used unchecked, so it must lie within client.actors and name a non-null
        // actor.
        int kind = client.actors[index].getKind(1585496667);
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 5 == kind?1:0;
    }
}
