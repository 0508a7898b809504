import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

// Loads each named class through a ClassDefiner over a folder; prints the class and its loader, or a one-line report
class Example {
	public static void main(String[] args) throws Exception {
		URLClassLoader folder = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() });
		ClassDefiner definer = new ClassDefiner(folder);
		for (int i = 1; i < args.length; i++) {
			try {
				Class cls = definer.loadClass(args[i]);
				System.out.println(cls + " " + cls.getClassLoader());
			} catch (Throwable t) {
				System.out.println(StackTraceFormatter.formatStackTrace(t, 12961));
			}
		}
	}
}
