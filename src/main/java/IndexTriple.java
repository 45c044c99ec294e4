/**
 * Plain holder of three int indices, each starting at zero.
 */
public class IndexTriple
{
	int firstIndex=0;
	int secondIndex=0;
	int thirdIndex=0;
	
	IndexTriple()
	{
	}
}
