/** What the voices of a SoundSynthesizer share: the context it is built with. */
public class SoundContext {
}
