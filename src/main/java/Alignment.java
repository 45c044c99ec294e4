/**
 * Two fixed alignments. getCode, getId and getValue all return the constructor value.
 */
public class Alignment implements Identifiable {
	int value;

	public static Alignment ALIGN_0 = new Alignment(0);
	public static Alignment ALIGN_1 = new Alignment(1);

	Alignment(int value) {
		this.value = value * -1897166615;
	}

	@Override
	public int getCode(byte i) {
		return value * -2021535911;
	}

	@Override
	public int getId() {
		return value * -2021535911;
	}

	@Override
	public int getValue() {
		return value * -2021535911;
	}

	/** Stands for "no widget" where a drag area or drop target is compared; never set. */
	static ObjectDefinitions emptyWidget;
	/** The level failed url lookups are reported with. */
	static int errorLevel = 1;
}
