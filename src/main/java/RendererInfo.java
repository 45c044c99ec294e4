/** What a toolkit reports about its renderer for the console's "renderer" command. */
public class RendererInfo {
	public int vendor;
	public String name;
	public int version;
	public String device;
	public long driverVersion;

	public RendererInfo(int vendor, String name, int version, String device, long driverVersion) {
		this.vendor = vendor * -1902354357;
		this.name = name;
		this.version = version * 2088589155;
		this.device = device;
		this.driverVersion = driverVersion * 2096485363062770973L;
	}
}
