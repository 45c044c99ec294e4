/**
 * Builds a moving scene effect from bytes and, on reset, play or stop, turns it into a Projectile
 * that runs from a start point to an end point and adds it to the client's projectile list. Each
 * end is either a tile pair packed into an int, scaled and offset by 256 when the move is built,
 * or the slot of a character whose current position and plane are read at that moment. The three
 * readiness checks look up the model's definition, then the animation named by its
 * alternateModelId, and report true only when both are loaded. A static helper splits a string on
 * a delimiter.
 */
public class EntityMoveEffect extends ClientEffect {

    /**
     * Last byte read by the constructor; it is shifted left by 2 when the move is built, so a
     * count of 5 becomes 20.
     */
    int stepCount;

    static final int modeAbsolute = 1;

    /**
     * Read only when both ends are tile pairs; used as the start facing value in the
     * coordinate-start branch.
     */
    int rotation;

    /**
     * Character slot for the start point; read only when the constructor's sx is non-zero,
     * otherwise set to a fixed value, and passed to the Projectile one higher in each of reset,
     * play and stop.
     */
    int sourceSlot;

    /**
     * Height byte; shifted left by 2 and used both as the Projectile's height argument and as the
     * amount taken off the destination tile height.
     */
    int height;

    int startY;

    int endY;

    int width;

    /**
     * Tile X of the end; its sign, as read back in reset, play and stop, picks between a
     * coordinate end and a character end in endSlot.
     */
    int endX;

    int endSlot;

    static final int modeRelative = 0;

    int modelId;

    /**
     * 24-bit value added to client.cycle for the Projectile's second cycle argument; an offset of
     * 0 makes both cycle arguments equal.
     */
    int offsetY;

    int speed;

    int startX;

    @Override
    boolean isReady() {
        SceneObjectDef sceneObjectDef = (SceneObjectDef) SpotTypeHolder.spotTypeLoader.lookup(modelId * 305024103, 404768990);
        // The &= below keeps a false from this model check even when the animation frames are
        // loaded.
        boolean ready = sceneObjectDef.isModelLoaded((byte) 39);
        // The animation is found through the definition's alternateModelId, not through modelId
        // itself.
        AnimationDefinitions animations = (AnimationDefinitions) AnimationLoader.animationCache.lookup(sceneObjectDef.alternateModelId * 67067601, -2111663097);
        ready &= animations.framesLoadedD(1152360408);
        return ready;
    }

    @Override
    public void reset(byte i) {
        int x;
        int y;
        int facing;

        // The start comes either from a packed tile pair with the rotation read from the buffer,
        // or from the live position and plane of the entity in the source slot.
        if (-722455195 * startX >= 0) { // no source slot
            // The 256 is added after scaling, for X and Y alike, and the tile-pair end below uses
            // the same form.
            x = 256 + startX * -529872384;
            y = startY * -137659904 + 256;
            facing = rotation * -385161859;
        } else {
            // The start follows the character as it is at call time, so a move built later starts
            // wherever the character has moved to.
            PathingEntity sourceEntity = ViewportState.charsets[885874215 * sourceSlot].getEntity(-2110389544);
            Vector3 position = sourceEntity.getState().position;
            x = (int) position.x;
            // The scene Z of the position becomes the move's Y; position.y is not used here.
            y = (int) position.z;
            facing = sourceEntity.plane;
        }

        int destX;
        int destY;

        if (1754675939 * endX >= 0) {
            destX = 256 + endX * 745915904;
            destY = 256 + endY * -45203968;
        } else {
            PathingEntity sourceEntity = ViewportState.charsets[endSlot * -368937773].getEntity(-2055105609);
            Vector3 position = sourceEntity.getState().position;
            destX = (int) position.x;
            destY = (int) position.z;
            // A negative plane from the start is replaced by the end entity's plane. Only the
            // entity-end branch does this, so coordinate ends keep the negative value.
            if (facing < 0) {
                facing = sourceEntity.plane;
            }
        }

        // Shift binds looser than multiply, so the whole product is shifted: a step count of 5
        // gives 5 << 2 = 20.
        int stepTicks = -1415807959 * stepCount << 2;
        // Start and end plane both take facing; width and height are shifted left by 2 like the
        // step count, and the two slot arguments are the stored slots plus one.
        Projectile move = new Projectile(client.region.getSceneGraph((byte) 15), modelId * 305024103,
                facing, facing, x, y, width * -980222825 << 2, client.cycle, offsetY * 9476331 + client.cycle,
                speed * 996840231, stepTicks, sourceSlot * 885874215 + 1, endSlot * -368937773 + 1,
                height * 1305190259 << 2, false, 0, 0);
        // The destination height is measured from the tile under it, as the start's is, and the start cycle is the one that went into the constructor.
        move.setDestination(destX, destY, KeyHelper.getTileHeight(destX, destY, facing, -547638930) - (1305190259 * height << 2), client.cycle, (byte) -118);
        // One new move is queued per call, so calling play twice queues two independent moves.
        client.projectiles.add(new ProjectileEvent(move), 1454303191);
    }

