/*
 * Carries one consent entry as a protobuf-lite message with three fields: a type and a choice
 * stored as enum numbers, and a custom type string whose presence is tracked in bit 0x1 of
 * bitField0_. Callers fill it through the Builder, whose setters each call v() and then write into
 * the message held in b. getType maps the stored number back to an enum constant. dynamicMethod
 * serves the runtime with instances, builders, the field list and a parser created once on first
 * request.
 */
package ads.proto;

import com.google.protobuf.GeneratedMessageLite;

import gateway.v1.DeveloperConsentOuterClass$DeveloperConsentChoice;
import gateway.v1.DeveloperConsentOuterClass$DeveloperConsentType;

public final class DeveloperConsent extends
    GeneratedMessageLite<
        DeveloperConsent, DeveloperConsent.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
  private DeveloperConsent() {
    customType_ = "";
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.w();
  }

  // Field names must match the names listed in the message info below.
  private int bitField0_;

  private String customType_;

  /**
   * Stores the string in customType_ and sets bit 0x1 of bitField0_ to mark it present;
   * value.getClass() throws NullPointerException on null before either write, so a null leaves
   * both unchanged.
   */
  private void setValue(String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    this.customType_ = value;
  }

  private int type_;

  private void setType(
      DeveloperConsentOuterClass$DeveloperConsentType type) {
    // Only the enum's number is kept, which is why getType has to map it back.
    this.type_ = type.getNumber();
  }

  private int value_;

  private void setChoice(DeveloperConsentOuterClass$DeveloperConsentChoice value) {
    // The choice is stored by number in value_, not as the enum constant.
    this.value_ = value.getNumber();
  }

  public DeveloperConsentOuterClass$DeveloperConsentType getType() {
    // forNumber gives null for a number with no matching constant; the method then returns
    // UNRECOGNIZED, so callers never receive null.
    DeveloperConsentOuterClass$DeveloperConsentType result = DeveloperConsentOuterClass$DeveloperConsentType
        .forNumber(type_);
    return result == null ? DeveloperConsentOuterClass$DeveloperConsentType.UNRECOGNIZED : result;
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeveloperConsent();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Lists every field by name, including bitField0_, so the runtime can read and write
          // each one directly.
          Object[] objects = new Object[] {
            "bitField0_",
            "type_",
            "customType_",
            "value_",
          };
          String info =
                  "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<DeveloperConsent> parser = PARSER;
        // Double-checked creation: the unlocked read avoids locking once PARSER is set, and the
        // read under the lock keeps a second thread from building another parser.
        if (parser == null) {
          synchronized (DeveloperConsent.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DeveloperConsent>(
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


  private static final DeveloperConsent DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE must be set here because newBuilder and the Builder constructor both start
    // from it.
    DeveloperConsent defaultInstance = new DeveloperConsent();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      DeveloperConsent.class, defaultInstance);
  }

  private static volatile com.google.protobuf.Parser<DeveloperConsent> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          DeveloperConsent, Builder> implements
          com.google.protobuf.MessageLiteOrBuilder {


    public DeveloperConsentOuterClass$DeveloperConsentType getType() {
      return b.getType();
    }

    /**
     * Each setter returns this so calls can be chained, and calls v() before writing into the
     * message held in b.
     */
    public Builder setValue(String value) {
      v();
      ((DeveloperConsent) b).setValue(value);
      return this;
    }

    public Builder setType(
        DeveloperConsentOuterClass$DeveloperConsentType value) {
      v();
      ((DeveloperConsent) b).setType(value);
      return this;
    }

    public Builder setChoice(DeveloperConsentOuterClass$DeveloperConsentChoice value) {
      v();
      ((DeveloperConsent) b).setChoice(value);
      return this;
    }

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

}
