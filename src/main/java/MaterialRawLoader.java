/**
 * The texture version models are built with; changing it makes cached models stale.
 */
public class MaterialRawLoader {
   static int textureVersion;
}
