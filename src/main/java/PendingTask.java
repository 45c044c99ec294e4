/** A camera effect a script queues on the scripted camera path; it is dropped again by its mode id. */
public abstract class PendingTask extends EffectNode {
	PendingTask(int mode) {
		super(mode);
	}
}
