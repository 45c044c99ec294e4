/** The environment the client was started for; it picks the ports of the web services. */
public class ServerConfig {
	static RenderState environment = RenderState.forName(System.getProperty("client.environment", "local"));
}
