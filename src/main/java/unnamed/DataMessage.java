/*
 * Protobuf-lite message holding one bytes field, data_, which starts as ByteString.EMPTY. The
 * protobuf runtime drives it through dynamicMethod, which supplies new instances, builders, field
 * metadata and a lazily created shared parser. parseFrom reads a message from a stream and getData
 * returns the field. Values are built with newBuilder().setData(...), where the builder copies its
 * instance before writing.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class DataMessage extends GeneratedMessageLite<DataMessage, DataMessage.Builder> implements MessageLiteOrBuilder {
    private static final DataMessage defaultInstance = new DataMessage();
    /**
     * Created on the first GET_PARSER request; volatile so that the double-checked locking below
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<DataMessage> parser = null;
    private ByteString data_ = ByteString.EMPTY;

    private DataMessage() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DataMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"data_"};
                // Lists data_ as the message's only field, which the runtime uses to locate the
                // field when parsing and serializing.
                return newMessageInfo(defaultInstance, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Double-checked locking: the volatile is read once, and the lock is taken and the
                // value rechecked only while it is still null, so concurrent first callers end up
                // sharing one parser.
                Parser<DataMessage> localParser = parser;
                if (localParser == null) {
                    synchronized (DataMessage.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new DefaultInstanceBasedParser<>(defaultInstance);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so no required-field check runs; the
                // matching SET case has nothing to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DataMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DataMessage.defaultInstance);
        }

        public Builder setData(ByteString byteString) {
            // copyOnWrite gives the builder its own instance before mutation, so messages already
            // returned by build() are not altered.
            copyOnWrite();
            this.instance.setDataInternal(byteString);
            return this;
        }
    }

    private void setDataInternal(ByteString byteString) {
        // Calling getClass() on a null argument throws NullPointerException, so data_ never holds
        // null.
        byteString.getClass();
        this.data_ = byteString;
    }

    public static DataMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static DataMessage parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
    }

    public static Builder newBuilder() {
        return defaultInstance.createBuilder();
    }

    public ByteString getData() {
        return this.data_;
    }

    static {
        // Registers the default instance with the runtime so it can be found by class when parsing
        // or building.
        GeneratedMessageLite.registerDefaultInstance(DataMessage.class, defaultInstance);
    }
}
