/*
 * Holds a protobuf message with three repeated int32 lists (field numbers 1, 2 and 5), a repeated
 * list of Timeinfo messages (field 3) and one int32 (field 4), plus the Builder that assembles it
 * and a parser that reads it from the wire. Reading goes from PARSER to
 * Builder.mergeFrom(CodedInputStream) to buildPartial, which hands the builder's lists to a new
 * Timetask. Writing depends on getSerializedSize having run, because writeTo reuses the per-list
 * byte counts that getSerializedSize caches for the packed lists. The Builder tracks which values
 * to copy into a built message in bitField0_. It keeps the Timeinfo list either in time_ or in
 * timeBuilder_, moving to timeBuilder_ once a nested builder is requested.
 */
package common.time;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fields are set only by the constructors and by the Builder during buildPartial. After that, only
 * the cached sizes, hash and initialized flag change.
 */
public final class Timetask extends GeneratedMessageV3 implements TimetaskOrBuilder {
  @SuppressWarnings("serial")
  private static final long serialVersionUID = 0L;

  /**
   * Used by Builder.buildPartial. The int lists keep their empty initializers until buildPartial0
   * copies the builder's lists over. time_ has no initializer, so buildPartialRepeatedFields
   * assigns it on both of its branches.
   */
  private Timetask(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Backs DEFAULT_INSTANCE and newInstance: every list is empty and enable is 0.
   */
  private Timetask() {
    days_ = emptyIntList();
    weekDay_ = emptyIntList();
    time_ = Collections.emptyList();
    monthDay_ = emptyIntList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      GeneratedMessageV3.UnusedPrivateParameter unused
  ) {
    return new Timetask();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return timeProto.internal_static_Timetask_descriptor;
  }

  @Override
  public GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return timeProto.internal_static_Timetask_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Timetask.class, Timetask.Builder.class);
  }

  /**
   * A wire tag is (field number << 3) | wire type. So days arrives as tag 8 (one plain varint) or
   * tag 10 (packed, length-delimited), and the other fields follow the same rule.
   */
  public static final int DAYS_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private Internal.IntList days_ =
      emptyIntList();
  public static final int WEEK_DAY_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private Internal.IntList weekDay_ =
      emptyIntList();
  public static final int TIME_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private List<Timeinfo> time_;
  /**
   * month_day is field 5 even though it is declared before enable, field 4, which sits further
   * down next to the days size cache.
   */
  public static final int MONTH_DAY_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private Internal.IntList monthDay_ =
      emptyIntList();
  /**
   * <code>repeated int32 days = 1;</code>
   * @return A list containing the days.
   */
  @Override
  public List<Integer>
      getDaysList() {
    return days_;
  }
  /**
   * <code>repeated int32 days = 1;</code>
   * @return The count of days.
   */
  public int getDaysCount() {
    return days_.size();
  }
  /**
   * <code>repeated int32 days = 1;</code>
   * @param index The index of the element to return.
   * @return The days at the given index.
   */
  public int getDays(int index) {
    return days_.getInt(index);
  }
  /**
   * Byte length of the packed days payload, without its tag and length prefix. getSerializedSize
   * writes it and writeTo reads it; -1 means not yet computed.
   */
  private int daysMemoizedSerializedSize = -1;

  public static final int ENABLE_FIELD_NUMBER = 4;
  /**
   * Zero is the default and is never written to the wire, so a parsed message cannot tell an
   * absent enable from an explicit 0.
   */
  private int enable_ = 0;
  /**
   * <code>int32 enable = 4;</code>
   * @return The enable.
   */
  @Override
  public int getEnable() {
    return enable_;
  }
  /**
   * <code>repeated int32 week_day = 2;</code>
   * @return A list containing the weekDay.
   */
  @Override
  public List<Integer>
      getWeekDayList() {
    return weekDay_;
  }
  /**
   * <code>repeated int32 week_day = 2;</code>
   * @return The count of weekDay.
   */
  public int getWeekDayCount() {
    return weekDay_.size();
  }
  /**
   * <code>repeated int32 week_day = 2;</code>
   * @param index The index of the element to return.
   * @return The weekDay at the given index.
   */
  public int getWeekDay(int index) {
    return weekDay_.getInt(index);
  }
  private int weekDayMemoizedSerializedSize = -1;

  /**
   * <code>repeated Timeinfo time = 3;</code>
   */
  @Override
  public List<Timeinfo> getTimeList() {
    return time_;
  }
  /**
   * <code>repeated Timeinfo time = 3;</code>
   */
  @Override
  public List<? extends TimeinfoOrBuilder>
      getTimeOrBuilderList() {
    return time_;
  }
  /**
   * <code>repeated Timeinfo time = 3;</code>
   */
  @Override
  public int getTimeCount() {
    return time_.size();
  }
  /**
   * <code>repeated Timeinfo time = 3;</code>
   */
  @Override
  public Timeinfo getTime(int index) {
    return time_.get(index);
  }
  /**
   * <code>repeated Timeinfo time = 3;</code>
   */
  @Override
  public TimeinfoOrBuilder getTimeOrBuilder(
      int index) {
    return time_.get(index);
  }

  /**
   * <code>repeated int32 month_day = 5;</code>
   * @return A list containing the monthDay.
   */
  @Override
  public List<Integer>
      getMonthDayList() {
    return monthDay_;
  }
  /**
   * <code>repeated int32 month_day = 5;</code>
   * @return The count of monthDay.
   */
  public int getMonthDayCount() {
    return monthDay_.size();
  }
  /**
   * <code>repeated int32 month_day = 5;</code>
   * @param index The index of the element to return.
   * @return The monthDay at the given index.
   */
  public int getMonthDay(int index) {
    return monthDay_.getInt(index);
  }
  private int monthDayMemoizedSerializedSize = -1;

  /**
   * -1 means unknown and 1 means initialized. The message has no required fields, so the first
   * call stores 1 and every call returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Must run before the loops below: it fills daysMemoizedSerializedSize,
    // weekDayMemoizedSerializedSize and monthDayMemoizedSerializedSize, which supply the length
    // prefixes. Once memoizedSize is cached it returns at once, and the counts stored on the first
    // call still apply.
    getSerializedSize();
    if (getDaysList().size() > 0) {
      // 10 is (1 << 3) | 2, so the whole days list goes out as one length-prefixed run of varints.
      // An empty list writes nothing, not even the tag.
      output.writeUInt32NoTag(10);
      output.writeUInt32NoTag(daysMemoizedSerializedSize);
    }
    for (int i = 0; i < days_.size(); i++) {
      output.writeInt32NoTag(days_.getInt(i));
    }
    if (getWeekDayList().size() > 0) {
      // 18 is (2 << 3) | 2, the packed tag for week_day.
      output.writeUInt32NoTag(18);
      output.writeUInt32NoTag(weekDayMemoizedSerializedSize);
    }
    for (int i = 0; i < weekDay_.size(); i++) {
      output.writeInt32NoTag(weekDay_.getInt(i));
    }
    for (int i = 0; i < time_.size(); i++) {
      // Each Timeinfo is written as its own field-3 record with its own length prefix; this list
      // is not packed.
      output.writeMessage(3, time_.get(i));
    }
    if (enable_ != 0) {
      output.writeInt32(4, enable_);
    }
    if (getMonthDayList().size() > 0) {
      // 42 is (5 << 3) | 2, the packed tag for month_day.
      output.writeUInt32NoTag(42);
      output.writeUInt32NoTag(monthDayMemoizedSerializedSize);
    }
    for (int i = 0; i < monthDay_.size(); i++) {
      output.writeInt32NoTag(monthDay_.getInt(i));
    }
    // Unknown fields kept from parsing are written last, so a parse-and-write round trip keeps
    // fields this class has no accessor for.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; after that the cached total is returned without
    // touching the lists.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < days_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(days_.getInt(i));
      }
      // Worked example: days [1, 300] gives 1 + 2 = 3 payload bytes, and adding one tag byte and
      // one length byte brings the field to 5. A negative value costs 10 bytes, because int32
      // varints are sign-extended to 64 bits.
      size += dataSize;
      if (!getDaysList().isEmpty()) {
        // One tag byte is enough, because (field << 3) | 2 for fields 1, 2 and 5 stays below 128.
        size += 1;
        size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty, as 0. writeTo then skips the tag and prefix on its own
      // size check.
      daysMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < weekDay_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(weekDay_.getInt(i));
      }
      size += dataSize;
      if (!getWeekDayList().isEmpty()) {
        size += 1;
        size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      weekDayMemoizedSerializedSize = dataSize;
    }
    for (int i = 0; i < time_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, time_.get(i));
    }
    if (enable_ != 0) {
      // computeInt32Size includes the tag byte for field 4, unlike the NoTag calls used for the
      // packed payloads.
      size += CodedOutputStream.computeInt32Size(4, enable_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < monthDay_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(monthDay_.getInt(i));
      }
      size += dataSize;
      if (!getMonthDayList().isEmpty()) {
        size += 1;
        size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      monthDayMemoizedSerializedSize = dataSize;
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Timetask)) {
      // Objects of any other type are left to the superclass comparison.
      return super.equals(obj);
    }
    Timetask other = (Timetask) obj;

    // Lists compare element by element in order, so [1, 2] and [2, 1] differ and duplicates count.
    if (!getDaysList()
        .equals(other.getDaysList())) return false;
    if (!getWeekDayList()
        .equals(other.getWeekDayList())) return false;
    if (!getTimeList()
        .equals(other.getTimeList())) return false;
    if (getEnable()
        != other.getEnable()) return false;
    if (!getMonthDayList()
        .equals(other.getMonthDayList())) return false;
    // Unknown fields take part too, so two messages with the same known fields but different extra
    // wire data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks "not computed". A hash that really is 0 is recomputed on each call, giving the same
    // result every time.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Empty lists add nothing, so the result depends only on contents that equals also compares.
    if (getDaysCount() > 0) {
      hash = (37 * hash) + DAYS_FIELD_NUMBER;
      hash = (53 * hash) + getDaysList().hashCode();
    }
    if (getWeekDayCount() > 0) {
      hash = (37 * hash) + WEEK_DAY_FIELD_NUMBER;
      hash = (53 * hash) + getWeekDayList().hashCode();
    }
    if (getTimeCount() > 0) {
      hash = (37 * hash) + TIME_FIELD_NUMBER;
      hash = (53 * hash) + getTimeList().hashCode();
    }
    // enable is mixed in even when it is 0, unlike the lists. Equal messages still hash equally,
    // because both always take this step.
    hash = (37 * hash) + ENABLE_FIELD_NUMBER;
    hash = (53 * hash) + getEnable();
    if (getMonthDayCount() > 0) {
      hash = (37 * hash) + MONTH_DAY_FIELD_NUMBER;
      hash = (53 * hash) + getMonthDayList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload ends in PARSER. The InputStream and CodedInputStream overloads go
   * through parseWithIOException and declare IOException, while the ByteBuffer, ByteString and
   * byte[] overloads throw only InvalidProtocolBufferException.
   */
  public static Timetask parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Timetask parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Timetask parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Timetask parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Timetask parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Timetask parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Timetask parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Timetask parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * The delimited form reads a varint length first and then only that many bytes, so several
   * messages can be read one after another from one stream.
   */
  public static Timetask parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static Timetask parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Timetask parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Timetask parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Gives an empty Builder, since toBuilder skips the merge for the default instance.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Timetask prototype) {
    // Copies the prototype's fields through mergeFrom(Timetask). Later builder edits leave the
    // prototype alone, because any list taken over from it is copied before it is changed.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The builder gets a parent, which its onChanged calls notify when this message is edited as a
    // nested field.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Bits in bitField0_: 0x1 days, 0x2 week_day, 0x8 enable and 0x10 month_day tell buildPartial0
   * which values to copy into the result. 0x4 means time_ is a private ArrayList this builder may
   * change in place.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      TimetaskOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return timeProto.internal_static_Timetask_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return timeProto.internal_static_Timetask_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Timetask.class, Timetask.Builder.class);
    }

    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      days_ = emptyIntList();
      weekDay_ = emptyIntList();
      // With a field builder active, time_ stays null and the nested builder is emptied instead,
      // so later reads keep going through timeBuilder_.
      if (timeBuilder_ == null) {
        time_ = Collections.emptyList();
      } else {
        time_ = null;
        timeBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      enable_ = 0;
      monthDay_ = emptyIntList();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return timeProto.internal_static_Timetask_descriptor;
    }

    @Override
    public Timetask getDefaultInstanceForType() {
      return Timetask.getDefaultInstance();
    }

    @Override
    public Timetask build() {
      // Timetask.isInitialized always returns true, so this never throws and yields the same
      // content as buildPartial.
      Timetask result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Timetask buildPartial() {
      Timetask result = new Timetask(this);
      // Runs on every build whatever bitField0_ holds, because result.time_ has no initializer and
      // must be assigned.
      buildPartialRepeatedFields(result);
      // With no bit set the result keeps its field initializers: empty int lists and enable 0.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(Timetask result) {
      if (timeBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          // The list is wrapped read-only and bit 0x4 is cleared, so the built message and the
          // builder share it. The next edit then copies it in ensureTimeIsMutable instead of
          // changing the built message.
          time_ = Collections.unmodifiableList(time_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.time_ = time_;
      } else {
        // In field-builder mode the result's list is produced from timeBuilder_'s current entries.
        result.time_ = timeBuilder_.build();
      }
    }

    private void buildPartial0(Timetask result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // makeImmutable comes before sharing: message and builder now hold the same IntList. Any
        // later builder edit sees isModifiable false and copies it in ensureDaysIsMutable.
        days_.makeImmutable();
        result.days_ = days_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        weekDay_.makeImmutable();
        result.weekDay_ = weekDay_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // Copied only when bit 0x8 is set. After clearEnable the result keeps its own default of
        // 0.
        result.enable_ = enable_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        monthDay_.makeImmutable();
        result.monthDay_ = monthDay_;
      }
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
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
    @Override
    public Builder mergeFrom(Message other) {
      // A Timetask takes the typed path below; any other Message goes to the superclass merge.
      if (other instanceof Timetask) {
        return mergeFrom((Timetask)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Timetask other) {
      // Identity check: merging the default instance changes nothing and fires no onChanged.
      if (other == Timetask.getDefaultInstance()) return this;
      if (!other.days_.isEmpty()) {
        // Repeated fields append, never replace: a builder with days [1] merged with [2, 3] gets
        // [1, 2, 3]. An empty builder instead takes the other list by reference after
        // makeImmutable, so a later addDays(4) copies it to [2, 3, 4] and leaves the other message
        // untouched.
        if (days_.isEmpty()) {
          days_ = other.days_;
          days_.makeImmutable();
          bitField0_ |= 0x00000001;
        } else {
          ensureDaysIsMutable();
          days_.addAll(other.days_);
        }
        onChanged();
      }
      if (!other.weekDay_.isEmpty()) {
        if (weekDay_.isEmpty()) {
          weekDay_ = other.weekDay_;
          weekDay_.makeImmutable();
          bitField0_ |= 0x00000002;
        } else {
          ensureWeekDayIsMutable();
          weekDay_.addAll(other.weekDay_);
        }
        onChanged();
      }
      // Without a field builder the same adopt-or-append rule applies. Clearing bit 0x4 on
      // adoption marks the list as not owned, so the next edit copies it.
      if (timeBuilder_ == null) {
        if (!other.time_.isEmpty()) {
          if (time_.isEmpty()) {
            time_ = other.time_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureTimeIsMutable();
            time_.addAll(other.time_);
          }
          onChanged();
        }
      } else {
        if (!other.time_.isEmpty()) {
          // An empty field builder is disposed and the other list adopted. A new field builder is
          // created only when alwaysUseFieldBuilders is set; otherwise plain list mode resumes.
          if (timeBuilder_.isEmpty()) {
            timeBuilder_.dispose();
            timeBuilder_ = null;
            time_ = other.time_;
            bitField0_ = (bitField0_ & ~0x00000004);
            timeBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders
                 ? internalGetTimeFieldBuilder() : null;
          } else {
            timeBuilder_.addAllMessages(other.time_);
          }
        }
      }
      // Only a nonzero enable overrides, so merging a message whose enable is 0 keeps this
      // builder's value.
      if (other.getEnable() != 0) {
        setEnable(other.getEnable());
      }
      if (!other.monthDay_.isEmpty()) {
        if (monthDay_.isEmpty()) {
          monthDay_ = other.monthDay_;
          monthDay_.makeImmutable();
          bitField0_ |= 0x00000010;
        } else {
          ensureMonthDayIsMutable();
          monthDay_.addAll(other.monthDay_);
        }
        onChanged();
      }
      // Unknown fields from the other message are merged as well, so they survive into the next
      // build.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any byte is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input or at the end of a pushed limit, which ends the
          // loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Case 8 is the one-value-per-tag form and case 10 the packed form, and both are
            // accepted for each int list. Values append in wire order: tag 10, length 2, then
            // varints 1 and 2 appends 1 and 2 to days.
            case 8: {
              int v = input.readInt32();
              ensureDaysIsMutable();
              days_.addInt(v);
              break;
            } // case 8
            case 10: {
              int length = input.readRawVarint32();
              // pushLimit confines reads to the packed payload. popLimit restores the outer limit
              // so the fields after it are read normally.
              int limit = input.pushLimit(length);
              ensureDaysIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                days_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 10
            case 16: {
              int v = input.readInt32();
              ensureWeekDayIsMutable();
              weekDay_.addInt(v);
              break;
            } // case 16
            case 18: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureWeekDayIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                weekDay_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 18
            case 26: {
              // Each field-3 record is parsed as a full Timeinfo and appended to whichever store
              // is active, time_ or timeBuilder_.
              Timeinfo m =
                  input.readMessage(
                      Timeinfo.parser(),
                      extensionRegistry);
              if (timeBuilder_ == null) {
                ensureTimeIsMutable();
                time_.add(m);
              } else {
                timeBuilder_.addMessage(m);
              }
              break;
            } // case 26
            case 32: {
              // A later enable value on the wire replaces an earlier one, so the last one read
              // wins.
              enable_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              int v = input.readInt32();
              ensureMonthDayIsMutable();
              monthDay_.addInt(v);
              break;
            } // case 40
            case 42: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureMonthDayIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                monthDay_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 42
            default: {
              // Unknown tags are kept in the unknown field set. A false result means an end-group
              // tag, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an IOException, that underlying exception is rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is told about the values appended
        // before the error.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private Internal.IntList days_ = emptyIntList();
    /**
     * Copies only when the current list is not modifiable, as after getDaysList, adoption in
     * mergeFrom, or a build. It also sets bit 0x1 so the list goes into the next built message.
     */
    private void ensureDaysIsMutable() {
      if (!days_.isModifiable()) {
        days_ = makeMutableCopy(days_);
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>repeated int32 days = 1;</code>
     * @return A list containing the days.
     */
    public List<Integer>
        getDaysList() {
      // Freezing the list before returning it means callers cannot change builder state through
      // it. The next mutator copies it first.
      days_.makeImmutable();
      return days_;
    }
    /**
     * <code>repeated int32 days = 1;</code>
     * @return The count of days.
     */
    public int getDaysCount() {
      return days_.size();
    }
    /**
     * <code>repeated int32 days = 1;</code>
     * @param index The index of the element to return.
     * @return The days at the given index.
     */
    public int getDays(int index) {
      return days_.getInt(index);
    }
    /**
     * <code>repeated int32 days = 1;</code>
     * @param index The index to set the value at.
     * @param value The days to set.
     * @return This builder for chaining.
     */
    public Builder setDays(
        int index, int value) {

      ensureDaysIsMutable();
      // index must be between 0 and getDaysCount() - 1; setInt replaces an existing entry and
      // never grows the list.
      days_.setInt(index, value);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 days = 1;</code>
     * @param value The days to add.
     * @return This builder for chaining.
     */
    public Builder addDays(int value) {

      ensureDaysIsMutable();
      days_.addInt(value);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 days = 1;</code>
     * @param values The days to add.
     * @return This builder for chaining.
     */
    public Builder addAllDays(
        Iterable<? extends Integer> values) {
      ensureDaysIsMutable();
      // Values are appended in iteration order after the list has been made private to this
      // builder.
      AbstractMessageLite.Builder.addAll(
          values, days_);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 days = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearDays() {
      // Replaces the list rather than emptying it in place, because the current one may be shared
      // with a built message.
      days_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    private Internal.IntList weekDay_ = emptyIntList();
    private void ensureWeekDayIsMutable() {
      if (!weekDay_.isModifiable()) {
        weekDay_ = makeMutableCopy(weekDay_);
      }
      // Same copy-before-write rule as ensureDaysIsMutable, recorded under bit 0x2.
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated int32 week_day = 2;</code>
     * @return A list containing the weekDay.
     */
    public List<Integer>
        getWeekDayList() {
      // Frozen for the same reason as getDaysList; the next week_day mutator copies it.
      weekDay_.makeImmutable();
      return weekDay_;
    }
    /**
     * <code>repeated int32 week_day = 2;</code>
     * @return The count of weekDay.
     */
    public int getWeekDayCount() {
      return weekDay_.size();
    }
    /**
     * <code>repeated int32 week_day = 2;</code>
     * @param index The index of the element to return.
     * @return The weekDay at the given index.
     */
    public int getWeekDay(int index) {
      return weekDay_.getInt(index);
    }
    /**
     * <code>repeated int32 week_day = 2;</code>
     * @param index The index to set the value at.
     * @param value The weekDay to set.
     * @return This builder for chaining.
     */
    public Builder setWeekDay(
        int index, int value) {

      ensureWeekDayIsMutable();
      weekDay_.setInt(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 week_day = 2;</code>
     * @param value The weekDay to add.
     * @return This builder for chaining.
     */
    public Builder addWeekDay(int value) {

      ensureWeekDayIsMutable();
      weekDay_.addInt(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 week_day = 2;</code>
     * @param values The weekDay to add.
     * @return This builder for chaining.
     */
    public Builder addAllWeekDay(
        Iterable<? extends Integer> values) {
      ensureWeekDayIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, weekDay_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 week_day = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearWeekDay() {
      // Replaces the list instead of emptying it, since a built message may share the current one.
      weekDay_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    private List<Timeinfo> time_ =
      Collections.emptyList();
    private void ensureTimeIsMutable() {
      // Here bit 0x4, not isModifiable, decides ownership. time_ may be the shared empty list,
      // another message's list or a read-only wrapper, and any of those is first copied into a new
      // ArrayList.
      if (!((bitField0_ & 0x00000004) != 0)) {
        time_ = new ArrayList<Timeinfo>(time_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Created lazily by internalGetTimeFieldBuilder. While it is non-null it holds the Timeinfo
     * entries and time_ is null.
     */
    private RepeatedFieldBuilderV3<
        Timeinfo, Timeinfo.Builder, TimeinfoOrBuilder> timeBuilder_;

    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public List<Timeinfo> getTimeList() {
      if (timeBuilder_ == null) {
        // A read-only view, so callers cannot change the builder's list without going through the
        // mutators.
        return Collections.unmodifiableList(time_);
      } else {
        return timeBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public int getTimeCount() {
      if (timeBuilder_ == null) {
        return time_.size();
      } else {
        return timeBuilder_.getCount();
      }
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Timeinfo getTime(int index) {
      if (timeBuilder_ == null) {
        return time_.get(index);
      } else {
        return timeBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder setTime(
        int index, Timeinfo value) {
      if (timeBuilder_ == null) {
        // Null is rejected before the list is touched, so a failed call leaves the builder
        // unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTimeIsMutable();
        time_.set(index, value);
        onChanged();
      } else {
        timeBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder setTime(
        int index, Timeinfo.Builder builderForValue) {
      if (timeBuilder_ == null) {
        ensureTimeIsMutable();
        // build() takes a snapshot now; later changes to builderForValue do not reach this list.
        time_.set(index, builderForValue.build());
        onChanged();
      } else {
        timeBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder addTime(Timeinfo value) {
      if (timeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTimeIsMutable();
        time_.add(value);
        onChanged();
      } else {
        timeBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder addTime(
        int index, Timeinfo value) {
      if (timeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTimeIsMutable();
        time_.add(index, value);
        onChanged();
      } else {
        timeBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder addTime(
        Timeinfo.Builder builderForValue) {
      if (timeBuilder_ == null) {
        ensureTimeIsMutable();
        time_.add(builderForValue.build());
        onChanged();
      } else {
        timeBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder addTime(
        int index, Timeinfo.Builder builderForValue) {
      if (timeBuilder_ == null) {
        ensureTimeIsMutable();
        time_.add(index, builderForValue.build());
        onChanged();
      } else {
        timeBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder addAllTime(
        Iterable<? extends Timeinfo> values) {
      if (timeBuilder_ == null) {
        ensureTimeIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, time_);
        onChanged();
      } else {
        timeBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder clearTime() {
      if (timeBuilder_ == null) {
        // Resets to the shared empty list and clears the ownership bit, so the next add allocates
        // a fresh ArrayList.
        time_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        timeBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Builder removeTime(int index) {
      if (timeBuilder_ == null) {
        ensureTimeIsMutable();
        time_.remove(index);
        onChanged();
      } else {
        timeBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Timeinfo.Builder getTimeBuilder(
        int index) {
      // Moves this builder into field-builder mode. The returned nested builder edits that entry
      // in place, and the change shows up in the next build.
      return internalGetTimeFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public TimeinfoOrBuilder getTimeOrBuilder(
        int index) {
      if (timeBuilder_ == null) {
        // In plain list mode the stored message itself serves as the read-only view of the entry.
        return time_.get(index);  } else {
        return timeBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public List<? extends TimeinfoOrBuilder>
         getTimeOrBuilderList() {
      if (timeBuilder_ != null) {
        return timeBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(time_);
      }
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Timeinfo.Builder addTimeBuilder() {
      // Appends an entry starting from Timeinfo's default instance and returns its nested builder
      // for filling in.
      return internalGetTimeFieldBuilder().addBuilder(
          Timeinfo.getDefaultInstance());
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public Timeinfo.Builder addTimeBuilder(
        int index) {
      return internalGetTimeFieldBuilder().addBuilder(
          index, Timeinfo.getDefaultInstance());
    }
    /**
     * <code>repeated Timeinfo time = 3;</code>
     */
    public List<Timeinfo.Builder>
         getTimeBuilderList() {
      return internalGetTimeFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        Timeinfo, Timeinfo.Builder, TimeinfoOrBuilder>
        internalGetTimeFieldBuilder() {
      if (timeBuilder_ == null) {
        // Hands over the current list along with whether this builder owns it (bit 0x4), so the
        // field builder knows whether it may change it or must copy it. The builder's parent and
        // clean state go along too.
        timeBuilder_ = new RepeatedFieldBuilderV3<Timeinfo, Timeinfo.Builder, TimeinfoOrBuilder>(
            time_,
            ((bitField0_ & 0x00000004) != 0),
            getParentForChildren(),
            isClean());
        // time_ is set to null once the field builder owns the entries; every time accessor checks
        // timeBuilder_ first.
        time_ = null;
      }
      return timeBuilder_;
    }

    private int enable_ ;
    /**
     * <code>int32 enable = 4;</code>
     * @return The enable.
     */
    @Override
    public int getEnable() {
      return enable_;
    }
    /**
     * <code>int32 enable = 4;</code>
     * @param value The enable to set.
     * @return This builder for chaining.
     */
    public Builder setEnable(int value) {

      enable_ = value;
      // Bit 0x8 is set even for 0, so buildPartial0 copies that 0 too.
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>int32 enable = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnable() {
      // Clearing the bit leaves buildPartial0 to skip enable, so the built message keeps its
      // default of 0.
      bitField0_ = (bitField0_ & ~0x00000008);
      enable_ = 0;
      onChanged();
      return this;
    }

    private Internal.IntList monthDay_ = emptyIntList();
    /**
     * Same copy-before-write rule as ensureDaysIsMutable, recorded under bit 0x10.
     */
    private void ensureMonthDayIsMutable() {
      if (!monthDay_.isModifiable()) {
        monthDay_ = makeMutableCopy(monthDay_);
      }
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>repeated int32 month_day = 5;</code>
     * @return A list containing the monthDay.
     */
    public List<Integer>
        getMonthDayList() {
      // Frozen before return, like the other int list getters; the next month_day mutator copies
      // it.
      monthDay_.makeImmutable();
      return monthDay_;
    }
    /**
     * <code>repeated int32 month_day = 5;</code>
     * @return The count of monthDay.
     */
    public int getMonthDayCount() {
      return monthDay_.size();
    }
    /**
     * <code>repeated int32 month_day = 5;</code>
     * @param index The index of the element to return.
     * @return The monthDay at the given index.
     */
    public int getMonthDay(int index) {
      return monthDay_.getInt(index);
    }
    /**
     * <code>repeated int32 month_day = 5;</code>
     * @param index The index to set the value at.
     * @param value The monthDay to set.
     * @return This builder for chaining.
     */
    public Builder setMonthDay(
        int index, int value) {

      ensureMonthDayIsMutable();
      monthDay_.setInt(index, value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 month_day = 5;</code>
     * @param value The monthDay to add.
     * @return This builder for chaining.
     */
    public Builder addMonthDay(int value) {

      ensureMonthDayIsMutable();
      monthDay_.addInt(value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 month_day = 5;</code>
     * @param values The monthDay to add.
     * @return This builder for chaining.
     */
    public Builder addAllMonthDay(
        Iterable<? extends Integer> values) {
      ensureMonthDayIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, monthDay_);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 month_day = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearMonthDay() {
      // Replaces the list instead of emptying it, since a built message may share the current one.
      monthDay_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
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

  private static final Timetask DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor: empty lists and enable 0. mergeFrom and toBuilder
    // compare against it by identity.
    DEFAULT_INSTANCE = new Timetask();
  }

  public static Timetask getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Timetask>
      PARSER = new AbstractParser<Timetask>() {
    @Override
    public Timetask parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every parse starts from an empty builder, so repeated fields hold only what this input
      // carries.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On each failure path the exception carries builder.buildPartial(), holding every field
        // read before the error, so callers can inspect partial data.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other IOException is wrapped into InvalidProtocolBufferException, so this method
        // throws only that type.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used instead of build; since isInitialized is always true here, both yield
      // the same message.
      return builder.buildPartial();
    }
  };

  public static Parser<Timetask> parser() {
    return PARSER;
  }

  @Override
  public Parser<Timetask> getParserForType() {
    return PARSER;
  }

  @Override
  public Timetask getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
