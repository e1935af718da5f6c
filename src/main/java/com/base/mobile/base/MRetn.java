/*
 * Defines a protocol buffer message, Msg_Retn, that carries an int error code, an error message
 * string, an optional return method string, an optional opaque byte payload and a repeated list of
 * nested Msg_Retn entries, along with wire parsing, serialization and a mutable Builder. Parsing
 * runs through the static PARSER into a private constructor that reads tags until the input ends.
 * Writing goes through getSerializedSize and writeTo, and both consult the same presence bit mask.
 * A Builder collects values, then buildPartial copies them into a new immutable message, and build
 * also rejects a message that lacks errorCode or errorMsg. The static initializer at the bottom
 * builds the file descriptor that the reflective accessors depend on.
 */
package com.base.mobile.base;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class for the message type and its descriptor statics; the private constructor stops it
 * from being instantiated.
 */
public final class MRetn {
  private MRetn() {
  }

  /**
   * The body is empty, so the registry passed in is left unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
  }

  /**
   * Read-only view shared by Msg_Retn and its Builder, so code can read either through one type;
   * each singular field has a has method that reports presence separately from its value.
   */
  public interface Msg_RetnOrBuilder extends MessageOrBuilder {

    // required int32 errorCode = 1;
    /**
     * <code>required int32 errorCode = 1;</code>
     */
    boolean hasErrorCode();

    /**
     * <code>required int32 errorCode = 1;</code>
     */
    int getErrorCode();

    // required string errorMsg = 2;
    /**
     * <code>required string errorMsg = 2;</code>
     */
    boolean hasErrorMsg();

    /**
     * <code>required string errorMsg = 2;</code>
     */
    String getErrorMsg();

    /**
     * <code>required string errorMsg = 2;</code>
     */
    ByteString getErrorMsgBytes();

    // optional string returnMethod = 3;
    /**
     * <code>optional string returnMethod = 3;</code>
     */
    boolean hasReturnMethod();

    /**
     * <code>optional string returnMethod = 3;</code>
     */
    String getReturnMethod();

    /**
     * <code>optional string returnMethod = 3;</code>
     */
    ByteString getReturnMethodBytes();

    // optional bytes retnMessage = 4;
    /**
     * <code>optional bytes retnMessage = 4;</code>
     */
    boolean hasRetnMessage();

    /**
     * <code>optional bytes retnMessage = 4;</code>
     */
    ByteString getRetnMessage();

    // repeated .com.base.mobile.base.Msg_Retn retns = 5;
    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    List<Msg_Retn>
    getRetnsList();

    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    Msg_Retn getRetns(int index);

    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    int getRetnsCount();

    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    List<? extends Msg_RetnOrBuilder>
    getRetnsOrBuilderList();

    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    Msg_RetnOrBuilder getRetnsOrBuilder(
        int index);
  }

