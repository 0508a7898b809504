/*
 * Class loader that sends every loadClass call to ClassResolver, passing its shared loaderState
 * and a fixed number. Its two define methods either defer to the parent or define a class from a
 * slice of bytes, resolving it if asked.
 */
import java.security.ProtectionDomain;

final class ClassDefiner extends ClassLoader {
	Base64UrlHolder loaderState = new Base64UrlHolder(-51);

	ClassDefiner(ClassLoader parent) {
		super(parent);
		// The owner and protection domain are set in the constructor, before any loadClass can
		// read the state.
		loaderState.owner = this;
		loaderState.protectionDomain = ClassDefiner.class.getProtectionDomain();
	}

	protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		return ClassResolver.loadClass(name, loaderState, 5242880);
	}

	// No bytes were found: the class comes from the parent
	Class define(byte flag, String name) throws ClassNotFoundException {
		return super.loadClass(name, false);
	}

	Class define(int offset, ProtectionDomain domain, int length, byte[] code, boolean resolve, String name) {
		Class cls = defineClass(name, code, offset, length, domain);
		if (resolve) {
			resolveClass(cls);
		}
		return cls;
	}
}
