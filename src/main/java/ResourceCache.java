import java.util.Hashtable;

class ResourceCache extends ClassCache {
	Object entries = new Hashtable(); // class bytes stored under a class name

	ResourceCache(int value) {
		super(value);
	}
}
