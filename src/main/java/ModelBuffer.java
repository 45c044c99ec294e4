/** Vertex data a GPU toolkit fills from a model before uploading it; toolkit 0 has none. */
public class ModelBuffer {
}
