package jagdx;

/** Stand-in for jagdx's IDirect3D: the Direct3D runtime object; there is none on this host, so no device can be made. */
public final class IDirect3D {
	/** Returns the Direct3D runtime object, 0 when Direct3D is absent (always, here). */
	public static long Direct3DCreate() {
		return 0L;
	}
}
