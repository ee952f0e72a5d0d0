// Stand-in for the imagemed library.
package imagemed.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Helper {

	public static void ERRORLOG(String line) {
		System.err.println(line);
	}

	public static String throwable2String(Throwable th) {
		StringWriter sw = new StringWriter();
		th.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
