/*
 * Declares a protobuf-lite message holding two byte-string fields plus an int, all described to
 * the runtime through the message info. The class itself offers no getters or setters, so its
 * fields are reached only by the runtime through dynamicMethod, for example while parsing or
 * serializing. dynamicMethod also supplies new instances, builders, the registered default
 * instance and a lazily created shared parser.
 */
package ads.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RewardState extends GeneratedMessageLite<RewardState, RewardState.Builder> implements MessageLiteOrBuilder {
    private static final RewardState DEFAULT_INSTANCE;
    /**
     * Given to the runtime in the message info along with the two byte fields; nothing in this
     * class reads or writes it directly.
     */
    private int bitField0_;
    /**
     * Both byte fields start as ByteString.EMPTY, so an unset field holds zero bytes rather than
     * null.
     */
    private ByteString interstitial_ = ByteString.EMPTY;
    private ByteString rewarded_ = ByteString.EMPTY;
    private static volatile Parser<RewardState> PARSER;

    private RewardState() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<RewardState> current;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RewardState();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Lists the int ahead of the rewarded and interstitial fields; the runtime reads
                // this list to learn how to handle each field.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "rewarded_", "interstitial_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking
                Parser<RewardState> parser = PARSER;
                // Threads that find PARSER already set skip the lock entirely.
                if (parser == null) {
                    synchronized (RewardState.class) {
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
        RewardState rewardState = new RewardState();
        DEFAULT_INSTANCE = rewardState;
        GeneratedMessageLite.registerDefaultInstance(RewardState.class, rewardState);
    }

    /**
     * Declares no field setters of its own, so only methods inherited from the runtime builder can
     * change a message built here.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RewardState, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RewardState.DEFAULT_INSTANCE);
        }
    }
}
