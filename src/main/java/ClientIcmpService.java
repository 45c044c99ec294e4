/** A one-shot job of the ICMP ping service, run and then dropped by IcmpCleanupTask. */
public interface ClientIcmpService extends Runnable {
}
