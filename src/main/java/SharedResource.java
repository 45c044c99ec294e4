/** A resource shared by the scene object entities. */
public interface SharedResource {
}
