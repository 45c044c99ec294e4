/*
 * Defines a socket source whose subclasses supply three ways to open a connection; openHostSocket
 * builds a plain Socket from the stored host and port. Three static helpers sit alongside it. One
 * maps a type name to a Class, one formats an int in a radix, and one pushes a 0 or 1 onto a
 * script's int stack.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class SocketOpener {

    int port;
    String host;

    SocketOpener() {
    }

    public abstract Socket openSocket(int idx) throws IOException;

    Socket openHostSocket(int idx) throws IOException {
        // The stored port is multiplied by a fixed constant before use; the Socket constructor
        // connects at once and can throw IOException.
        return new Socket(this.host, this.port * -1819577425);
    }

    public abstract Socket openFallbackSocket() throws IOException;

    public abstract Socket openSecureSocket() throws IOException;


    // Resolves a primitive type descriptor (or "void") before falling back to a class lookup.
    static Class classForName(String string, byte idx) throws ClassNotFoundException {
        // The single letters are the JVM primitive descriptors, and "void" is spelled out; any
        // other string, "V" included, goes to Class.forName and may throw ClassNotFoundException.
        if (string.equals("B")) {
            return Byte.TYPE;
        } else if (string.equals("I")) {
            return Integer.TYPE;
        } else if (string.equals("S")) {
            return Short.TYPE;
        } else if (string.equals("J")) {
            return Long.TYPE;
        } else if (string.equals("Z")) {
            return Boolean.TYPE;
        } else if (string.equals("F")) {
            return Float.TYPE;
        } else if (string.equals("D")) {
            return Double.TYPE;
        } else if (string.equals("C")) {
            return Character.TYPE;
        } else {
            return string.equals("void") ? Void.TYPE : Class.forName(string);
        }
    }

    // Formats a value in the given radix; with signed set, non-negative values get a leading '+'.
    static String toRadixString(int value, int radix, boolean signed, int idx) {
        // The message is just the radix, for example "37".
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);

        int i;
        // Negative values and unsigned calls go to Integer.toString, which adds '-' for negatives
        // and no sign otherwise.
        if (signed && value >= 0) {
            i = 2;
            // i counts the digits plus one slot for '+'; for 255 in radix 16, j goes 15 then 0, so
            // i is 3.
            for (int j = value / radix; j != 0; ++i) j /= radix;

            char[] chars = new char[i];
            // 43 is '+'.
            chars[0] = 43;

            int k;
            // Digits fill in from the right; 255 in radix 16 gives 15 then 15, each written as 87
            // + 15 = 'f', so the result is "+ff", and 0 gives "+0".
            for (int j = i - 1; j > 0; --j) {
                k = value;
                value /= radix;
                int m = k - value * radix;
                if (m >= 10) chars[j] = (char) (87 + m);
                else chars[j] = (char) (48 + m);
            }
            return new String(chars);
        } else return Integer.toString(value, radix);
    }

    // Pushes 1 onto the script int stack when the webcam source is present, else 0.
    static final void pushWebcamPresent(ScriptState scriptState, int idx) {
        // The pointer grows before the write and the value goes into the slot just below it, so it
        // lands on top; it is 1 when the groundDetail preference value is non-zero.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.groundDetail.getValue(-962197107) != 0 ? 1 : 0;
    }
}
