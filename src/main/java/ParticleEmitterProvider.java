/** Where particle force field types come from, by id. */
public interface ParticleEmitterProvider {
	ParticleEmitterDefinition getDefinition(int id);

	ParticleEmitterDefinition getDefinitionWithFlag(int id, int dummy);

	ParticleEmitterDefinition getDefinitionAlt(int id);

	ParticleEmitterDefinition lookupDefinition(int id);

	default ParticleEmitterDefinition getDefinition(int id, int dummy) {
		return getDefinition(id);
	}
}
