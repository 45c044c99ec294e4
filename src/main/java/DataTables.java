/** Holds the quick-chat phrase table the phrase script ops read. */
public class DataTables {
	static final ChatResources loader = ChatResources.textDecoderTable;
}
