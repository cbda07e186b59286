/*
 * Protobuf-lite message whose single field is a string-to-bytes map, universalRequestMap_. Reads
 * go through getUniversalRequestMapOrThrow, which returns an entry or throws for an absent key.
 * Writes go only through the Builder's put and remove, which copy the builder's instance and then
 * obtain a mutable copy of the map before changing it. dynamicMethod supplies the protobuf runtime
 * with instances, builders, field metadata including the map entry prototype, and a lazily created
 * shared parser.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.util.Map;

public final class UniversalRequestMessage extends GeneratedMessageLite<UniversalRequestMessage, UniversalRequestMessage.Builder> implements MessageLiteOrBuilder {
    private static final UniversalRequestMessage defaultInstance = new UniversalRequestMessage();
    private static volatile Parser<UniversalRequestMessage> parser = null;
    /**
     * Starts as the shared empty map field and is replaced by a mutable copy only when first
     * written.
     */
    private MapFieldLite<String, ByteString> universalRequestMap_ = MapFieldLite.emptyMapField();

    private UniversalRequestMessage() {
    }

    private static final class MapDefaultEntryHolder {
        /**
         * Entry prototype with key type STRING and value type BYTES, which the runtime uses to
         * encode and decode each map entry. Being in a nested holder class, it is created only
         * when first accessed.
         */
        static final MapEntryLite<String, ByteString> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(UniversalRequestMessage.class, defaultInstance);
    }

    public static UniversalRequestMessage getDefaultInstance() {
        return defaultInstance;
    }

    private MapFieldLite<String, ByteString> getUniversalRequestMapField() {
        return this.universalRequestMap_;
    }

    private MapFieldLite<String, ByteString> getMutableUniversalRequestMapField() {
        // When the current map is not mutable, for example the shared empty default, a mutable
        // copy is swapped in, and later writes on this instance reuse it.
        if (!this.universalRequestMap_.isMutable()) {
            this.universalRequestMap_ = this.universalRequestMap_.mutableCopy();
        }
        return this.universalRequestMap_;
    }

    private Map<String, ByteString> getMutableUniversalRequestMap() {
        return getMutableUniversalRequestMapField();
    }

    public static UniversalRequestMessage parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
    }

    public ByteString getUniversalRequestMapOrThrow(String str) {
        // A null key throws NullPointerException here through getClass().
        str.getClass();
        MapFieldLite<String, ByteString> mapFieldLite = getUniversalRequestMapField();
        // containsKey is checked first so that a missing key throws IllegalArgumentException
        // instead of returning null; for example, a map holding only "a" throws for "b".
        if (mapFieldLite.containsKey(str)) {
            return mapFieldLite.get(str);
        }
        throw new IllegalArgumentException();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new UniversalRequestMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Pairs the field name with the entry prototype so the runtime knows the map's key
                // and value types.
                return newMessageInfo(defaultInstance, "", new Object[]{"universalRequestMap_", MapDefaultEntryHolder.defaultEntry});
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // This uses the same double-checked locking as in DataMessage, so concurrent first
                // callers share one parser.
                Parser<UniversalRequestMessage> localParser = parser;
                if (localParser == null) {
                    synchronized (UniversalRequestMessage.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new DefaultInstanceBasedParser<>(defaultInstance);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UniversalRequestMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(UniversalRequestMessage.defaultInstance);
        }

        public Builder putUniversalRequestMap(String str, ByteString byteString) {
            // Key and value are both null-checked before copyOnWrite, so a null never enters the
            // map and the builder is left untouched when a check fails.
            str.getClass();
            byteString.getClass();
            copyOnWrite();
            // A duplicate key overwrites its earlier value, as with Map.put.
            this.instance.getMutableUniversalRequestMap().put(str, byteString);
            return this;
        }

        public Builder removeUniversalRequestMap(String str) {
            str.getClass();
            copyOnWrite();
            // Removing an absent key leaves the map unchanged, although copyOnWrite has already
            // run.
            this.instance.getMutableUniversalRequestMap().remove(str);
            return this;
        }
    }
}