    @Override
    boolean canProceed(int i) {
        SceneObjectDef sceneObjectDef = (SceneObjectDef) SpotTypeHolder.spotTypeLoader.lookup(modelId * 305024103, 144260731);
        boolean ready = sceneObjectDef.isModelLoaded((byte) -30);
        AnimationDefinitions animations = (AnimationDefinitions) AnimationLoader.animationCache.lookup(sceneObjectDef.alternateModelId * 67067601, -1859942445);
        ready &= animations.framesLoadedD(603150484);
        return ready;
    }

    @Override
    public void play() {
        // Builds exactly what reset builds; reset, play and stop differ only in their pass-through
        // byte arguments, so a change to the move must be made in all three.
        int x;
        int y;
        int facing;

        if (-722455195 * startX >= 0) { // no source slot
            x = 256 + startX * -529872384;
            y = startY * -137659904 + 256;
            facing = rotation * -385161859;
        } else {
            PathingEntity sourceEntity = ViewportState.charsets[885874215 * sourceSlot].getEntity(-2116455054);
            Vector3 position = sourceEntity.getState().position;
            x = (int) position.x;
            y = (int) position.z;
            facing = sourceEntity.plane;
        }

        int destX;
        int destY;

        if (1754675939 * endX >= 0) {
            destX = 256 + endX * 745915904;
            destY = 256 + endY * -45203968;
        } else {
            PathingEntity sourceEntity = ViewportState.charsets[endSlot * -368937773].getEntity(-2123650807);
            Vector3 position = sourceEntity.getState().position;
            destX = (int) position.x;
            destY = (int) position.z;
            if (facing < 0) {
                facing = sourceEntity.plane;
            }
        }

        int stepTicks = -1415807959 * stepCount << 2;
        Projectile move = new Projectile(client.region.getSceneGraph((byte) -10), modelId * 305024103,
                facing, facing, x, y, width * -980222825 << 2, client.cycle, offsetY * 9476331 + client.cycle,
                speed * 996840231, stepTicks, sourceSlot * 885874215 + 1, endSlot * -368937773 + 1,
                height * 1305190259 << 2, false, 0, 0);
        move.setDestination(destX, destY, KeyHelper.getTileHeight(destX, destY, facing, -547638930) - (1305190259 * height << 2), client.cycle, (byte) -80);
        client.projectiles.add(new ProjectileEvent(move), 1869505395);
    }

    @Override
    public void stop() {
        int x;
        int y;
        int facing;

        if (-722455195 * startX >= 0) { // no source slot
            x = 256 + startX * -529872384;
            y = startY * -137659904 + 256;
            facing = rotation * -385161859;
        } else {
            PathingEntity sourceEntity = ViewportState.charsets[885874215 * sourceSlot].getEntity(-2087355928);
            Vector3 position = sourceEntity.getState().position;
            x = (int) position.x;
            y = (int) position.z;
            facing = sourceEntity.plane;
        }

        int destX;
        int destY;

        if (1754675939 * endX >= 0) {
            destX = 256 + endX * 745915904;
            destY = 256 + endY * -45203968;
        } else {
            PathingEntity sourceEntity = ViewportState.charsets[endSlot * -368937773].getEntity(-2052858018);
            Vector3 position = sourceEntity.getState().position;
            destX = (int) position.x;
            destY = (int) position.z;
            if (facing < 0) {
                facing = sourceEntity.plane;
            }
        }

        int stepTicks = -1415807959 * stepCount << 2;
        Projectile move = new Projectile(client.region.getSceneGraph((byte) 51), modelId * 305024103,
                facing, facing, x, y, width * -980222825 << 2, client.cycle, offsetY * 9476331 + client.cycle,
                speed * 996840231, stepTicks, sourceSlot * 885874215 + 1, endSlot * -368937773 + 1,
                height * 1305190259 << 2, false, 0, 0);
        // Like reset and play, stop queues a fresh move rather than removing one already queued.
        move.setDestination(destX, destY, KeyHelper.getTileHeight(destX, destY, facing, -547638930) - (1305190259 * height << 2), client.cycle, (byte) 2);
        client.projectiles.add(new ProjectileEvent(move), 2144992992);
    }

