// Stand-in for decode: the bytes it gets are the program's hidden classes, and by the owner's rule
// no decoder for them is written, so decode hands the bytes back as read.
class ClassDecoder extends ResourceCache {
	Object owner; // ClassDefiner

	ClassDecoder(int value) {
		super(value);
	}

	static byte[] decode(byte[] data, ErrorFactory key, int flag) {
		return data;
	}
}
