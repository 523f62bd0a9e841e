package com.veldevan.mhub.proto;

import com.veldevan.mhub.proto.enums.ForceDirectionTypeProto;

public final class AccidentAnalysisPeakAboveThresholdProto {

  private AccidentAnalysisPeakAboveThresholdProto() {
  }

  public static void registerAllExtensions(
    com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
    com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
      (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public interface AccidentAnalysisPeakAboveThresholdOrBuilder extends
    // @@protoc_insertion_point(interface_extends:AccidentAnalysisPeakAboveThreshold)
    com.google.protobuf.MessageOrBuilder {

    /**
    * <code>required .EventHeader header = 1;</code>
     */
    boolean hasHeader();

    /**
     * <code>required .EventHeader header = 1;</code>
     */
    EventHeaderProto.EventHeader getHeader();

    /**
     * <code>required .EventHeader header = 1;</code>
     */
    EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder();

    /**
     * <code>optional uint32 event_duration_millisceonds = 2;</code>
     * @return Whether the eventDurationMillisceonds field is set.
     */
    boolean hasEventDurationMillisceonds();
    /**
     * <code>optional uint32 event_duration_millisceonds = 2;</code>
     * @return The eventDurationMillisceonds.
     */
    int getEventDurationMillisceonds();

    /**
     * <code>optional uint32 start_speed_kmh = 3;</code>
     * @return Whether the startSpeedKmh field is set.
     */
    boolean hasStartSpeedKmh();
    /**
     * <code>optional uint32 start_speed_kmh = 3;</code>
     * @return The startSpeedKmh.
     */
    int getStartSpeedKmh();

    /**
     * <code>optional double accident_latitude = 4;</code>
     * @return Whether the accidentLatitude field is set.
     */
    boolean hasAccidentLatitude();
    /**
     * <code>optional double accident_latitude = 4;</code>
     * @return The accidentLatitude.
     */
    double getAccidentLatitude();

    /**
     * <code>optional double accident_longitude = 5;</code>
     * @return Whether the accidentLongitude field is set.
     */
    boolean hasAccidentLongitude();
    /**
     * <code>optional double accident_longitude = 5;</code>
     * @return The accidentLongitude.
     */
    double getAccidentLongitude();

    /**
     * <code>optional float max_acceleration_r = 6;</code>
     * @return Whether the maxAccelerationR field is set.
     */
    boolean hasMaxAccelerationR();
    /**
     * <code>optional float max_acceleration_r = 6;</code>
     * @return The maxAccelerationR.
     */
    float getMaxAccelerationR();

    /**
     * <code>optional float average_acceleration_r = 7;</code>
     * @return Whether the averageAccelerationR field is set.
     */
    boolean hasAverageAccelerationR();
    /**
     * <code>optional float average_acceleration_r = 7;</code>
     * @return The averageAccelerationR.
     */
    float getAverageAccelerationR();

    /**
     * <code>optional float average_acceleration_x = 8;</code>
     * @return Whether the averageAccelerationX field is set.
     */
    boolean hasAverageAccelerationX();
    /**
     * <code>optional float average_acceleration_x = 8;</code>
     * @return The averageAccelerationX.
     */
    float getAverageAccelerationX();

    /**
     * <code>optional float average_acceleration_y = 9;</code>
     * @return Whether the averageAccelerationY field is set.
     */
    boolean hasAverageAccelerationY();
    /**
     * <code>optional float average_acceleration_y = 9;</code>
     * @return The averageAccelerationY.
     */
    float getAverageAccelerationY();

    /**
     * <code>optional float average_acceleration_z = 10;</code>
     * @return Whether the averageAccelerationZ field is set.
     */
    boolean hasAverageAccelerationZ();
    /**
     * <code>optional float average_acceleration_z = 10;</code>
     * @return The averageAccelerationZ.
     */
    float getAverageAccelerationZ();

    /**
     * <code>optional uint32 max_rpm = 11;</code>
     * @return Whether the maxRpm field is set.
     */
    boolean hasMaxRpm();
    /**
     * <code>optional uint32 max_rpm = 11;</code>
     * @return The maxRpm.
     */
    int getMaxRpm();

    /**
     * <code>optional float max_throttle_percentage = 12;</code>
     * @return Whether the maxThrottlePercentage field is set.
     */
    boolean hasMaxThrottlePercentage();
    /**
     * <code>optional float max_throttle_percentage = 12;</code>
     * @return The maxThrottlePercentage.
     */
    float getMaxThrottlePercentage();

    /**
     * <code>optional uint32 timestamp_milliseconds = 13;</code>
     * @return Whether the timestampMilliseconds field is set.
     */
    boolean hasTimestampMilliseconds();
    /**
     * <code>optional uint32 timestamp_milliseconds = 13;</code>
     * @return The timestampMilliseconds.
     */
    int getTimestampMilliseconds();

    /**
     * <code>optional float start_direction_degrees = 14;</code>
     * @return Whether the startDirectionDegrees field is set.
     */
    boolean hasStartDirectionDegrees();
    /**
     * <code>optional float start_direction_degrees = 14;</code>
     * @return The startDirectionDegrees.
     */
    float getStartDirectionDegrees();

    /**
     * <code>optional float impact_direction_degrees = 15;</code>
     * @return Whether the impactDirectionDegrees field is set.
     */
    boolean hasImpactDirectionDegrees();
    /**
     * <code>optional float impact_direction_degrees = 15;</code>
     * @return The impactDirectionDegrees.
     */
    float getImpactDirectionDegrees();
  }

  /**
   * Protobuf type {@code AccidentAnalysisPeakAboveThreshold}
   */
  public static final class AccidentAnalysisPeakAboveThreshold extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:AccidentAnalysisPeakAboveThreshold)
    AccidentAnalysisPeakAboveThresholdOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use AccidentAnalysisPeakAboveThreshold.newBuilder() to construct.
    private AccidentAnalysisPeakAboveThreshold(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private AccidentAnalysisPeakAboveThreshold() {
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
      return this.unknownFields;
    }

    private AccidentAnalysisPeakAboveThreshold(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              EventHeaderProto.EventHeader.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) != 0)) {
                subBuilder = header_.toBuilder();
              }
              header_ = input.readMessage(EventHeaderProto.EventHeader.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(header_);
                header_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              eventDurationMillisceonds_ = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              startSpeedKmh_ = input.readUInt32();
              break;
            }
            case 33: {
              bitField0_ |= 0x00000008;
              accidentLatitude_ = input.readDouble();
              break;
            }
            case 41: {
              bitField0_ |= 0x00000010;
              accidentLongitude_ = input.readDouble();
              break;
            }
            case 53: {
              bitField0_ |= 0x00000020;
              maxAccelerationR_ = input.readFloat();
              break;
            }
            case 61: {
              bitField0_ |= 0x00000040;
              averageAccelerationR_ = input.readFloat();
              break;
            }
            case 69: {
              bitField0_ |= 0x00000080;
              averageAccelerationX_ = input.readFloat();
              break;
            }
            case 77: {
              bitField0_ |= 0x00000100;
              averageAccelerationY_ = input.readFloat();
              break;
            }
            case 85: {
              bitField0_ |= 0x00000200;
              averageAccelerationZ_ = input.readFloat();
              break;
            }
            case 88: {
              bitField0_ |= 0x00000400;
              maxRpm_ = input.readUInt32();
              break;
            }
            case 101: {
              bitField0_ |= 0x00000800;
              maxThrottlePercentage_ = input.readFloat();
              break;
            }
            case 104: {
              bitField0_ |= 0x00001000;
              timestampMilliseconds_ = input.readUInt32();
              break;
            }
            case 117: {
              bitField0_ |= 0x00002000;
              startDirectionDegrees_ = input.readFloat();
              break;
            }
            case 125: {
              bitField0_ |= 0x00004000;
              impactDirectionDegrees_ = input.readFloat();
              break;
            }
            default: {
              if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    private int bitField0_;

    // required .EventHeader header = 1;
    public static final int HEADER_FIELD_NUMBER = 1;
    private EventHeaderProto.EventHeader header_;
    /**
     * <code>required .EventHeader header = 1;</code>
     */
    public boolean hasHeader() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required .EventHeader header = 1;</code>
     */
    public EventHeaderProto.EventHeader getHeader() {
      return header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : header_;
    }
    /**
     * <code>required .EventHeader header = 1;</code>
     */
    public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
      return header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : header_;
    }

