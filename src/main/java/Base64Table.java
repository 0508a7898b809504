final class Base64Table {
	private static char[] alphabet = new char[64];
	static ErrorFactory instance;

	static {
		for (int i = 0; -27 < ~i; i++) {
			alphabet[i] = (char) (65 + i);
		}
		for (int i = 26; ~i > -53; i++) {
			alphabet[i] = (char) ('G' + i);
		}
		for (int i = 52; ~i > -63; i++) {
			alphabet[i] = (char) (48 + (i - 52));
		}
		alphabet[62] = '+';
		alphabet[63] = '/';
		ClassCache cache = new ClassCache(-51);
		cache.table = Base64Table.xorDecode(Base64Table.toXorChars(""));
		instance = cache;
	}

	private static char[] toXorChars(final String binString) {
		char[] extract = binString.toCharArray();
		if (extract.length == 1) {
			extract[0] ^= 91;
		}
		return extract;
	}

	private static String xorDecode(char[] data) {
		int dataLen = data.length;
		for (int i = 0; dataLen > i; i++) {
			int key = 91;
			switch (i % 5) {
				case 0: {
					key = 10;
					break;
				}
				case 1: {
					key = 9;
					break;
				}
				case 2: {
					key = 43;
					break;
				}
				case 3: {
					key = 123;
					break;
				}
				default: {
					key = 91;
					break;
				}
			}
			data[i] ^= key;
		}
		return new String(data).intern();
	}
}
