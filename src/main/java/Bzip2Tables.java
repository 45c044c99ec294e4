/** The block-sorting table shared by every bzip2 decode (one block of 100000 entries). */
public class Bzip2Tables {
    static int[] sharedTable;
}
