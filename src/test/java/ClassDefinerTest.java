import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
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

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClassDefiner definer() throws Exception {
		return new ClassDefiner(new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL() }));
	}

	private static byte[] bytes(Class cls) throws Exception {
		return ClassDefinerTest.class.getResourceAsStream(cls.getName() + ".class").readAllBytes();
	}

	@Test
	public void classInParentFolderIsDefinedOnceAndThenFromTable() throws Exception {
		String name = InFolder.class.getName();
		Files.write(new File(folder.getRoot(), name).toPath(), bytes(InFolder.class));
		ClassDefiner definer = definer();
		Class cls = definer.loadClass(name);
		assertSame(definer, cls.getClassLoader());
		assertSame(cls, definer.loadClass(name));
	}

	@Test
	public void classBytesInEntriesAreDefinedAndTakenOut() throws Exception {
		String name = InEntries.class.getName();
		ClassDefiner definer = definer();
		Hashtable entries = (Hashtable) definer.state.entries;
		entries.put(name, bytes(InEntries.class));
		Class cls = definer.loadClass(name);
		assertSame(definer, cls.getClassLoader());
		assertEquals(name, cls.getName());
		assertFalse(entries.containsKey(name));
	}

	@Test
	public void otherNamesComeFromParentOrAreNotFound() throws Exception {
		ClassDefiner definer = definer();
		assertSame(String.class, definer.loadClass("java.lang.String"));
		try {
			definer.loadClass("NoSuchClass");
			throw new AssertionError("loaded a class that nobody has");
		} catch (ClassNotFoundException expected) {
		}
	}
}
