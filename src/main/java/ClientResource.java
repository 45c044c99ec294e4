/**
 * A resource the client shares between script helpers.
 */
public interface ClientResource {
}
