import java.io.IOException;
import java.io.InputStream;
import java.security.ProtectionDomain;
import java.util.Hashtable;

final class ClassResolver {
	static String cachedName;
	static int loadCount;

	private static final String[] strings = new String[] {
			ClassResolver.xorDecode(ClassResolver.toXorChars("")),
			ClassResolver.xorDecode(ClassResolver.toXorChars("")),
			ClassResolver.xorDecode(ClassResolver.toXorChars("")),
			ClassResolver.xorDecode(ClassResolver.toXorChars(""))
	};

	static final Class loadClass(String name, ErrorFactory loaderState, int flag)
			throws ClassNotFoundException {
		Class cls = null;
		Class loaded;
		try {
			loadCount++;
			cls = (Class) ((Hashtable) ((ClassCache) loaderState).table).get(name);
			if (null != cls) {
				return cls;
			}

			if (flag == 5242880) { // 5MB
				ResourceCache resourceCache = (ResourceCache) loaderState;
				// Class bytes stored earlier under this name
				byte[] innerCode = (byte[]) ((Hashtable) resourceCache.entries).get(name);
				if (null != innerCode) {
					((Hashtable) resourceCache.entries).remove(name);
				}
				if (null == innerCode || ErrorFactory.state != 0) {
					String resourcePath = name.replace('.', '/') + strings[3];
					InputStream is = ((ClassLoader) ((ClassDecoder) loaderState).owner).getResourceAsStream(resourcePath);
					if (is != null) {
						byte[] buffer = new byte[5242880];
						int bytesRead = 0;
						int offset = 0;

						// Read all bytes from stream
						try (is) {
							bytesRead = is.read(buffer, offset, buffer.length - offset);
							while (bytesRead != -1) {
								offset += bytesRead;
								bytesRead = is.read(buffer, offset, buffer.length - offset);
								if (ErrorFactory.state != 0) {
									break;
								}
							}
						} catch (IOException ex) {
							throw new RuntimeException(ex);
						}

						byte[] usedBuffer = new byte[offset];
						System.arraycopy(buffer, 0, usedBuffer, 0, offset);

						try {
							// Decode the resource bytes before defining the class
							innerCode = ClassDecoder.decode(usedBuffer, (ErrorFactory) ((Context) loaderState).decodeKey,
									27213);
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}
					} else {
						return ((ClassDefiner) ((ClassDecoder) loaderState).owner).define((byte) -74, name);
					}
				}

				if (null != innerCode) {
					loaded = ((ClassDefiner) ((ClassDecoder) loaderState).owner).define(0,
							(ProtectionDomain) ((Base64UrlHolder) loaderState).protectionDomain, innerCode.length, innerCode, true,
							name);
					((Hashtable) ((ClassCache) loaderState).table).put(name, loaded);
				} else {
					loaded = ((ClassDefiner) ((ClassDecoder) loaderState).owner).define((byte) -104, name);
				}
				return loaded;
			}
		} catch (RuntimeException ex) {
			StringBuilder sb = new StringBuilder();
			sb.append(strings[2]);
			if (name != null) {
				sb.append(strings[1]);
			} else {
				sb.append(strings[0]);
			}

			sb.append(',');
			if (loaderState != null) {
				sb.append(strings[1]);
			} else {
				sb.append(strings[0]);
			}
			sb.append(',');
			sb.append(flag);
			sb.append(')');

			throw ErrorFactory.create(ex, sb.toString());
		}

		return cls;
	}

	private static char[] toXorChars(String input) {
		char[] chars = input.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 98;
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
					key = 1;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 20;
					break;
				default:
					key = 98;
					break;
			}
			encoded[i] ^= key;
		}
		return new String(encoded).intern();
	}
}
