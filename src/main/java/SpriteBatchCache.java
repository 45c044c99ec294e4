/** The type of BatchedSpriteTechnique.batchCache, a static nothing in the client reads or writes. */
public class SpriteBatchCache {
}
