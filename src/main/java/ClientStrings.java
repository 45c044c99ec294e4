/** Text pieces the client joins into reports: the separator between a report's code and its detail. */
public class ClientStrings {
   static final String separator = " ";
   static final String errorPrefix = separator;
}
