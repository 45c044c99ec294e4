/**
 * Holds the particle emitter loader of the definitions archive.
 */
public class DefinitionIndexHolder {

    public static ParticleEmitterLoader definitionIndex;
}
