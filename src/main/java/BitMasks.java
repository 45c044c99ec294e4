/** Per particle-quality-mode sizes: the ring masks of the pooled emitter batches and the particle caps. */
public class BitMasks {
	static final int[] masks = {63, 127, 255};
	static final int[] modeLimits = {256, 512, 1024};
}
