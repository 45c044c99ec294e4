/** Hands a streamed sound its encoded blocks one id at a time; null while a block is not loaded. */
public interface BlockSource {
   byte[] getBlock(int id, int dummy);
}
