/** A particle emitter attached to a model: spawns particles from the triangle its anchor gives. */
public class ParticleSpawner {

    /**
     * The particle type this spawner emits; the constructor swaps it for the type named by its
     * fallbackId when the render context is not high detail and that id is not -1.
     */
    ObjectDefinition definition;

    /**
     * Supplies the three triangle vertices that updateState and emitVoices copy into the current
     * bounds on each refresh.
     */
    EntityDefinition entityDef;

    EntityBatch batch;

    /**
     * Stored once by the constructor and subtracted from the caller's time in emitVoices to get
     * how long the spawner has run.
     */
    long startTime;

    /**
     * Leftover spawn credit in 64ths of a particle, carried between frames; after each spawn pass
     * only its low six bits remain, so it stays in 0..63.
     */
    int sampleRemainder = 0;

    /**
     * The live vertex snapshot. Despite the names, minY, baseZ and baseX hold the x of vertices
     * one, two and three; maxX, maxY and baseY hold their y; minX, maxZ and minZ hold their z;
     * tileX, tileY and tileZ cache the centroid.
     */
    EmitterBounds current;

    /**
     * The other snapshot of a double buffer; emitVoices swaps the two when the current one no
     * longer matches it.
     */
    EmitterBounds previous;

    ParticleNode.VoiceList voices;

    /**
     * Direction new particles take when the type has no yaw or pitch spread: the triangle normal
     * divided by its length.
     */
    int velocityX;

    int velocityY;

    int velocityZ;

    /**
     * Yaw spread and its lowest angle, in 16384ths of a turn, set only when the type has a
     * positive maxYaw or maxPitch.
     */
    int yawRange;

    int yawPhaseStart;

    int pitchRange;

    int pitchPhaseStart;

    /**
     * Reset at the start of each emitVoices call, then counts existing particles updated plus new
     * ones spawned that frame.
     */
    int spawnCount;

    /**
     * True while all three vertices sit on one point, so the triangle has no area and no normal;
     * emitVoices then spawns nothing.
     */
    boolean stationary = false;

    /**
     * Set when a batch update no longer finds this emitter among the model's anchors but its
     * particles live on: it spawns no more until an update finds it again.
     */
    boolean present;

    /**
     * False until the first normal is worked out, so the first playing frame computes it even if
     * the centroid matches the cached one.
     */
    boolean velocityComputed = false;

    static int globalValue;

    ParticleSpawner(RenderContext renderContext, EntityDefinition entityDef, EntityBatch batch, long startTime) {
        this.current = new EmitterBounds();
        this.previous = new EmitterBounds();
        this.entityDef = entityDef;
        this.batch = batch;
        this.startTime = (-4756565640660108217L) * startTime;
        this.definition = entityDef.get(renderContext.definitionSource, 264608051);
        if (!renderContext.isHighDetail() && -1 != 1082606107 * this.definition.fallbackId) {
            this.definition = renderContext.definitionSource.getDefinitionWithFlags(this.definition.fallbackId * 1082606107, -784147061);
        }

        this.voices = new ParticleNode.VoiceList();
        // Starts the spawn credit at a random value in 0..63, so spawners created together do not
        // all release their first particle on the same frame.
        this.sampleRemainder = (int)(1140920221 * this.sampleRemainder + Math.random() * 64.0D) * (-1829966155);
        // Fills the current snapshot; the copy that follows makes the previous one equal to it, so
        // the first emitVoices sees no move and does not swap.
        this.updateState(715593121);
        this.previous.minY = this.current.minY * 1;
        this.previous.maxX = 1 * this.current.maxX;
        this.previous.minX = this.current.minX * 1;
        this.previous.baseZ = 1 * this.current.baseZ;
        this.previous.maxY = this.current.maxY * 1;
        this.previous.maxZ = this.current.maxZ * 1;
        this.previous.baseX = this.current.baseX * 1;
        this.previous.baseY = this.current.baseY * 1;
        this.previous.minZ = this.current.minZ * 1;
    }

