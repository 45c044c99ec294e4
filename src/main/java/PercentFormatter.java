/** Formats a fixed-point number: value 3750 with 2 decimals gives "37.50". */
public class PercentFormatter {
	static String format(int value, int decimals, boolean padDecimals, Language language, int dummy) {
		// scale is 10 to the power of decimals, so for 2 decimals it is 100 and 3750 splits into
		// 37 and 50.
		int scale = 1;
		for (int i = 0; i < decimals; i++)
			scale *= 10;
		StringBuilder out = new StringBuilder();
		if (value < 0) {
			out.append('-');
			value = -value;
		}
		out.append(value / scale);
		if (decimals > 0) {
			String fraction = Integer.toString(value % scale);
			// Zero-pads the remainder on the left: 3705 with 2 decimals has remainder 5, which
			// becomes "05".
			while (fraction.length() < decimals)
				fraction = "0" + fraction;
			// Without padDecimals the trailing zeros are dropped, and a fraction left empty also
			// drops the point: 3700 gives "37".
			if (!padDecimals)
				while (fraction.endsWith("0"))
					fraction = fraction.substring(0, fraction.length() - 1);
			if (fraction.length() > 0)
				out.append('.').append(fraction);
		}
		return out.toString();
	}
}
