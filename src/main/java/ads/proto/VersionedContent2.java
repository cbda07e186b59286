/*
 * Holds a version number and a block of bytes as a protobuf-lite message that offers getters only.
 * Its Builder has no setters, so field values arrive by parsing through the parser dynamicMethod
 * returns. Otherwise they stay at 0 and empty bytes.
 */
package ads.proto;

public final class VersionedContent2 extends
    com.google.protobuf.GeneratedMessageLite<
        VersionedContent2, VersionedContent2.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private VersionedContent2() {
    // Starts content_ at ByteString.EMPTY so getContent never returns null on a new instance;
    // version_ starts at Java's default of 0.
    content_ = com.google.protobuf.ByteString.EMPTY;
  }
  private int version_;

  public int getVersion() {
    return version_;
  }

  private com.google.protobuf.ByteString content_;
  public com.google.protobuf.ByteString getContent() { return content_; }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VersionedContent2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // These names must match the field names above, since the runtime finds the fields by
          // name.
          java.lang.Object[] objects = new java.lang.Object[] {
            "version_",
            "content_",
          };
          java.lang.String info =
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<VersionedContent2> parser = PARSER;
        // Double-checked creation: the unlocked read skips the lock once PARSER is set, and the
        // second read under the lock prevents a duplicate parser.
        if (parser == null) {
          synchronized (VersionedContent2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<VersionedContent2>(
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


  private static final VersionedContent2 DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE must be assigned before the Builder constructor or getDefaultInstance uses
    // it.
    VersionedContent2 defaultInstance = new VersionedContent2();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      VersionedContent2.class, defaultInstance);
  }

  /**
   * Returns the shared instance with version 0 and empty content.
   */
  public static VersionedContent2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<VersionedContent2> PARSER;

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        VersionedContent2, Builder> implements
       com.google.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

}
