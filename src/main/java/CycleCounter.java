/** The cycle number of the last loaded source. */
public class CycleCounter {
    static int sourceCycle;
}