    /**
     * Read order is fixed: start (int or short), end (int or short), an optional rotation byte,
     * then model short, width byte, height byte, 24-bit offset, speed short and step-count byte;
     * the caller must pass the sx and ey the bytes were written with, or every later field is read
     * from the wrong place.
     */
    EntityMoveEffect(RSByteBuffer buffer, int sx, int ey) {
        super(buffer);
        if (sx == 0) {
            // High 16 bits are the X tile and low 16 bits the Y: 0x00320014 gives X 50 and Y 20.
            int packedStart = buffer.readInt(1003037294);
            startX = 414315629 * (packedStart >>> 16);
            startY = (packedStart & 0xffff) * -59867755;
            sourceSlot = 731369065;
        } else {
            // With a character start no tile pair is read; the fixed startX set here is what the
            // sign test in reset, play and stop reads to choose the character branch.
            startX = -414315629;
            startY = 59867755;
            sourceSlot = buffer.readUnsignedShort() * -731369065;
        }

        if (ey == 0) {
            int packedEnd = buffer.readInt(1344730317);
            endX = (packedEnd >>> 16) * -310453557;
            endY = -853404449 * (packedEnd & 0xffff);
            endSlot = 34208933;
        } else {
            endX = 310453557;
            endY = 853404449;
            endSlot = buffer.readUnsignedShort() * -34208933;
        }

        // Rotation is present only when both ends are tile pairs; with any character end the byte
        // is absent and a fixed value is stored.
        if (sx == 0 && ey == 0) {
            rotation = buffer.readUnsignedByte((short) 7804) * 337411029;
        } else {
            rotation = -337411029;
        }

        modelId = buffer.readUnsignedShort() * 1202065239;
        width = buffer.readUnsignedByte((short) -4652) * 1434469159;
        height = buffer.readUnsignedByte((short) -17068) * 1449369019;
        offsetY = buffer.read24BitUnsignedInteger(1673100623) * -1656664125;
        speed = buffer.readUnsignedShort() * 62106775;
        stepCount = buffer.readUnsignedByte((short) -27158) * 1794433049;
    }

    @Override
    boolean isComplete() {
        // Same check as isReady and canProceed: the effect counts as complete once the model and
        // its animation frames are loaded.
        SceneObjectDef sceneObjectDef = (SceneObjectDef) SpotTypeHolder.spotTypeLoader.lookup(modelId * 305024103, -853866301);
        boolean ready = sceneObjectDef.isModelLoaded((byte) -3);
        AnimationDefinitions animations = (AnimationDefinitions) AnimationLoader.animationCache.lookup(sceneObjectDef.alternateModelId * 67067601, -1876779511);
        ready &= animations.framesLoadedD(976551687);
        return ready;
    }

    /**
     * Splits on each delimiter and keeps empty pieces: with a count of 2 for "a,b," and ',' the
     * loop cuts "a" and "b", and the tail after the last delimiter is "", giving three strings.
     */
    public static String[] splitString(String string, char delim, byte i) {
        // The array has one more slot than this count, and the inner scan expects to find each
        // counted delimiter, so countChar's result must match the string.
        int substringCount = TerrainMeshData.countChar(string, delim, -1275272960);
        String[] strings = new String[1 + substringCount];

        int index = 0;
        int start = 0;

        int k;
        for (k = 0; k < substringCount; k++) {
            int end;
            for (end = start; string.charAt(end) != delim; end++) {
            }

            strings[index++] = string.substring(start, end);
            start = 1 + end;
        }

        // The tail after the last delimiter fills the final slot, so with a count of 0 the whole
        // string comes back as a one-element array.
        strings[substringCount] = string.substring(start);
        return strings;
    }
}
