/**
 * Reads var and varbit values.
 */
public interface VarpReader {

	int getComponentValue(ClientComponent component, int dummy);

	int getVarpBitValue(VarpBitDefinitions definition, int dummy);
}
