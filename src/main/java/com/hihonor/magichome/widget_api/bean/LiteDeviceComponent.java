/*
 * A Protocol Buffers message whose single field, number 1, is a map from string keys to LiteDevice
 * messages, along with any unknown fields kept from parsing. A built message is never changed. The
 * nested Builder owns a MapField and copies it before the first write if it is frozen.
 * buildPartial then hands that same MapField to the new message after making it immutable. Every
 * static parseFrom overload goes through PARSER, which fills a fresh Builder through
 * mergeFrom(CodedInputStream, ...) and returns buildPartial. Serialized size and hash code are
 * cached on first use, which holds only because the built map cannot change afterwards.
 */
package com.hihonor.magichome.widget_api.bean;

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
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Read access to the device map is shared with Builder through LiteDeviceComponentOrBuilder, so
 * code can query either one without building.
 */
public final class LiteDeviceComponent extends GeneratedMessageV3
        implements LiteDeviceComponentOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * On the wire each map entry is a length-delimited record (wire type 2) under this number, so
     * its tag is (1 << 3) | 2 = 10, which is the case Builder.mergeFrom matches.
     */
    public static final int DEVICE_FIELD_NUMBER = 1;

    /**
     * Holder class so that defaultEntry is created only when first used, after
     * LiteDeviceComponentProtos has set up the entry descriptor it needs.
     */
    public static final class DeviceDefaultEntryHolder {

        /**
         * Prototype entry with an empty string key and the default LiteDevice value. It supplies
         * the key and value wire types used to create empty map fields and to serialize, size and
         * parse entries.
         */
        static final MapEntry<String, LiteDevice> defaultEntry =
                MapEntry
                        .newDefaultInstance(LiteDeviceComponentProtos.
                                        internal_static_proto_LiteDeviceComponent_DeviceEntry_descriptor,
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.MESSAGE,
                                LiteDevice.getDefaultInstance());

        private DeviceDefaultEntryHolder() {
        }
    }

    /**
     * Null for the default instance and for messages made by the no-arg constructor; buildPartial
     * assigns it. Readers go through internalGetDevice, so null reads as an empty map.
     */
    private MapField<String, LiteDevice> device_;

    /**
     * Returns a fresh empty MapField when device_ is null, so getters, equals, hashCode and
     * serialization need no null checks of their own.
     */
    private MapField<String, LiteDevice>
    internalGetDevice() {
        if (device_ == null) {
            return MapField.emptyMapField(
                    DeviceDefaultEntryHolder.defaultEntry);
        }
        return device_;
    }

    /**
     * Cache for isInitialized: -1 means not computed yet, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    // Use LiteDeviceComponent.newBuilder() to construct.
    private LiteDeviceComponent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; device_ stays null, which every reader treats as
     * an empty map.
     */
    private LiteDeviceComponent() {
    }

    /**
     * Returns a new empty message whose content equals the default instance.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new LiteDeviceComponent();
    }

    /**
     * Holds fields whose numbers this type does not know, kept from parsing so that writeTo emits
     * them again and a round trip loses nothing.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public static LiteDeviceComponent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return LiteDeviceComponentProtos.internal_static_proto_LiteDeviceComponent_descriptor;
    }

    /**
     * Lets the reflection-based accessors reach the map by field number; only number 1 exists, and
     * any other number throws RuntimeException.
     */
    @Override
    public MapField internalGetMapField(
            int number) {
        switch (number) {
            case 1:
                return internalGetDevice();
            default:
                throw new RuntimeException(
                        "Invalid map field number: " + number);
        }
    }

    /**
     * Binds the shared accessor table to this class and its Builder before returning it, so
     * reflective get and set calls resolve to the Device accessors.
     */
    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return LiteDeviceComponentProtos.internal_static_proto_LiteDeviceComponent_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        LiteDeviceComponent.class, LiteDeviceComponent.Builder.class);
    }

    /**
     * The ByteBuffer, ByteString and byte-array overloads call PARSER directly and report
     * malformed input as InvalidProtocolBufferException.
     */
    public static LiteDeviceComponent parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LiteDeviceComponent parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LiteDeviceComponent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LiteDeviceComponent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LiteDeviceComponent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LiteDeviceComponent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException, so an IOException raised by the stream
     * itself reaches the caller unwrapped.
     */
    public static LiteDeviceComponent parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static LiteDeviceComponent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * back to back can be read one at a time from one stream.
     */
    public static LiteDeviceComponent parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static LiteDeviceComponent parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Parses from the coded stream's current position until it reports tag 0, so any size limits
     * the caller set on the stream stay in force.
     */
    public static LiteDeviceComponent parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static LiteDeviceComponent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Returns the same shared PARSER that every parseFrom overload uses.
     */
    public static Parser<LiteDeviceComponent> parser() {
        return PARSER;
    }

    @Override
    public Parser<LiteDeviceComponent> getParserForType() {
        return PARSER;
    }

    /**
     * Counts distinct keys; a key that appears twice in parsed input is counted once, because
     * parsing keeps only its last value.
     */
    @Override
    public int getDeviceCount() {
        return internalGetDevice().getMap().size();
    }

    /**
     * Null keys are rejected with NullPointerException before the lookup, since the map never
     * holds a null key.
     */
    @Override
    public boolean containsDevice(String key) {
        if (key == null) {
            throw new NullPointerException("map key");
        }
        return internalGetDevice().getMap().containsKey(key);
    }

    /**
     * Use {@link #getDeviceMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, LiteDevice> getDevice() {
        return getDeviceMap();
    }

    /**
     * Returns the MapField's map view. For a built message the MapField has been made immutable,
     * so the view cannot be used to change the message.
     */
    @Override
    public Map<String, LiteDevice> getDeviceMap() {
        return internalGetDevice().getMap();
    }

    /**
     * Checks containsKey before get so that a present key is told apart from a missing one; with
     * no match defaultValue is returned as given, even if it is null.
     */
    @Override
    public LiteDevice getDeviceOrDefault(
            String key,
            LiteDevice defaultValue) {
        if (key == null) {
            throw new NullPointerException("map key");
        }
        Map<String, LiteDevice> map =
                internalGetDevice().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * A missing key throws IllegalArgumentException with no message; callers that expect absent
     * keys should use containsDevice or getDeviceOrDefault.
     */
    @Override
    public LiteDevice getDeviceOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException("map key");
        }
        Map<String, LiteDevice> map = internalGetDevice().getMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * The message declares no required fields, so the first call stores 1 and every later call
     * returns true straight from the cache.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes each map pair as a nested entry message under field 1, then the unknown fields, so
     * data from fields this type does not know survives a round trip.
     */
    @Override
    public void writeTo(
            CodedOutputStream output)
            throws IOException {
        GeneratedMessageV3
                .serializeStringMapTo(
                        output,
                        internalGetDevice(),
                        DeviceDefaultEntryHolder.defaultEntry,
                        DEVICE_FIELD_NUMBER);
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize is -1 until the first call, which sums the sizes and caches the total; caching
     * is sound because the built map is immutable.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (Map.Entry<String, LiteDevice> entry
                : internalGetDevice().getMap().entrySet()) {
            // Builds a throwaway entry for each pair only to measure it. computeMessageSize adds
            // the tag and the length prefix: an entry whose body is 20 bytes costs 1 tag byte
            // (10), plus 1 length byte, plus 20, so 22 bytes.
            com.google.protobuf.MapEntry<String, LiteDevice> device =
                    DeviceDefaultEntryHolder.defaultEntry.newBuilderForType()
                            .setKey(entry.getKey())
                            .setValue(entry.getValue())
                            .build();
            size += CodedOutputStream
                    .computeMessageSize(DEVICE_FIELD_NUMBER, device);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Objects of other types fall back to super.equals. Two components are equal only if both
     * their maps and their unknown fields match.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiteDeviceComponent)) {
            return super.equals(obj);
        }
        LiteDeviceComponent other = (LiteDeviceComponent) obj;

        if (!internalGetDevice().equals(
                other.internalGetDevice())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * A cached value of 0 means not computed, so a hash that works out to 0 is recomputed on each
     * call. The sum starts at 41 and becomes 19 * 41 = 779 plus the descriptor's hash. Field 1
     * only adds to it when the map is non-empty, so an empty component hashes like the default
     * instance.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (!internalGetDevice().getMap().isEmpty()) {
            hash = (37 * hash) + DEVICE_FIELD_NUMBER;
            hash = (53 * hash) + internalGetDevice().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, for which toBuilder skips the merge, so this is simply a
     * fresh empty Builder.
     */
    public static LiteDeviceComponent.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies prototype's map and unknown fields into a fresh builder; passing the default instance
     * gives an empty builder, because the typed mergeFrom returns early.
     */
    public static LiteDeviceComponent.Builder newBuilder(LiteDeviceComponent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to copy, so the merge is skipped for it.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message sits inside another builder; the parent is told of each change
     * through onChanged.
     */
    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        LiteDeviceComponent.Builder builder = new LiteDeviceComponent.Builder(parent);
        return builder;
    }

    @Override
    public LiteDeviceComponent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The mutable counterpart: it holds its own MapField, calls onChanged on every mutation, and
     * hands its map to the message in buildPartial.
     */
    public static final class Builder
            extends GeneratedMessageV3.Builder<Builder>
            implements LiteDeviceComponentOrBuilder {

        private int bitField0_;

        /**
         * Null until the first mutation. After buildPartial it is shared with the built message
         * and frozen, so the next write copies it first.
         */
        private MapField<String, LiteDevice> device_;

        private MapField<String, LiteDevice>
        internalGetDevice() {
            if (device_ == null) {
                return MapField.emptyMapField(
                        DeviceDefaultEntryHolder.defaultEntry);
            }
            return device_;
        }

        /**
         * Every mutating path goes through here. It calls onChanged, creates the map on first use
         * and copies it if an earlier buildPartial froze it, so an already built message never
         * sees later edits.
         */
        private MapField<String, LiteDevice>
        internalGetMutableDevice() {
            onChanged();
            if (device_ == null) {
                device_ = MapField.newMapField(
                        DeviceDefaultEntryHolder.defaultEntry);
            }
            if (!device_.isMutable()) {
                device_ = device_.copy();
            }
            return device_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LiteDeviceComponentProtos.internal_static_proto_LiteDeviceComponent_descriptor;
        }

        /**
         * Reflective reads of field 1 land on the builder's current map; any other number throws.
         */
        @Override
        public MapField internalGetMapField(
                int number) {
            switch (number) {
                case 1:
                    return internalGetDevice();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        /**
         * Reflective writes to field 1 go through internalGetMutableDevice, so they too copy a
         * frozen map before changing it.
         */
        @Override
        public MapField internalGetMutableMapField(
                int number) {
            switch (number) {
                case 1:
                    return internalGetMutableDevice();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteDeviceComponentProtos.internal_static_proto_LiteDeviceComponent_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LiteDeviceComponent.class, LiteDeviceComponent.Builder.class);
        }

        // Construct using LiteDeviceComponent.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        /**
         * Resets the base state, including unknown fields, and then empties the map through the
         * mutable path, so entries of an earlier built message are left untouched.
         */
        @Override
        public Builder clear() {
            super.clear();
            internalGetMutableDevice().clear();
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteDeviceComponentProtos.internal_static_proto_LiteDeviceComponent_descriptor;
        }

        @Override
        public LiteDeviceComponent getDefaultInstanceForType() {
            return LiteDeviceComponent.getDefaultInstance();
        }

        /**
         * isInitialized always returns true here, so build gives the same result as buildPartial.
         */
        @Override
        public LiteDeviceComponent build() {
            LiteDeviceComponent result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Passes the builder's MapField itself, not a copy, and freezes it. The builder keeps the
         * reference, so its next mutation copies through internalGetMutableDevice. If nothing was
         * ever put, an empty MapField is frozen and used instead.
         */
        @Override
        public LiteDeviceComponent buildPartial() {
            LiteDeviceComponent result = new LiteDeviceComponent(this);
            result.device_ = internalGetDevice();
            result.device_.makeImmutable();
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * This override and the ones after it only narrow the return type to Builder for chaining;
         * the behaviour is the base class's.
         */
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Uses the typed merge for LiteDeviceComponent; any other message type goes through the
         * base class's reflection-based merge.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof LiteDeviceComponent) {
                return mergeFrom((LiteDeviceComponent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Entries from other overwrite same-key entries here, and new keys are added. For example,
         * {a:X} merged with {a:Y, b:Z} gives {a:Y, b:Z}. Merging the default instance returns at
         * once, without calling onChanged.
         */
        public Builder mergeFrom(LiteDeviceComponent other) {
            if (other == LiteDeviceComponent.getDefaultInstance()) {
                return this;
            }
            internalGetMutableDevice().mergeFrom(
                    other.internalGetDevice());
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until tag 0 marks the end of input, or until parseUnknownField returns false.
         * Each entry is put on its own, so a key repeated in the input keeps its last value.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Throws NullPointerException for a null registry before any input is read.
            extensionRegistry.getClass();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            com.google.protobuf.MapEntry<String, LiteDevice>
                                    device = input.readMessage(
                                    DeviceDefaultEntryHolder.defaultEntry
                                            .getParserForType(),
                                    extensionRegistry);
                            internalGetMutableDevice().getMutableMap().put(
                                    device.getKey(), device.getValue());
                            break;
                        }
                        default: {
                            // Fields with other numbers are stored among the unknown fields; a
                            // false return ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an IOException, that IOException is thrown; otherwise
                // the InvalidProtocolBufferException itself is.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so the parent learns of entries that were put before the
                // error.
                onChanged();
            }
            return this;
        }

        @Override
        public int getDeviceCount() {
            return internalGetDevice().getMap().size();
        }

        @Override
        public boolean containsDevice(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            return internalGetDevice().getMap().containsKey(key);
        }

        /**
         * Use {@link #getDeviceMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, LiteDevice> getDevice() {
            return getDeviceMap();
        }

        @Override
        public Map<String, LiteDevice> getDeviceMap() {
            return internalGetDevice().getMap();
        }

        @Override
        public LiteDevice getDeviceOrDefault(
                String key,
                LiteDevice defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, LiteDevice> map =
                    internalGetDevice().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public LiteDevice getDeviceOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, LiteDevice> map =
                    internalGetDevice().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Clears through the mutable path, so a map shared with a built message is copied before
         * it is cleared.
         */
        public Builder clearDevice() {
            internalGetMutableDevice().getMutableMap()
                    .clear();
            return this;
        }

        /**
         * Removing a key that is not present changes nothing, but onChanged is still called.
         */
        public Builder removeDevice(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            internalGetMutableDevice().getMutableMap()
                    .remove(key);
            return this;
        }

        /**
         * Use alternate mutation accessors instead.
         */
        @Deprecated
        public Map<String, LiteDevice>
        getMutableDevice() {
            // Hands out the builder's live map; onChanged is called once here, not for each later
            // write made through the returned map.
            return internalGetMutableDevice().getMutableMap();
        }

        /**
         * Both key and value are checked for null before the map is touched, so a rejected call
         * leaves the builder unchanged.
         */
        public Builder putDevice(String key, LiteDevice value) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            if (value == null) {
                throw new NullPointerException("map value");
            }
            internalGetMutableDevice().getMutableMap()
                    .put(key, value);
            return this;
        }

        /**
         * No null checks are made here, unlike in putDevice; values for keys already present are
         * overwritten.
         */
        public Builder putAllDevice(
                Map<String, LiteDevice> values) {
            internalGetMutableDevice().getMutableMap()
                    .putAll(values);
            return this;
        }

        /**
         * Narrow the return type to Builder; unknown-field handling is the base class's.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    // @@protoc_insertion_point(class_scope:proto.LiteDeviceComponent)
    private static final LiteDeviceComponent DEFAULT_INSTANCE;
    static {
        // The shared empty message. device_ stays null, so it reports an empty map; newBuilder,
        // toBuilder and getDefaultInstance all start from it.
        DEFAULT_INSTANCE = new LiteDeviceComponent();
    }

    /**
     * Each failure carries the partly built message through setUnfinishedMessage, so callers can
     * inspect the entries read before the error. A plain IOException is wrapped in
     * InvalidProtocolBufferException.
     */
    private static final Parser<LiteDeviceComponent>
            PARSER = new com.google.protobuf.AbstractParser<LiteDeviceComponent>() {
        @Override
        public LiteDeviceComponent parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

}
