/** Marks a type whose constants name packet operations. */
public interface PacketDefinition {
}
