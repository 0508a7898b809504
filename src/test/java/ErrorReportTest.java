/*
 * Checks how a failed load is wrapped and how StackTraceFormatter prints wrapped and plain
 * throwables with the argument 12961.
 */
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ErrorReportTest {
	@Test
	public void failedLoadIsWrappedWithSignatureAndReported() throws Exception {
		try {
			new ClassDefiner(getClass().getClassLoader()).loadClass(null);
			fail("loaded a null name");
		} catch (WrappedException e) {
			// The message ends with 5242880, the number ClassDefiner passes to ClassResolver, and
			// a closing parenthesis.
			assertTrue(e.message, e.message.endsWith("5242880)"));
			assertTrue(e.cause instanceof NullPointerException);
			String report = StackTraceFormatter.formatStackTrace(e, 12961);
			// The report begins with the wrapper's message, shows a ClassResolver.loadClass frame,
			// and ends with the cause.
			assertTrue(report, report.startsWith(e.message));
			assertTrue(report, report.contains(" ClassResolver.loadClass"));
			assertTrue(report, report.endsWith(e.cause.toString()));
		}
	}

	@Test
	public void plainExceptionIsReportedWithoutPrefix() throws Exception {
		Exception plain = new IllegalStateException("plain");
		String report = StackTraceFormatter.formatStackTrace(plain, 12961);
		// A plain throwable's report begins directly with its first frame's class and method.
		assertTrue(report, report.startsWith("ErrorReportTest.plainExceptionIsReportedWithoutPrefix"));
		assertTrue(report, report.endsWith(plain.toString()));
	}
}
