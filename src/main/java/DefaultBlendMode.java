/** The default source of blend states, installed by the loading stages for the toolkits. */
public class DefaultBlendMode {
}
