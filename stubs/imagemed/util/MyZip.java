// Stand-in for imagemed.
package imagemed.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MyZip {

	public enum Method { STORED, DEFLATED }

	public static void pack(Path source, ZipOutputStream zos, Method method, Path base) throws IOException {
		for (Path file : (Iterable<Path>) Files.walk(source).filter(Files::isRegularFile)::iterator) {
			byte[] data = Files.readAllBytes(file);
			ZipEntry entry = new ZipEntry(base.resolve(source.getParent().relativize(file)).toString());
			if (method == Method.STORED) {
				CRC32 crc = new CRC32();
				crc.update(data);
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(data.length);
				entry.setCrc(crc.getValue());
			}
			zos.putNextEntry(entry);
			zos.write(data);
			zos.closeEntry();
		}
	}
}
