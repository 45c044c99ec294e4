/**
 * Describes a shape as one horizontal run per row, given by starts[y] and spans[y], plus an
 * origin, and tests points against it. All three hit tests share the same inclusive range check.
 * The static helpers connect it to scripts: one pops a map colour into definitions, one pushes the
 * minimap model's origin or -1, -1, and one pushes a 1/0 flag from ErrorReport.mode.
 * setLoginStatus updates shared login state and refreshes the login task only when isReadyForMenu
 * holds.
 */
public class WidgetBounds {
    public int[] starts;
    public int[] spans;
    public int originY;
    public int originX;
    public BorderRenderer borderRenderer;
    int mode;
    static boolean[] flags;
    
    public static ArchiveCache archiveCache;

    public boolean isHitAt(int x, int y) {
        // Rows outside starts miss; spans must be at least as long as starts.
        if(y < 0 || y >= this.starts.length)
            return false;
        // Both ends are inclusive: a start of 10 with a span of 5 hits x from 10 through 15.
        if(x >= this.starts[y] && x <= this.starts[y] + this.spans[y])
            return true;
        return false;
    }

    public boolean isHitAtOffset(int x, int y, int dummy) {
        if(y < 0 || y >= this.starts.length)
            return false;
        if(x >= this.starts[y] && x <= this.starts[y] + this.spans[y])
            return true;
        return false;
    }

    WidgetBounds(int x, int y, int[] c, int[] d, BorderRenderer r, int m) {
        this.originX = x * -804506147;
        this.originY = y * -796519703;
        // The third argument becomes spans and the fourth becomes starts.
        this.spans = c;
        this.starts = d;
        this.borderRenderer = r;
        this.mode = m * -638547349;
    }

    public boolean isHitAtIndex(int a, int index) {
        if(index < 0 || index >= this.starts.length)
            return false;
        if(a >= this.starts[index] && a <= this.starts[index] + this.spans[index])
            return true;
        return false;
    }

    static final void popIntToWidget(ObjectDefinitions objectDefinitions, ScriptContext context, ScriptState scriptState, int dummy) {
        objectDefinitions.mapColor = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437] * -1109212537;
        WidgetActionSender.markWidgetVisible(objectDefinitions, (byte) 4);
    }

    static final void pushWidgetSlot(ScriptState scriptState, int dummy) {
        ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        ObjectDefinitions objectDefinitions = scriptFrame.definitions;
        // Both stay -1 when there is no minimap model.
        int xSlot = -1;
        int ySlot = -1;
        WidgetBounds bounds = objectDefinitions.getMinimapModel(RenderHolder.renderer,(byte)-93);
        if(bounds != null) {
            xSlot = bounds.originX * 1281870453;
            ySlot = 689038681 * bounds.originY;
        }
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = xSlot;
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ySlot;
    }

    static final void pushLoggedInState(ScriptState scriptState, int dummy) {
        // Multiplication binds before ==, which binds before ?:, so this pushes 1 or 0.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = -1958058865 * ErrorReport.mode == 2?1:0;
    }

    public static void setLoginStatus(final int forLoading,final String suffix,final boolean forSuccess,final byte dummy) {
        if (SoundPanCalculator.isReadyForMenu((byte) -118)) {
            // The login key is dropped only when the account id changes. Nothing is updated
            // unless isReadyForMenu holds.
            if (forLoading != 1559793849 * LoginState.loginStatus) {
                LoginState.sessionId = 8904372590687535781L;
            }
            // Stored after the comparison above, so that check always sees the previous status.
            LoginState.loginStatus = 75920777 * forLoading;
            LoginState.loginMessage = suffix;
            LoginState.loginRemember = forSuccess;
            client.loginTask.refresh(-575957139);
            CameraState.setState(8, -80438910);
        }
    }
}
