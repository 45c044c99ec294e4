/**
 * Holds the tick counter of the platform pass.
 */
public class DefinitionCacheSub {

    static int tickCounter;
}
