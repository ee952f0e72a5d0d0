// Stand-in for the imagemed library.
package imagemed.dotcom.proliferate;

import java.io.File;
import java.io.Serializable;

public class ProliferateFileResource {

	public static class FileResource implements Serializable {

		private final File file;
		private final boolean transferDeflated;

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
