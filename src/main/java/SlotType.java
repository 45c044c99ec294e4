/** The eighteen slot kinds, by id. */
public class SlotType implements Identifiable {
    /**
     * Eighteen shared instances with ids 0 to 17, each built once when the class loads. A lookup
     * by id should reuse these constants rather than build new ones with the same id.
     */
    static final SlotType SLOT_0 = new SlotType(0);
    static final SlotType SLOT_1 = new SlotType(1);
    static final SlotType SLOT_2 = new SlotType(2);
    static final SlotType SLOT_3 = new SlotType(3);
    static final SlotType SLOT_4 = new SlotType(4);
    static final SlotType SLOT_5 = new SlotType(5);
    static final SlotType SLOT_6 = new SlotType(6);
    static final SlotType SLOT_7 = new SlotType(7);
    static final SlotType SLOT_8 = new SlotType(8);
    static final SlotType SLOT_9 = new SlotType(9);
    static final SlotType SLOT_10 = new SlotType(10);
    static final SlotType SLOT_11 = new SlotType(11);
    static final SlotType SLOT_12 = new SlotType(12);
    static final SlotType SLOT_13 = new SlotType(13);
    static final SlotType SLOT_14 = new SlotType(14);
    static final SlotType SLOT_15 = new SlotType(15);
    static final SlotType SLOT_16 = new SlotType(16);
    static final SlotType SLOT_17 = new SlotType(17);

    /**
     * Set once in the constructor and returned unchanged by getId, so a slot's id never changes
     * after creation.
     */
    final int id;

    SlotType(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }
}
