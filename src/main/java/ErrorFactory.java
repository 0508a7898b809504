/**
 * Root base class; create wraps a cause and a message in a WrappedException.
 */
class ErrorFactory {
	static int state;

	ErrorFactory(int value) {
	}

	static WrappedException create(Throwable cause, String message) {
		return new WrappedException(cause, message);
	}
}