    /**
     * Reloads the vertices from the entity. It compares x with x, y with y and z with z across the
     * three vertices; all equal marks the spawner stationary. On the frame it stops being
     * stationary, previous is synced to current, so the old collapsed shape does not count as a
     * move.
     */
    void updateState(int tick) {
        this.current.minY = (-382076073) * this.entityDef.minY;
        this.current.maxX = (742484793) * this.entityDef.maxX;
        this.current.minX = (1882433123) * this.entityDef.minX;
        this.current.baseZ = (1429019491) * this.entityDef.baseZ;
        this.current.maxY = (1560562133) * this.entityDef.maxY;
        this.current.maxZ = (-195325399) * this.entityDef.maxZ;
        this.current.baseX = (1715868327) * this.entityDef.baseX;
        this.current.baseY = (-2092891753) * this.entityDef.baseY;
        this.current.minZ = (-84841733) * this.entityDef.minZ;
        if ((-724230363) * this.current.minY == (489549195) * this.current.baseZ && (489549195) * this.current.baseZ == this.current.baseX * (-335861977) && (this.current.maxX * (-2020747259)) == (this.current.maxY) * (96924511) && 96924511 * this.current.maxY == (-94679553) * this.current.baseY && (935626397) * this.current.minX == this.current.maxZ * (-1664853023) && this.current.minZ * (-1719614515) == this.current.maxZ * (-1664853023)) {
            this.stationary = true;
        } else if (this.stationary) {
            this.stationary = false;
            this.previous.minY = 1 * this.current.minY;
            this.previous.maxX = this.current.maxX * 1;
            this.previous.minX = this.current.minX * 1;
            this.previous.baseZ = 1 * this.current.baseZ;
            this.previous.maxY = this.current.maxY * 1;
            this.previous.maxZ = 1 * this.current.maxZ;
            this.previous.baseX = 1 * this.current.baseX;
            this.previous.baseY = 1 * this.current.baseY;
            this.previous.minZ = 1 * this.current.minZ;
        }

    }

