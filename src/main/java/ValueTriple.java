/**
 * Plain holder for three int values, all zero until assigned.
 */
public class ValueTriple {

   int valueOne;
   int valueTwo;
   int valueThree;


	ValueTriple() {
	}
}
