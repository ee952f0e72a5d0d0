/*
 * Starts Jetty on a loopback port chosen by the system, mounts ProliferateFileServlet at the first
 * path of its own WebServlet annotation, and posts serialized FileResource requests whose replies
 * are read as zip streams. With loopback allowed, a folder comes back as one deflated entry under
 * its name, a file as one stored entry, and a missing path makes reading the reply throw
 * IOException.
 */
package com.calretro.proliferatefile.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import imagemed.dotcom.proliferate.ProliferateFileResource.FileResource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.annotation.WebServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class ProliferateFileServletTest {

	@Test
	public void zipsWhatListedCallersAskFor() throws Exception {
		Path folder = Files.createTempDirectory("pf");
		Path file = Files.write(folder.resolve("a.txt"), "hello".getBytes());
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		String path = ProliferateFileServlet.class.getAnnotation(WebServlet.class).value()[0];
		new ServletContextHandler(server, "/").addServlet(ProliferateFileServlet.class, path);
		server.start();
		URL url = new URL(server.getURI() + path.substring(1));
		// The stubbed checkIPAddress looks up the caller in the comma-separated list held in
		// property ip.CPB, so this lets the loopback client through.
		System.setProperty("ip.CPB", "127.0.0.1");
		assertOneEntry(post(url, folder, true), folder.getFileName() + "/a.txt", ZipEntry.DEFLATED);
		assertOneEntry(post(url, file, false), "a.txt", ZipEntry.STORED);
		assertThrows(IOException.class, () -> post(url, folder.resolve("b"), true));
		System.clearProperty("ip.CPB");
		// Once the property is cleared, the lookup yields null and the servlet answers with an
		// empty zip instead of an error.
		assertNull(post(url, file, false).getNextEntry());
		server.stop();
	}

	private static ZipInputStream post(URL url, Path path, boolean deflated) throws Exception {
		URLConnection connection = url.openConnection();
		connection.setDoOutput(true);
		// Closing the object stream completes the request body before getInputStream sends it and
		// reads the reply.
		try (ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream())) {
			out.writeObject(new FileResource(path.toFile(), deflated));
		}
		return new ZipInputStream(connection.getInputStream());
	}

	private static void assertOneEntry(ZipInputStream zip, String name, int method) throws Exception {
		ZipEntry entry = zip.getNextEntry();
		assertEquals(name, entry.getName());
		assertEquals(method, entry.getMethod());
		assertNull(zip.getNextEntry());
	}
}
