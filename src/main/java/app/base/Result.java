/*
 * Sealed-style outcome type: the private constructor lets only the nested Success, Error and Value
 * classes extend it.
 */
package app.base;

public abstract class Result<T> {
    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(final T data) {
            this.data = data;
        }
    }

    public static final class Error<T> extends Result<T> {
        public final Exception exception;
        public final String message;

        // Bit 2 of defaults selects the exception's own message instead of the given one
        public Error(final Exception exception, final String message, final int defaults) {
            String resolvedMessage;
            if ((defaults & 2) != 0) {
                resolvedMessage = exception.getLocalizedMessage();
            } else {
                resolvedMessage = message;
            }
            this.exception = exception;
            this.message = resolvedMessage;
        }

        public Error(final Exception exception) {
            // Passing 2 always selects the exception's own localized message.
            this(exception, null, 2);
        }

    }

    /**
     * Unlike the other two, this extends the raw Result type and holds an untyped Object.
     */
    public static final class Value extends Result {
        public final Object value;

        public Value(final Object T) {
            this.value = T;
        }
    }

}
