/**
 * A resource var values are resolved against.
 */
public interface ResolverResource {
}
