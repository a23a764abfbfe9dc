/*
 * Exercises FileUtils. It checks how a URL becomes a local file name and path, that a local copy
 * counts only once it has bytes, and how a picked picture is classed by presence, type and size
 * against the quality preference. It also starts a local HTTP server serving one file, then checks
 * that a download lands under its generated name and that a missing file is reported with a code
 * and no path.
 */
package com.alvivia.acloud.os.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void aUrlAlwaysGivesTheSameLocalNameWithItsType() {
		String name = FileUtils.generateFileName("http://files/data/o1/r1/Report.DOC");
		// Thirty-two lowercase hex digits plus the extension in lower case.
		assertTrue(name, name.matches("[0-9a-f]{32}\\.doc"));
		// The whole URL is compared without case, so an upper-case copy gives the same name.
		assertEquals(name, FileUtils.generateFileName("HTTP://FILES/data/o1/r1/report.doc"));
		assertNotEquals(name, FileUtils.generateFileName("http://files/data/o1/r2/Report.DOC"));
		// Names of more bytes than characters must be hashed whole, or these two would collide.
		assertNotEquals(FileUtils.generateFileName("http://files/附件一.png"),
				FileUtils.generateFileName("http://files/附件二.png"));
		// The last path segment, without its query string.
		assertEquals("b.png", FileUtils.getFileName("http://files/a/b.png?x=1"));
	}

	@Test
	public void aLocalCopyIsFoundOnlyWhenItHoldsData() {
		String url = "http://files/data/o1/r1/photo.jpg";
		String name = FileUtils.generateFileName(url);
		File file = FileUtils.createFileInDir(".attachment", name);

		assertEquals(FileUtils.combinePath(".attachment", name), file.getAbsolutePath());
		assertEquals(file.getAbsolutePath(), FileUtils.resolveLocalPath(".attachment", url));
		// A freshly created file with no bytes yet does not count as a local copy.
		assertFalse(FileUtils.isNonEmptyFileInDir(".attachment", name));

		FileUtils.writeBytesToPath(file.getAbsolutePath(), new byte[] { 1, 2, 3 });
		assertTrue(FileUtils.isNonEmptyFileInDir(".attachment", name));
		assertEquals(3, FileUtils.getFileSize(file.getAbsolutePath()));
		// A path already local resolves to itself.
		assertEquals(file.getAbsolutePath(), FileUtils.resolveLocalPath(".attachment", file.getAbsolutePath()));
	}

	@Test
	public void aPickedPictureIsCheckedForPresenceTypeAndSize() {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtils.putIntPref(context, "pic_quality", 2); // at most 500 KiB
		String small = FileUtils.writeBytesToFile(".header", "small.jpg", new byte[1000]);
		// At quality 2 the limit is 500 KiB, 512000 bytes; 600 KiB is 614400 bytes, so this file
		// is too large.
		String large = FileUtils.writeBytesToFile(".header", "large.jpg", new byte[600 * 1024]);
		String text = FileUtils.writeBytesToFile(".header", "notes.txt", new byte[10]);

		assertEquals(0, FileUtils.getLocalFileType(context, FileUtils.combinePath(".header", "none.jpg")));
		assertEquals(1, FileUtils.getLocalFileType(context, text));
		assertEquals(2, FileUtils.getLocalFileType(context, large));
		// Types: 0 missing, 1 not a picture, 2 picture over the limit, 3 picture within it.
		assertEquals(3, FileUtils.getLocalFileType(context, small));
	}

	@Test
	public void aDownloadLandsUnderItsGeneratedNameAndAMissingFileIsReported() throws Exception {
		// Port 0 lets the system choose a free port, read back from the server's address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "file body".getBytes(StandardCharsets.UTF_8);
			boolean found = exchange.getRequestURI().getPath().endsWith("/a.txt");
			// Any path not ending in /a.txt gets a 404; a length of -1 tells HttpServer that no
			// body follows.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			OutputStream out = exchange.getResponseBody();
			if (found) {
				out.write(body);
			}
			out.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/data/o1/m1/";
			final List<String> done = new ArrayList<String>();
			FileUtils.downloadAsync(base + "a.txt", ".message", new StatusCallback() {
				public void onMessage(String message) { done.add(message); }
				public void onCode(String message, int code) { done.add("code " + code); }
				public void onProgress(String url, long total, long downloaded) { }
			});
			final List<Object> fetched = new ArrayList<Object>();
			FileUtils.fetchAttachment(base + "gone.txt", (path, code) -> {
				fetched.add(path);
				fetched.add(code);
			});
			// Waits for both the download and the fetch to report, idling the main looper between
			// checks.
			for (int i = 0; i < 500 && (done.isEmpty() || fetched.isEmpty()); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}

			// On success the message callback gets the downloaded URL.
			assertEquals(base + "a.txt", done.get(0));
			File local = new File(FileUtils.combinePath(".message", FileUtils.generateFileName(base + "a.txt")));
			assertEquals("file body", new String(java.nio.file.Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
			assertNull(fetched.get(0));
			// A missing attachment comes back as a null path with code 10011.
			assertEquals(10011, fetched.get(1));
		} finally {
			// Stopped in finally, so the port is freed even when an assert fails.
			server.stop(0);
		}
	}
}