  /**
   * Protobuf type {@code com.base.mobile.base.Msg_Retn}
   */
  public static final class Msg_Retn extends
      GeneratedMessage
      implements Msg_RetnOrBuilder {
    // Use Msg_Retn.newBuilder() to construct.
    private Msg_Retn(GeneratedMessage.Builder<?> builder) {
      // Used by buildPartial, which copies the field values and presence mask itself after this
      // returns; this constructor only takes over the builder's unknown fields.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only to create the default instance; the flag is ignored, and the static block fills
     * the fields afterwards through initFields.
     */
    private Msg_Retn(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared instance whose fields hold the initFields defaults and whose presence mask is zero;
     * Builder.mergeFrom compares against it by identity to skip work.
     */
    private static final Msg_Retn defaultInstance;

    public static Msg_Retn getDefaultInstance() {
      return defaultInstance;
    }

    public Msg_Retn getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Wire fields whose tags this type does not recognise; writeTo emits them again, so they
     * survive a parse and re-serialize round trip.
     */
    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    /**
     * Parsing constructor. initFields runs first so absent fields read as zero, empty string,
     * empty bytes or an empty list. Each tag is the field number shifted left by three, or'ed with
     * the wire type: 8 is field 1 as a varint, and 18 is field 2 as length-delimited (2 << 3 | 2).
     */
    private Msg_Retn(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      initFields();
      // Local flag tracking whether retns_ has been swapped for a fresh ArrayList during this
      // parse; bit 0x10 is never stored in the message's own bitField0_.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField keeps unrecognised fields in unknownFields; a false return also
            // ends this message.
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // The presence bit is set even when the value read equals the default, so an errorCode
            // of 0 that arrives on the wire is still reported by hasErrorCode and written back by
            // writeTo.
            bitField0_ |= 0x00000001;
            errorCode_ = input.readInt32();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            // The string is kept as raw bytes; decoding is deferred to getErrorMsg, so invalid
            // UTF-8 does not make parsing fail.
            errorMsg_ = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            returnMethod_ = input.readBytes();
            break;
          }
          case 34: {
            bitField0_ |= 0x00000008;
            retnMessage_ = input.readBytes();
            break;
          }
          case 42: {
            // The first occurrence of field 5 replaces the shared empty list with a private
            // ArrayList, and later occurrences append to it, so the entries keep their wire order.
            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
              retns_ = new ArrayList<Msg_Retn>();
              mutable_bitField0_ |= 0x00000010;
            }
            // Each nested entry is parsed recursively with the same PARSER and registry.
            retns_.add(input.readMessage(PARSER, extensionRegistry));
            break;
          }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partially read message so callers such as Builder.mergeFrom can still use
        // the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps other I/O errors, so this constructor throws only InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure: the list is frozen and the unknown fields are built,
        // so even an unfinished message is immutable.
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          retns_ = Collections.unmodifiableList(retns_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      // Returns the descriptor that the outer class's static initializer assigns.
      return MRetn.internal_static_com_base_mobile_base_Msg_Retn_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the reflective accessor table to this class and its
      // Builder on first use.
      return MRetn.internal_static_com_base_mobile_base_Msg_Retn_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Msg_Retn.class, Builder.class);
    }

    /**
     * Every static parseFrom overload goes through this parser. parsePartialFrom skips the
     * required-field check, while the AbstractParser parseFrom methods apply it afterwards.
     */
    public static Parser<Msg_Retn> PARSER =
        new AbstractParser<Msg_Retn>() {
      public Msg_Retn parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Msg_Retn(input, extensionRegistry);
      }
    };

    @Override
    public Parser<Msg_Retn> getParserForType() {
      return PARSER;
    }

    /**
     * Presence mask: 0x1 errorCode, 0x2 errorMsg, 0x4 returnMethod, 0x8 retnMessage. The repeated
     * retns field has no presence bit in the message.
     */
    private int bitField0_;
    // required int32 errorCode = 1;
    public static final int ERRORCODE_FIELD_NUMBER = 1;
    private int errorCode_;
    /**
     * <code>required int32 errorCode = 1;</code>
     */
    public boolean hasErrorCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required int32 errorCode = 1;</code>
     */
    public int getErrorCode() {
      return errorCode_;
    }

