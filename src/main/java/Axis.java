/** The axis a camera shake moves along or turns about; also holds the loading overlay switch. */
public class Axis {
	static final Axis TRANSLATE_X = new Axis(0);
	static final Axis TRANSLATE_Y = new Axis(1);
	static final Axis TRANSLATE_Z = new Axis(2);
	static final Axis ROTATE_X = new Axis(3);
	static final Axis ROTATE_Y = new Axis(4);
	static final Axis ROTATE_Z = new Axis(5);
	static final Axis defaultAxis = TRANSLATE_Y;
	static boolean loadingOverlay;

	final int id;

	Axis(int id) {
		this.id = id;
	}

	static void setLoading(boolean shown, byte dummy) {
		loadingOverlay = shown;
	}

	static void setOverlay(boolean shown, byte dummy) {
		setLoading(shown, dummy);
	}

	/** The record type with this id, or null for an unknown id. */
	static TypeCode lookupTypeCode(int id, int dummy) {
		TypeCode[] known = { TypeCode.TypeCode_string, TypeCode.TypeCode_int0, TypeCode.TypeCode_int1 };
		for (TypeCode type : known)
			if (type != null && type.id * 1854055215 == id)
				return type;
		return null;
	}
}
