/**
 * Four ints kept together; instances come from a shared pool when one is free.
 */
public class QuadValue {
	static QuadValue[] pool = new QuadValue[32];
	int first;
	int second;
	int third;
	int fourth;

	QuadValue(int first, int second, int third, int fourth) {
		set(first, second, third, fourth, 0);
	}

	QuadValue(QuadValue other) {
		copyFrom(other, 0);
	}

	void set(int first, int second, int third, int fourth, int dummy) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	void copyFrom(QuadValue other, int dummy) {
		set(other.first, other.second, other.third, other.fourth, dummy);
	}
}
