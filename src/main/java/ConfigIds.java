/** The group id of the small plain font (p11); also the minimap dot sprites. */
public class ConfigIds {
	static int fontSetId;
	/** The minimap dots: item, NPC, player, friend, team, clan. */
	static Sprite[] mapDotSprites;
}
