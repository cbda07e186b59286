/*
 * Holds a repeated list of DeveloperConsent messages as a protobuf-lite message that callers build
 * through its Builder, appending entries with addAllOptions. Each new message starts with the list
 * from B(). Before any append, ensureOptionsIsMutable swaps that list for a mutable copy when its
 * v() check fails, so the starting list itself is never written. dynamicMethod answers the
 * protobuf runtime's requests for new instances, builders, the field layout, the default instance
 * and a parser that is created lazily.
 */
package ads.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class ConsentOptions extends
    GeneratedMessageLite<
        ConsentOptions, ConsentOptions.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private ConsentOptions() {
    options_ = com.google.protobuf.GeneratedMessageLite.B();
  }

  private com.google.protobuf.Internal.ProtobufList<DeveloperConsent> options_;

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.w();
  }

  /**
   * Returns the backing list itself, with no wrapper; Builder.getOptionsList is where callers get
   * a read-only view.
   */
  public List<DeveloperConsent> getOptionsList() {
    return options_;
  }

  private void ensureOptionsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<DeveloperConsent> tmp = options_;
    // When v() is false the current list is replaced by a copy from
    // GeneratedMessageLite.mutableCopy, so the add in addAllOptions writes to that copy instead.
    if (!tmp.v()) {
      options_ = GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  private void addAllOptions(
      java.lang.Iterable<? extends DeveloperConsent> values) {
    // Must run before addAll so the values land in a list owned by this message.
    ensureOptionsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, options_);
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ConsentOptions();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Pairs the repeated field name with its element class so the runtime knows what type
          // each list entry has.
          java.lang.Object[] objects = new java.lang.Object[] {
            "options_",
            DeveloperConsent.class,
          };
          java.lang.String info =
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ConsentOptions> parser = PARSER;
        // Double-checked creation: the unlocked read skips the lock once PARSER is set, and the
        // second read under the lock stops two threads from each building a parser.
        if (parser == null) {
          synchronized (ConsentOptions.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ConsentOptions>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Always reports the message as initialized.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final ConsentOptions DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE must be assigned here because newBuilder and every Builder constructor
    // start from it.
    ConsentOptions defaultInstance = new ConsentOptions();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ConsentOptions.class, defaultInstance);
  }

  private static volatile com.google.protobuf.Parser<ConsentOptions> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ConsentOptions, Builder> implements
       com.google.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public List<DeveloperConsent> getOptionsList() {
      // Wraps the message's list so callers cannot change it except through addAllOptions.
      return Collections.unmodifiableList(
          ((ConsentOptions) b).getOptionsList());
    }

    public Builder addAllOptions(
        java.lang.Iterable<? extends DeveloperConsent> values) {
      // v() runs before the message in b is changed, as in every Builder setter here.
      v();
      ((ConsentOptions) b)
          .addAllOptions(values);
      return this;
    }
  }

}
