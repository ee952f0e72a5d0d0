// Stand-in for imagemed.
package imagemed.util;

public class Helper {

	public static void ERRORLOG(String line) {
		System.err.println(line);
	}

	public static String throwable2String(Throwable th) {
		return th.toString();
	}
}
