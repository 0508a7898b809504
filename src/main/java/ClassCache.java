import java.util.Hashtable;

class ClassCache extends ErrorFactory {
	Object table = new Hashtable(); // classes already defined, by name

	ClassCache(int value) {
		super(value);
	}
}
