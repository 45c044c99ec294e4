/**
 * Holds the param-kind loader.
 */
public class ParamTypeHolder {

    public static ParticleConfigCache paramTypeLoader;
}
