/** Hashes the keys of a font sprite cache; the key event handler serves as one. */
public interface KeyHasher {
}