    /**
     * Advances existing particles, spawns new ones across the source triangle while every gate
     * allows, then refreshes the vertex snapshots. The playing argument is only ever forced to
     * false here, never set to true.
     */
    void emitVoices(RenderContext renderContext, long curTime, int sampleRate, boolean playing, byte unused) {
        if (this.present) {
            playing = false;
        } else if (EntryCache.mode * (-1150674401) < (-1665861071) * this.definition.minimumLevel) {
            playing = false;
        } else if (EntryCache.pendingCount * (340023189) > BitMasks.modeLimits[(-1150674401) * EntryCache.mode]) {
            playing = false;
        } else if (this.stationary) {
            playing = false;
        } else if ((-506530077) * this.definition.cycleLength != -1) {
            int period = (int) (curTime - (1440295401398250871L) * this.startTime);
            // A non-looping cycle stops for good once the elapsed time passes its length; up to
            // that point the modulo leaves the period unchanged, except that a period equal to the
            // length becomes 0.
            if (!this.definition.loops && period > (-506530077) * this.definition.cycleLength) {
                playing = false;
            } else {
                period %= (-506530077) * this.definition.cycleLength;
            }

            if (!this.definition.activeBeforeThreshold && period < (217575309) * this.definition.thresholdTime) {
                playing = false;
            }

            if (this.definition.activeBeforeThreshold && period >= (217575309) * this.definition.thresholdTime) {
                playing = false;
            }
        }

        this.spawnCount = 0;

        Particle emitter;
        // Each existing particle is advanced by this frame's sampleRate before new ones are added,
        // and counted toward spawnCount.
        for (emitter = (Particle)this.voices.first(1048069175); emitter != null; emitter = (Particle)this.voices.next((byte)-40)) {
            emitter.update(curTime, sampleRate);
            this.spawnCount += 148835679;
        }

        if (playing) {
            // Centroid of the source triangle
            int x1 = (-724230363) * this.current.minY;
            // Despite its name, y1 is the centroid's x; z1 below is its y and x2 its z.
            int y1 = (this.current.baseZ * (489549195) + x1 + -335861977 * this.current.baseX) / 3;
            x1 = (-2020747259) * this.current.maxX;
            int z1 = (x1 + 96924511 * this.current.maxY + (-94679553) * this.current.baseY) / 3;
            x1 = (-1719614515) * this.current.minZ;
            int x2 = (x1 + (-1664853023) * this.current.maxZ + 935626397 * this.current.minX) / 3;
            // The normal and angle ranges are only recomputed when the centroid moved or none was
            // computed yet, which saves the square root and atan2 calls on frames where the
            // triangle holds still.
            if ((-1006418407) * this.current.tileX != y1 || z1 != 1137047025 * this.current.tileY || x2 != this.current.tileZ * 901127789 || !this.velocityComputed) {
                this.current.tileX = 289715753 * y1;
                this.current.tileY = 1380866833 * z1;
                this.current.tileZ = 1499634533 * x2;
                // Edges from vertex one: e1 runs to vertex two, e2 to vertex three; the normal
                // below is e1 × e2.
                int e1x = this.current.baseZ * 489549195 - -724230363 * this.current.minY;
                int e1y = this.current.maxY * 96924511 - -2020747259 * this.current.maxX;
                int e1z = this.current.maxZ * -1664853023 - 935626397 * this.current.minX;
                int e2x = -335861977 * this.current.baseX - -724230363 * this.current.minY;
                int e2y = this.current.baseY * -94679553 - this.current.maxX * -2020747259;
                int e2z = -1719614515 * this.current.minZ - this.current.minX * 935626397;
                // Triangle normal as the cross product of two edges
                this.velocityX = (e2z * e1y - e1z * e2y) * -698938507;
                this.velocityY = 558413783 * (e2x * e1z - e1x * e2z);
                this.velocityZ = (e1x * e2y - e2x * e1y) * 1384778729;

                // Halves all three components together, which keeps the direction, until each lies
                // in ±32767.
                while (-940102435 * this.velocityX > 32767 || 1600596967 * this.velocityY > 32767 || -1858765735 * this.velocityZ > 32767 || (-940102435) * this.velocityX < -32767 || (1600596967) * this.velocityY < -32767 || (-1858765735) * this.velocityZ < -32767) {
                    this.velocityX = (this.velocityX * (-940102435) >> 1) * (-698938507);
                    this.velocityY = 558413783 * ((this.velocityY * (1600596967) >> 1));
                    this.velocityZ = 1384778729 * ((this.velocityZ * (-1858765735) >> 1));
                }

                int vecLen = (int)Math.sqrt(((-1858765735) * this.velocityZ * ((-1858765735) * this.velocityZ) + ((-940102435) * this.velocityX * ((-940102435) * this.velocityX) + (1600596967) * this.velocityY * ((1600596967) * this.velocityY))));
                // A zero-area triangle gives a zero normal; forcing the length to 1 avoids
                // dividing by zero.
                if (vecLen <= 0) {
                    vecLen = 1;
                }

                this.velocityX = (-698938507) * (this.velocityX * (-831040733) / vecLen);
                this.velocityY = 558413783 * (915166233 * this.velocityY / vecLen);
                this.velocityZ = 1384778729 * (754385831 * this.velocityZ / vecLen);
                if (this.definition.maxYaw > 0 || this.definition.maxPitch > 0) {
                    // 2607.59… is 16384 / 2π, turning atan2's radians into the 16384ths of a turn
                    // the trig tables are indexed by. Yaw is measured in the x–z plane; pitch is
                    // up from that plane.
                    int horzAngle = (int)(2607.5945876176133D * Math.atan2((double)((-1858765735) * this.velocityZ), (double)((-940102435) * this.velocityX)));
                    int vertAngle = (int)(2607.5945876176133D * Math.atan2((double)((1600596967) * this.velocityY), Math.sqrt((double)((-940102435) * this.velocityX * ((-940102435) * this.velocityX) + (-1858765735) * this.velocityZ * ((-1858765735) * this.velocityZ)))));
                    this.yawRange = (this.definition.maxYaw - this.definition.minYaw) * 732828737;
                    // Offsets the normal's yaw by minYaw, minus half the range. Example: minYaw
                    // 100 and maxYaw 500 give range 400 and start h − 100, so spawn yaws fall in
                    // [h − 100, h + 300).
                    this.yawPhaseStart = (-642925211) * (horzAngle + this.definition.minYaw - ((-836240447) * this.yawRange >> 1));
                    this.pitchRange = (1514804543) * (this.definition.maxPitch - this.definition.minPitch);
                    this.pitchPhaseStart = 1180968787 * (vertAngle + this.definition.minPitch - ((238967487) * this.pitchRange >> 1));
                }

                this.velocityComputed = true;
            }

            // Adds sampleRate times a random rate between minRate and maxRate to the credit, which
            // is kept in 64ths.
            this.sampleRemainder += (int)(sampleRate * ((2135127025) * this.definition.minRate + Math.random() * (double)((1010677089) * this.definition.maxRate - (2135127025) * this.definition.minRate))) * (-1829966155);
            if ((1140920221) * this.sampleRemainder > 63) {
                // Whole particles owed this frame. Example: a credit of 200 gives count 3 and
                // leaves 8.
                int count = (this.sampleRemainder * (1140920221)) >> 6;
                this.sampleRemainder = (-1829966155) * (this.sampleRemainder * (1140920221) & 63);
                // Spreads the new particles through the frame in 1/256 time units. Example:
                // sampleRate 20 and count 4 give step 1280, so particles 1 to 3 are advanced by 5,
                // 10 and 15 units.
                int step = (sampleRate << 8) / count;
                int fracAccum = 0;

                for (int i = 0; i < count; fracAccum += step) {
                    int velX;
                    int velY;
                    int velZ;
                    if (this.definition.maxYaw > 0 || this.definition.maxPitch > 0) {
                        int horzAngle = (1669672045) * this.yawPhaseStart + ((int)((-836240447) * this.yawRange * Math.random()));
                        // Wraps the yaw into the trig table index range 0..16383. Pitch is masked
                        // the same way below.
                        horzAngle &= 16383;
                        int cosYaw = TrigTables.cosine[horzAngle];
                        int sinYaw = TrigTables.sine[horzAngle];
                        int vertAngle = (925152475) * this.pitchPhaseStart + ((int)((238967487) * this.pitchRange * Math.random()));
                        vertAngle &= 16383;
                        int cosPitch = TrigTables.cosine[vertAngle];
                        int sinPitch = TrigTables.sine[vertAngle];
                        int scale = 13;
                        // Builds a direction from the sampled yaw and pitch. The y component is
                        // negated and doubled from the pitch sine; x and z are the pitch cosine
                        // times the yaw sine or cosine, shifted down by 13 bits.
                        velX = cosPitch * sinYaw >> scale;
                        velY = (sinPitch << 1) * -1;
                        velZ = cosPitch * cosYaw >> scale;
                    } else {
                        velX = (-940102435) * this.velocityX;
                        velY = (1600596967) * this.velocityY;
                        velZ = (-1858765735) * this.velocityZ;
                    }

                    // Uniform random point inside the source triangle
                    float bary1 = (float)Math.random();
                    float bary2 = (float)Math.random();
                    // Two independent randoms cover a unit square. Reflecting the half where their
                    // sum passes 1 folds it onto the other half, so bary3 stays non-negative and
                    // the point stays inside the triangle.
                    if (bary1 + bary2 > 1.0F) {
                        bary1 = 1.0F - bary1;
                        bary2 = 1.0F - bary2;
                    }

                    float bary3 = 1.0F - (bary2 + bary1);
                    // bary1 weights vertex one, bary2 vertex two and bary3 vertex three, for each
                    // axis.
                    int posX = (int)(bary2 * (float)(this.current.baseZ * (489549195)) + bary1 * (float)((-724230363) * this.current.minY) + bary3 * (float)((-335861977) * this.current.baseX));
                    int posY = (int)((float)((-94679553) * this.current.baseY) * bary3 + ((float)((-2020747259) * this.current.maxX) * bary1 + (float)(96924511 * this.current.maxY) * bary2));
                    int posZ = (int)(bary1 * (float)((935626397) * this.current.minX) + bary2 * (float)((-1664853023) * this.current.maxZ) + bary3 * (float)((-1719614515) * this.current.minZ));
                    // Each of these three values is drawn uniformly from its minimum up to, but
                    // not including, its maximum.
                    int volume = (962479537) * this.definition.minVolume + (int)(((1061550651) * this.definition.maxVolume - (962479537) * this.definition.minVolume) * Math.random());
                    int frequency = (1699268551) * this.definition.minFrequency + (int)(((1526761513) * this.definition.maxFrequency - (1699268551) * this.definition.minFrequency) * Math.random());
                    int duration = (-1245739517) * this.definition.minDuration + (int)(((504531307) * this.definition.maxDuration - (-1245739517) * this.definition.minDuration) * Math.random());
                    int repeat = (-638991949) * this.definition.baseRepeat;
                    if (1613192555 * this.definition.repeatRange != 0) {
                        if (1833603267 * this.definition.repeatSteps == 0) {
                            repeat += (int)(Math.random() * (double)(1 + (1613192555) * this.definition.repeatRange));
                        } else {
                            // With steps set, the extra repeat is a whole number of steps.
                            // Example: range 100 and steps 4 give a step of 25, so it adds 0, 25,
                            // 50, 75 or 100.
                            repeat += (int)(Math.random() * (double)(1 + (1833603267) * this.definition.repeatSteps)) * ((1613192555) * this.definition.repeatRange / ((1833603267) * this.definition.repeatSteps));
                        }
                    }

                    int repeatDelay = (659262883) * this.definition.baseRepeatDelay;
                    if ((-1210626817) * this.definition.repeatDelayRange != 0) {
                        repeatDelay += (int)(Math.random() * (double)(1 + (-1210626817) * this.definition.repeatDelayRange));
                    }

                    int rgba;
                    // Linked colour uses one random value for red, green and blue, so a particle's
                    // colour moves along a single line from the minimum; alpha always gets its own
                    // random value. Both branches pack the result as ARGB, with alpha in the top
                    // byte.
                    if (this.definition.linkedColour) {
                        double randomLerp = Math.random();
                        rgba = (int)((-418692671) * this.definition.minRed + ((496771505) * this.definition.redRange * randomLerp)) << 16;
                        rgba |= (int)((579588597) * this.definition.greenRange * randomLerp + (-1054212019) * this.definition.minGreen) << 8;
                        rgba |= (int)((-1255230161) * this.definition.minBlue + (852422859) * this.definition.blueRange * randomLerp);
                        rgba |= (int)(2051575289 * this.definition.minAlpha + Math.random() * ((-1099312469) * this.definition.alphaRange)) << 24;
                    } else {
                        rgba = (int)((-418692671) * this.definition.minRed + Math.random() * ((496771505) * this.definition.redRange)) << 16;
                        rgba |= (int)((-1054212019) * this.definition.minGreen + Math.random() * ((579588597) * this.definition.greenRange)) << 8;
                        rgba |= (int)((-1255230161) * this.definition.minBlue + Math.random() * ((852422859) * this.definition.blueRange));
                        rgba |= (int)(2051575289 * this.definition.minAlpha + Math.random() * ((-1099312469) * this.definition.alphaRange)) << 24;
                    }

                    int sfx = 1660380737 * this.definition.effectId;
                    // Outside high detail the effect is dropped (-1) unless the type insists on
                    // it.
                    if (!renderContext.isHighDetail() && !this.definition.alwaysUseEffect) {
                        sfx = -1;
                    }

                    // Reuse a pooled voice when the ring buffer has one available
                    if ((-2064481489) * EntryCache.unusedCounter != (1533320337) * EntryCache.counterA) {
                        emitter = EntryCache.freeParticles[(1533320337) * EntryCache.counterA];
                        EntryCache.counterA = ((1533320337) * EntryCache.counterA + 1 & 1023) * (2091558001);
                        emitter.configure(this, posX, posY, posZ, velX, velY, velZ, volume, frequency, rgba, duration, repeat, repeatDelay, sfx, this.definition.useLocalSpace, this.definition.checkCollision);
                    } else {
                        emitter = new Particle(this, posX, posY, posZ, velX, velY, velZ, volume, frequency, rgba, duration, repeat, repeatDelay, sfx, this.definition.useLocalSpace, this.definition.checkCollision);
                    }

                    // Particles spawned later in the frame get a head start of fracAccum >> 8
                    // units, so a burst does not appear as a single clump; the first one
                    // (fracAccum 0) gets none.
                    if (fracAccum > 256) {
                        emitter.update(curTime, fracAccum >> 8);
                    }

                    this.spawnCount += 148835679;
                    ++i;
                }
            }
        }

        // When sameTile reports a difference, the buffers swap: previous keeps the frame just used
        // and current is refilled from the entity. The cached centroid is carried over so the next
        // frame can compare against it.
        if (!this.current.sameTile(this.previous, 357731748)) {
            EmitterBounds swap = this.previous;
            this.previous = this.current;
            this.current = swap;
            this.current.minY = (-382076073) * this.entityDef.minY;
            this.current.maxX = (742484793) * this.entityDef.maxX;
            this.current.minX = (1882433123) * this.entityDef.minX;
            this.current.baseZ = (1429019491) * this.entityDef.baseZ;
            this.current.maxY = (1560562133) * this.entityDef.maxY;
            this.current.maxZ = (-195325399) * this.entityDef.maxZ;
            this.current.baseX = (1715868327) * this.entityDef.baseX;
            this.current.baseY = (-2092891753) * this.entityDef.baseY;
            this.current.minZ = (-84841733) * this.entityDef.minZ;
            this.current.tileX = this.previous.tileX * 1;
            this.current.tileY = this.previous.tileY * 1;
            this.current.tileZ = 1 * this.previous.tileZ;
        }

        // Adds this frame's count to a global running total.
        EntryCache.failedCount += this.spawnCount * 765778007;
    }

