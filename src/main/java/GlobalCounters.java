/** The result a scripted console command leaves for the script. */
public class GlobalCounters {
    static int unusedCounterB;
}
