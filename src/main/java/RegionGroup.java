/** The group of regions a rectangle pair belongs to. */
public interface RegionGroup {
}
