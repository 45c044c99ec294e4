/** Reading the HRESULT a Direct3D call returns. */
public class D3dResult {
	/** Whether result reports success: HRESULTs below zero are failures. */
	static boolean succeeded(int result) {
		return result >= 0;
	}
}
