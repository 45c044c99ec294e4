/** The anchor triangle of a particle spawner (three corners) and the tile of its centre. */
public class EmitterBounds {

    int minX;
    int minY;
    int minZ;
    int maxX;
    int maxY;
    int maxZ;

    int baseX;
    int baseY;
    int baseZ;

    int tileX;
    int tileY;
    int tileZ;

    EmitterBounds() {

    }

    /**
     * Each side is multiplied by the same odd constant. Odd factors are invertible modulo 2^32, so
     * equality matches comparing the raw tile fields.
     */
    boolean sameTile(EmitterBounds other, int dummy) {
        return -1006418407 * other.tileX == this.tileX * -1006418407 && other.tileY * 1137047025 == 1137047025 * this.tileY && 901127789 * other.tileZ == this.tileZ * 901127789;
    }
}
