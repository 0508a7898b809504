final class WrappedException extends RuntimeException {
	String message;
	Throwable cause;
	static ErrorFactory sentinel;

	static int count;

	static {
		ClassCache cache = new ClassCache(-51);
		cache.table = WrappedException.xorDecode(WrappedException.toXorChars(""));
		sentinel = cache;
	}

	WrappedException(Throwable cause, String message) {
		this.message = message;
		this.cause = cause;
		this.initCause(cause);
	}

	private static char[] toXorChars(String input) {
		char[] chars = input.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 84;
		}
		return chars;
	}

	// Reverses the position-dependent XOR applied to string constants
	private static String xorDecode(char[] encoded) {
		int len = encoded.length;
		for (int i = 0; i < len; i++) {
			int key = 0;
			switch (i % 5) {
				case 0:
					key = 18;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 87;
					break;
				case 3:
					key = 89;
					break;
				default:
					key = 84;
					break;
			}
			encoded[i] ^= key;
		}
		return new String(encoded).intern();
	}
}
