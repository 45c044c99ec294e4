/**
 * Reads var and varbit values for a definition that changes with them.
 */
public interface ValueResolver {

	int resolveVarpBit(VarpBitDefinitions definition, int dummy);

	int resolveComponent(ClientComponent component, int dummy);
}