    // optional uint32 event_duration_millisceonds = 2;
    public static final int EVENT_DURATION_MILLISCEONDS_FIELD_NUMBER = 2;
    private int eventDurationMillisceonds_;
    /**
     * <code>optional uint32 event_duration_millisceonds = 2;</code>
     * @return Whether the eventDurationMillisceonds field is set.
     */
    public boolean hasEventDurationMillisceonds() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional uint32 event_duration_millisceonds = 2;</code>
     * @return The eventDurationMillisceonds.
     */
    public int getEventDurationMillisceonds() {
      return eventDurationMillisceonds_;
    }

    // optional uint32 start_speed_kmh = 3;
    public static final int START_SPEED_KMH_FIELD_NUMBER = 3;
    private int startSpeedKmh_;
    /**
     * <code>optional uint32 start_speed_kmh = 3;</code>
     * @return Whether the startSpeedKmh field is set.
     */
    public boolean hasStartSpeedKmh() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional uint32 start_speed_kmh = 3;</code>
     * @return The startSpeedKmh.
     */
    public int getStartSpeedKmh() {
      return startSpeedKmh_;
    }

    // optional double accident_latitude = 4;
    public static final int ACCIDENT_LATITUDE_FIELD_NUMBER = 4;
    private double accidentLatitude_;
    /**
     * <code>optional double accident_latitude = 4;</code>
     * @return Whether the accidentLatitude field is set.
     */
    public boolean hasAccidentLatitude() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional double accident_latitude = 4;</code>
     * @return The accidentLatitude.
     */
    public double getAccidentLatitude() {
      return accidentLatitude_;
    }

    // optional double accident_longitude = 5;
    public static final int ACCIDENT_LONGITUDE_FIELD_NUMBER = 5;
    private double accidentLongitude_;
    /**
     * <code>optional double accident_longitude = 5;</code>
     * @return Whether the accidentLongitude field is set.
     */
    public boolean hasAccidentLongitude() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional double accident_longitude = 5;</code>
     * @return The accidentLongitude.
     */
    public double getAccidentLongitude() {
      return accidentLongitude_;
    }

    // optional float max_acceleration_r = 6;
    public static final int MAX_ACCELERATION_R_FIELD_NUMBER = 6;
    private float maxAccelerationR_;
    /**
     * <code>optional float max_acceleration_r = 6;</code>
     * @return Whether the maxAccelerationR field is set.
     */
    public boolean hasMaxAccelerationR() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional float max_acceleration_r = 6;</code>
     * @return The maxAccelerationR.
     */
    public float getMaxAccelerationR() {
      return maxAccelerationR_;
    }

    // optional float average_acceleration_r = 7;
    public static final int AVERAGE_ACCELERATION_R_FIELD_NUMBER = 7;
    private float averageAccelerationR_;
    /**
     * <code>optional float average_acceleration_r = 7;</code>
     * @return Whether the averageAccelerationR field is set.
     */
    public boolean hasAverageAccelerationR() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional float average_acceleration_r = 7;</code>
     * @return The averageAccelerationR.
     */
    public float getAverageAccelerationR() {
      return averageAccelerationR_;
    }

    // optional float average_acceleration_x = 8;
    public static final int AVERAGE_ACCELERATION_X_FIELD_NUMBER = 8;
    private float averageAccelerationX_;
    /**
     * <code>optional float average_acceleration_x = 8;</code>
     * @return Whether the averageAccelerationX field is set.
     */
    public boolean hasAverageAccelerationX() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional float average_acceleration_x = 8;</code>
     * @return The averageAccelerationX.
     */
    public float getAverageAccelerationX() {
      return averageAccelerationX_;
    }

    // optional float average_acceleration_y = 9;
    public static final int AVERAGE_ACCELERATION_Y_FIELD_NUMBER = 9;
    private float averageAccelerationY_;
    /**
     * <code>optional float average_acceleration_y = 9;</code>
     * @return Whether the averageAccelerationY field is set.
     */
    public boolean hasAverageAccelerationY() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional float average_acceleration_y = 9;</code>
     * @return The averageAccelerationY.
     */
    public float getAverageAccelerationY() {
      return averageAccelerationY_;
    }

    // optional float average_acceleration_z = 10;
    public static final int AVERAGE_ACCELERATION_Z_FIELD_NUMBER = 10;
    private float averageAccelerationZ_;
    /**
     * <code>optional float average_acceleration_z = 10;</code>
     * @return Whether the averageAccelerationZ field is set.
     */
    public boolean hasAverageAccelerationZ() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional float average_acceleration_z = 10;</code>
     * @return The averageAccelerationZ.
     */
    public float getAverageAccelerationZ() {
      return averageAccelerationZ_;
    }

