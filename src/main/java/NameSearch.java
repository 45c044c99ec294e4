/** Selection state of the name search list. */
public class NameSearch {
	static int selectedIndex;
}
