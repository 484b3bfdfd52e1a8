/*
 * Wraps a delegate logger and finds the code that called into the logger chain by walking a
 * freshly captured stack trace. It keeps a set of class names that count as part of the chain:
 * FormattingLogger, ThreadLogger, StoppableLogger, itself, and any class added through
 * addCallingClass. calcStackLine returns the frame just past the outermost chain frame as
 * "Class.method(line)" followed by a tab.
 */
package com.ixletor.core.config.exposed.logging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;

public class TraceLogger implements ILogger {

	private final ILogger logger;

	/**
	 * Fully qualified names are matched exactly against getClassName, so inner or anonymous
	 * classes of these loggers, such as Outer$1, do not match.
	 */
	private final Set<String> callingClasses = new HashSet<String>();

	public TraceLogger(final ILogger logger) {
		Validate.notNull(logger, "logger");

		this.callingClasses.add(FormattingLogger.class.getName());
		this.callingClasses.add(ThreadLogger.class.getName());
		this.callingClasses.add(TraceLogger.class.getName());
		this.callingClasses.add(StoppableLogger.class.getName());

		this.logger = logger;
	}

	@Override
	public void v(final String message, final Object... args) {
		this.calcStackLine();
	}

	@Override
	public void d(final String message, final Object... args) {
		this.calcStackLine();
	}

	@Override
	public void i(final String message, final Object... args) {
		this.calcStackLine();
	}

	@Override
	public void w(final String message, final Object... args) {
		this.calcStackLine();
	}

	@Override
	public void e(final String message, final Object... args) {
		this.calcStackLine();
	}

	@Override
	public void p(final String tag, final Map<String, Object> mapData,
			final String message, final Object... args) {
	}

	@Override
	public ILogger getDecorated() {
		return logger;
	}

	public void addCallingClass(final Class<?> callingClass) {
		Validate.notNull(callingClass, "callingClass");
		this.callingClasses.add(callingClass.getName());
	}

	private String calcStackLine() {
		// Frame 0 is calcStackLine and frame 1 is the level method of this class, so the scan
		// starts at 2. Because the loop does not break, the last match wins. For example, in
		// [calcStackLine, TraceLogger.i, FormattingLogger.i, StoppableLogger.i, App.run] the last
		// match is index 3, so the target is 4, App.run. With no match the target stays 2.
		final StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
		int targetElementIndex = 2;

		// Find the first stack element that would be the caller to this class'
		// method. This is based on finding any of the classes we call from's
		// last method invocation. The first method call then must be the
		// caller.
		for (int i = 2; i < stackTrace.length; i++) {
			if (this.callingClasses
					.contains(stackTrace[i].getClassName())) {
				targetElementIndex = (i + 1);
			}
		}

		// If the last frame on the stack is a chain class, the target is one past the end, and an
		// empty string is returned.
		if (targetElementIndex >= stackTrace.length) {
			return "";
		}

		final StackTraceElement element = stackTrace[targetElementIndex];
		String className = element.getClassName();

		// Drops the package, so "com.app.Main" becomes "Main". A nested name such as "Outer$Inner"
		// keeps its "$" part.
		final int lastInd = className.lastIndexOf(".");
		if (lastInd != -1) {
			className = className.substring(lastInd + 1);
		}

		final StringBuilder stackLine = new StringBuilder();
		stackLine.append(className);
		stackLine.append(".");
		String methodName = element.getMethodName();
		stackLine.append(methodName);
		int lineNumber = element.getLineNumber();
		// getLineNumber is negative when the line is unknown or the method is native. In that case
		// the parentheses are left out. Otherwise the result looks like "Main.run(42)" followed by
		// a tab.
		if (lineNumber >= 0) {
			stackLine.append("(").append(lineNumber).append(")");
		}

		stackLine.append("\t");

		return stackLine.toString();
	}
}
