/** The colours item names are shown in on menus: the default one and the one for flagged items. */
public class ColourSettings {
	static ColourSettings palette = new ColourSettings(16748608, 16748608);
	/** Read times 1171842307 and 365677833. */
	int itemColour;
	int alternateItemColour;

	ColourSettings(int itemColour, int alternateItemColour) {
		this.itemColour = itemColour * 7646635;
		this.alternateItemColour = alternateItemColour * -1557933767;
	}
}
