/*
 * A Protocol Buffers message with no fields of its own, so every field it reads is kept in its
 * unknown-field set and written back out unchanged. Parsing runs through the static PARSER, which
 * fills a fresh Builder with mergeFrom and returns buildPartial, and the Builder in turn produces
 * immutable Resp instances. Serialized size, hash code and the initialization check are each
 * computed once and cached in fields of the message. The shared DEFAULT_INSTANCE stands for the
 * empty message and is where new builders start. The schema descriptor comes from
 * FeedbackReplyProto.
 */
package feedback.FeedbackReply;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Resp extends GeneratedMessageV3 implements RespOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Cached result of isInitialized: -1 means not yet computed and 1 means initialized; both
    * constructors start it at -1.
    */
   private byte memoizedIsInitialized;
   /**
    * Shared empty message; toBuilder and Builder.mergeFrom compare against it by identity to skip
    * needless copying.
    */
   private static final Resp DEFAULT_INSTANCE = new Resp();
   /**
    * Parses by streaming into a fresh Builder; on any failure the thrown exception carries
    * whatever had been read so far as its unfinished message, so callers can still inspect the
    * partial data.
    */
   private static final Parser<Resp> PARSER = new AbstractParser<Resp>() {
      public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = Resp.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // A missing required value is reported as a protocol error rather than as its own
            // exception type.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O failures are wrapped so that every parse failure leaves this method as
            // InvalidProtocolBufferException.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial rather than build, because a parser returns even uninitialized messages
         // and leaves that check to the parseFrom entry points.
         return builder.buildPartial();
      }
   };

   private Resp(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      // The superclass takes over the builder's unknown fields; the initialization cache starts
      // unset.
      this.memoizedIsInitialized = -1;
   }

   private Resp() {
      this.memoizedIsInitialized = -1;
   }

   /**
    * Hook the protobuf runtime uses to create a blank instance; the parameter type only limits who
    * can call it.
    */
   public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Resp();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return FeedbackReplyProto.internal_static_FeedbackReply_Resp_descriptor;
   }

   public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return FeedbackReplyProto.internal_static_FeedbackReply_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
   }

   /**
    * With no required fields there is nothing to verify, so the first call just records 1: a fresh
    * message goes from -1 to 1, and later calls return at the first test.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Output is exactly the retained unknown fields, so a message parsed from bytes writes the same
    * fields back.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      this.getUnknownFields().writeTo(output);
   }

   public int getSerializedSize() {
      // memoizedSize starts at -1 in the library base class; the first call computes the
      // unknown-field size and caches it, which relies on the message never changing after
      // construction.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Resp)) {
         // Objects of other types fall through to the base comparison instead of returning false
         // directly.
         return super.equals(obj);
      } else {
         Resp other = (Resp)obj;
         // Two Resp values are equal exactly when their unknown-field sets are equal, since that
         // is all they hold.
         return this.getUnknownFields().equals(other.getUnknownFields());
      }
   }

   public int hashCode() {
      // 0 marks a hash that has not been computed; if the computed value happens to be 0, it is
      // recomputed on every call.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         // Seeds with 779 plus the descriptor's hash, then folds in the unknown fields with a
         // single multiply-by-29 step, so the message type also affects the hash.
         int hash = 779;
         hash = hash + getDescriptor().hashCode();
         hash = hash * 29 + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public static Resp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Resp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Resp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Resp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream variants go through parseWithIOException so that real I/O errors surface as
    * IOException rather than as wrapped protocol errors.
    */
   public static Resp parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and then parses only that many bytes, so several messages
    * can share one stream.
    */
   public static Resp parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static Resp parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts from an empty builder and merges in the prototype's unknown fields.
    */
   public static Builder newBuilder(Resp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public Builder toBuilder() {
      // The default instance holds nothing, so it gets a bare builder without a merge.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * The returned builder is tied to a parent builder, which is notified when it changes.
    */
   public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
   }

   public static Resp getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<Resp> parser() {
      return PARSER;
   }

   public Parser<Resp> getParserForType() {
      return PARSER;
   }

   public Resp getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable side of Resp; the only state it collects is the unknown-field set kept by the base
    * builder.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RespOrBuilder {
      public static final Descriptors.Descriptor getDescriptor() {
         return FeedbackReplyProto.internal_static_FeedbackReply_Resp_descriptor;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return FeedbackReplyProto.internal_static_FeedbackReply_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
      }

      public Builder clear() {
         super.clear();
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return FeedbackReplyProto.internal_static_FeedbackReply_Resp_descriptor;
      }

      public Resp getDefaultInstanceForType() {
         return Resp.getDefaultInstance();
      }

      /**
       * Works like buildPartial but throws UninitializedMessageException if the result reports
       * itself uninitialized.
       */
      public Resp build() {
         Resp result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public Resp buildPartial() {
         Resp result = new Resp(this);
         // onBuilt resets the change-tracking state, so the next edit to this builder notifies a
         // parent builder again.
         this.onBuilt();
         return result;
      }

      public Builder clone() {
         return super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * A Resp takes the typed path below; any other message is merged field by field through
       * descriptors in the base class.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof Resp) {
            return this.mergeFrom((Resp)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public Builder mergeFrom(Resp other) {
         // Merging the empty default adds nothing, so this returns early without firing onChanged.
         if (other == Resp.getDefaultInstance()) {
            return this;
         } else {
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * There are no required fields, so the builder reports itself ready to build at any time.
       */
      public final boolean isInitialized() {
         return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // A null registry is rejected up front, before any bytes are read.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            boolean done = false;

            try {
               while(!done) {
                  try {
                     // readTag returns 0 at the end of input, which ends the loop.
                     int tag = input.readTag();
                     if (tag != 0) {
                        // This type knows no fields, so each field read goes into the
                        // unknown-field set; a false return means an end-group tag closed this
                        // message.
                        if (super.parseUnknownField(input, extensionRegistry, tag)) {
                           continue;
                        }

                        done = true;
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     // Unwraps protocol exceptions that only wrap an IOException, so the stream's
                     // own error reaches the caller.
                     throw e.unwrapIOException();
                  }
               }
            } finally {
               // Runs even when parsing fails, so a parent builder learns of any fields merged
               // before the error.
               this.onChanged();
            }

            return this;
         }
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
   }
}
