class Base64UrlHolder extends Context {
	private static char[] alphabet = new char[64];

	static {
		for (int i = 0; 26 > i; i++) {
			alphabet[i] = (char) (65 + i);
		}
		for (int i = 26; -53 < ~i; i++) {
			alphabet[i] = (char) (97 + (i - 26));
		}
		for (int i = 52; -63 < ~i; i++) {
			alphabet[i] = (char) ((i - 52) + 48);
		}
		alphabet[63] = '-';
		alphabet[62] = '*';
	}

	Object protectionDomain;

	Base64UrlHolder(int value) {
		super(value);
	}
}
