/**
 * Reads var and varbit values for definitions that change with vars.
 */
public interface VarValueProvider {

	int getVarpBitValue(VarpBitDefinitions definition, int unused);

	int getVarbitValue(ClientComponent component, int unused);

	int getVarpBitValueOrDefault(VarpBitDefinitions definition);

	int getVarbitValueOrDefault(ClientComponent component);

	int getVarpBitValueFallback(VarpBitDefinitions definition);

	int getVarbitValueFallback(ClientComponent component);

	int getVarpBitValueCached(VarpBitDefinitions definition);

}
