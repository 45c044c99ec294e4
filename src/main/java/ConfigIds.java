/** The group id of the small plain font (p11) and its metrics. */
public class ConfigIds {
	static int fontSetId;
	static FontMetrics fontInfo;
	static Sprite[] crossSprites;
	/** The minimap dots: item, NPC, player, friend, team, clan. */
	static Sprite[] mapDotSprites;
}
