/*
 * Defines SceneCardInfo, a protocol-buffer message that maps int keys to Info entries and carries
 * a timestamp string, together with the nested Info, LiteOperationInfo and LiteSceneInfo messages
 * that an Info holds. A built message is not edited afterwards: callers fill a nested Builder,
 * call build or buildPartial, and read values back through the message or its OrBuilder interface.
 * Incoming bytes go through the static parseFrom methods to each PARSER, which runs
 * Builder.mergeFrom one tag at a time. Outgoing bytes come from writeTo, and getSerializedSize
 * computes their length. Descriptors and field accessor tables come from SceneCardInfoProtos and
 * support reflective access.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;
import com.hihonor.kitassistant.SceneCardBuilderMarker;
import com.hihonor.kitassistant.InfoBuilderMarker;
import com.hihonor.kitassistant.InfoConstructorMarker;
import com.hihonor.kitassistant.LiteOperationInfoBuilderMarker;
import com.hihonor.kitassistant.LiteOperationInfoConstructorMarker;
import com.hihonor.kitassistant.LiteSceneInfoBuilderMarker;
import com.hihonor.kitassistant.LiteSceneInfoConstructorMarker;
import com.hihonor.kitassistant.SceneCardConstructorMarker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Top-level message. Field 1 is an int-to-Info map held in a MapField that stays null until a
 * builder supplies one. Field 2 is a timestamp held as either String or ByteString.
 * Builder.buildPartial fills each instance through the static raw setters below. After that, the
 * message's own methods write back only cached string conversions and the memoized size and hash.
 */
public final class SceneCardInfo extends GeneratedMessageV3 implements SceneCardInfoOrBuilder {
    /**
     * Wire field numbers. The tags 10 and 18 tested in Builder.mergeFrom follow from them: field
     * number shifted left three bits, with wire type 2 (length-delimited) in the low bits. For
     * example (1<<3)|2 = 10 and (2<<3)|2 = 18.
     */
    public static final int INFO_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;

    private static final long serialVersionUID = 0L;

    /**
     * The single empty message, created in the static block with a null map and an empty
     * timestamp. toBuilder and the mergeFrom shortcuts compare against this exact object, so
     * reference equality with it means there is nothing to copy.
     */
    private static final SceneCardInfo DEFAULT_INSTANCE;
    /**
     * Parser shared by every static parseFrom overload. Its parse path starts from newBuilder,
     * which dereferences DEFAULT_INSTANCE, so it is created after that instance.
     */
    private static final Parser<SceneCardInfo> PARSER;
    /**
     * Null until buildPartial assigns it. Readers go through internalGetInfo, which substitutes an
     * empty MapField, so callers never see null.
     */
    private MapField<Integer, Info> info_;
    /**
     * Tri-state cache for isInitialized: -1 means not checked yet, 0 false, 1 true. Both
     * constructors start it at -1.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds whichever form was last requested, String or UTF-8 ByteString. getTimestamp and
     * getTimestampBytes convert to the other form and store the result back.
     */
    private volatile Object timestamp_;

    /**
     * Entry point used by Builder.buildPartial, which passes null for the marker. It forwards to
     * the private builder constructor, where the base class takes over the builder's unknown
     * fields.
     */
    public SceneCardInfo(GeneratedMessageV3.Builder builder, SceneCardConstructorMarker sceneCardConstructorMarker) {
        this(builder);
    }

