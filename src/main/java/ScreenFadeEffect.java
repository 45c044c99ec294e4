/**
 * Runs a screen fade. Play, stop and reset each stamp the current cycle as the fade's start and
 * set its end delay cycles later. They then copy the client's current fade alpha and colour
 * channels into start values held on other classes, and load the target ARGB from the packed
 * colour. Because this state sits in shared static fields, a new fade starts from whatever values
 * the client's fade fields hold. Two static helpers also sit here: one reads a material definition
 * into a SequenceMapEffect, and one checks whether a location definition supports a placement
 * type.
 */
public class ScreenFadeEffect extends ClientEffect {
    int delay;
    int packedColour;
    static NodeList nodeList;

    // Keeps the previous fade colour and unpacks the new ARGB colour over the fade window
    @Override
    public void reset(byte pass) {
        // reset, stop and play run the same steps, so a change to one must be made in all
        // three. The window starts now and ends delay cycles later, so a delay of 0 makes start
        // and end the same cycle.
        client.fadeStart = client.cycle * 1240417165;
        client.fadeEndCycle = 1940420663 * (client.cycle + 1119301485 * delay);
        // The start values must be copied before the fade fields are overwritten below; otherwise
        // the new fade's start and target would be the same colour.
        FontRendererPlain.startAlpha = client.fadeAlpha * 2079832637;
        TaskListener.startRed = client.fadeRed * 96711479;
        CameraState.startGreen = 756156307 * client.fadeGreen;
        AnimationFrame.startBlue = client.fadeBlue * 172665363;
        // Example: a colour of 0x80FF0000 gives alpha 128, red 255, green 0 and blue 0. Alpha uses
        // an unsigned shift, so it is never negative.
        client.fadeAlpha = -1644637345 * (packedColour * -1703617373 >>> 24);
        client.fadeRed = -1928651891 * (packedColour * -1703617373 >>> 16 & 255);
        client.fadeGreen = 1845809053 * (packedColour * -1703617373 >>> 8 & 255);
        client.fadeBlue = 145972629 * (-1703617373 * packedColour & 255);
    }

    @Override
    public void stop() {
        client.fadeStart = 1240417165 * client.cycle;
        client.fadeEndCycle = 1940420663 * (client.cycle + 1119301485 * delay);
        FontRendererPlain.startAlpha = client.fadeAlpha * 2079832637;
        TaskListener.startRed = client.fadeRed * 96711479;
        CameraState.startGreen = 756156307 * client.fadeGreen;
        AnimationFrame.startBlue = client.fadeBlue * 172665363;
        client.fadeAlpha = -1644637345 * (packedColour * -1703617373 >>> 24);
        client.fadeRed = -1928651891 * (packedColour * -1703617373 >>> 16 & 255);
        client.fadeGreen = 1845809053 * (packedColour * -1703617373 >>> 8 & 255);
        client.fadeBlue = 145972629 * (-1703617373 * packedColour & 255);
    }

    @Override
    public void play() {
        client.fadeStart = client.cycle * 1240417165;
        client.fadeEndCycle = 1940420663 * (client.cycle + 1119301485 * delay);
        FontRendererPlain.startAlpha = client.fadeAlpha * 2079832637;
        TaskListener.startRed = client.fadeRed * 96711479;
        CameraState.startGreen = 756156307 * client.fadeGreen;
        AnimationFrame.startBlue = client.fadeBlue * 172665363;
        client.fadeAlpha = -1644637345 * (packedColour * -1703617373 >>> 24);
        client.fadeRed = -1928651891 * (packedColour * -1703617373 >>> 16 & 255);
        client.fadeGreen = 1845809053 * (packedColour * -1703617373 >>> 8 & 255);
        client.fadeBlue = 145972629 * (-1703617373 * packedColour & 255);
    }

    ScreenFadeEffect(RSByteBuffer runeBuffer) {
        super(runeBuffer);
        delay = runeBuffer.readUnsignedShort() * 720581221;
        // The colour is read as a full int after the two-byte delay, so all four ARGB bytes come
        // from the buffer.
        packedColour = runeBuffer.readInt(1177304516) * 1104590603;
    }

    public static MapEffect readMaterialDefinition(RSByteBuffer buffer, int flags) {

        // The common spawn fields come first in the buffer and are copied from this intermediate
        // effect. The six big smart ids follow in the order they are passed to the constructor.
        MapEffect staticEffect = LinkedNode.readSpawnInfo(buffer, -1877907032);

        int diffuseMaterialId = buffer.readBigSmart((byte) -72);
        int normalMapId = buffer.readBigSmart((byte) -110);
        int specularMapId = buffer.readBigSmart((byte) -11);
        int glossMapId = buffer.readBigSmart((byte) -19);
        int materialParamsId = buffer.readBigSmart((byte) 16);
        int effectsId = buffer.readBigSmart((byte) 90);

        return new SequenceMapEffect(
                staticEffect.scriptInvoker,
                staticEffect.definitionStore,
                staticEffect.baseX * 1373047075,
                1026796733 * staticEffect.baseY,
                985421493 * staticEffect.width,
                staticEffect.height * -1938809757,
                1132459143 * staticEffect.rotation,
                staticEffect.color * -899030747,
                staticEffect.scale * -222075505,
                diffuseMaterialId,
                normalMapId,
                specularMapId,
                glossMapId,
                materialParamsId,
                effectsId
        );
    }

    static final boolean matchesObjectType(DefinitionSource cache, int objectId, int type, byte pass) {
        LocDefinition objectDefinition = (LocDefinition) cache.getDefinition(objectId, -1696320911);
        // Type 11 is looked up as 10, types 5 to 8 as 4
        if (type == 11) {
            type = 10;
        }
        if (type >= 5 && type <= 8) {
            type = 4;
        }
        // Types 0 to 4, 9, 10 and anything above 11 pass through unchanged, so type 9 is checked
        // as 9.
        return objectDefinition.hasType(type, (byte) -61);
    }

}
