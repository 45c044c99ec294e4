/**
 * Sprite bar whose main sprite slides sideways over time. Only the placement of the main sprite
 * differs from the parent.
 */
public class ScrollingSpriteProgressBar extends SpriteProgressBar
{
    static int[] sharedInts;
    
    @Override
    void setSpriteBoundsSlot(int x, int y, int width, int height,
			     int dummy) {
	// Shifts the sprite horizontally over time so the fill appears to scroll.
	int spriteWidth = spriteMain.getWidth();
	// Example: a config value of 3 and a time of 1000 give 3000 / 10 = 300, and 300 % 64 = 44 for
	// a 64-wide sprite. A zero-width sprite throws ArithmeticException. A negative product gives a
	// negative remainder.
	int offset
	    = (((WidgetMapEffect) effect).extra * -317429411
	       * (int) Clock.getTime((byte) 1)) / 10 % spriteWidth;
	// The start moves left by spriteWidth - offset and the width grows by the same amount. The
	// right edge stays at x + width, so the area stays covered at every offset.
	spriteMain.setBounds(x - spriteWidth + offset, y, spriteWidth + width - offset, height);
    }
    
    @Override
    void setSpriteBoundsAlt(int x, int y, int width, int height) {
	// Same scrolling placement as setSpriteBoundsSlot.
	int spriteWidth = spriteMain.getWidth();
	int offset
	    = (((WidgetMapEffect) effect).extra * -317429411
	       * (int) Clock.getTime((byte) 1)) / 10 % spriteWidth;
	spriteMain.setBounds(x - spriteWidth + offset, y, spriteWidth + width - offset, height);
    }
    
    @Override
    void setSpriteBounds(int x, int y, int width, int height) {
	// Same scrolling placement as setSpriteBoundsSlot.
	int spriteWidth = spriteMain.getWidth();
	int offset
	    = (((WidgetMapEffect) effect).extra * -317429411
	       * (int) Clock.getTime((byte) 1)) / 10 % spriteWidth;
	spriteMain.setBounds(x - spriteWidth + offset, y, spriteWidth + width - offset,
			     height);
    }
    
    ScrollingSpriteProgressBar(ArchiveCache archive, ArchiveCache secondArchive,
			       WidgetMapEffect config) {
	super(archive, secondArchive, config);
    }
    
    /**
     * Pops one string and one int, then filters the player name list by the string (the upper block
     * when the int is exactly 1) and pushes the match count, -1 past 50 matches. One int is pushed
     * back, so the int stack ends at its starting depth and the object stack ends one shorter.
     */
    static final void runStringOpcode(ScriptState state, int dummy) {
	String text
	    = ((String)
	       state.objectStack[(state.objectStackPointer -= -1703722911)
				 * 201286561]);
	int flag
	    = state.intStack[(state.intStackPointer -= 1542421643)
			     * -524809437];
	PathingEntity.filterPlayerList(text, flag == 1, 4824);
	state.intStack[((state.intStackPointer += 1542421643)
			* -524809437) - 1]
	    = 1624094259 * ScriptMiscCommands.matchCount;
    }
}
