/*
 * Wraps two boolean ad-tracking flags in a protobuf-lite message whose fields callers can read but
 * cannot change on an existing message. Writes go only through the nested Builder, which calls
 * copyOnWrite and then the private setters on its working instance. The protobuf-lite runtime
 * drives creation, building and parsing through dynamicMethod, which returns fresh instances,
 * builders, the shared default instance or a lazily made parser. The static block registers
 * DEFAULT_INSTANCE with the runtime when the class loads, before any of those calls can reach it.
 */
package ads.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AdTrackingInfo extends GeneratedMessageLite<AdTrackingInfo, AdTrackingInfo.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message, assigned once in the static block; every Builder starts from it and
     * the parser is built around it.
     */
    private static final AdTrackingInfo DEFAULT_INSTANCE;
    private boolean idfaOptOut_;
    private boolean limitAdTracking_;
    /**
     * Declared volatile so that a parser published inside the synchronized block is seen fully
     * built by threads that read it without taking the lock.
     */
    private static volatile Parser<AdTrackingInfo> PARSER;

    private AdTrackingInfo() {
    }

    public static AdTrackingInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Private so that only the Builder, after copyOnWrite, can change a field; a message already
     * handed to callers keeps its values.
     */
    private void setLimitAdTracking(boolean value) {
        this.limitAdTracking_ = value;
    }

    private void setIdfaOptOut(boolean value) {
        this.idfaOptOut_ = value;
    }

    public boolean getLimitAdTracking() {
        return this.limitAdTracking_;
    }

    public boolean getIdfaOptOut() {
        return this.idfaOptOut_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<AdTrackingInfo> current;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AdTrackingInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"idfa_", ""});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking
                Parser<AdTrackingInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (AdTrackingInfo.class) {
                        current = PARSER;
                        // The second read under the lock stops two threads that both saw null from
                        // each creating and publishing their own parser.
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
                // A fixed 1 tells the runtime the message is always initialized, so building or
                // parsing it never fails on that check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing needs storing, since the answer given above never changes.
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        AdTrackingInfo adTrackingInfo = new AdTrackingInfo();
        DEFAULT_INSTANCE = adTrackingInfo;
        // Registration lets the runtime find the default instance by class, for example when it
        // parses this type.
        GeneratedMessageLite.registerDefaultInstance(AdTrackingInfo.class, adTrackingInfo);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AdTrackingInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(AdTrackingInfo.DEFAULT_INSTANCE);
        }

        public boolean getLimitAdTracking() {
            return this.instance.getLimitAdTracking();
        }

        public boolean getIdfaOptOut() {
            return this.instance.getIdfaOptOut();
        }

        public Builder setLimitAdTracking(boolean value) {
            // Copies the working instance first when it may be shared, so the default instance or
            // a message already built is not altered.
            copyOnWrite();
            this.instance.setLimitAdTracking(value);
            return this;
        }

        public Builder setIdfaOptOut(boolean value) {
            copyOnWrite();
            this.instance.setIdfaOptOut(value);
            return this;
        }
    }
}
