/** A var source the map renderer resolves loc variants with. */
public interface StateProvider extends VarpSource {
}
