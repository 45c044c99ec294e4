/**
 * A group of request queues polled together; a suspended group is skipped by the poller.
 */
public class RequestGroup {
   volatile boolean suspended;
}