    static {
        // Order matters here: the empty instance must exist before anything calls the parser,
        // because parsing begins with newBuilder, which goes through DEFAULT_INSTANCE.toBuilder.
        SceneCardInfo sceneCardInfo = new SceneCardInfo();
        DEFAULT_INSTANCE = sceneCardInfo;
        PARSER = new AbstractParser<SceneCardInfo>() {
            @Override
            public SceneCardInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = SceneCardInfo.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                    return newBuilder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
            }
        };
    }

    /**
     * Returns an empty Builder. toBuilder short-circuits on DEFAULT_INSTANCE, so no merge work is
     * done.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public SceneCardInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * For the shared default, the builder starts empty. Otherwise the new builder merges this
     * message in, which copies all map entries and copies the timestamp only when it is non-empty
     * (see Builder.mergeFrom(SceneCardInfo)).
     */
    @Override
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder((SceneCardBuilderMarker) null);
        }
        return new Builder((SceneCardBuilderMarker) null).mergeFrom(this);
    }

    /**
     * Creates a builder attached to a parent builder, so change notifications from edits travel up
     * to the parent. This is used when the message sits inside another builder.
     */
    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent, null);
    }

    /**
     * Static raw accessors let Builder read and write the private fields without any
     * String/ByteString conversion. buildPartial uses the setters; mergeFrom(SceneCardInfo) uses
     * getTimestampRaw and getInternalInfo. This getter skips the null substitution of
     * internalGetInfo, so it can return null on DEFAULT_INSTANCE.
     */
    public static MapField getInfoMapField(SceneCardInfo sceneCardInfo) {
        return sceneCardInfo.info_;
    }

    public static Object getTimestampRaw(SceneCardInfo sceneCardInfo) {
        return sceneCardInfo.timestamp_;
    }

    public static void setInfoMapField(SceneCardInfo sceneCardInfo, MapField mapField) {
        sceneCardInfo.info_ = mapField;
    }

    public static void setTimestampRaw(SceneCardInfo sceneCardInfo, Object timestamp) {
        sceneCardInfo.timestamp_ = timestamp;
    }

    /**
     * Unlike getInfoMapField, this goes through internalGetInfo, so the result is never null even
     * when info_ is.
     */
    public static MapField getInternalInfo(SceneCardInfo sceneCardInfo) {
        return sceneCardInfo.internalGetInfo();
    }

    public static SceneCardInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_descriptor;
    }

    /**
     * Messages that never received a MapField, such as DEFAULT_INSTANCE, have info_ == null. This
     * returns an empty MapField built on the holder's default entry instead, so every read method
     * can call getMap() without a null check. Example: getInfoCount() on DEFAULT_INSTANCE returns
     * 0.
     */
    private MapField<Integer, Info> internalGetInfo() {
        MapField<Integer, Info> mapField = this.info_;
        return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
    }

    public static Parser<SceneCardInfo> parser() {
        return PARSER;
    }

    /**
     * Boxes the int key and asks the map. On a message without a map this returns false for every
     * key.
     */
    @Override
    public boolean containsInfo(int i) {
        return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
    }

    /**
     * Compares map contents, the decoded timestamp and unknown fields; any other type falls back
     * to the superclass comparison. Because getTimestamp is compared rather than the raw field, a
     * side holding a String and a side holding a ByteString of the same text still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SceneCardInfo)) {
            return super.equals(obj);
        }
        SceneCardInfo sceneCardInfo = (SceneCardInfo) obj;
        return internalGetInfo().equals(sceneCardInfo.internalGetInfo()) && getTimestamp().equals(sceneCardInfo.getTimestamp()) && getUnknownFields().equals(sceneCardInfo.getUnknownFields());
    }

    /**
     * Kept for callers of the older name; returns exactly what getInfoMap returns.
     */
    @Override
    @Deprecated
    public Map<Integer, Info> getInfo() {
        return getInfoMap();
    }

    @Override
    public int getInfoCount() {
        return internalGetInfo().getMap().size();
    }

    @Override
    public Map<Integer, Info> getInfoMap() {
        return internalGetInfo().getMap();
    }

    /**
     * Checks containsKey before get, so a present key returns its stored value. The fallback is
     * returned unchanged, including null. Example: key 5 is absent and the fallback is x, so the
     * result is x.
     */
    @Override
    public Info getInfoOrDefault(int i, Info info) {
        Map<Integer, Info> map = internalGetInfo().getMap();
        return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
    }

    /**
     * An absent key throws IllegalArgumentException with no message. Example: key 3 on an empty
     * map throws.
     */
    @Override
    public Info getInfoOrThrow(int i) {
        Map<Integer, Info> map = internalGetInfo().getMap();
        if (map.containsKey(Integer.valueOf(i))) {
            return map.get(Integer.valueOf(i));
        }
        throw new IllegalArgumentException();
    }

    @Override
    public Parser<SceneCardInfo> getParserForType() {
        return PARSER;
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. Each map entry is
     * wrapped in a temporary MapEntry and sized as a length-delimited field-1 message. The
     * timestamp counts only when non-empty, and unknown fields are added last. Example: empty map,
     * timestamp "ab", no unknown fields gives 1 tag byte + 1 length byte + 2 = 4.
     */
    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (Map.Entry<Integer, Info> entry : internalGetInfo().getMap().entrySet()) {
            i2 += CodedOutputStream.computeMessageSize(1, InfoDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
        }
        // The empty-string test matches the one in writeTo, so the size equals the bytes actually
        // written. Length-prefixed output from an enclosing message depends on the two agreeing.
        if (!isStringEmpty(this.timestamp_)) {
            i2 += GeneratedMessageV3.computeStringSize(2, this.timestamp_);
        }
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * After parsing, the field holds a ByteString. It is decoded as UTF-8 once and the String is
     * stored back, so later calls return it directly. The parse path used readStringRequireUtf8,
     * so parsed input decodes without loss.
     */
    @Override
    public String getTimestamp() {
        Object obj = this.timestamp_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.timestamp_ = stringUtf8;
        return stringUtf8;
    }

    /**
     * Reverse of getTimestamp: a String is encoded to UTF-8 and the ByteString is stored back.
     * Alternating calls to the two getters convert again each time.
     */
    @Override
    public ByteString getTimestampBytes() {
        Object obj = this.timestamp_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.timestamp_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Memoized in memoizedHashCode, where 0 means not computed; a message whose hash really is 0
     * is recomputed on every call. The hash starts from the descriptor hash plus 779. The map
     * (field 1) is mixed in only when non-empty, using *37, +1, *53. The timestamp (field 2) is
     * always mixed in, even when empty. Unknown fields come last via *29.
     */
    @Override
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = getDescriptor().hashCode() + 779;
        if (!internalGetInfo().getMap().isEmpty()) {
            hashCode = (((hashCode * 37) + 1) * 53) + internalGetInfo().hashCode();
        }
        int hashCode2 = (((((hashCode * 37) + 2) * 53) + getTimestamp().hashCode()) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * Reflection support. It binds this message's descriptor fields to the accessors of this class
     * and Builder through the table held by SceneCardInfoProtos.
     */
    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(SceneCardInfo.class, Builder.class);
    }

    /**
     * Reflection hook for map fields. Only field 1 is a map; any other number throws a
     * RuntimeException naming it. Example: 2 gives "Invalid map field number: 2".
     */
    @Override
    public MapField internalGetMapField(int i) {
        if (i == 1) {
            return internalGetInfo();
        }
        throw new RuntimeException("Invalid map field number: " + i);
    }

    /**
     * There are no required fields, so the first call turns -1 into 1 and returns true. No
     * assignment in this class ever stores 0.
     */
    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Reflective factory. It returns a new empty object, not DEFAULT_INSTANCE.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new SceneCardInfo();
    }

    /**
     * Starts from an empty builder and merges the given message. Passing DEFAULT_INSTANCE yields
     * an empty builder because mergeFrom returns early for it.
     */
    public static Builder newBuilder(SceneCardInfo sceneCardInfo) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(sceneCardInfo);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message. This allows
     * several messages to be read back-to-back from one stream.
     */
    public static SceneCardInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    /**
     * Like the other parseFrom overloads, this delegates to PARSER. The library's parseFrom then
     * checks isInitialized on the result, which passes for this message.
     */
    public static SceneCardInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static SceneCardInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    /**
     * Fields are written in ascending number order: each map entry as a field-1 MapEntry through
     * serializeIntegerMapTo, then the timestamp under field 2 when non-empty, then any unknown
     * fields kept from parsing. Any change here must also be made in getSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        GeneratedMessageV3.serializeIntegerMapTo(codedOutputStream, internalGetInfo(), InfoDefaultEntryHolder.defaultEntry, 1);
        if (!isStringEmpty(this.timestamp_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 2, this.timestamp_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Holds the prototype MapEntry for field 1: an int32 key defaulting to 0 and a message value
     * defaulting to Info's empty instance. Java's holder-class loading creates it on first use
     * rather than when SceneCardInfo loads. The entry needs both the descriptor and
     * Info.getDefaultInstance.
     */
    public static final class InfoDefaultEntryHolder {
        static final MapEntry<Integer, Info> defaultEntry = MapEntry.newDefaultInstance(SceneCardInfoProtos.internal_static_proto_SceneCardInfo_InfoEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, Info.getDefaultInstance());

        private InfoDefaultEntryHolder() {
        }
    }

    /**
     * Same as newBuilder(); lets library code get a builder from an instance.
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Mutable counterpart of SceneCardInfo. The map lives in a MapField that is created lazily and
     * copied on write; the timestamp is kept as String or ByteString, as in the message.
     * buildPartial hands this builder's MapField to the message and freezes it. The next map edit
     * here therefore copies it first, leaving the built message unchanged.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SceneCardInfoOrBuilder {
        private int bitField0_;
        /**
         * Null until the first map write. internalGetInfo covers reads in the meantime.
         */
        private MapField<Integer, Info> info_;
        /**
         * String or ByteString; the constructors and clear start it as the empty string.
         */
        private Object timestamp_;

        public Builder(GeneratedMessageV3.BuilderParent builderParent, SceneCardBuilderMarker sceneCardBuilderMarker) {
            this(builderParent);
        }

        public Builder(SceneCardBuilderMarker sceneCardBuilderMarker) {
            this();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_descriptor;
        }

        /**
         * Read path: the same null substitution as the message's internalGetInfo, so pure reads do
         * not allocate this builder's MapField.
         */
        private MapField<Integer, Info> internalGetInfo() {
            MapField<Integer, Info> mapField = this.info_;
            return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
        }

        /**
         * Write path used by every map mutation and by parsing. It first signals onChanged, then
         * creates the MapField if absent, then copies it if buildPartial has made it immutable.
         * Example: after build(), putInfo(1, x) copies the frozen field and puts x into the copy,
         * while the message built earlier keeps its old map.
         */
        private MapField<Integer, Info> internalGetMutableInfo() {
            onChanged();
            if (this.info_ == null) {
                this.info_ = MapField.newMapField(InfoDefaultEntryHolder.defaultEntry);
            }
            if (!this.info_.isMutable()) {
                this.info_ = this.info_.copy();
            }
            return this.info_;
        }

        /**
         * Goes through the write path, so a map frozen by an earlier build is copied before being
         * emptied. The built message keeps its entries.
         */
        public Builder clearInfo() {
            internalGetMutableInfo().getMutableMap().clear();
            return this;
        }

        /**
         * Resets to the default instance's timestamp, which its private constructor sets to the
         * empty string. writeTo then omits the field.
         */
        public Builder clearTimestamp() {
            this.timestamp_ = SceneCardInfo.getDefaultInstance().getTimestamp();
            onChanged();
            return this;
        }

        @Override
        public boolean containsInfo(int i) {
            return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_descriptor;
        }

        @Override
        @Deprecated
        public Map<Integer, Info> getInfo() {
            return getInfoMap();
        }

        @Override
        public int getInfoCount() {
            return internalGetInfo().getMap().size();
        }

        @Override
        public Map<Integer, Info> getInfoMap() {
            return internalGetInfo().getMap();
        }

        @Override
        public Info getInfoOrDefault(int i, Info info) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
        }

        @Override
        public Info getInfoOrThrow(int i) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            if (map.containsKey(Integer.valueOf(i))) {
                return map.get(Integer.valueOf(i));
            }
            throw new IllegalArgumentException();
        }

        /**
         * Returns the builder's live mutable map, taken after the copy-on-write step, so changes
         * made through it appear in the next build.
         */
        @Deprecated
        public Map<Integer, Info> getMutableInfo() {
            return internalGetMutableInfo().getMutableMap();
        }

        /**
         * Same lazy conversion as in the message: a ByteString stored by setTimestampBytes or by
         * parsing is decoded once and kept as a String.
         */
        @Override
        public String getTimestamp() {
            Object obj = this.timestamp_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.timestamp_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getTimestampBytes() {
            Object obj = this.timestamp_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.timestamp_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(SceneCardInfo.class, Builder.class);
        }

        @Override
        public MapField internalGetMapField(int i) {
            if (i == 1) {
                return internalGetInfo();
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        /**
         * Reflection write hook. Like internalGetMapField it accepts only field 1, but it returns
         * the mutable field after copy-on-write.
         */
        @Override
        public MapField internalGetMutableMapField(int i) {
            if (i == 1) {
                return internalGetMutableInfo();
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        /**
         * There are no required fields, so a builder of this type is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Copies all given entries into the mutable map. Keys already present take the new values.
         */
        public Builder putAllInfo(Map<Integer, Info> map) {
            internalGetMutableInfo().getMutableMap().putAll(map);
            return this;
        }

        /**
         * A null value throws NullPointerException("map value") before the map is touched, so a
         * failed call triggers neither copy-on-write nor onChanged. An existing key is
         * overwritten: putInfo(1, a) followed by putInfo(1, b) leaves only b under key 1.
         */
        public Builder putInfo(int i, Info info) {
            if (info != null) {
                internalGetMutableInfo().getMutableMap().put(Integer.valueOf(i), info);
                return this;
            }
            throw new NullPointerException("map value");
        }

        /**
         * Removing an absent key leaves the entries unchanged, although the copy-on-write step and
         * onChanged still run.
         */
        public Builder removeInfo(int i) {
            internalGetMutableInfo().getMutableMap().remove(Integer.valueOf(i));
            return this;
        }

        /**
         * str.getClass() serves as the null check: a null argument throws NullPointerException
         * before any state changes.
         */
        public Builder setTimestamp(String str) {
            str.getClass();
            this.timestamp_ = str;
            onChanged();
            return this;
        }

        /**
         * After the null check, bytes that are not valid UTF-8 are rejected with
         * IllegalArgumentException, so a value stored here decodes cleanly in getTimestamp.
         */
        public Builder setTimestampBytes(ByteString byteString) {
            byteString.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.timestamp_ = byteString;
            onChanged();
            return this;
        }

        /**
         * Starts with no MapField and an empty timestamp, matching DEFAULT_INSTANCE.
         */
        private Builder() {
            this.timestamp_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.timestamp_ = "";
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * super.clear resets unknown fields. The map is emptied through the write path, which
         * allocates or copies a MapField as needed. The timestamp goes back to the empty string.
         */
        @Override
        public Builder clear() {
            super.clear();
            internalGetMutableInfo().clear();
            this.timestamp_ = "";
            return this;
        }

        /**
         * Uses the typed merge when the argument is a SceneCardInfo. Any other Message type goes
         * through the library's reflective merge.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof SceneCardInfo) {
                return mergeFrom((SceneCardInfo) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Returns at once for DEFAULT_INSTANCE. Otherwise the other map is merged into this
         * builder's mutable one, the timestamp is copied only when non-empty, and unknown fields
         * are merged. Example: builder timestamp "t1" merged with "" keeps "t1"; merged with "t2"
         * it becomes "t2". The raw object is copied, so a ByteString stays a ByteString.
         */
        public Builder mergeFrom(SceneCardInfo sceneCardInfo) {
            if (sceneCardInfo == SceneCardInfo.getDefaultInstance()) {
                return this;
            }
            internalGetMutableInfo().mergeFrom(SceneCardInfo.getInternalInfo(sceneCardInfo));
            if (!sceneCardInfo.getTimestamp().isEmpty()) {
                this.timestamp_ = SceneCardInfo.getTimestampRaw(sceneCardInfo);
                onChanged();
            }
            mergeUnknownFields(sceneCardInfo.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Reads tags until the input ends (tag 0) or parseUnknownField reports an end-group tag.
         * Tag 10 (field 1) is one map entry, parsed as a MapEntry and put into the map, so a key
         * repeated in the stream keeps its last value. Tag 18 (field 2) replaces the timestamp and
         * rejects invalid UTF-8. Any other tag is kept as an unknown field. onChanged runs on
         * normal exit and on failure, so a parent learns about partly applied data.
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Null check on the registry: a null argument fails here before any bytes are read.
            extensionRegistryLite.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                MapEntry<Integer, Info> mapEntry = codedInputStream.readMessage(InfoDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                                internalGetMutableInfo().getMutableMap().put(mapEntry.getKey(), mapEntry.getValue());
                                continue;
                            }
                            if (readTag == 18) {
                                this.timestamp_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            // parseUnknownField returns false for an end-group tag, which ends the
                            // loop the same way tag 0 does.
                            if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Calls buildPartial and then checks isInitialized. A freshly built message reports true,
         * so build and buildPartial give the same result here.
         */
        @Override
        public SceneCardInfo build() {
            SceneCardInfo buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Creates the message and hands over this builder's current MapField, or an empty one when
         * there is none. It freezes the field with makeImmutable, then copies the raw timestamp.
         * The builder keeps its reference to the frozen field, so internalGetMutableInfo copies it
         * before the next write. onBuilt updates the base class's change tracking.
         */
        @Override
        public SceneCardInfo buildPartial() {
            SceneCardInfo sceneCardInfo = new SceneCardInfo(this, null);
            SceneCardInfo.setInfoMapField(sceneCardInfo, internalGetInfo());
            SceneCardInfo.getInfoMapField(sceneCardInfo).makeImmutable();
            SceneCardInfo.setTimestampRaw(sceneCardInfo, this.timestamp_);
            onBuilt();
            return sceneCardInfo;
        }

        /**
         * This and the following overrides only narrow the return type to Builder for call
         * chaining; the behavior is the library's.
         */
        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public SceneCardInfo getDefaultInstanceForType() {
            return SceneCardInfo.getDefaultInstance();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }
    }

    /**
     * Builder-based constructor. The base class takes the builder's unknown fields. info_ and
     * timestamp_ stay null until buildPartial sets them through the raw setters.
     */
    private SceneCardInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    public static SceneCardInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. The timestamp starts empty and info_ stays null,
     * which internalGetInfo reads as an empty map.
     */
    private SceneCardInfo() {
        this.memoizedIsInitialized = -1;
        this.timestamp_ = "";
    }

    public static SceneCardInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static SceneCardInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static SceneCardInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static SceneCardInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    /**
     * parseWithIOException lets I/O failures surface as IOException instead of
     * InvalidProtocolBufferException.
     */
    public static SceneCardInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static SceneCardInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static SceneCardInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static SceneCardInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * Value type of the SceneCardInfo map. Field 1 is an optional LiteOperationInfo whose presence
     * is tracked by null. Field 2 is a repeated LiteSceneInfo kept in insertion order.
     */
    public static final class Info extends GeneratedMessageV3 implements InfoOrBuilder {
        public static final int LITEOPERATIONINFO_FIELD_NUMBER = 1;
        public static final int LITESCENEINFO_FIELD_NUMBER = 2;

        private static final long serialVersionUID = 0;

        private static final Info DEFAULT_INSTANCE;
        private static final Parser<Info> PARSER;
        private byte memoizedIsInitialized;
        /**
         * Null means unset. getLiteOperationInfo then returns the empty LiteOperationInfo while
         * hasLiteOperationInfo reports false.
         */
        private LiteOperationInfo liteOperationInfo_;
        /**
         * Set by buildPartial to a list the builder will not change in place: an unmodifiable
         * wrapper, an empty list, or a list built by the field builder.
         */
        private List<LiteSceneInfo> liteSceneInfo_;

        public Info(GeneratedMessageV3.Builder builder, InfoConstructorMarker infoConstructorMarker) {
            this(builder);
        }

        static {
            // Same setup order as the outer message: the empty instance first, then the parser
            // that builds through newBuilder.
            Info info = new Info();
            DEFAULT_INSTANCE = info;
            PARSER = new AbstractParser<Info>() {
                @Override
                public Info parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    Builder newBuilder = Info.newBuilder();
                    try {
                        newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                        return newBuilder.buildPartial();
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(newBuilder.buildPartial());
                    } catch (UninitializedMessageException e2) {
                        throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                    } catch (IOException e3) {
                        throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                    }
                }
            };
        }

        /**
         * Raw accessors for Info.Builder. mergeFrom(Info) reads the list to share it or append
         * from it; buildPartial writes both fields.
         */
        public static List getLiteSceneInfoRaw(Info info) {
            return info.liteSceneInfo_;
        }

        public static void setLiteOperationInfoField(Info info, LiteOperationInfo liteOperationInfo) {
            info.liteOperationInfo_ = liteOperationInfo;
        }

        public static void setLiteSceneInfoField(Info info, List liteSceneInfo) {
            info.liteSceneInfo_ = liteSceneInfo;
        }

        public static Info getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_Info_descriptor;
        }

        public static Parser<Info> parser() {
            return PARSER;
        }

        @Override
        public Info getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Presence of field 1 is compared first, so an unset field and one set to an empty
         * LiteOperationInfo differ, even though getLiteOperationInfo returns equal values for
         * both. Next come the sub-message (only when present), the list element by element in
         * order, and the unknown fields.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Info)) {
                return super.equals(obj);
            }
            Info info = (Info) obj;
            if (hasLiteOperationInfo() != info.hasLiteOperationInfo()) {
                return false;
            }
            return (!hasLiteOperationInfo() || getLiteOperationInfo().equals(info.getLiteOperationInfo())) && getLiteSceneInfoList().equals(info.getLiteSceneInfoList()) && getUnknownFields().equals(info.getUnknownFields());
        }

        /**
         * Never returns null: an unset field yields LiteOperationInfo's default instance. Use
         * hasLiteOperationInfo to tell unset apart from set-to-empty.
         */
        @Override
        public LiteOperationInfo getLiteOperationInfo() {
            LiteOperationInfo liteOperationInfo = this.liteOperationInfo_;
            return liteOperationInfo == null ? LiteOperationInfo.getDefaultInstance() : liteOperationInfo;
        }

        @Override
        public LiteOperationInfoOrBuilder getLiteOperationInfoOrBuilder() {
            return getLiteOperationInfo();
        }

        /**
         * Direct list index. An index outside 0..count-1 throws from the list.
         */
        @Override
        public LiteSceneInfo getLiteSceneInfo(int i) {
            return this.liteSceneInfo_.get(i);
        }

        @Override
        public int getLiteSceneInfoCount() {
            return this.liteSceneInfo_.size();
        }

        @Override
        public List<LiteSceneInfo> getLiteSceneInfoList() {
            return this.liteSceneInfo_;
        }

        @Override
        public LiteSceneInfoOrBuilder getLiteSceneInfoOrBuilder(int i) {
            return this.liteSceneInfo_.get(i);
        }

        /**
         * The same list object as getLiteSceneInfoList, typed for read-only access.
         */
        @Override
        public List<? extends LiteSceneInfoOrBuilder> getLiteSceneInfoOrBuilderList() {
            return this.liteSceneInfo_;
        }

        @Override
        public Parser<Info> getParserForType() {
            return PARSER;
        }

        /**
         * Memoized like the outer message. Field 1 counts whenever the sub-message is non-null,
         * even if empty: an empty LiteOperationInfo adds 1 tag byte + 1 length byte = 2. Each list
         * element adds its own tag, length prefix and body under field 2. This must match writeTo.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeMessageSize = this.liteOperationInfo_ != null ? CodedOutputStream.computeMessageSize(1, getLiteOperationInfo()) + 0 : 0;
            for (int i2 = 0; i2 < this.liteSceneInfo_.size(); i2++) {
                computeMessageSize += CodedOutputStream.computeMessageSize(2, this.liteSceneInfo_.get(i2));
            }
            int serializedSize = computeMessageSize + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public boolean hasLiteOperationInfo() {
            return this.liteOperationInfo_ != null;
        }

        /**
         * Memoized with 0 meaning not computed. Field 1 contributes only when set, and field 2
         * only when the list is non-empty, each mixed with its field number. An Info with neither
         * field hashes from the descriptor and unknown fields alone.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (hasLiteOperationInfo()) {
                hashCode = (((hashCode * 37) + 1) * 53) + getLiteOperationInfo().hashCode();
            }
            if (getLiteSceneInfoCount() > 0) {
                hashCode = (((hashCode * 37) + 2) * 53) + getLiteSceneInfoList().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_Info_fieldAccessorTable.ensureFieldAccessorsInitialized(Info.class, Builder.class);
        }

        /**
         * Same tri-state cache as the outer message; with no required fields it resolves to true.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new Info();
        }

        /**
         * Empty builder through DEFAULT_INSTANCE.toBuilder, which skips merging for the default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Info parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Info parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Info parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Info parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        /**
         * Mirrors getSerializedSize: the sub-message under field 1 when non-null, then every list
         * element under field 2 in list order, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.liteOperationInfo_ != null) {
                codedOutputStream.writeMessage(1, getLiteOperationInfo());
            }
            for (int i = 0; i < this.liteSceneInfo_.size(); i++) {
                codedOutputStream.writeMessage(2, this.liteSceneInfo_.get(i));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        /**
         * Keeps each of its two fields in one of two forms: a plain value (liteOperationInfo_,
         * liteSceneInfo_), or a nested field builder created when a caller asks for sub-builders
         * or when parsing field 1. Creating a field builder nulls the plain value, and each
         * accessor checks the field builder first. Bit 0 of bitField0_ records whether
         * liteSceneInfo_ is an ArrayList this builder owns and may change in place.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements InfoOrBuilder {
            /**
             * Bit 0 set means liteSceneInfo_ is a private ArrayList. Bit 0 clear means the list
             * may be shared (empty, taken from a message, or an unmodifiable wrapper) and must be
             * copied before any write. &= -2 clears the bit and |= 1 sets it.
             */
            private int bitField0_;
            /**
             * Non-null only after field 1 was switched to field-builder form; liteOperationInfo_
             * is then null.
             */
            private SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> liteOperationInfoBuilder_;
            private LiteOperationInfo liteOperationInfo_;
            /**
             * Non-null only after field 2 was switched to field-builder form; liteSceneInfo_ is
             * then null.
             */
            private RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> liteSceneInfoBuilder_;
            private List<LiteSceneInfo> liteSceneInfo_;

            public Builder(GeneratedMessageV3.BuilderParent builderParent, InfoBuilderMarker infoBuilderMarker) {
                this(builderParent);
            }

            public Builder(InfoBuilderMarker infoBuilderMarker) {
                this();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_Info_descriptor;
            }

            /**
             * Switches field 1 to field-builder form on first call. It seeds the field builder
             * with the current value (the default instance when unset) and links it through
             * getParentForChildren, so edits to the sub-builder mark this builder changed. The
             * plain field is nulled. From then on hasLiteOperationInfo reports true, even if
             * nothing was set.
             */
            private SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> getLiteOperationInfoFieldBuilder() {
                if (this.liteOperationInfoBuilder_ == null) {
                    this.liteOperationInfoBuilder_ = new SingleFieldBuilderV3<>(getLiteOperationInfo(), getParentForChildren(), isClean());
                    this.liteOperationInfo_ = null;
                }
                return this.liteOperationInfoBuilder_;
            }

            /**
             * Switches field 2 to field-builder form. It passes the current list and whether this
             * builder owns it (bit 0), so the field builder knows if it must copy before changing
             * it. The plain list is then nulled.
             */
            private RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> getLiteSceneInfoFieldBuilder() {
                if (this.liteSceneInfoBuilder_ == null) {
                    this.liteSceneInfoBuilder_ = new RepeatedFieldBuilderV3<>(this.liteSceneInfo_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                    this.liteSceneInfo_ = null;
                }
                return this.liteSceneInfoBuilder_;
            }

            /**
             * In plain form, the list is first copied to an owned ArrayList, then elements are
             * appended with AbstractMessageLite.Builder.addAll, which rejects null elements.
             */
            public Builder addAllLiteSceneInfo(Iterable<? extends LiteSceneInfo> iterable) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureLiteSceneInfoIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.liteSceneInfo_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            /**
             * In plain form, getClass() is the null check before the copy-on-write and append. In
             * field-builder form the field builder receives the message directly.
             */
            public Builder addLiteSceneInfo(LiteSceneInfo liteSceneInfo) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    liteSceneInfo.getClass();
                    ensureLiteSceneInfoIsMutable();
                    this.liteSceneInfo_.add(liteSceneInfo);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(liteSceneInfo);
                }
                return this;
            }

            /**
             * Inserts at index i and shifts later elements up. i must lie between 0 and the
             * current count inclusive, otherwise the list throws IndexOutOfBoundsException.
             */
            public Builder addLiteSceneInfo(int i, LiteSceneInfo liteSceneInfo) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    liteSceneInfo.getClass();
                    ensureLiteSceneInfoIsMutable();
                    this.liteSceneInfo_.add(i, liteSceneInfo);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, liteSceneInfo);
                }
                return this;
            }

            /**
             * Calls build() on the given sub-builder and stores the result, so later edits to that
             * sub-builder do not reach this list.
             */
            public Builder addLiteSceneInfo(LiteSceneInfo.Builder builder) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureLiteSceneInfoIsMutable();
                    this.liteSceneInfo_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addLiteSceneInfo(int i, LiteSceneInfo.Builder builder) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureLiteSceneInfoIsMutable();
                    this.liteSceneInfo_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            /**
             * Forces field-builder form and appends a builder seeded with the empty LiteSceneInfo.
             * Edits to the returned builder show up in this builder's next build.
             */
            public LiteSceneInfo.Builder addLiteSceneInfoBuilder() {
                return getLiteSceneInfoFieldBuilder().addBuilder(LiteSceneInfo.getDefaultInstance());
            }

            /**
             * Returns field 1 to unset in either form. Dropping the field builder also detaches
             * any sub-builder a caller still holds, so its later edits no longer affect this
             * value.
             */
            public Builder clearLiteOperationInfo() {
                if (this.liteOperationInfoBuilder_ == null) {
                    this.liteOperationInfo_ = null;
                    onChanged();
                } else {
                    this.liteOperationInfo_ = null;
                    this.liteOperationInfoBuilder_ = null;
                }
                return this;
            }

            /**
             * In plain form, replaces the list with the shared empty list and clears bit 0, so the
             * next add copies. In field-builder form, empties the field builder.
             */
            public Builder clearLiteSceneInfo() {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.liteSceneInfo_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_Info_descriptor;
            }

            /**
             * Reads from whichever form is live. In plain form an unset field gives the empty
             * default instance.
             */
            @Override
            public LiteOperationInfo getLiteOperationInfo() {
                SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> singleFieldBuilderV3 = this.liteOperationInfoBuilder_;
                if (singleFieldBuilderV3 == null) {
                    LiteOperationInfo liteOperationInfo = this.liteOperationInfo_;
                    return liteOperationInfo == null ? LiteOperationInfo.getDefaultInstance() : liteOperationInfo;
                }
                return singleFieldBuilderV3.getMessage();
            }

            /**
             * Marks the builder changed and returns the nested sub-builder, creating the field
             * builder if needed; from then on field 1 counts as set.
             */
            public LiteOperationInfo.Builder getLiteOperationInfoBuilder() {
                onChanged();
                return getLiteOperationInfoFieldBuilder().getBuilder();
            }

            /**
             * Avoids a build step: returns the live sub-builder or the stored message as is.
             */
            @Override
            public LiteOperationInfoOrBuilder getLiteOperationInfoOrBuilder() {
                SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> singleFieldBuilderV3 = this.liteOperationInfoBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                LiteOperationInfo liteOperationInfo = this.liteOperationInfo_;
                return liteOperationInfo == null ? LiteOperationInfo.getDefaultInstance() : liteOperationInfo;
            }

            @Override
            public LiteSceneInfo getLiteSceneInfo(int i) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.liteSceneInfo_.get(i);
                }
                return repeatedFieldBuilderV3.getMessage(i);
            }

            /**
             * Forces field-builder form. The returned builder edits element i for later builds.
             */
            public LiteSceneInfo.Builder getLiteSceneInfoBuilder(int i) {
                return getLiteSceneInfoFieldBuilder().getBuilder(i);
            }

            /**
             * Forces field-builder form and returns one builder per element, in list order.
             */
            public List<LiteSceneInfo.Builder> getLiteSceneInfoBuilderList() {
                return getLiteSceneInfoFieldBuilder().getBuilderList();
            }

            @Override
            public int getLiteSceneInfoCount() {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.liteSceneInfo_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            /**
             * In plain form, returns an unmodifiable view over the current list. The view tracks
             * in-place changes only until a copy-on-write replaces the list, after which it shows
             * the old contents.
             */
            @Override
            public List<LiteSceneInfo> getLiteSceneInfoList() {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.liteSceneInfo_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public LiteSceneInfoOrBuilder getLiteSceneInfoOrBuilder(int i) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.liteSceneInfo_.get(i);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends LiteSceneInfoOrBuilder> getLiteSceneInfoOrBuilderList() {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.liteSceneInfo_);
            }

            /**
             * True when either form holds something. A field builder counts even when it was
             * seeded with the default instance.
             */
            @Override
            public boolean hasLiteOperationInfo() {
                return (this.liteOperationInfoBuilder_ == null && this.liteOperationInfo_ == null) ? false : true;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_Info_fieldAccessorTable.ensureFieldAccessorsInitialized(Info.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges rather than replaces. When a value already exists, a new LiteOperationInfo is
             * built from it with the incoming one merged over: non-empty incoming strings win,
             * empty ones keep the old value. When unset, the incoming message is adopted as is.
             * Example: existing contentId "a", picUrl "p", incoming contentId "b", picUrl "" gives
             * contentId "b", picUrl "p".
             */
            public Builder mergeLiteOperationInfo(LiteOperationInfo liteOperationInfo) {
                SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> singleFieldBuilderV3 = this.liteOperationInfoBuilder_;
                if (singleFieldBuilderV3 == null) {
                    LiteOperationInfo liteOperationInfo2 = this.liteOperationInfo_;
                    if (liteOperationInfo2 != null) {
                        this.liteOperationInfo_ = LiteOperationInfo.newBuilder(liteOperationInfo2).mergeFrom(liteOperationInfo).buildPartial();
                    } else {
                        this.liteOperationInfo_ = liteOperationInfo;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(liteOperationInfo);
                }
                return this;
            }

            /**
             * Removes index i and shifts later elements down. An index outside 0..count-1 throws
             * from the list.
             */
            public Builder removeLiteSceneInfo(int i) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureLiteSceneInfoIsMutable();
                    this.liteSceneInfo_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            /**
             * Replaces field 1 outright, unlike mergeLiteOperationInfo. In plain form, the null
             * check runs before any state change.
             */
            public Builder setLiteOperationInfo(LiteOperationInfo liteOperationInfo) {
                SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> singleFieldBuilderV3 = this.liteOperationInfoBuilder_;
                if (singleFieldBuilderV3 == null) {
                    liteOperationInfo.getClass();
                    this.liteOperationInfo_ = liteOperationInfo;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(liteOperationInfo);
                }
                return this;
            }

            /**
             * Stores a snapshot from builder.build(); later edits to that builder are not seen
             * here.
             */
            public Builder setLiteOperationInfo(LiteOperationInfo.Builder builder) {
                SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> singleFieldBuilderV3 = this.liteOperationInfoBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.liteOperationInfo_ = builder.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                return this;
            }

            /**
             * Replaces the existing element i in place; i must already be a valid index.
             */
            public Builder setLiteSceneInfo(int i, LiteSceneInfo liteSceneInfo) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    liteSceneInfo.getClass();
                    ensureLiteSceneInfoIsMutable();
                    this.liteSceneInfo_.set(i, liteSceneInfo);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, liteSceneInfo);
                }
                return this;
            }

            public Builder setLiteSceneInfo(int i, LiteSceneInfo.Builder builder) {
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureLiteSceneInfoIsMutable();
                    this.liteSceneInfo_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            /**
             * Both fields start unset and empty: no sub-message, the shared empty list, and bit 0
             * clear so the first add copies.
             */
            private Builder() {
                this.liteSceneInfo_ = Collections.emptyList();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.liteSceneInfo_ = Collections.emptyList();
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * Field 1 becomes unset in either form. Field 2 becomes the shared empty list, or the
             * field builder is emptied and the plain list nulled. Bit 0 is cleared so the next
             * write copies.
             */
            @Override
            public Builder clear() {
                super.clear();
                if (this.liteOperationInfoBuilder_ == null) {
                    this.liteOperationInfo_ = null;
                } else {
                    this.liteOperationInfo_ = null;
                    this.liteOperationInfoBuilder_ = null;
                }
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.liteSceneInfo_ = Collections.emptyList();
                } else {
                    this.liteSceneInfo_ = null;
                    repeatedFieldBuilderV3.clear();
                }
                this.bitField0_ = this.bitField0_ & -2;
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                // Typed merge when possible; other Message types go through the library's
                // reflective merge.
                if (message instanceof Info) {
                    return mergeFrom((Info) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Skips the default instance. Field 1 is merged only when the incoming Info has it.
             * For field 2: an empty local list just shares the incoming list, with bit 0 cleared
             * so a later write copies; a non-empty one is made mutable and appended to. In
             * field-builder form, an empty builder is disposed and replaced the same way, and a
             * non-empty one appends. Example: local [a] merged with incoming [b, c] gives [a, b,
             * c].
             */
            public Builder mergeFrom(Info info) {
                if (info == Info.getDefaultInstance()) {
                    return this;
                }
                if (info.hasLiteOperationInfo()) {
                    mergeLiteOperationInfo(info.getLiteOperationInfo());
                }
                if (this.liteSceneInfoBuilder_ == null) {
                    if (!Info.getLiteSceneInfoRaw(info).isEmpty()) {
                        if (this.liteSceneInfo_.isEmpty()) {
                            this.liteSceneInfo_ = Info.getLiteSceneInfoRaw(info);
                            this.bitField0_ &= -2;
                        } else {
                            ensureLiteSceneInfoIsMutable();
                            this.liteSceneInfo_.addAll(Info.getLiteSceneInfoRaw(info));
                        }
                        onChanged();
                    }
                } else if (!Info.getLiteSceneInfoRaw(info).isEmpty()) {
                    if (this.liteSceneInfoBuilder_.isEmpty()) {
                        this.liteSceneInfoBuilder_.dispose();
                        this.liteSceneInfoBuilder_ = null;
                        this.liteSceneInfo_ = Info.getLiteSceneInfoRaw(info);
                        this.bitField0_ = this.bitField0_ & -2;
                        // Recreates the field builder only when the library is set to always use
                        // field builders; otherwise the builder stays in plain-list form around
                        // the shared list.
                        this.liteSceneInfoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getLiteSceneInfoFieldBuilder() : null;
                    } else {
                        this.liteSceneInfoBuilder_.addAllMessages(Info.getLiteSceneInfoRaw(info));
                    }
                }
                mergeUnknownFields(info.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Tag 10 (field 1) is parsed straight into the sub-builder, which forces field-builder
             * form, so repeated occurrences merge into one value instead of replacing it. Tag 18
             * (field 2) parses one complete LiteSceneInfo and appends it, keeping wire order.
             * Other tags become unknown fields; tag 0 or an end-group tag stops the loop.
             * onChanged runs on success and on failure.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    codedInputStream.readMessage(getLiteOperationInfoFieldBuilder().getBuilder(), extensionRegistryLite);
                                    continue;
                                }
                                if (readTag == 18) {
                                    LiteSceneInfo liteSceneInfo = codedInputStream.readMessage(LiteSceneInfo.parser(), extensionRegistryLite);
                                    RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                                    if (repeatedFieldBuilderV3 == null) {
                                        ensureLiteSceneInfoIsMutable();
                                        this.liteSceneInfo_.add(liteSceneInfo);
                                    } else {
                                        repeatedFieldBuilderV3.addMessage(liteSceneInfo);
                                    }
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            /**
             * Copy-on-write for the plain list. When bit 0 is clear, the current list (possibly
             * shared with a built message, or the empty list) is copied into a new ArrayList this
             * builder owns, and bit 0 is set so later writes skip the copy. Each in-place write in
             * plain form calls this first.
             */
            private void ensureLiteSceneInfoIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.liteSceneInfo_ = new ArrayList<>(this.liteSceneInfo_);
                    this.bitField0_ |= 1;
                }
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            /**
             * Forces field-builder form and inserts a builder seeded with the empty LiteSceneInfo
             * at index i, shifting later elements.
             */
            public LiteSceneInfo.Builder addLiteSceneInfoBuilder(int i) {
                return getLiteSceneInfoFieldBuilder().addBuilder(i, LiteSceneInfo.getDefaultInstance());
            }

            @Override
            public Info build() {
                Info buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            /**
             * Field 1 is taken from the plain value or built from the field builder. In plain-list
             * form an owned list is wrapped unmodifiable and bit 0 cleared, so message and builder
             * share it and the builder's next write copies first. An unowned list is passed on as
             * it is. In field-builder form, the field builder produces the list.
             */
            @Override
            public Info buildPartial() {
                Info info = new Info(this, null);
                SingleFieldBuilderV3<LiteOperationInfo, LiteOperationInfo.Builder, LiteOperationInfoOrBuilder> singleFieldBuilderV3 = this.liteOperationInfoBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Info.setLiteOperationInfoField(info, this.liteOperationInfo_);
                } else {
                    Info.setLiteOperationInfoField(info, singleFieldBuilderV3.build());
                }
                RepeatedFieldBuilderV3<LiteSceneInfo, LiteSceneInfo.Builder, LiteSceneInfoOrBuilder> repeatedFieldBuilderV3 = this.liteSceneInfoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 1) != 0) {
                        this.liteSceneInfo_ = Collections.unmodifiableList(this.liteSceneInfo_);
                        this.bitField0_ &= -2;
                    }
                    Info.setLiteSceneInfoField(info, this.liteSceneInfo_);
                } else {
                    Info.setLiteSceneInfoField(info, repeatedFieldBuilderV3.build());
                }
                onBuilt();
                return info;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Info getDefaultInstanceForType() {
                return Info.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Empty builder with the given Info merged in. Passing the default instance leaves it
         * empty.
         */
        public static Builder newBuilder(Info info) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(info);
        }

        public static Info parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static Info parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Info parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static Info parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Info parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Info parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Info parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Info parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        /**
         * For the default instance the new builder starts empty; otherwise it merges this message,
         * sharing its list until the builder's first write.
         */
        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((InfoBuilderMarker) null);
            }
            return new Builder((InfoBuilderMarker) null).mergeFrom(this);
        }

        /**
         * Builder-based constructor. Both fields stay null until buildPartial sets them.
         */
        private Info(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Used for DEFAULT_INSTANCE and newInstance: no sub-message and an empty list.
         */
        private Info() {
            this.memoizedIsInitialized = -1;
            this.liteSceneInfo_ = Collections.emptyList();
        }
    }

    /**
     * Flat message of three strings: contentId (field 1), picUrl (field 2) and
     * cardTemplateInfoBean (field 3). Each is stored as String or ByteString and left off the wire
     * when empty, so an empty string cannot be told apart from an unset field.
     */
    public static final class LiteOperationInfo extends GeneratedMessageV3 implements LiteOperationInfoOrBuilder {
        /**
         * Field numbers behind the tags 10, 18 and 26 tested in Builder.mergeFrom, each a
         * length-delimited value: (n<<3)|2.
         */
        public static final int CARDTEMPLATEINFOBEAN_FIELD_NUMBER = 3;
        public static final int CONTENTID_FIELD_NUMBER = 1;
        public static final int PICURL_FIELD_NUMBER = 2;

        private static final long serialVersionUID = 0;

        private static final LiteOperationInfo DEFAULT_INSTANCE;
        private static final Parser<LiteOperationInfo> PARSER;
        /**
         * Like contentId_ and picUrl_, holds a String or a UTF-8 ByteString, whichever form was
         * last requested.
         */
        private volatile Object cardTemplateInfoBean_;
        private volatile Object contentId_;
        private byte memoizedIsInitialized;
        private volatile Object picUrl_;

        public LiteOperationInfo(GeneratedMessageV3.Builder builder, LiteOperationInfoConstructorMarker liteOperationInfoConstructorMarker) {
            this(builder);
        }

        static {
            LiteOperationInfo liteOperationInfo = new LiteOperationInfo();
            DEFAULT_INSTANCE = liteOperationInfo;
            PARSER = new AbstractParser<LiteOperationInfo>() {
                @Override
                public LiteOperationInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    Builder newBuilder = LiteOperationInfo.newBuilder();
                    try {
                        newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                        return newBuilder.buildPartial();
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(newBuilder.buildPartial());
                    } catch (UninitializedMessageException e2) {
                        throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                    } catch (IOException e3) {
                        throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                    }
                }
            };
        }

        /**
         * Raw accessors used by the Builder to copy and set the stored objects without
         * String/ByteString conversion.
         */
        public static Object getCardTemplateInfoBeanRaw(LiteOperationInfo liteOperationInfo) {
            return liteOperationInfo.cardTemplateInfoBean_;
        }

        public static Object getContentIdRaw(LiteOperationInfo liteOperationInfo) {
            return liteOperationInfo.contentId_;
        }

        public static Object getPicUrlRaw(LiteOperationInfo liteOperationInfo) {
            return liteOperationInfo.picUrl_;
        }

        public static void setCardTemplateInfoBeanRaw(LiteOperationInfo liteOperationInfo, Object cardTemplateInfoBean) {
            liteOperationInfo.cardTemplateInfoBean_ = cardTemplateInfoBean;
        }

        public static void setContentIdRaw(LiteOperationInfo liteOperationInfo, Object contentId) {
            liteOperationInfo.contentId_ = contentId;
        }

        public static void setPicUrlRaw(LiteOperationInfo liteOperationInfo, Object picUrl) {
            liteOperationInfo.picUrl_ = picUrl;
        }

        public static LiteOperationInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteOperationInfo_descriptor;
        }

        public static Parser<LiteOperationInfo> parser() {
            return PARSER;
        }

        @Override
        public LiteOperationInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Compares the three strings in decoded form plus unknown fields, so String versus
         * ByteString storage does not affect the result.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LiteOperationInfo)) {
                return super.equals(obj);
            }
            LiteOperationInfo liteOperationInfo = (LiteOperationInfo) obj;
            return getContentId().equals(liteOperationInfo.getContentId()) && getPicUrl().equals(liteOperationInfo.getPicUrl()) && getCardTemplateInfoBean().equals(liteOperationInfo.getCardTemplateInfoBean()) && getUnknownFields().equals(liteOperationInfo.getUnknownFields());
        }

        /**
         * Decodes a parsed ByteString to String once and caches it; contentId and picUrl below use
         * the same pattern.
         */
        @Override
        public String getCardTemplateInfoBean() {
            Object obj = this.cardTemplateInfoBean_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.cardTemplateInfoBean_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encodes a cached String to UTF-8 once and stores the ByteString, for callers that need
         * the raw bytes.
         */
        @Override
        public ByteString getCardTemplateInfoBeanBytes() {
            Object obj = this.cardTemplateInfoBean_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.cardTemplateInfoBean_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public String getContentId() {
            Object obj = this.contentId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.contentId_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getContentIdBytes() {
            Object obj = this.contentId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.contentId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public Parser<LiteOperationInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public String getPicUrl() {
            Object obj = this.picUrl_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.picUrl_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getPicUrlBytes() {
            Object obj = this.picUrl_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.picUrl_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Memoized. Each non-empty string adds a tag byte, a varint length and its UTF-8 bytes.
         * Example: contentId "ab", the others empty, no unknown fields: 1 + 1 + 2 = 4 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeStringSize = !isStringEmpty(this.contentId_) ? GeneratedMessageV3.computeStringSize(1, this.contentId_) + 0 : 0;
            if (!isStringEmpty(this.picUrl_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(2, this.picUrl_);
            }
            if (!isStringEmpty(this.cardTemplateInfoBean_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(3, this.cardTemplateInfoBean_);
            }
            int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Folds in the descriptor hash, then each field's number and string hash in field order,
         * with the same *37 and *53 mixing, and unknown fields last with *29. All three strings
         * count, even when empty. Memoized with 0 meaning not computed.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getContentId().hashCode()) * 37) + 2) * 53) + getPicUrl().hashCode()) * 37) + 3) * 53) + getCardTemplateInfoBean().hashCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteOperationInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(LiteOperationInfo.class, Builder.class);
        }

        /**
         * Same tri-state cache as the other messages; with no required fields it resolves to true.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new LiteOperationInfo();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LiteOperationInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static LiteOperationInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static LiteOperationInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static LiteOperationInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        /**
         * Writes only non-empty strings, in field order 1, 2, 3, then unknown fields. The
         * conditions match getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!isStringEmpty(this.contentId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.contentId_);
            }
            if (!isStringEmpty(this.picUrl_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.picUrl_);
            }
            if (!isStringEmpty(this.cardTemplateInfoBean_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.cardTemplateInfoBean_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        /**
         * Holds the three strings as String or ByteString, all starting empty. buildPartial copies
         * the raw objects into a new message. Strings and ByteStrings are immutable, so the
         * builder can keep editing afterwards without affecting that message.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LiteOperationInfoOrBuilder {
            private Object cardTemplateInfoBean_;
            private Object contentId_;
            private Object picUrl_;

            public Builder(GeneratedMessageV3.BuilderParent builderParent, LiteOperationInfoBuilderMarker liteOperationInfoBuilderMarker) {
                this(builderParent);
            }

            public Builder(LiteOperationInfoBuilderMarker liteOperationInfoBuilderMarker) {
                this();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteOperationInfo_descriptor;
            }

            /**
             * Like clearContentId and clearPicUrl, resets the field to the default instance's
             * value, the empty string, which writeTo then skips.
             */
            public Builder clearCardTemplateInfoBean() {
                this.cardTemplateInfoBean_ = LiteOperationInfo.getDefaultInstance().getCardTemplateInfoBean();
                onChanged();
                return this;
            }

            public Builder clearContentId() {
                this.contentId_ = LiteOperationInfo.getDefaultInstance().getContentId();
                onChanged();
                return this;
            }

            public Builder clearPicUrl() {
                this.picUrl_ = LiteOperationInfo.getDefaultInstance().getPicUrl();
                onChanged();
                return this;
            }

            /**
             * Lazy decode-and-cache, as in the message. A ByteString set by a ...Bytes setter or
             * by parsing is turned into a String once.
             */
            @Override
            public String getCardTemplateInfoBean() {
                Object obj = this.cardTemplateInfoBean_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.cardTemplateInfoBean_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getCardTemplateInfoBeanBytes() {
                Object obj = this.cardTemplateInfoBean_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cardTemplateInfoBean_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public String getContentId() {
                Object obj = this.contentId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.contentId_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getContentIdBytes() {
                Object obj = this.contentId_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.contentId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteOperationInfo_descriptor;
            }

            @Override
            public String getPicUrl() {
                Object obj = this.picUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.picUrl_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getPicUrlBytes() {
                Object obj = this.picUrl_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.picUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteOperationInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(LiteOperationInfo.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * getClass() is the null check: a null argument throws NullPointerException before the
             * field changes. setContentId and setPicUrl follow the same rule.
             */
            public Builder setCardTemplateInfoBean(String str) {
                str.getClass();
                this.cardTemplateInfoBean_ = str;
                onChanged();
                return this;
            }

            /**
             * After the null check, malformed UTF-8 is rejected with IllegalArgumentException, so
             * only valid UTF-8 is stored. setContentIdBytes and setPicUrlBytes apply the same
             * check.
             */
            public Builder setCardTemplateInfoBeanBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.cardTemplateInfoBean_ = byteString;
                onChanged();
                return this;
            }

            public Builder setContentId(String str) {
                str.getClass();
                this.contentId_ = str;
                onChanged();
                return this;
            }

            public Builder setContentIdBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.contentId_ = byteString;
                onChanged();
                return this;
            }

            public Builder setPicUrl(String str) {
                str.getClass();
                this.picUrl_ = str;
                onChanged();
                return this;
            }

            public Builder setPicUrlBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.picUrl_ = byteString;
                onChanged();
                return this;
            }

            /**
             * All three strings start empty, matching the default instance.
             */
            private Builder() {
                this.contentId_ = "";
                this.picUrl_ = "";
                this.cardTemplateInfoBean_ = "";
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.contentId_ = "";
                this.picUrl_ = "";
                this.cardTemplateInfoBean_ = "";
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * super.clear resets unknown fields; all three strings return to empty.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.contentId_ = "";
                this.picUrl_ = "";
                this.cardTemplateInfoBean_ = "";
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof LiteOperationInfo) {
                    return mergeFrom((LiteOperationInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Each field is copied only when the incoming value is non-empty, so a merge can set a
             * field but never blank it. Example: builder picUrl "p", incoming picUrl "" and
             * contentId "c": picUrl stays "p" and contentId becomes "c".
             */
            public Builder mergeFrom(LiteOperationInfo liteOperationInfo) {
                if (liteOperationInfo == LiteOperationInfo.getDefaultInstance()) {
                    return this;
                }
                if (!liteOperationInfo.getContentId().isEmpty()) {
                    this.contentId_ = LiteOperationInfo.getContentIdRaw(liteOperationInfo);
                    onChanged();
                }
                if (!liteOperationInfo.getPicUrl().isEmpty()) {
                    this.picUrl_ = LiteOperationInfo.getPicUrlRaw(liteOperationInfo);
                    onChanged();
                }
                if (!liteOperationInfo.getCardTemplateInfoBean().isEmpty()) {
                    this.cardTemplateInfoBean_ = LiteOperationInfo.getCardTemplateInfoBeanRaw(liteOperationInfo);
                    onChanged();
                }
                mergeUnknownFields(liteOperationInfo.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Tags 10, 18 and 26 replace contentId, picUrl and cardTemplateInfoBean, each
             * requiring valid UTF-8; a field repeated in the stream keeps its last value. Other
             * tags become unknown fields. Tag 0 or an end-group tag ends the loop, and onChanged
             * runs on success and failure.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    this.contentId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (readTag == 18) {
                                    this.picUrl_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (readTag == 26) {
                                    this.cardTemplateInfoBean_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            /**
             * buildPartial followed by isInitialized, which a freshly built message passes, so
             * this never throws for this type.
             */
            @Override
            public LiteOperationInfo build() {
                LiteOperationInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public LiteOperationInfo getDefaultInstanceForType() {
                return LiteOperationInfo.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            /**
             * Copies the three raw objects into a new message through the static setters. No
             * validation runs, since there are no required fields.
             */
            @Override
            public LiteOperationInfo buildPartial() {
                LiteOperationInfo liteOperationInfo = new LiteOperationInfo(this, null);
                LiteOperationInfo.setContentIdRaw(liteOperationInfo, this.contentId_);
                LiteOperationInfo.setPicUrlRaw(liteOperationInfo, this.picUrl_);
                LiteOperationInfo.setCardTemplateInfoBeanRaw(liteOperationInfo, this.cardTemplateInfoBean_);
                onBuilt();
                return liteOperationInfo;
            }
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Empty builder with the given message merged in, keeping only its non-empty strings.
         */
        public static Builder newBuilder(LiteOperationInfo liteOperationInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(liteOperationInfo);
        }

        public static LiteOperationInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static LiteOperationInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static LiteOperationInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static LiteOperationInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static LiteOperationInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static LiteOperationInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static LiteOperationInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static LiteOperationInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        /**
         * For the default instance the builder starts empty; otherwise it merges this message's
         * non-empty strings.
         */
        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((LiteOperationInfoBuilderMarker) null);
            }
            return new Builder((LiteOperationInfoBuilderMarker) null).mergeFrom(this);
        }

        /**
         * Builder-based constructor. The string fields stay null until buildPartial sets them.
         */
        private LiteOperationInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Used for DEFAULT_INSTANCE and newInstance: all three strings empty.
         */
        private LiteOperationInfo() {
            this.memoizedIsInitialized = -1;
            this.contentId_ = "";
            this.picUrl_ = "";
            this.cardTemplateInfoBean_ = "";
        }
    }

    /**
     * Read-only view implemented by LiteOperationInfo and its Builder, so code that reads the
     * three strings works against either. Each string is offered both decoded and as UTF-8 bytes.
     */
    public interface LiteOperationInfoOrBuilder extends MessageOrBuilder {
        String getCardTemplateInfoBean();

        ByteString getCardTemplateInfoBeanBytes();

        String getContentId();

        ByteString getContentIdBytes();

        String getPicUrl();

        ByteString getPicUrlBytes();
    }

    /**
     * Flat message of four strings: sceneId, subSceneId, actionType and name under fields 1 to 4.
     * Storage and the empty-means-omitted rule are the same as in LiteOperationInfo.
     */
    public static final class LiteSceneInfo extends GeneratedMessageV3 implements LiteSceneInfoOrBuilder {
        /**
         * The constants are declared alphabetically, but wire order follows the numbers: sceneId,
         * subSceneId, actionType, name. These give tags 10, 18, 26 and 34.
         */
        public static final int ACTIONTYPE_FIELD_NUMBER = 3;
        public static final int NAME_FIELD_NUMBER = 4;
        public static final int SCENEID_FIELD_NUMBER = 1;
        public static final int SUBSCENEID_FIELD_NUMBER = 2;

        private static final long serialVersionUID = 0;

        private static final LiteSceneInfo DEFAULT_INSTANCE;
        private static final Parser<LiteSceneInfo> PARSER;
        private byte memoizedIsInitialized;
        /**
         * Like the other three string fields, holds a String or a UTF-8 ByteString, whichever form
         * was last requested.
         */
        private volatile Object actionType_;
        private volatile Object name_;
        private volatile Object sceneId_;
        private volatile Object subSceneId_;

        public LiteSceneInfo(GeneratedMessageV3.Builder builder, LiteSceneInfoConstructorMarker liteSceneInfoConstructorMarker) {
            this(builder);
        }

        static {
            LiteSceneInfo liteSceneInfo = new LiteSceneInfo();
            DEFAULT_INSTANCE = liteSceneInfo;
            PARSER = new AbstractParser<LiteSceneInfo>() {
                @Override
                public LiteSceneInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    Builder newBuilder = LiteSceneInfo.newBuilder();
                    try {
                        newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                        return newBuilder.buildPartial();
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(newBuilder.buildPartial());
                    } catch (UninitializedMessageException e2) {
                        throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                    } catch (IOException e3) {
                        throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                    }
                }
            };
        }

        /**
         * Raw accessors used by the Builder to copy and set the stored objects without conversion.
         */
        public static Object getActionTypeRaw(LiteSceneInfo liteSceneInfo) {
            return liteSceneInfo.actionType_;
        }

        public static Object getNameRaw(LiteSceneInfo liteSceneInfo) {
            return liteSceneInfo.name_;
        }

        public static Object getSceneIdRaw(LiteSceneInfo liteSceneInfo) {
            return liteSceneInfo.sceneId_;
        }

        public static Object getSubSceneIdRaw(LiteSceneInfo liteSceneInfo) {
            return liteSceneInfo.subSceneId_;
        }

        public static void setActionTypeRaw(LiteSceneInfo liteSceneInfo, Object actionType) {
            liteSceneInfo.actionType_ = actionType;
        }

        public static void setNameRaw(LiteSceneInfo liteSceneInfo, Object name) {
            liteSceneInfo.name_ = name;
        }

        public static void setSceneIdRaw(LiteSceneInfo liteSceneInfo, Object sceneId) {
            liteSceneInfo.sceneId_ = sceneId;
        }

        public static void setSubSceneIdRaw(LiteSceneInfo liteSceneInfo, Object subSceneId) {
            liteSceneInfo.subSceneId_ = subSceneId;
        }

        public static LiteSceneInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteSceneInfo_descriptor;
        }

        public static Parser<LiteSceneInfo> parser() {
            return PARSER;
        }

        @Override
        public LiteSceneInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Compares the four decoded strings plus unknown fields, so the storage form does not
         * affect the result.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LiteSceneInfo)) {
                return super.equals(obj);
            }
            LiteSceneInfo liteSceneInfo = (LiteSceneInfo) obj;
            return getSceneId().equals(liteSceneInfo.getSceneId()) && getSubSceneId().equals(liteSceneInfo.getSubSceneId()) && getActionType().equals(liteSceneInfo.getActionType()) && getName().equals(liteSceneInfo.getName()) && getUnknownFields().equals(liteSceneInfo.getUnknownFields());
        }

        /**
         * Decode-and-cache pattern, shared by name, sceneId and subSceneId below.
         */
        @Override
        public String getActionType() {
            Object obj = this.actionType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.actionType_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getActionTypeBytes() {
            Object obj = this.actionType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.actionType_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public String getName() {
            Object obj = this.name_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.name_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getNameBytes() {
            Object obj = this.name_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.name_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public Parser<LiteSceneInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public String getSceneId() {
            Object obj = this.sceneId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.sceneId_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getSceneIdBytes() {
            Object obj = this.sceneId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.sceneId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Memoized. Each non-empty string adds a tag byte, a varint length and its bytes. Example:
         * sceneId "s1" and name "n", the others empty: (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeStringSize = !isStringEmpty(this.sceneId_) ? GeneratedMessageV3.computeStringSize(1, this.sceneId_) + 0 : 0;
            if (!isStringEmpty(this.subSceneId_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(2, this.subSceneId_);
            }
            if (!isStringEmpty(this.actionType_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(3, this.actionType_);
            }
            if (!isStringEmpty(this.name_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(4, this.name_);
            }
            int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public String getSubSceneId() {
            Object obj = this.subSceneId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.subSceneId_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getSubSceneIdBytes() {
            Object obj = this.subSceneId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.subSceneId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Folds in the descriptor hash, then fields 1 to 4 in number order, each mixed with its
         * field number via *37 and *53, then unknown fields via *29. Empty strings still count.
         * Memoized with 0 meaning not computed.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getSceneId().hashCode()) * 37) + 2) * 53) + getSubSceneId().hashCode()) * 37) + 3) * 53) + getActionType().hashCode()) * 37) + 4) * 53) + getName().hashCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteSceneInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(LiteSceneInfo.class, Builder.class);
        }

        /**
         * Same tri-state cache as the other messages; with no required fields it resolves to true.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new LiteSceneInfo();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LiteSceneInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static LiteSceneInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static LiteSceneInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static LiteSceneInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        /**
         * Writes the non-empty strings in field order 1 to 4, then unknown fields. The conditions
         * match getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!isStringEmpty(this.sceneId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.sceneId_);
            }
            if (!isStringEmpty(this.subSceneId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.subSceneId_);
            }
            if (!isStringEmpty(this.actionType_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.actionType_);
            }
            if (!isStringEmpty(this.name_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.name_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        /**
         * Mutable counterpart holding the four strings as String or ByteString, all starting
         * empty. buildPartial copies the raw objects, so later edits here leave built messages
         * unchanged.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LiteSceneInfoOrBuilder {
            private Object actionType_;
            private Object name_;
            private Object sceneId_;
            private Object subSceneId_;

            public Builder(GeneratedMessageV3.BuilderParent builderParent, LiteSceneInfoBuilderMarker liteSceneInfoBuilderMarker) {
                this(builderParent);
            }

            public Builder(LiteSceneInfoBuilderMarker liteSceneInfoBuilderMarker) {
                this();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteSceneInfo_descriptor;
            }

            /**
             * Like the other clear methods below, resets the field to the default instance's empty
             * string, which writeTo omits.
             */
            public Builder clearActionType() {
                this.actionType_ = LiteSceneInfo.getDefaultInstance().getActionType();
                onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = LiteSceneInfo.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public Builder clearSceneId() {
                this.sceneId_ = LiteSceneInfo.getDefaultInstance().getSceneId();
                onChanged();
                return this;
            }

            public Builder clearSubSceneId() {
                this.subSceneId_ = LiteSceneInfo.getDefaultInstance().getSubSceneId();
                onChanged();
                return this;
            }

            /**
             * Lazy decode-and-cache, as in the message, for values set as bytes or parsed.
             */
            @Override
            public String getActionType() {
                Object obj = this.actionType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.actionType_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getActionTypeBytes() {
                Object obj = this.actionType_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.actionType_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteSceneInfo_descriptor;
            }

            @Override
            public String getName() {
                Object obj = this.name_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.name_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getNameBytes() {
                Object obj = this.name_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.name_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public String getSceneId() {
                Object obj = this.sceneId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.sceneId_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getSceneIdBytes() {
                Object obj = this.sceneId_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.sceneId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public String getSubSceneId() {
                Object obj = this.subSceneId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.subSceneId_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getSubSceneIdBytes() {
                Object obj = this.subSceneId_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.subSceneId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SceneCardInfoProtos.internal_static_proto_SceneCardInfo_LiteSceneInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(LiteSceneInfo.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * getClass() is the null check: a null argument throws before any change. setName,
             * setSceneId and setSubSceneId follow the same rule.
             */
            public Builder setActionType(String str) {
                str.getClass();
                this.actionType_ = str;
                onChanged();
                return this;
            }

            /**
             * Null check, then UTF-8 validation that throws IllegalArgumentException on malformed
             * bytes. The other ...Bytes setters below do the same.
             */
            public Builder setActionTypeBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.actionType_ = byteString;
                onChanged();
                return this;
            }

            public Builder setName(String str) {
                str.getClass();
                this.name_ = str;
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.name_ = byteString;
                onChanged();
                return this;
            }

            public Builder setSceneId(String str) {
                str.getClass();
                this.sceneId_ = str;
                onChanged();
                return this;
            }

            public Builder setSceneIdBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.sceneId_ = byteString;
                onChanged();
                return this;
            }

            public Builder setSubSceneId(String str) {
                str.getClass();
                this.subSceneId_ = str;
                onChanged();
                return this;
            }

            public Builder setSubSceneIdBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.subSceneId_ = byteString;
                onChanged();
                return this;
            }

            /**
             * All four strings start empty, matching the default instance.
             */
            private Builder() {
                this.sceneId_ = "";
                this.subSceneId_ = "";
                this.actionType_ = "";
                this.name_ = "";
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.sceneId_ = "";
                this.subSceneId_ = "";
                this.actionType_ = "";
                this.name_ = "";
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * super.clear resets unknown fields; all four strings return to empty.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.sceneId_ = "";
                this.subSceneId_ = "";
                this.actionType_ = "";
                this.name_ = "";
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof LiteSceneInfo) {
                    return mergeFrom((LiteSceneInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Copies each field only when the incoming value is non-empty. Example: builder name
             * "x", incoming name "" and sceneId "s": name stays "x" and sceneId becomes "s".
             */
            public Builder mergeFrom(LiteSceneInfo liteSceneInfo) {
                if (liteSceneInfo == LiteSceneInfo.getDefaultInstance()) {
                    return this;
                }
                if (!liteSceneInfo.getSceneId().isEmpty()) {
                    this.sceneId_ = LiteSceneInfo.getSceneIdRaw(liteSceneInfo);
                    onChanged();
                }
                if (!liteSceneInfo.getSubSceneId().isEmpty()) {
                    this.subSceneId_ = LiteSceneInfo.getSubSceneIdRaw(liteSceneInfo);
                    onChanged();
                }
                if (!liteSceneInfo.getActionType().isEmpty()) {
                    this.actionType_ = LiteSceneInfo.getActionTypeRaw(liteSceneInfo);
                    onChanged();
                }
                if (!liteSceneInfo.getName().isEmpty()) {
                    this.name_ = LiteSceneInfo.getNameRaw(liteSceneInfo);
                    onChanged();
                }
                mergeUnknownFields(liteSceneInfo.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Tags 10, 18, 26 and 34 replace sceneId, subSceneId, actionType and name, each
             * requiring valid UTF-8; a repeated field keeps its last value. Other tags become
             * unknown fields. Tag 0 or an end-group tag ends the loop, and onChanged runs on
             * success and failure.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    this.sceneId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (readTag == 18) {
                                    this.subSceneId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (readTag == 26) {
                                    this.actionType_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (readTag == 34) {
                                    this.name_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            /**
             * A freshly built message passes isInitialized, so this returns the same as
             * buildPartial.
             */
            @Override
            public LiteSceneInfo build() {
                LiteSceneInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public LiteSceneInfo getDefaultInstanceForType() {
                return LiteSceneInfo.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            /**
             * Copies the four raw objects into a new message through the static setters, without
             * validation.
             */
            @Override
            public LiteSceneInfo buildPartial() {
                LiteSceneInfo liteSceneInfo = new LiteSceneInfo(this, null);
                LiteSceneInfo.setSceneIdRaw(liteSceneInfo, this.sceneId_);
                LiteSceneInfo.setSubSceneIdRaw(liteSceneInfo, this.subSceneId_);
                LiteSceneInfo.setActionTypeRaw(liteSceneInfo, this.actionType_);
                LiteSceneInfo.setNameRaw(liteSceneInfo, this.name_);
                onBuilt();
                return liteSceneInfo;
            }
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Empty builder with the given message's non-empty strings merged in.
         */
        public static Builder newBuilder(LiteSceneInfo liteSceneInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(liteSceneInfo);
        }

        public static LiteSceneInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static LiteSceneInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static LiteSceneInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static LiteSceneInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static LiteSceneInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static LiteSceneInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static LiteSceneInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static LiteSceneInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        /**
         * For the default instance the builder starts empty; otherwise it merges this message's
         * non-empty strings.
         */
        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((LiteSceneInfoBuilderMarker) null);
            }
            return new Builder((LiteSceneInfoBuilderMarker) null).mergeFrom(this);
        }

        /**
         * Builder-based constructor. The four strings stay null until buildPartial sets them.
         */
        private LiteSceneInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Used for DEFAULT_INSTANCE and newInstance: all four strings empty.
         */
        private LiteSceneInfo() {
            this.memoizedIsInitialized = -1;
            this.sceneId_ = "";
            this.subSceneId_ = "";
            this.actionType_ = "";
            this.name_ = "";
        }
    }

    /**
     * Read-only view implemented by LiteSceneInfo and its Builder. Each of the four strings is
     * offered decoded and as UTF-8 bytes.
     */
    public interface LiteSceneInfoOrBuilder extends MessageOrBuilder {
        String getActionType();

        ByteString getActionTypeBytes();

        String getName();

        ByteString getNameBytes();

        String getSceneId();

        ByteString getSceneIdBytes();

        String getSubSceneId();

        ByteString getSubSceneIdBytes();
    }

    /**
     * Read view implemented by Info and Info.Builder. On the builder, these getters read whichever
     * storage form is live, without building a message.
     */
    public interface InfoOrBuilder extends MessageOrBuilder {
        LiteOperationInfo getLiteOperationInfo();

        LiteOperationInfoOrBuilder getLiteOperationInfoOrBuilder();

        LiteSceneInfo getLiteSceneInfo(int i);

        int getLiteSceneInfoCount();

        List<LiteSceneInfo> getLiteSceneInfoList();

        LiteSceneInfoOrBuilder getLiteSceneInfoOrBuilder(int i);

        List<? extends LiteSceneInfoOrBuilder> getLiteSceneInfoOrBuilderList();

        boolean hasLiteOperationInfo();
    }
}
