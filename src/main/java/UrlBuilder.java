/** The web address of one of the game's services: the sub-domain of the game's domain (the "domain" setting). */
public class UrlBuilder {
	static String buildHost(String subdomain, boolean secure, int dummy) {
		return (secure ? "https://" : "http://") + subdomain + "." + client.getSetting("domain", "localhost") + "/";
	}
}
