/** An entry of the resource request table. */
public interface ResourceEntry {
}
