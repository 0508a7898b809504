/*
 * Tests the three sources ClassDefiner takes classes from: a file named after the class in the
 * parent's folder, bytes placed in the loader state's entries table, and the parent for anything
 * else. Each test builds a fresh definer over a temporary folder or a custom parent. The stream
 * test checks that the resource stream is closed whether or not reading it fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassDefinerTest {
	static class InFolder {
	}

	static class InEntries {
	}

	static class InStream {
	}

	// Hands out the class bytes of InStream as a resource, then fails the read if asked, and notes its close
	static class StreamParent extends ClassLoader {
		boolean failAtEnd;
		boolean closed;

		/**
		 * Only the bare class name is served as a resource, and every other path gets null.
		 */
		protected URL findResource(String path) {
			if (!path.equals(InStream.class.getName())) {
				return null;
			}
			try {
				return new URL(null, "stream:" + path, new URLStreamHandler() {
					protected URLConnection openConnection(URL url) {
						return new URLConnection(url) {
							public void connect() {
							}

							public InputStream getInputStream() throws IOException {
								return new FilterInputStream(new ByteArrayInputStream(bytes(InStream.class))) {
									public int read(byte[] b, int off, int len) throws IOException {
										int n = super.read(b, off, len);
										// Fails only on the end-of-stream read, after every byte
										// has been delivered, so the class data itself is
										// complete.
										if (n == -1 && failAtEnd) {
											throw new IOException("read failed");
										}
										return n;
									}

									// Doesn't close the wrapped stream; it only records the close,
									// which the test asserts after both the good and the failing
									// load.
									public void close() {
										closed = true;
									}
								};
							}
						};
					}
				});
			} catch (MalformedURLException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClassDefiner definer() throws Exception {
		// The parent URLClassLoader is rooted at the temporary folder, so files written there
		// become its resources.
		return new ClassDefiner(new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL() }));
	}

	private static byte[] bytes(Class cls) throws IOException {
		// Reads a nested class's compiled file from the test classpath, for example
		// ClassDefinerTest$InFolder.class.
		return ClassDefinerTest.class.getResourceAsStream(cls.getName() + ".class").readAllBytes();
	}

	@Test
	public void classInParentFolderIsDefinedOnceAndThenFromTable() throws Exception {
		String name = InFolder.class.getName();
		// The file takes the bare binary name, with no .class suffix, matching the resource path
		// that StreamParent also serves.
		Files.write(new File(folder.getRoot(), name).toPath(), bytes(InFolder.class));
		ClassDefiner definer = definer();
		Class cls = definer.loadClass(name);
		// The definer defines the class itself, even though its parent's chain could load InFolder
		// from the test classpath.
		assertSame(definer, cls.getClassLoader());
		// The same Class comes back, so the second call is served from the table; a second
		// defineClass of that name would throw a LinkageError.
		assertSame(cls, definer.loadClass(name));
	}

	@Test
	public void classBytesInEntriesAreDefinedAndTakenOut() throws Exception {
		String name = InEntries.class.getName();
		ClassDefiner definer = definer();
		// The entries field is declared as Object, so it is cast to reach the table.
		Hashtable entries = (Hashtable) definer.loaderState.entries;
		entries.put(name, bytes(InEntries.class));
		Class cls = definer.loadClass(name);
		assertSame(definer, cls.getClassLoader());
		assertEquals(name, cls.getName());
		// Once defined, the entry is removed from the table.
		assertFalse(entries.containsKey(name));
	}

	@Test
	public void otherNamesComeFromParentOrAreNotFound() throws Exception {
		ClassDefiner definer = definer();
		// A name with no file or entry is left to the parent.
		assertSame(String.class, definer.loadClass("java.lang.String"));
		try {
			definer.loadClass("NoSuchClass");
			throw new AssertionError("loaded a class that nobody has");
		} catch (ClassNotFoundException expected) {
		}
	}

	@Test
	public void resourceStreamIsClosedAndItsReadErrorFailsTheLoad() throws Exception {
		StreamParent parent = new StreamParent();
		// A successful load must also close the stream.
		new ClassDefiner(parent).loadClass(InStream.class.getName());
		assertTrue(parent.closed);

		parent = new StreamParent();
		parent.failAtEnd = true;
		try {
			new ClassDefiner(parent).loadClass(InStream.class.getName());
			throw new AssertionError("defined a class from a failed read");
		} catch (WrappedException e) {
			// The read error arrives wrapped twice: the WrappedException's cause in turn has the
			// IOException as its cause.
			assertTrue(e.cause.getCause() instanceof IOException);
		}
		assertTrue(parent.closed);
	}
}
