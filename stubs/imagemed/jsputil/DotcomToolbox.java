// Stand-in for the imagemed library.
package imagemed.jsputil;

public class DotcomToolbox {

	public static String checkIPAddress(String address, String group) {
		String listed = System.getProperty("ip." + group);
		return listed != null && ("," + listed + ",").contains("," + address + ",") ? address : null;
	}
}
