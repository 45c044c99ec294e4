/** Something with a tier number, given under three names. */
public interface TierSource {
    int getTier();

    int getTierWithFlag(byte dummy);

    int getTierValue();
}