    // optional uint32 max_rpm = 11;
    public static final int MAX_RPM_FIELD_NUMBER = 11;
    private int maxRpm_;
    /**
     * <code>optional uint32 max_rpm = 11;</code>
     * @return Whether the maxRpm field is set.
     */
    public boolean hasMaxRpm() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>optional uint32 max_rpm = 11;</code>
     * @return The maxRpm.
     */
    public int getMaxRpm() {
      return maxRpm_;
    }

    // optional float max_throttle_percentage = 12;
    public static final int MAX_THROTTLE_PERCENTAGE_FIELD_NUMBER = 12;
    private float maxThrottlePercentage_;
    /**
     * <code>optional float max_throttle_percentage = 12;</code>
     * @return Whether the maxThrottlePercentage field is set.
     */
    public boolean hasMaxThrottlePercentage() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <code>optional float max_throttle_percentage = 12;</code>
     * @return The maxThrottlePercentage.
     */
    public float getMaxThrottlePercentage() {
      return maxThrottlePercentage_;
    }

    // optional uint32 timestamp_milliseconds = 13;
    public static final int TIMESTAMP_MILLISECONDS_FIELD_NUMBER = 13;
    private int timestampMilliseconds_;
    /**
     * <code>optional uint32 timestamp_milliseconds = 13;</code>
     * @return Whether the timestampMilliseconds field is set.
     */
    public boolean hasTimestampMilliseconds() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    /**
     * <code>optional uint32 timestamp_milliseconds = 13;</code>
     * @return The timestampMilliseconds.
     */
    public int getTimestampMilliseconds() {
      return timestampMilliseconds_;
    }

    // optional float start_direction_degrees = 14;
    public static final int START_DIRECTION_DEGREES_FIELD_NUMBER = 14;
    private float startDirectionDegrees_;
    /**
     * <code>optional float start_direction_degrees = 14;</code>
     * @return Whether the startDirectionDegrees field is set.
     */
    public boolean hasStartDirectionDegrees() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    /**
     * <code>optional float start_direction_degrees = 14;</code>
     * @return The startDirectionDegrees.
     */
    public float getStartDirectionDegrees() {
      return startDirectionDegrees_;
    }

    // optional float impact_direction_degrees = 15;
    public static final int IMPACT_DIRECTION_DEGREES_FIELD_NUMBER = 15;
    private float impactDirectionDegrees_;
    /**
     * <code>optional float impact_direction_degrees = 15;</code>
     * @return Whether the impactDirectionDegrees field is set.
     */
    public boolean hasImpactDirectionDegrees() {
      return ((bitField0_ & 0x00004000) != 0);
    }
    /**
     * <code>optional float impact_direction_degrees = 15;</code>
     * @return The impactDirectionDegrees.
     */
    public float getImpactDirectionDegrees() {
      return impactDirectionDegrees_;
    }


