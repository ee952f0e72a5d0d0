// Stand-in for imagemed.
package imagemed.dotcom.proliferate;

import java.io.File;
import java.io.Serializable;

public class ProliferateFileResource {

	public static class FileResource implements Serializable {

		private File file;
		private boolean transferDeflated;

		public FileResource(File file, boolean transferDeflated) {
			this.file = file;
			this.transferDeflated = transferDeflated;
		}

		public File getAbsolute() {
			return file.getAbsoluteFile();
		}

		public boolean isTransferDeflated() {
			return transferDeflated;
		}
	}
}
