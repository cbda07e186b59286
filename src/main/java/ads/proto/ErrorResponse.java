/*
 * Carries a single error-text string as a protobuf-lite message. The text can be read from any
 * message, but it is set only by going through newBuilder and Builder.setErrorText, which copies
 * the working instance before writing to it. The runtime uses dynamicMethod to get instances,
 * builders, the default instance and one shared, lazily created parser, and the static block
 * registers the default instance when the class loads.
 */
package ads.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ErrorResponse extends GeneratedMessageLite<ErrorResponse, ErrorResponse.Builder> implements MessageLiteOrBuilder {
    private static final ErrorResponse DEFAULT_INSTANCE;
    /**
     * Starts as an empty string, never null, so getErrorText always returns a String.
     */
    private String errorText_ = "";
    private static volatile Parser<ErrorResponse> PARSER;

    private ErrorResponse() {
    }

    public static ErrorResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Builders start from the shared default, so an unset field reads as its initial value.
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setErrorText(String str) {
        // Fails with NullPointerException on null before the field is changed, so errorText_
        // cannot become null.
        str.getClass();
        this.errorText_ = str;
    }

    public String getErrorText() {
        return this.errorText_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<ErrorResponse> current;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ErrorResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"errorText_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking
                Parser<ErrorResponse> parser = PARSER;
                // Fast path: once the parser exists, it is returned without taking the lock.
                if (parser == null) {
                    synchronized (ErrorResponse.class) {
                        current = PARSER;
                        if (current == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        } else {
                            parser = current;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // A constant 1 means the runtime treats every instance as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ErrorResponse errorResponse = new ErrorResponse();
        DEFAULT_INSTANCE = errorResponse;
        GeneratedMessageLite.registerDefaultInstance(ErrorResponse.class, errorResponse);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ErrorResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ErrorResponse.DEFAULT_INSTANCE);
        }

        public Builder setErrorText(String str) {
            // Copies before writing, so a message this builder already returned does not change.
            copyOnWrite();
            this.instance.setErrorText(str);
            return this;
        }
    }
}
