package jagdx;

/** Stand-in for jagdx's IUnknown: releases a COM object, with no native library behind it. */
public final class IUnknown {
	public static native int Release(long object);
}
