/** Something with a rank, given under three names. */
public interface RankedType {
    int getRankFlagged(byte guard);

    int getRank();

    int getLevel();
}
