import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

final class StackTraceFormatter {
	static int callDepth;
	static int callCount;

	private static final String[] strings = new String[] {
			StackTraceFormatter.xorDecode(StackTraceFormatter.toXorChars("")),
			StackTraceFormatter.xorDecode(StackTraceFormatter.toXorChars("")),
			StackTraceFormatter.xorDecode(StackTraceFormatter.toXorChars(""))
	};

	static final String formatStackTrace(Throwable originalThrowable, int flag) throws IOException {
		String result;
		String prefix = "";
		Throwable t = originalThrowable;
		callCount++;

		if (originalThrowable instanceof WrappedException || ErrorFactory.state != 0) {
			WrappedException wrappedEx = (WrappedException) originalThrowable;
			t = wrappedEx.cause;
			prefix = wrappedEx.message + strings[0];
		}

		StringWriter stringWriter = new StringWriter();

		if (flag != 12961) {
			return null;
		}

		PrintWriter printWriter = new PrintWriter(stringWriter);
		t.printStackTrace(printWriter);
		printWriter.close();

		String stackTrace = stringWriter.toString();
		BufferedReader reader = new BufferedReader(new StringReader(stackTrace));
		String firstLine = reader.readLine();

		// Append a short form of every frame line after the first line
		while (true) {
			String line = reader.readLine();
			if (null != line || ErrorFactory.state != 0) {
				int index = line.indexOf('(');
				int closeIndex = line.indexOf(')', index + 1);
				String temp;

				if (index == -1) {
					temp = line;
					if (ErrorFactory.state != 0) {
						temp = line.substring(0, index);
					}
				} else {
					temp = line.substring(0, index);
				}

				temp = temp.trim();
				String methodName = temp.substring(1 + temp.lastIndexOf(' '));
				String className = methodName.substring(methodName.lastIndexOf('\t') + 1);

				String entry = prefix + className;

				if (index != -1 && closeIndex != -1) {
					int markerIndex = line.indexOf(strings[2], index);
					if (0 <= markerIndex) {
						entry += line.substring(5 + markerIndex, closeIndex);
					}
				}

				entry += ' ';
				prefix = entry;
				if (ErrorFactory.state == 0) {
					continue;
				}
			}
			result = prefix + strings[1] + firstLine;
			break;
		}

		if (Rs2Applet.stateFlag != 0) {
			ErrorFactory.state++;
		}

		return result;
	}

	private static char[] toXorChars(String input) {
		char[] chars = input.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 123;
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
					key = 123;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 77;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 123;
					break;
			}
			encoded[i] ^= key;
		}
		return new String(encoded).intern();
	}
}
