// Stand-in for imagemed.
package imagemed.jsputil;

public class DotcomToolbox {

	public static String checkIPAddress(String address, String group) {
		return ("," + System.getProperty("ip." + group) + ",").contains("," + address + ",") ? address : null;
	}
}