    /**
     * Moves every particle of this spawner against the collision map. It spawns and advances
     * nothing; that happens in emitVoices.
     */
    void renderVoices(CollisionMap2 collisionMap, RenderContext renderContext, long time) {
        Particle soundEmitter = (Particle)this.voices.first(1048069175);

        while (soundEmitter != null) {
            soundEmitter.moveAndCollide(collisionMap, renderContext, time);
            soundEmitter = (Particle)this.voices.next((byte)-57);
        }

    }

    static final void fail(ScriptState state, byte unused) {
        // Throws unconditionally; neither argument is read.
        throw new RuntimeException("");
    }

    /**
     * Only a positive index copies out length bytes. With an index of 0 or less the whole array is
     * passed, and the digest then reads only its first 8 × length bits. The output is always a new
     * 64-byte array.
     */
    public static byte[] computeHash(byte[] bytes, int index, int length, int unused) {
        byte[] slice;
        if (index > 0) {
            slice = new byte[length];

            for (int i = 0; i < length; ++i) {
                slice[i] = bytes[i + index];
            }
        } else {
            slice = bytes;
        }

        DigestEngine digest = new DigestEngine();
        digest.reset(1890070923);
        digest.addBits(slice, 8 * length);
        byte[] result = new byte[64];
        digest.finish(result, 0, 1656940422);
        return result;
    }

    static final void pushResult(ScriptState state, byte unused) {
        // Bumps the int stack pointer first, then writes the client state into the slot just below
        // the new pointer, which becomes the new top of the stack.
        state.intStack[(state.intStackPointer += 1542421643) * (-524809437) - 1] = AbstractResourceLoader.getClientState(947317347);
    }
}
