/**
 * A component config of a loading screen: it reports the component type the factory builds from
 * it. Implementors give the type under either pair of names.
 */
public interface TypedEffect extends TableEntry {
    default EnumType getType(int guard) {
        return this.getKindFor(guard);
    }

    default EnumType getKindFor(int guard) {
        return this.getType(guard);
    }

    default EnumType getDefaultType() {
        return this.getType(0);
    }

    default EnumType getKind() {
        return this.getKindFor(0);
    }
}