    // required string errorMsg = 2;
    public static final int ERRORMSG_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString; the two getters convert lazily and cache the
     * converted form in this field.
     */
    private Object errorMsg_;
    /**
     * <code>required string errorMsg = 2;</code>
     */
    public boolean hasErrorMsg() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required string errorMsg = 2;</code>
     */
    public String getErrorMsg() {
      // Decodes on demand. The String is cached only when the bytes are valid UTF-8, so for
      // malformed input getErrorMsgBytes keeps returning the original bytes rather than a lossy
      // re-encoding.
      Object ref = errorMsg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          errorMsg_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string errorMsg = 2;</code>
     */
    public ByteString getErrorMsgBytes() {
      // Caches the UTF-8 encoding, so getSerializedSize and writeTo encode a String value only
      // once between them.
      Object ref = errorMsg_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        errorMsg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string returnMethod = 3;
    public static final int RETURNMETHOD_FIELD_NUMBER = 3;
    /**
     * Uses the same String-or-ByteString caching scheme as errorMsg_.
     */
    private Object returnMethod_;
    /**
     * <code>optional string returnMethod = 3;</code>
     */
    public boolean hasReturnMethod() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string returnMethod = 3;</code>
     */
    public String getReturnMethod() {
      Object ref = returnMethod_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          returnMethod_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string returnMethod = 3;</code>
     */
    public ByteString getReturnMethodBytes() {
      Object ref = returnMethod_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        returnMethod_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional bytes retnMessage = 4;
    public static final int RETNMESSAGE_FIELD_NUMBER = 4;
    /**
     * Defaults to ByteString.EMPTY; it is returned to callers as is.
     */
    private ByteString retnMessage_;
    /**
     * <code>optional bytes retnMessage = 4;</code>
     */
    public boolean hasRetnMessage() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional bytes retnMessage = 4;</code>
     */
    public ByteString getRetnMessage() {
      return retnMessage_;
    }

    // repeated .com.base.mobile.base.Msg_Retn retns = 5;
    public static final int RETNS_FIELD_NUMBER = 5;
    /**
     * Holds the empty list from initFields, the list frozen at the end of parsing, or the list
     * handed over by a builder's buildPartial; the getters return it directly.
     */
    private List<Msg_Retn> retns_;
    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    public List<Msg_Retn> getRetnsList() {
      return retns_;
    }
    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    public List<? extends Msg_RetnOrBuilder>
    getRetnsOrBuilderList() {
      return retns_;
    }
    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    public int getRetnsCount() {
      // An index out of range in getRetns or getRetnsOrBuilder throws from the underlying list.
      return retns_.size();
    }
    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    public Msg_Retn getRetns(int index) {
      return retns_.get(index);
    }
    /**
     * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
     */
    public Msg_RetnOrBuilder getRetnsOrBuilder(
        int index) {
      return retns_.get(index);
    }

    /**
     * Sets defaults only and leaves the presence bits alone; it runs before parsing and for the
     * default instance.
     */
    private void initFields() {
      errorCode_ = 0;
      errorMsg_ = "";
      returnMethod_ = "";
      retnMessage_ = ByteString.EMPTY;
      retns_ = Collections.emptyList();
    }
    /**
     * Tri-state cache: -1 not yet computed, 0 false, 1 true. Caching is valid because the message
     * never changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // errorCode and errorMsg must both be present; an errorMsg that is present but empty still
      // passes.
      if (!hasErrorCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasErrorMsg()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Checks nested entries recursively, so a single nested entry lacking errorCode makes the
      // whole tree uninitialized.
      for (int i = 0; i < getRetnsCount(); i++) {
        if (!getRetns(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Called for its side effect of filling the size caches before writing; writeMessage then
      // writes each nested entry's length prefix from that entry's own memoized size.
      getSerializedSize();
      // Fields are written in field-number order and only when their presence bit is set, matching
      // getSerializedSize term for term.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, errorCode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getErrorMsgBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getReturnMethodBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, retnMessage_);
      }
      for (int i = 0; i < retns_.size(); i++) {
        output.writeMessage(5, retns_.get(i));
      }
      // Unknown fields from parsing or merging are written last.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed; caching is valid because the message is immutable.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Example: errorCode 5 and errorMsg "ok" give 2 bytes (tag plus a one-byte varint) and 4
      // bytes (tag, length 2, two characters), 6 in total. A negative errorCode costs 11 bytes,
      // because int32 negatives are sign-extended to a ten-byte varint.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, errorCode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getErrorMsgBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getReturnMethodBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, retnMessage_);
      }
      // Each nested entry adds its tag, a varint length prefix and its own serialized size.
      for (int i = 0; i < retns_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(5, retns_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Delegates to GeneratedMessage, which substitutes a serialized-bytes form when the message is
     * written with Java serialization.
     */
    @Override
    protected Object writeReplace()
                    throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Every parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException when
     * errorCode or errorMsg is missing anywhere in the tree.
     */
    public static Msg_Retn parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Msg_Retn parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Msg_Retn parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Msg_Retn parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Msg_Retn parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static Msg_Retn parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited variants first read a varint length prefix, so several messages can be read
     * one after another from one stream.
     */
    public static Msg_Retn parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Msg_Retn parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static Msg_Retn parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static Msg_Retn parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies through mergeFrom, so the new builder starts with only the prototype's present
     * fields.
     */
    public static Builder newBuilder(Msg_Retn prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a builder attached to a parent builder; this is how nested entries are edited
     * through getRetnsBuilder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.base.mobile.base.Msg_Retn}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements Msg_RetnOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return MRetn.internal_static_com_base_mobile_base_Msg_Retn_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return MRetn.internal_static_com_base_mobile_base_Msg_Retn_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Msg_Retn.class, Builder.class);
      }

      // Construct using com.base.mobile.base.MRetn.Msg_Retn.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Switches retns to the field builder at construction time only when the library flag
       * alwaysUseFieldBuilders is on; otherwise the plain list is used until a nested builder is
       * requested.
       */
      private void maybeForceBuilderInitialization() {
        if (Msg_Retn.alwaysUseFieldBuilders) {
          getRetnsFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its presence bit. If the repeated field
       * builder is active, it is emptied in place rather than discarded.
       */
      public Builder clear() {
        super.clear();
        errorCode_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        errorMsg_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        returnMethod_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        retnMessage_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        if (retnsBuilder_ == null) {
          retns_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          retnsBuilder_.clear();
        }
        return this;
      }

      /**
       * Takes a snapshot through buildPartial and merges it into a new builder, so the clone and
       * this builder share no mutable list.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return MRetn.internal_static_com_base_mobile_base_Msg_Retn_descriptor;
      }

      public Msg_Retn getDefaultInstanceForType() {
        return Msg_Retn.getDefaultInstance();
      }

      /**
       * buildPartial plus the required-field check; it throws when errorCode or errorMsg is
       * missing or a nested entry is incomplete.
       */
      public Msg_Retn build() {
        Msg_Retn result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Every value is copied even when its field is unset, but only the bits of set fields carry
       * over, and the result's mask alone decides presence.
       */
      public Msg_Retn buildPartial() {
        Msg_Retn result = new Msg_Retn(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.errorCode_ = errorCode_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.errorMsg_ = errorMsg_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.returnMethod_ = returnMethod_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.retnMessage_ = retnMessage_;
        // Hands over the list without copying: it is wrapped unmodifiable and the mutable bit is
        // cleared, so the next edit on this builder copies it through ensureRetnsIsMutable and
        // leaves the built message unchanged.
        if (retnsBuilder_ == null) {
          if (((bitField0_ & 0x00000010) == 0x00000010)) {
            retns_ = Collections.unmodifiableList(retns_);
            bitField0_ = (bitField0_ & ~0x00000010);
          }
          result.retns_ = retns_;
        } else {
          result.retns_ = retnsBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Messages of other types fall back to the superclass's reflective field-by-field merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof Msg_Retn) {
          return mergeFrom((Msg_Retn)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(Msg_Retn other) {
        // Merging the default instance changes nothing, so it returns at once after an identity
        // check.
        if (other == Msg_Retn.getDefaultInstance()) return this;
        // Present scalar fields overwrite and absent ones leave this builder's value alone;
        // merging errorCode 7 into a builder holding 3 gives 7.
        if (other.hasErrorCode()) {
          setErrorCode(other.getErrorCode());
        }
        if (other.hasErrorMsg()) {
          bitField0_ |= 0x00000002;
          // Copies the raw field, whether String or ByteString, so no UTF-8 conversion happens
          // during a merge.
          errorMsg_ = other.errorMsg_;
          onChanged();
        }
        if (other.hasReturnMethod()) {
          bitField0_ |= 0x00000004;
          returnMethod_ = other.returnMethod_;
          onChanged();
        }
        if (other.hasRetnMessage()) {
          setRetnMessage(other.getRetnMessage());
        }
        // Repeated entries are appended: two existing entries plus three from other gives five, in
        // that order.
        if (retnsBuilder_ == null) {
          if (!other.retns_.isEmpty()) {
            // When this builder's list is empty, other's immutable list is shared and the mutable
            // bit cleared, which defers the copy until the next edit.
            if (retns_.isEmpty()) {
              retns_ = other.retns_;
              bitField0_ = (bitField0_ & ~0x00000010);
            } else {
              ensureRetnsIsMutable();
              retns_.addAll(other.retns_);
            }
            onChanged();
          }
        } else {
          if (!other.retns_.isEmpty()) {
            // An empty but active field builder is discarded and replaced by the shared list; a
            // new one is created only when alwaysUseFieldBuilders is on.
            if (retnsBuilder_.isEmpty()) {
              retnsBuilder_.dispose();
              retnsBuilder_ = null;
              retns_ = other.retns_;
              bitField0_ = (bitField0_ & ~0x00000010);
              retnsBuilder_ = 
                Msg_Retn.alwaysUseFieldBuilders ? getRetnsFieldBuilder() : null;
            } else {
              retnsBuilder_.addAllMessages(other.retns_);
            }
          }
        }
        // Unknown fields from other are merged in as well, so they are written out later.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same checks as the message's isInitialized, but recomputed on every call because the
       * builder can change.
       */
      public final boolean isInitialized() {
        if (!hasErrorCode()) {
          return false;
        }
        if (!hasErrorMsg()) {
          return false;
        }
        for (int i = 0; i < getRetnsCount(); i++) {
          if (!getRetns(i).isInitialized()) {
            return false;
          }
        }
        return true;
      }

      /**
       * Parses into a separate message and merges it. On a parse error, the finally block merges
       * the partially read message before the exception propagates, so fields read before the
       * error stay in this builder.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Msg_Retn parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Msg_Retn) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Uses the same bits as the message plus 0x10, which marks retns_ as a private ArrayList
       * this builder may change in place.
       */
      private int bitField0_;

      // required int32 errorCode = 1;
      private int errorCode_ ;
      /**
       * <code>required int32 errorCode = 1;</code>
       */
      public boolean hasErrorCode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required int32 errorCode = 1;</code>
       */
      public int getErrorCode() {
        return errorCode_;
      }
      /**
       * <code>required int32 errorCode = 1;</code>
       */
      public Builder setErrorCode(int value) {
        bitField0_ |= 0x00000001;
        errorCode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required int32 errorCode = 1;</code>
       */
      public Builder clearErrorCode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        errorCode_ = 0;
        onChanged();
        return this;
      }

      // required string errorMsg = 2;
      private Object errorMsg_ = "";
      /**
       * <code>required string errorMsg = 2;</code>
       */
      public boolean hasErrorMsg() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required string errorMsg = 2;</code>
       */
      public String getErrorMsg() {
        // Unlike the message getter, this caches the decoded String even when the bytes are not
        // valid UTF-8, so getErrorMsgBytes afterwards returns the re-encoded text.
        Object ref = errorMsg_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          errorMsg_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string errorMsg = 2;</code>
       */
      public ByteString getErrorMsgBytes() {
        Object ref = errorMsg_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          errorMsg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string errorMsg = 2;</code>
       */
      public Builder setErrorMsg(
          String value) {
        // Null is rejected; clearErrorMsg is the way to unset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        errorMsg_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string errorMsg = 2;</code>
       */
      public Builder clearErrorMsg() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Resets to the default instance's value, the empty string set by initFields.
        errorMsg_ = getDefaultInstance().getErrorMsg();
        onChanged();
        return this;
      }
      /**
       * <code>required string errorMsg = 2;</code>
       */
      public Builder setErrorMsgBytes(
          ByteString value) {
        // Stores the bytes without validating them as UTF-8; decoding happens only when the value
        // is read as a String.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        errorMsg_ = value;
        onChanged();
        return this;
      }

      // optional string returnMethod = 3;
      private Object returnMethod_ = "";
      /**
       * <code>optional string returnMethod = 3;</code>
       */
      public boolean hasReturnMethod() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string returnMethod = 3;</code>
       */
      public String getReturnMethod() {
        // Same lazy decode-and-cache behaviour as getErrorMsg, including caching for invalid
        // UTF-8.
        Object ref = returnMethod_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          returnMethod_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string returnMethod = 3;</code>
       */
      public ByteString getReturnMethodBytes() {
        Object ref = returnMethod_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          returnMethod_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string returnMethod = 3;</code>
       */
      public Builder setReturnMethod(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        returnMethod_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string returnMethod = 3;</code>
       */
      public Builder clearReturnMethod() {
        bitField0_ = (bitField0_ & ~0x00000004);
        returnMethod_ = getDefaultInstance().getReturnMethod();
        onChanged();
        return this;
      }
      /**
       * <code>optional string returnMethod = 3;</code>
       */
      public Builder setReturnMethodBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        returnMethod_ = value;
        onChanged();
        return this;
      }

      // optional bytes retnMessage = 4;
      private ByteString retnMessage_ = ByteString.EMPTY;
      /**
       * <code>optional bytes retnMessage = 4;</code>
       */
      public boolean hasRetnMessage() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional bytes retnMessage = 4;</code>
       */
      public ByteString getRetnMessage() {
        return retnMessage_;
      }
      /**
       * <code>optional bytes retnMessage = 4;</code>
       */
      public Builder setRetnMessage(ByteString value) {
        // Null is rejected; clearRetnMessage resets the field to empty bytes and clears its
        // presence bit.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        retnMessage_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bytes retnMessage = 4;</code>
       */
      public Builder clearRetnMessage() {
        bitField0_ = (bitField0_ & ~0x00000008);
        retnMessage_ = getDefaultInstance().getRetnMessage();
        onChanged();
        return this;
      }

      // repeated .com.base.mobile.base.Msg_Retn retns = 5;
      private List<Msg_Retn> retns_ =
        Collections.emptyList();
      /**
       * Copy-on-write: while bit 0x10 is clear, retns_ may be shared with a built or merged
       * message, so it is copied into a fresh ArrayList before any change.
       */
      private void ensureRetnsIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          retns_ = new ArrayList<Msg_Retn>(retns_);
          bitField0_ |= 0x00000010;
         }
      }

      /**
       * Once created, this replaces retns_, which is set to null, and every repeated accessor then
       * routes through it.
       */
      private RepeatedFieldBuilder<
          Msg_Retn, Builder, Msg_RetnOrBuilder> retnsBuilder_;

      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public List<Msg_Retn> getRetnsList() {
        // In list mode, callers get an unmodifiable view, so they cannot change entries without
        // onChanged running or the mutable bit being set.
        if (retnsBuilder_ == null) {
          return Collections.unmodifiableList(retns_);
        } else {
          return retnsBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public int getRetnsCount() {
        if (retnsBuilder_ == null) {
          return retns_.size();
        } else {
          return retnsBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Msg_Retn getRetns(int index) {
        if (retnsBuilder_ == null) {
          return retns_.get(index);
        } else {
          return retnsBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder setRetns(
          int index, Msg_Retn value) {
        if (retnsBuilder_ == null) {
          // The null check applies only in list mode; in field-builder mode, the value goes
          // straight to the field builder.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRetnsIsMutable();
          retns_.set(index, value);
          onChanged();
        } else {
          retnsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder setRetns(
          int index, Builder builderForValue) {
        // builderForValue.build() throws if that builder lacks errorCode or errorMsg, so
        // incomplete entries cannot be stored this way.
        if (retnsBuilder_ == null) {
          ensureRetnsIsMutable();
          retns_.set(index, builderForValue.build());
          onChanged();
        } else {
          retnsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder addRetns(Msg_Retn value) {
        if (retnsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRetnsIsMutable();
          retns_.add(value);
          onChanged();
        } else {
          retnsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder addRetns(
          int index, Msg_Retn value) {
        if (retnsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRetnsIsMutable();
          retns_.add(index, value);
          onChanged();
        } else {
          retnsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder addRetns(
          Builder builderForValue) {
        if (retnsBuilder_ == null) {
          ensureRetnsIsMutable();
          retns_.add(builderForValue.build());
          onChanged();
        } else {
          retnsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder addRetns(
          int index, Builder builderForValue) {
        if (retnsBuilder_ == null) {
          ensureRetnsIsMutable();
          retns_.add(index, builderForValue.build());
          onChanged();
        } else {
          retnsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder addAllRetns(
          Iterable<? extends Msg_Retn> values) {
        if (retnsBuilder_ == null) {
          ensureRetnsIsMutable();
          // Adds each element in iteration order after the list has been made private and mutable.
          super.addAll(values, retns_);
          onChanged();
        } else {
          retnsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder clearRetns() {
        // Replaces the list with the shared empty list instead of clearing it in place, because
        // retns_ may still be shared with a built message.
        if (retnsBuilder_ == null) {
          retns_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
          onChanged();
        } else {
          retnsBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder removeRetns(int index) {
        if (retnsBuilder_ == null) {
          ensureRetnsIsMutable();
          retns_.remove(index);
          onChanged();
        } else {
          retnsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder getRetnsBuilder(
          int index) {
        // Switches to field-builder mode for good; an index out of range throws.
        return getRetnsFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Msg_RetnOrBuilder getRetnsOrBuilder(
          int index) {
        if (retnsBuilder_ == null) {
          return retns_.get(index);  } else {
          return retnsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public List<? extends Msg_RetnOrBuilder>
           getRetnsOrBuilderList() {
        if (retnsBuilder_ != null) {
          return retnsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(retns_);
        }
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder addRetnsBuilder() {
        // Appends an empty entry and returns its builder; build fails until that entry gets
        // errorCode and errorMsg.
        return getRetnsFieldBuilder().addBuilder(
            Msg_Retn.getDefaultInstance());
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public Builder addRetnsBuilder(
          int index) {
        return getRetnsFieldBuilder().addBuilder(
            index, Msg_Retn.getDefaultInstance());
      }
      /**
       * <code>repeated .com.base.mobile.base.Msg_Retn retns = 5;</code>
       */
      public List<Builder>
           getRetnsBuilderList() {
        return getRetnsFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilder<
          Msg_Retn, Builder, Msg_RetnOrBuilder>
          getRetnsFieldBuilder() {
        // The second argument tells the field builder whether retns_ is already a private mutable
        // list it may take over. retns_ is nulled so the list and the field builder never both
        // hold the entries.
        if (retnsBuilder_ == null) {
          retnsBuilder_ = new RepeatedFieldBuilder<
              Msg_Retn, Builder, Msg_RetnOrBuilder>(
                  retns_,
                  ((bitField0_ & 0x00000010) == 0x00000010),
                  getParentForChildren(),
                  isClean());
          retns_ = null;
        }
        return retnsBuilder_;
      }
    }

    static {
      // The default instance is created with no fields set and then given defaults; its presence
      // mask stays zero, so its isInitialized returns false.
      defaultInstance = new Msg_Retn(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Assigned only by the descriptor assigner in the static block below; the message and Builder
   * read these for reflection.
   */
  private static Descriptors.Descriptor
    internal_static_com_base_mobile_base_Msg_Retn_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_com_base_mobile_base_Msg_Retn_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor consumed by internalBuildGeneratedFileFrom; the assigner takes
    // the message type at index 0 as Msg_Retn.
    String[] descriptorData = {
      "\n\021retn_server.proto\022\024com.base.mobile.base" +
      "\"\211\001\n\010Msg_Retn\022\021\n\terrorCode\030\001 \002(\005\022\020\n\ber" +
      "rorMsg\030\002 \002(\t\022\024\n\freturnMethod\030\003 \001(\t\022\023\n\013re" +
      "tnMessage\030\004 \001(\014\022-\n\005retns\030\005 \003(\0132\036.com.ba" +
      "se.mobile.base.Msg_RetnB\007B\005MRetn"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          // The names array must follow field-number order, because FieldAccessorTable pairs each
          // name with the descriptor's field at the same position to find its reflective
          // accessors.
          descriptor = root;
          internal_static_com_base_mobile_base_Msg_Retn_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_com_base_mobile_base_Msg_Retn_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_com_base_mobile_base_Msg_Retn_descriptor,
              new String[] { "ErrorCode", "ErrorMsg", "ReturnMethod", "RetnMessage", "Retns", });
          // Returning null means there is no extension registry to update.
          return null;
        }
      };
    // The empty array means this descriptor depends on no other file descriptors.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