    public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
      return AccidentAnalysisPeakAboveThresholdProto.internal_static_AccidentAnalysisPeakAboveThreshold_descriptor;
    }

    @Override
    protected FieldAccessorTable
      internalGetFieldAccessorTable() {
      return AccidentAnalysisPeakAboveThresholdProto.internal_static_AccidentAnalysisPeakAboveThreshold_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          AccidentAnalysisPeakAboveThreshold.class, AccidentAnalysisPeakAboveThreshold.Builder.class);
    }



    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHeader()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getHeader().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeMessage(1, getHeader());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeUInt32(2, eventDurationMillisceonds_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeUInt32(3, startSpeedKmh_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeDouble(4, accidentLatitude_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeDouble(5, accidentLongitude_);
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeFloat(6, maxAccelerationR_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        output.writeFloat(7, averageAccelerationR_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        output.writeFloat(8, averageAccelerationX_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        output.writeFloat(9, averageAccelerationY_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        output.writeFloat(10, averageAccelerationZ_);
      }
      if (((bitField0_ & 0x00000400) != 0)) {
        output.writeUInt32(11, maxRpm_);
      }
      if (((bitField0_ & 0x00000800) != 0)) {
        output.writeFloat(12, maxThrottlePercentage_);
      }
      if (((bitField0_ & 0x00001000) != 0)) {
        output.writeUInt32(13, timestampMilliseconds_);
      }
      if (((bitField0_ & 0x00002000) != 0)) {
        output.writeFloat(14, startDirectionDegrees_);
      }
      if (((bitField0_ & 0x00004000) != 0)) {
        output.writeFloat(15, impactDirectionDegrees_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, eventDurationMillisceonds_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, startSpeedKmh_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(4, accidentLatitude_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(5, accidentLongitude_);
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(6, maxAccelerationR_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, averageAccelerationR_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(8, averageAccelerationX_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(9, averageAccelerationY_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(10, averageAccelerationZ_);
      }
      if (((bitField0_ & 0x00000400) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(11, maxRpm_);
      }
      if (((bitField0_ & 0x00000800) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(12, maxThrottlePercentage_);
      }
      if (((bitField0_ & 0x00001000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(13, timestampMilliseconds_);
      }
      if (((bitField0_ & 0x00002000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(14, startDirectionDegrees_);
      }
      if (((bitField0_ & 0x00004000) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(15, impactDirectionDegrees_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof AccidentAnalysisPeakAboveThreshold)) {
        return super.equals(obj);
      }
      AccidentAnalysisPeakAboveThreshold other = (AccidentAnalysisPeakAboveThreshold) obj;

      if (hasHeader() != other.hasHeader()) return false;
      if (hasHeader()) {
        if (!getHeader()
          .equals(other.getHeader())) return false;
      }
      if (hasEventDurationMillisceonds() != other.hasEventDurationMillisceonds()) return false;
      if (hasEventDurationMillisceonds()) {
        if (getEventDurationMillisceonds()
          != other.getEventDurationMillisceonds()) return false;
      }
      if (hasStartSpeedKmh() != other.hasStartSpeedKmh()) return false;
      if (hasStartSpeedKmh()) {
        if (getStartSpeedKmh()
          != other.getStartSpeedKmh()) return false;
      }
      if (hasAccidentLatitude() != other.hasAccidentLatitude()) return false;
      if (hasAccidentLatitude()) {
        if (java.lang.Double.doubleToLongBits(getAccidentLatitude())
          != java.lang.Double.doubleToLongBits(
          other.getAccidentLatitude())) return false;
      }
      if (hasAccidentLongitude() != other.hasAccidentLongitude()) return false;
      if (hasAccidentLongitude()) {
        if (java.lang.Double.doubleToLongBits(getAccidentLongitude())
          != java.lang.Double.doubleToLongBits(
          other.getAccidentLongitude())) return false;
      }
      if (hasMaxAccelerationR() != other.hasMaxAccelerationR()) return false;
      if (hasMaxAccelerationR()) {
        if (java.lang.Float.floatToIntBits(getMaxAccelerationR())
          != java.lang.Float.floatToIntBits(
          other.getMaxAccelerationR())) return false;
      }
      if (hasAverageAccelerationR() != other.hasAverageAccelerationR()) return false;
      if (hasAverageAccelerationR()) {
        if (java.lang.Float.floatToIntBits(getAverageAccelerationR())
          != java.lang.Float.floatToIntBits(
          other.getAverageAccelerationR())) return false;
      }
      if (hasAverageAccelerationX() != other.hasAverageAccelerationX()) return false;
      if (hasAverageAccelerationX()) {
        if (java.lang.Float.floatToIntBits(getAverageAccelerationX())
          != java.lang.Float.floatToIntBits(
          other.getAverageAccelerationX())) return false;
      }
      if (hasAverageAccelerationY() != other.hasAverageAccelerationY()) return false;
      if (hasAverageAccelerationY()) {
        if (java.lang.Float.floatToIntBits(getAverageAccelerationY())
          != java.lang.Float.floatToIntBits(
          other.getAverageAccelerationY())) return false;
      }
      if (hasAverageAccelerationZ() != other.hasAverageAccelerationZ()) return false;
      if (hasAverageAccelerationZ()) {
        if (java.lang.Float.floatToIntBits(getAverageAccelerationZ())
          != java.lang.Float.floatToIntBits(
          other.getAverageAccelerationZ())) return false;
      }
      if (hasMaxRpm() != other.hasMaxRpm()) return false;
      if (hasMaxRpm()) {
        if (getMaxRpm()
          != other.getMaxRpm()) return false;
      }
      if (hasMaxThrottlePercentage() != other.hasMaxThrottlePercentage()) return false;
      if (hasMaxThrottlePercentage()) {
        if (java.lang.Float.floatToIntBits(getMaxThrottlePercentage())
          != java.lang.Float.floatToIntBits(
          other.getMaxThrottlePercentage())) return false;
      }
      if (hasTimestampMilliseconds() != other.hasTimestampMilliseconds()) return false;
      if (hasTimestampMilliseconds()) {
        if (getTimestampMilliseconds()
          != other.getTimestampMilliseconds()) return false;
      }
      if (hasStartDirectionDegrees() != other.hasStartDirectionDegrees()) return false;
      if (hasStartDirectionDegrees()) {
        if (java.lang.Float.floatToIntBits(getStartDirectionDegrees())
          != java.lang.Float.floatToIntBits(
          other.getStartDirectionDegrees())) return false;
      }
      if (hasImpactDirectionDegrees() != other.hasImpactDirectionDegrees()) return false;
      if (hasImpactDirectionDegrees()) {
        if (java.lang.Float.floatToIntBits(getImpactDirectionDegrees())
          != java.lang.Float.floatToIntBits(
          other.getImpactDirectionDegrees())) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasHeader()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getHeader().hashCode();
      }
      if (hasEventDurationMillisceonds()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getEventDurationMillisceonds();
      }
      if (hasStartSpeedKmh()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getStartSpeedKmh();
      }
      if (hasAccidentLatitude()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          java.lang.Double.doubleToLongBits(getAccidentLatitude()));
      }
      if (hasAccidentLongitude()) {
        hash = (37 * hash) + 5;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          java.lang.Double.doubleToLongBits(getAccidentLongitude()));
      }
      if (hasMaxAccelerationR()) {
        hash = (37 * hash) + 6;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getMaxAccelerationR());
      }
      if (hasAverageAccelerationR()) {
        hash = (37 * hash) + 7;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getAverageAccelerationR());
      }
      if (hasAverageAccelerationX()) {
        hash = (37 * hash) + 8;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getAverageAccelerationX());
      }
      if (hasAverageAccelerationY()) {
        hash = (37 * hash) + 9;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getAverageAccelerationY());
      }
      if (hasAverageAccelerationZ()) {
        hash = (37 * hash) + 10;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getAverageAccelerationZ());
      }
      if (hasMaxRpm()) {
        hash = (37 * hash) + 11;
        hash = (53 * hash) + getMaxRpm();
      }
      if (hasMaxThrottlePercentage()) {
        hash = (37 * hash) + 12;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getMaxThrottlePercentage());
      }
      if (hasTimestampMilliseconds()) {
        hash = (37 * hash) + 13;
        hash = (53 * hash) + getTimestampMilliseconds();
      }
      if (hasStartDirectionDegrees()) {
        hash = (37 * hash) + 14;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getStartDirectionDegrees());
      }
      if (hasImpactDirectionDegrees()) {
        hash = (37 * hash) + 15;
        hash = (53 * hash) + java.lang.Float.floatToIntBits(
          getImpactDirectionDegrees());
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(java.io.InputStream input)
      throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static AccidentAnalysisPeakAboveThreshold parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
    }
    public static AccidentAnalysisPeakAboveThreshold parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static AccidentAnalysisPeakAboveThreshold parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AccidentAnalysisPeakAboveThreshold prototype) {
      return DEFAULT_INSTANCE.toBuilder()
        .mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
      BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code AccidentAnalysisPeakAboveThreshold}
     */
    public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:AccidentAnalysisPeakAboveThreshold)
      AccidentAnalysisPeakAboveThresholdOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
        return AccidentAnalysisPeakAboveThresholdProto.internal_static_AccidentAnalysisPeakAboveThreshold_descriptor;
      }

      @Override
      protected FieldAccessorTable
        internalGetFieldAccessorTable() {
        return AccidentAnalysisPeakAboveThresholdProto.internal_static_AccidentAnalysisPeakAboveThreshold_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            AccidentAnalysisPeakAboveThreshold.class, AccidentAnalysisPeakAboveThreshold.Builder.class);
      }

      // Construct using AccidentAnalysisPeakAboveThresholdProto.AccidentAnalysisPeakAboveThreshold.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
        BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
           getHeaderFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        if (headerBuilder_ == null) {
          header_ = null;
        } else {
          headerBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        eventDurationMillisceonds_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        startSpeedKmh_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        accidentLatitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000008);
        accidentLongitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000010);
        maxAccelerationR_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000020);
        averageAccelerationR_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000040);
        averageAccelerationX_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000080);
        averageAccelerationY_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000100);
        averageAccelerationZ_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000200);
        maxRpm_ = 0;
        bitField0_ = (bitField0_ & ~0x00000400);
        maxThrottlePercentage_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000800);
        timestampMilliseconds_ = 0;
        bitField0_ = (bitField0_ & ~0x00001000);
        startDirectionDegrees_ = 0F;
        bitField0_ = (bitField0_ & ~0x00002000);
        impactDirectionDegrees_ = 0F;
        bitField0_ = (bitField0_ & ~0x00004000);
        return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
        return AccidentAnalysisPeakAboveThresholdProto.internal_static_AccidentAnalysisPeakAboveThreshold_descriptor;
      }

      @Override
      public AccidentAnalysisPeakAboveThreshold getDefaultInstanceForType() {
        return AccidentAnalysisPeakAboveThreshold.getDefaultInstance();
      }

      @Override
      public AccidentAnalysisPeakAboveThreshold build() {
        AccidentAnalysisPeakAboveThreshold result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public AccidentAnalysisPeakAboveThreshold buildPartial() {
        AccidentAnalysisPeakAboveThreshold result = new AccidentAnalysisPeakAboveThreshold(this);
        if (bitField0_ != 0) { buildPartial0(result); }
        onBuilt();
        return result;
      }

      private void buildPartial0(AccidentAnalysisPeakAboveThreshold result) {
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.header_ = headerBuilder_ == null
            ? header_
            : headerBuilder_.build();
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.eventDurationMillisceonds_ = eventDurationMillisceonds_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.startSpeedKmh_ = startSpeedKmh_;
          to_bitField0_ |= 0x00000004;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.accidentLatitude_ = accidentLatitude_;
          to_bitField0_ |= 0x00000008;
        }
        if (((from_bitField0_ & 0x00000010) != 0)) {
          result.accidentLongitude_ = accidentLongitude_;
          to_bitField0_ |= 0x00000010;
        }
        if (((from_bitField0_ & 0x00000020) != 0)) {
          result.maxAccelerationR_ = maxAccelerationR_;
          to_bitField0_ |= 0x00000020;
        }
        if (((from_bitField0_ & 0x00000040) != 0)) {
          result.averageAccelerationR_ = averageAccelerationR_;
          to_bitField0_ |= 0x00000040;
        }
        if (((from_bitField0_ & 0x00000080) != 0)) {
          result.averageAccelerationX_ = averageAccelerationX_;
          to_bitField0_ |= 0x00000080;
        }
        if (((from_bitField0_ & 0x00000100) != 0)) {
          result.averageAccelerationY_ = averageAccelerationY_;
          to_bitField0_ |= 0x00000100;
        }
        if (((from_bitField0_ & 0x00000200) != 0)) {
          result.averageAccelerationZ_ = averageAccelerationZ_;
          to_bitField0_ |= 0x00000200;
        }
        if (((from_bitField0_ & 0x00000400) != 0)) {
          result.maxRpm_ = maxRpm_;
          to_bitField0_ |= 0x00000400;
        }
        if (((from_bitField0_ & 0x00000800) != 0)) {
          result.maxThrottlePercentage_ = maxThrottlePercentage_;
          to_bitField0_ |= 0x00000800;
        }
        if (((from_bitField0_ & 0x00001000) != 0)) {
          result.timestampMilliseconds_ = timestampMilliseconds_;
          to_bitField0_ |= 0x00001000;
        }
        if (((from_bitField0_ & 0x00002000) != 0)) {
          result.startDirectionDegrees_ = startDirectionDegrees_;
          to_bitField0_ |= 0x00002000;
        }
        if (((from_bitField0_ & 0x00004000) != 0)) {
          result.impactDirectionDegrees_ = impactDirectionDegrees_;
          to_bitField0_ |= 0x00004000;
        }
        result.bitField0_ |= to_bitField0_;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof AccidentAnalysisPeakAboveThreshold) {
          return mergeFrom((AccidentAnalysisPeakAboveThreshold) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(AccidentAnalysisPeakAboveThreshold other) {
        if (other == AccidentAnalysisPeakAboveThreshold.getDefaultInstance()) return this;
        if (other.hasHeader()) {
          mergeHeader(other.getHeader());
        }
        if (other.hasEventDurationMillisceonds()) {
          setEventDurationMillisceonds(other.getEventDurationMillisceonds());
        }
        if (other.hasStartSpeedKmh()) {
          setStartSpeedKmh(other.getStartSpeedKmh());
        }
        if (other.hasAccidentLatitude()) {
          setAccidentLatitude(other.getAccidentLatitude());
        }
        if (other.hasAccidentLongitude()) {
          setAccidentLongitude(other.getAccidentLongitude());
        }
        if (other.hasMaxAccelerationR()) {
          setMaxAccelerationR(other.getMaxAccelerationR());
        }
        if (other.hasAverageAccelerationR()) {
          setAverageAccelerationR(other.getAverageAccelerationR());
        }
        if (other.hasAverageAccelerationX()) {
          setAverageAccelerationX(other.getAverageAccelerationX());
        }
        if (other.hasAverageAccelerationY()) {
          setAverageAccelerationY(other.getAverageAccelerationY());
        }
        if (other.hasAverageAccelerationZ()) {
          setAverageAccelerationZ(other.getAverageAccelerationZ());
        }
        if (other.hasMaxRpm()) {
          setMaxRpm(other.getMaxRpm());
        }
        if (other.hasMaxThrottlePercentage()) {
          setMaxThrottlePercentage(other.getMaxThrottlePercentage());
        }
        if (other.hasTimestampMilliseconds()) {
          setTimestampMilliseconds(other.getTimestampMilliseconds());
        }
        if (other.hasStartDirectionDegrees()) {
          setStartDirectionDegrees(other.getStartDirectionDegrees());
        }
        if (other.hasImpactDirectionDegrees()) {
          setImpactDirectionDegrees(other.getImpactDirectionDegrees());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        if (!hasHeader()) {
          return false;
        }
        if (!getHeader().isInitialized()) {
          return false;
        }
        return true;
      }

      @Override
      public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        AccidentAnalysisPeakAboveThreshold parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (AccidentAnalysisPeakAboveThreshold) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private EventHeaderProto.EventHeader header_;
      private com.google.protobuf.SingleFieldBuilderV3<
        EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> headerBuilder_;
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public boolean hasHeader() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public EventHeaderProto.EventHeader getHeader() {
        if (headerBuilder_ == null) {
          return header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : header_;
        } else {
          return headerBuilder_.getMessage();
        }
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public Builder setHeader(EventHeaderProto.EventHeader value) {
        if (headerBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          header_ = value;
          onChanged();
        } else {
          headerBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public Builder setHeader(
        EventHeaderProto.EventHeader.Builder builderForValue) {
        if (headerBuilder_ == null) {
          header_ = builderForValue.build();
          onChanged();
        } else {
          headerBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public Builder mergeHeader(EventHeaderProto.EventHeader value) {
        if (headerBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0) &&
            header_ != null &&
            header_ != EventHeaderProto.EventHeader.getDefaultInstance()) {
            header_ =
              EventHeaderProto.EventHeader.newBuilder(header_).mergeFrom(value).buildPartial();
          } else {
            header_ = value;
          }
          onChanged();
        } else {
          headerBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public Builder clearHeader() {
        if (headerBuilder_ == null) {
          header_ = null;
          onChanged();
        } else {
          headerBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public EventHeaderProto.EventHeader.Builder getHeaderBuilder() {
        bitField0_ |= 0x00000001;
        onChanged();
        return getHeaderFieldBuilder().getBuilder();
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
        if (headerBuilder_ != null) {
          return headerBuilder_.getMessageOrBuilder();
        } else {
          return header_ == null ?
            EventHeaderProto.EventHeader.getDefaultInstance() : header_;
        }
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
        EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder>
      getHeaderFieldBuilder() {
        if (headerBuilder_ == null) {
          headerBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder>(
            getHeader(),
            getParentForChildren(),
            isClean());
          header_ = null;
        }
        return headerBuilder_;
      }

      private int eventDurationMillisceonds_ ;
      /**
       * <code>optional uint32 event_duration_millisceonds = 2;</code>
       * @return Whether the eventDurationMillisceonds field is set.
       */
      public boolean hasEventDurationMillisceonds() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional uint32 event_duration_millisceonds = 2;</code>
       * @return The eventDurationMillisceonds.
       */
      public int getEventDurationMillisceonds() {
        return eventDurationMillisceonds_;
      }
      /**
       * <code>optional uint32 event_duration_millisceonds = 2;</code>
       * @param value The eventDurationMillisceonds to set.
       * @return This builder for chaining.
       */
      public Builder setEventDurationMillisceonds(int value) {

        eventDurationMillisceonds_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 event_duration_millisceonds = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearEventDurationMillisceonds() {
        bitField0_ = (bitField0_ & ~0x00000002);
        eventDurationMillisceonds_ = 0;
        onChanged();
        return this;
      }

      private int startSpeedKmh_ ;
      /**
       * <code>optional uint32 start_speed_kmh = 3;</code>
       * @return Whether the startSpeedKmh field is set.
       */
      public boolean hasStartSpeedKmh() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional uint32 start_speed_kmh = 3;</code>
       * @return The startSpeedKmh.
       */
      public int getStartSpeedKmh() {
        return startSpeedKmh_;
      }
      /**
       * <code>optional uint32 start_speed_kmh = 3;</code>
       * @param value The startSpeedKmh to set.
       * @return This builder for chaining.
       */
      public Builder setStartSpeedKmh(int value) {

        startSpeedKmh_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 start_speed_kmh = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartSpeedKmh() {
        bitField0_ = (bitField0_ & ~0x00000004);
        startSpeedKmh_ = 0;
        onChanged();
        return this;
      }

      private double accidentLatitude_ ;
      /**
       * <code>optional double accident_latitude = 4;</code>
       * @return Whether the accidentLatitude field is set.
       */
      public boolean hasAccidentLatitude() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      /**
       * <code>optional double accident_latitude = 4;</code>
       * @return The accidentLatitude.
       */
      public double getAccidentLatitude() {
        return accidentLatitude_;
      }
      /**
       * <code>optional double accident_latitude = 4;</code>
       * @param value The accidentLatitude to set.
       * @return This builder for chaining.
       */
      public Builder setAccidentLatitude(double value) {

        accidentLatitude_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }
      /**
       * <code>optional double accident_latitude = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccidentLatitude() {
        bitField0_ = (bitField0_ & ~0x00000008);
        accidentLatitude_ = 0D;
        onChanged();
        return this;
      }

      private double accidentLongitude_ ;
      /**
       * <code>optional double accident_longitude = 5;</code>
       * @return Whether the accidentLongitude field is set.
       */
      public boolean hasAccidentLongitude() {
        return ((bitField0_ & 0x00000010) != 0);
      }
      /**
       * <code>optional double accident_longitude = 5;</code>
       * @return The accidentLongitude.
       */
      public double getAccidentLongitude() {
        return accidentLongitude_;
      }
      /**
       * <code>optional double accident_longitude = 5;</code>
       * @param value The accidentLongitude to set.
       * @return This builder for chaining.
       */
      public Builder setAccidentLongitude(double value) {

        accidentLongitude_ = value;
        bitField0_ |= 0x00000010;
        onChanged();
        return this;
      }
      /**
       * <code>optional double accident_longitude = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccidentLongitude() {
        bitField0_ = (bitField0_ & ~0x00000010);
        accidentLongitude_ = 0D;
        onChanged();
        return this;
      }

      private float maxAccelerationR_ ;
      /**
       * <code>optional float max_acceleration_r = 6;</code>
       * @return Whether the maxAccelerationR field is set.
       */
      public boolean hasMaxAccelerationR() {
        return ((bitField0_ & 0x00000020) != 0);
      }
      /**
       * <code>optional float max_acceleration_r = 6;</code>
       * @return The maxAccelerationR.
       */
      public float getMaxAccelerationR() {
        return maxAccelerationR_;
      }
      /**
       * <code>optional float max_acceleration_r = 6;</code>
       * @param value The maxAccelerationR to set.
       * @return This builder for chaining.
       */
      public Builder setMaxAccelerationR(float value) {

        maxAccelerationR_ = value;
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      /**
       * <code>optional float max_acceleration_r = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxAccelerationR() {
        bitField0_ = (bitField0_ & ~0x00000020);
        maxAccelerationR_ = 0F;
        onChanged();
        return this;
      }

      private float averageAccelerationR_ ;
      /**
       * <code>optional float average_acceleration_r = 7;</code>
       * @return Whether the averageAccelerationR field is set.
       */
      public boolean hasAverageAccelerationR() {
        return ((bitField0_ & 0x00000040) != 0);
      }
      /**
       * <code>optional float average_acceleration_r = 7;</code>
       * @return The averageAccelerationR.
       */
      public float getAverageAccelerationR() {
        return averageAccelerationR_;
      }
      /**
       * <code>optional float average_acceleration_r = 7;</code>
       * @param value The averageAccelerationR to set.
       * @return This builder for chaining.
       */
      public Builder setAverageAccelerationR(float value) {

        averageAccelerationR_ = value;
        bitField0_ |= 0x00000040;
        onChanged();
        return this;
      }
      /**
       * <code>optional float average_acceleration_r = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearAverageAccelerationR() {
        bitField0_ = (bitField0_ & ~0x00000040);
        averageAccelerationR_ = 0F;
        onChanged();
        return this;
      }

      private float averageAccelerationX_ ;
      /**
       * <code>optional float average_acceleration_x = 8;</code>
       * @return Whether the averageAccelerationX field is set.
       */
      public boolean hasAverageAccelerationX() {
        return ((bitField0_ & 0x00000080) != 0);
      }
      /**
       * <code>optional float average_acceleration_x = 8;</code>
       * @return The averageAccelerationX.
       */
      public float getAverageAccelerationX() {
        return averageAccelerationX_;
      }
      /**
       * <code>optional float average_acceleration_x = 8;</code>
       * @param value The averageAccelerationX to set.
       * @return This builder for chaining.
       */
      public Builder setAverageAccelerationX(float value) {

        averageAccelerationX_ = value;
        bitField0_ |= 0x00000080;
        onChanged();
        return this;
      }
      /**
       * <code>optional float average_acceleration_x = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearAverageAccelerationX() {
        bitField0_ = (bitField0_ & ~0x00000080);
        averageAccelerationX_ = 0F;
        onChanged();
        return this;
      }

      private float averageAccelerationY_ ;
      /**
       * <code>optional float average_acceleration_y = 9;</code>
       * @return Whether the averageAccelerationY field is set.
       */
      public boolean hasAverageAccelerationY() {
        return ((bitField0_ & 0x00000100) != 0);
      }
      /**
       * <code>optional float average_acceleration_y = 9;</code>
       * @return The averageAccelerationY.
       */
      public float getAverageAccelerationY() {
        return averageAccelerationY_;
      }
      /**
       * <code>optional float average_acceleration_y = 9;</code>
       * @param value The averageAccelerationY to set.
       * @return This builder for chaining.
       */
      public Builder setAverageAccelerationY(float value) {

        averageAccelerationY_ = value;
        bitField0_ |= 0x00000100;
        onChanged();
        return this;
      }
      /**
       * <code>optional float average_acceleration_y = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearAverageAccelerationY() {
        bitField0_ = (bitField0_ & ~0x00000100);
        averageAccelerationY_ = 0F;
        onChanged();
        return this;
      }

      private float averageAccelerationZ_ ;
      /**
       * <code>optional float average_acceleration_z = 10;</code>
       * @return Whether the averageAccelerationZ field is set.
       */
      public boolean hasAverageAccelerationZ() {
        return ((bitField0_ & 0x00000200) != 0);
      }
      /**
       * <code>optional float average_acceleration_z = 10;</code>
       * @return The averageAccelerationZ.
       */
      public float getAverageAccelerationZ() {
        return averageAccelerationZ_;
      }
      /**
       * <code>optional float average_acceleration_z = 10;</code>
       * @param value The averageAccelerationZ to set.
       * @return This builder for chaining.
       */
      public Builder setAverageAccelerationZ(float value) {

        averageAccelerationZ_ = value;
        bitField0_ |= 0x00000200;
        onChanged();
        return this;
      }
      /**
       * <code>optional float average_acceleration_z = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearAverageAccelerationZ() {
        bitField0_ = (bitField0_ & ~0x00000200);
        averageAccelerationZ_ = 0F;
        onChanged();
        return this;
      }

      private int maxRpm_ ;
      /**
       * <code>optional uint32 max_rpm = 11;</code>
       * @return Whether the maxRpm field is set.
       */
      public boolean hasMaxRpm() {
        return ((bitField0_ & 0x00000400) != 0);
      }
      /**
       * <code>optional uint32 max_rpm = 11;</code>
       * @return The maxRpm.
       */
      public int getMaxRpm() {
        return maxRpm_;
      }
      /**
       * <code>optional uint32 max_rpm = 11;</code>
       * @param value The maxRpm to set.
       * @return This builder for chaining.
       */
      public Builder setMaxRpm(int value) {

        maxRpm_ = value;
        bitField0_ |= 0x00000400;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 max_rpm = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxRpm() {
        bitField0_ = (bitField0_ & ~0x00000400);
        maxRpm_ = 0;
        onChanged();
        return this;
      }

      private float maxThrottlePercentage_ ;
      /**
       * <code>optional float max_throttle_percentage = 12;</code>
       * @return Whether the maxThrottlePercentage field is set.
       */
      public boolean hasMaxThrottlePercentage() {
        return ((bitField0_ & 0x00000800) != 0);
      }
      /**
       * <code>optional float max_throttle_percentage = 12;</code>
       * @return The maxThrottlePercentage.
       */
      public float getMaxThrottlePercentage() {
        return maxThrottlePercentage_;
      }
      /**
       * <code>optional float max_throttle_percentage = 12;</code>
       * @param value The maxThrottlePercentage to set.
       * @return This builder for chaining.
       */
      public Builder setMaxThrottlePercentage(float value) {

        maxThrottlePercentage_ = value;
        bitField0_ |= 0x00000800;
        onChanged();
        return this;
      }
      /**
       * <code>optional float max_throttle_percentage = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxThrottlePercentage() {
        bitField0_ = (bitField0_ & ~0x00000800);
        maxThrottlePercentage_ = 0F;
        onChanged();
        return this;
      }

      private int timestampMilliseconds_ ;
      /**
       * <code>optional uint32 timestamp_milliseconds = 13;</code>
       * @return Whether the timestampMilliseconds field is set.
       */
      public boolean hasTimestampMilliseconds() {
        return ((bitField0_ & 0x00001000) != 0);
      }
      /**
       * <code>optional uint32 timestamp_milliseconds = 13;</code>
       * @return The timestampMilliseconds.
       */
      public int getTimestampMilliseconds() {
        return timestampMilliseconds_;
      }
      /**
       * <code>optional uint32 timestamp_milliseconds = 13;</code>
       * @param value The timestampMilliseconds to set.
       * @return This builder for chaining.
       */
      public Builder setTimestampMilliseconds(int value) {

        timestampMilliseconds_ = value;
        bitField0_ |= 0x00001000;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 timestamp_milliseconds = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearTimestampMilliseconds() {
        bitField0_ = (bitField0_ & ~0x00001000);
        timestampMilliseconds_ = 0;
        onChanged();
        return this;
      }

      private float startDirectionDegrees_ ;
      /**
       * <code>optional float start_direction_degrees = 14;</code>
       * @return Whether the startDirectionDegrees field is set.
       */
      public boolean hasStartDirectionDegrees() {
        return ((bitField0_ & 0x00002000) != 0);
      }
      /**
       * <code>optional float start_direction_degrees = 14;</code>
       * @return The startDirectionDegrees.
       */
      public float getStartDirectionDegrees() {
        return startDirectionDegrees_;
      }
      /**
       * <code>optional float start_direction_degrees = 14;</code>
       * @param value The startDirectionDegrees to set.
       * @return This builder for chaining.
       */
      public Builder setStartDirectionDegrees(float value) {

        startDirectionDegrees_ = value;
        bitField0_ |= 0x00002000;
        onChanged();
        return this;
      }
      /**
       * <code>optional float start_direction_degrees = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartDirectionDegrees() {
        bitField0_ = (bitField0_ & ~0x00002000);
        startDirectionDegrees_ = 0F;
        onChanged();
        return this;
      }

      private float impactDirectionDegrees_ ;
      /**
       * <code>optional float impact_direction_degrees = 15;</code>
       * @return Whether the impactDirectionDegrees field is set.
       */
      public boolean hasImpactDirectionDegrees() {
        return ((bitField0_ & 0x00004000) != 0);
      }
      /**
       * <code>optional float impact_direction_degrees = 15;</code>
       * @return The impactDirectionDegrees.
       */
      public float getImpactDirectionDegrees() {
        return impactDirectionDegrees_;
      }
      /**
       * <code>optional float impact_direction_degrees = 15;</code>
       * @param value The impactDirectionDegrees to set.
       * @return This builder for chaining.
       */
      public Builder setImpactDirectionDegrees(float value) {

        impactDirectionDegrees_ = value;
        bitField0_ |= 0x00004000;
        onChanged();
        return this;
      }
      /**
       * <code>optional float impact_direction_degrees = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearImpactDirectionDegrees() {
        bitField0_ = (bitField0_ & ~0x00004000);
        impactDirectionDegrees_ = 0F;
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }



      // @@protoc_insertion_point(builder_scope:AccidentAnalysisPeakAboveThreshold)
    }

    // @@protoc_insertion_point(class_scope:AccidentAnalysisPeakAboveThreshold)
    private static final AccidentAnalysisPeakAboveThreshold DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AccidentAnalysisPeakAboveThreshold();
    }

    public static AccidentAnalysisPeakAboveThreshold getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @java.lang.Deprecated
    public static final com.google.protobuf.Parser<AccidentAnalysisPeakAboveThreshold>
      PARSER = new com.google.protobuf.AbstractParser<AccidentAnalysisPeakAboveThreshold>() {
      @Override
      public AccidentAnalysisPeakAboveThreshold parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return new AccidentAnalysisPeakAboveThreshold(input, extensionRegistry);
      }
    };

    public static com.google.protobuf.Parser<AccidentAnalysisPeakAboveThreshold> parser() {
      return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<AccidentAnalysisPeakAboveThreshold> getParserForType() {
      return PARSER;
    }

    @Override
    public AccidentAnalysisPeakAboveThreshold getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AccidentAnalysisPeakAboveThreshold_descriptor;
  private static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internal_static_AccidentAnalysisPeakAboveThreshold_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
    descriptor;
  static {
    String[] descriptorData = {
      "\n-AccidentAnalysisPeakAboveThresholdProto.proto\u001a\u0016EventHeaderProto.proto" +
      "\"\u00e8\u0003\n\"AccidentAnalysisPeakAboveThreshold" +
      "\u0012\u001c\n\u0006header\u0018\u0001 \u0002(\u000b2\f.EventHeader" +
      "\u0012#\n\u001bevent_duration_millisceonds\u0018\u0002 \u0001(\r" +
      "\u0012\u0017\n\u000fstart_speed_kmh\u0018\u0003 \u0001(\r" +
      "\u0012\u0019\n\u0011accident_latitude\u0018\u0004 \u0001(\u0001" +
      "\u0012\u001a\n\u0012accident_longitude\u0018\u0005 \u0001(\u0001" +
      "\u0012\u001a\n\u0012max_acceleration_r\u0018\u0006 \u0001(\u0002" +
      "\u0012\u001e\n\u0016average_acceleration_r\u0018\u0007 \u0001(\u0002" +
      "\u0012\u001e\n\u0016average_acceleration_x\u0018\b \u0001(\u0002" +
      "\u0012\u001e\n\u0016average_acceleration_y\u0018\t \u0001(\u0002" +
      "\u0012\u001e\n\u0016average_acceleration_z\u0018\n \u0001(\u0002" +
      "\u0012\u000f\n\u0007max_rpm\u0018\u000b \u0001(\r" +
      "\u0012\u001f\n\u0017max_throttle_percentage\u0018\f \u0001(\u0002" +
      "\u0012\u001e\n\u0016timestamp_milliseconds\u0018\r \u0001(\r" +
      "\u0012\u001f\n\u0017start_direction_degrees\u0018\u000e \u0001(\u0002" +
      "\u0012 \n\u0018impact_direction_degrees\u0018\u000f \u0001(\u0002"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        @Override
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
          com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          EventHeaderProto.getDescriptor(),
          ForceDirectionTypeProto.getDescriptor(),
        }, assigner);
    internal_static_AccidentAnalysisPeakAboveThreshold_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_AccidentAnalysisPeakAboveThreshold_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
      internal_static_AccidentAnalysisPeakAboveThreshold_descriptor,
      new String[] { "Header", "EventDurationMillisceonds", "StartSpeedKmh", "AccidentLatitude", "AccidentLongitude", "MaxAccelerationR", "AverageAccelerationR", "AverageAccelerationX", "AverageAccelerationY", "AverageAccelerationZ", "MaxRpm", "MaxThrottlePercentage", "TimestampMilliseconds", "StartDirectionDegrees", "ImpactDirectionDegrees", });
    EventHeaderProto.getDescriptor();
    ForceDirectionTypeProto.getDescriptor();
  }


}
