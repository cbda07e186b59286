/*
 * Builds an error-detail protobuf-lite message that pairs an error type with a text message.
 * Callers start from newBuilder, set fields through the Builder and let the runtime build the
 * result; the Builder copies its working instance before each change and then calls the message's
 * private setters. The error type is kept as its enum number, and the text can never become null.
 * dynamicMethod hands the runtime new instances, builders, the default instance and a lazily
 * created shared parser.
 */
package ads.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import gateway.v1.OperativeEventRequestOuterClass$OperativeEventErrorType;

public final class ErrorDetail extends GeneratedMessageLite<ErrorDetail, ErrorDetail.Builder> implements MessageLiteOrBuilder {
    private static final ErrorDetail DEFAULT_INSTANCE;
    /**
     * Holds the enum's wire number rather than the enum object, so it starts at 0 until set.
     */
    private int errorType_;
    private String message_ = "";
    private static volatile Parser<ErrorDetail> PARSER;

    private ErrorDetail() {
    }

    public static Builder newBuilder() {
        // Each call returns a new builder based on the shared default instance, so builders never
        // share state with one another.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setErrorType(OperativeEventRequestOuterClass$OperativeEventErrorType errorType) {
        // Turns the enum into its number here; an enum constant whose number is 3 is stored as the
        // int 3.
        this.errorType_ = errorType.getNumber();
    }

    private void setMessage(String str) {
        // getClass() throws NullPointerException on a null argument before the assignment, so
        // message_ keeps its previous value instead of becoming null.
        str.getClass();
        this.message_ = str;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<ErrorDetail> current;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ErrorDetail();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Both fields are named for the runtime, which reads and writes them directly when
                // serializing and parsing.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"errorType_", "message_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking
                Parser<ErrorDetail> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorDetail.class) {
                        current = PARSER;
                        if (current == null) {
                            // Only reached by the one thread that finds PARSER still null while
                            // holding the class lock.
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        } else {
                            parser = current;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports initialized, so the runtime never rejects this message on that
                // check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ErrorDetail errorDetail = new ErrorDetail();
        DEFAULT_INSTANCE = errorDetail;
        GeneratedMessageLite.registerDefaultInstance(ErrorDetail.class, errorDetail);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ErrorDetail, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ErrorDetail.DEFAULT_INSTANCE);
        }

        public Builder setErrorType(OperativeEventRequestOuterClass$OperativeEventErrorType errorType) {
            // Detaches the builder's instance from the default or from any message it already
            // built, so the change that follows touches only this builder's copy.
            copyOnWrite();
            ((ErrorDetail) this.instance).setErrorType(errorType);
            return this;
        }

        public Builder setMessage(String str) {
            copyOnWrite();
            ((ErrorDetail) this.instance).setMessage(str);
            return this;
        }
    }
}
