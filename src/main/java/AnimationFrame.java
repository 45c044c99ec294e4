/** The particles an entity batch hands to the renderer for one frame, in a plain linked timeline. */
public class AnimationFrame {
	static int startBlue;

	Timeline timeline = new Timeline();
	Timeline particleList = timeline;

	/** A plain list of linked nodes behind a sentinel. */
	static class Timeline {
		LinkedNode sentinel = new LinkedNode();

		Timeline() {
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}

		void flush(int dummy) {
			while (sentinel.next != sentinel)
				sentinel.next.unlink();
		}

		void add(LinkedNode node, int dummy) {
			if (node.next != null)
				node.unlink();
			node.previous = sentinel.previous;
			node.next = sentinel;
			node.previous.next = node;
			sentinel.previous = node;
		}
	}
}
