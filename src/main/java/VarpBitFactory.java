/*
 * A concrete ScriptHandler whose five factory methods each return a new VarpBitDefinitions built
 * from the id and this factory, without reading the DefinitionSource. Its class methods all report
 * VarpBitDefinitions. It also has two static helpers: one writes a date-of-birth cookie through
 * the applet's browser bridge, and one sorts a string array along with a parallel index array.
 */
import java.util.Map;

public class VarpBitFactory extends ScriptHandler {

	@Override
	public Class getDefinitionClass(byte i) {
		return VarpBitDefinitions.class;
	}

	VarpBitFactory(Map map) {
		super(map);
	}

	@Override
	public Definition makeDefinition(int id, DefinitionSource definitionLoader) {
		return new VarpBitDefinitions(id, this);
	}

	@Override
	public Definition createDefinition(int id, DefinitionSource definitionLoader, byte i) {
		return new VarpBitDefinitions(id, this);
	}

	@Override
	public Definition instantiateDefinition(int id, DefinitionSource definitionLoader) {
		return new VarpBitDefinitions(id, this);
	}

	@Override
	public Definition buildDefinition(int id, DefinitionSource definitionLoader) {
		return new VarpBitDefinitions(id, this);
	}

	@Override
	public Definition newDefinition(int id, DefinitionSource definitionLoader) {
		return new VarpBitDefinitions(id, this);
	}

	@Override
	public Class definitionClass() {
		return VarpBitDefinitions.class;
	}

	@Override
	public Class definitionType() {
		return VarpBitDefinitions.class;
	}

    public static void setDobCookie(int unused) {
        // The cookie is written only when the current mode is not the disabled mode.
        if (AnimStarter.currentMode(903672375) != EventQueueUtil.disabledMode) {
            try {
                String string = AppletHolder.applet.getParameter(FlagRegistry.domainParameter.name);
                // Integer division gives whole days since the epoch, from which a fixed offset is
                // subtracted.
                int i = (int) (Clock.currentTime(1369695656) / 86400000L) - 11745;
                String string_1_ = "usrdob=" + i + "; version=1; path=/; domain=" + string;
                // Any Throwable from the parameter lookup or the script call is ignored, so a
                // failure leaves no cookie and does not propagate.
                BrowserBridge.eval(AppletHolder.applet, "document.cookie=\"" + string_1_ + "\"", (byte) 0);
            } catch (Throwable thrown) {
            }
        }
    }

    public static void sortStringsWithIndices(String[] strings, int[] indices, int unused) {
        // The whole array is sorted, from index 0 to length minus one. An empty array passes -1 as
        // the upper bound.
        StringSorter.quickSort(strings, indices, 0, strings.length - 1, (byte) 0);
    }

}
