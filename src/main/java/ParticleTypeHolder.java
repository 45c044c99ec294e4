/**
 * Holds the particle definition loader.
 */
public class ParticleTypeHolder {

    public static FactoryCache particleTypeLoader;
}
