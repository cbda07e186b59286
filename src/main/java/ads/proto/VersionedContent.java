/*
 * Defines a protobuf-lite message that holds an integer version and a byte payload, which is built
 * through the nested Builder and parsed by the protobuf runtime. Each builder starts from the
 * shared default instance and calls copyOnWrite before each setter, so edits go to a private copy
 * rather than to the shared default. The runtime reaches construction, schema, default instance
 * and parser through dynamicMethod. The static block makes that possible by registering the
 * default instance when the class loads.
 */
package ads.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class VersionedContent extends GeneratedMessageLite<VersionedContent, VersionedContent.Builder>
        implements MessageLiteOrBuilder {

    private VersionedContent() {}

    // Field names must match the entries passed to newMessageInfo.
    private int version_;

    /**
     * Starts as the empty ByteString so the field is non-null even when never set, and setContent
     * keeps that rule by rejecting null.
     */
    private ByteString content_ = ByteString.EMPTY;

    private void setVersion(int value) {
        version_ = value;
    }

    private void setContent(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        content_ = value;
    }

    public static VersionedContent.Builder newBuilder() {
        return defaultInstance.createBuilder();
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<VersionedContent, VersionedContent.Builder>
            implements MessageLiteOrBuilder {

        private Builder() {
            super(defaultInstance);
        }

        public VersionedContent.Builder setVersion(int value) {
            // Copies the instance first if it is shared, so messages already built from this
            // builder stay unchanged.
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

        public VersionedContent.Builder setContent(ByteString value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedContent();

            case NEW_BUILDER:
                return new Builder();

            case BUILD_MESSAGE_INFO: {
                // The runtime looks these names up reflectively, so this array must stay in step
                // with the field declarations, in the same order.
                java.lang.Object[] objects = new java.lang.Object[] {
                        "version_",
                        "content_",
                };

                return GeneratedMessageLite.newMessageInfo(
                        defaultInstance,
                        "",
                        objects
                );
            }

            case GET_DEFAULT_INSTANCE:
                return defaultInstance;

            case GET_PARSER: {
                // The volatile read skips locking once PARSER is set, and the second read inside
                // the lock stops two threads from each creating a parser.
                com.google.protobuf.Parser<VersionedContent> parser = PARSER;

                if (parser == null) {
                    synchronized (VersionedContent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            }

            case GET_MEMOIZED_IS_INITIALIZED:
                // No field is required, so the message always reports itself initialized and
                // ignores the request to memoize.
                return (byte) 1;

            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }

        throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<VersionedContent> PARSER;

    /**
     * Keeps every field at its default, and serves as the template for builders and the prototype
     * for the parser.
     */
    private static final VersionedContent defaultInstance =
            new VersionedContent();

    static {
        // Lets the runtime look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(VersionedContent.class, defaultInstance);
    }
}
