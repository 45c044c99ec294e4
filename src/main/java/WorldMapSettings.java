/** The world map's look: the current and cached area, the edge blend width and the fog and border colours. */
public class WorldMapSettings {
	/** Area the player stands in, stored times -1171312503; -1 for none. */
	int heightOffset = -1 * -1171312503;
	/** Area whose data stays cached between opens, stored times 1984951549. */
	int startTime = -1 * 1984951549;
	/** Width in pixels of the blend where shown and hidden chunks meet, stored times 721556169. */
	int maxValue = 8 * 721556169;
	/** Width in pixels of the border painted along the blend, stored times 720683883. */
	int minValue = 1 * 720683883;
	/** ARGB colour hidden chunks are tinted toward, stored times 303473677. */
	int rotation = 0xFF000000 * 303473677;
	/** ARGB border colour, stored times 780748963. */
	int scale = 0xFF282828 * 780748963;
}
