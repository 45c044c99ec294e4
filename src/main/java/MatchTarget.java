/** Something a weighted condition can be tested against. */
public interface MatchTarget {
}
