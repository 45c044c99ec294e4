/**
 * Gives var and varbit values by type.
 */
public interface ValueSource {

	int resolveComponentValue(ClientComponent component, int dummy);

	int resolveVarpValue(VarpBitDefinitions definition, int dummy);
}
