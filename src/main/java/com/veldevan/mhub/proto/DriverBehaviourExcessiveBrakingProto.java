package com.veldevan.mhub.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.veldevan.mhub.proto.enums.ForceDirectionTypeProto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DriverBehaviourExcessiveBrakingProto {
  private DriverBehaviourExcessiveBrakingProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  public interface DriverBehaviourExcessiveBrakingOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>required .EventHeader header = 1;</code>
     * @return Whether the header field is set.
     */
    boolean hasHeader();
    /**
     * <code>required .EventHeader header = 1;</code>
     * @return The header.
     */
    EventHeaderProto.EventHeader getHeader();
    /**
     * <code>required .EventHeader header = 1;</code>
     */
    EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder();

    /**
     * <code>optional double start_latitude = 2;</code>
     * @return Whether the startLatitude field is set.
     */
    boolean hasStartLatitude();
    /**
     * <code>optional double start_latitude = 2;</code>
     * @return The startLatitude.
     */
    double getStartLatitude();

    /**
     * <code>optional double start_longitude = 3;</code>
     * @return Whether the startLongitude field is set.
     */
    boolean hasStartLongitude();
    /**
     * <code>optional double start_longitude = 3;</code>
     * @return The startLongitude.
     */
    double getStartLongitude();

    /**
     * <code>optional uint32 start_gps_status = 4;</code>
     * @return Whether the startGpsStatus field is set.
     */
    boolean hasStartGpsStatus();
    /**
     * <code>optional uint32 start_gps_status = 4;</code>
     * @return The startGpsStatus.
     */
    int getStartGpsStatus();

    /**
     * <code>optional uint32 start_speed = 5;</code>
     * @return Whether the startSpeed field is set.
     */
    boolean hasStartSpeed();
    /**
     * <code>optional uint32 start_speed = 5;</code>
     * @return The startSpeed.
     */
    int getStartSpeed();

    /**
     * <code>optional float specific_maximum_accelerometer_y = 6;</code>
     * @return Whether the specificMaximumAccelerometerY field is set.
     */
    boolean hasSpecificMaximumAccelerometerY();
    /**
     * <code>optional float specific_maximum_accelerometer_y = 6;</code>
     * @return The specificMaximumAccelerometerY.
     */
    float getSpecificMaximumAccelerometerY();

    /**
     * <code>optional float specific_average_accelerometer_y = 7;</code>
     * @return Whether the specificAverageAccelerometerY field is set.
     */
    boolean hasSpecificAverageAccelerometerY();
    /**
     * <code>optional float specific_average_accelerometer_y = 7;</code>
     * @return The specificAverageAccelerometerY.
     */
    float getSpecificAverageAccelerometerY();

    /**
     * <code>optional float duration_seconds = 8;</code>
     * @return Whether the durationSeconds field is set.
     */
    boolean hasDurationSeconds();
    /**
     * <code>optional float duration_seconds = 8;</code>
     * @return The durationSeconds.
     */
    float getDurationSeconds();

    /**
     * <code>optional uint32 distance_meters = 9;</code>
     * @return Whether the distanceMeters field is set.
     */
    boolean hasDistanceMeters();
    /**
     * <code>optional uint32 distance_meters = 9;</code>
     * @return The distanceMeters.
     */
    int getDistanceMeters();

    /**
     * <code>optional float accelerometer_x = 10;</code>
     * @return Whether the accelerometerX field is set.
     */
    boolean hasAccelerometerX();
    /**
     * <code>optional float accelerometer_x = 10;</code>
     * @return The accelerometerX.
     */
    float getAccelerometerX();

    /**
     * <code>optional float accelerometer_y = 11;</code>
     * @return Whether the accelerometerY field is set.
     */
    boolean hasAccelerometerY();
    /**
     * <code>optional float accelerometer_y = 11;</code>
     * @return The accelerometerY.
     */
    float getAccelerometerY();

    /**
     * <code>optional float accelerometer_z = 12;</code>
     * @return Whether the accelerometerZ field is set.
     */
    boolean hasAccelerometerZ();
    /**
     * <code>optional float accelerometer_z = 12;</code>
     * @return The accelerometerZ.
     */
    float getAccelerometerZ();

    /**
     * <code>optional uint32 force_direction = 13;</code>
     * @return Whether the forceDirection field is set.
     */
    boolean hasForceDirection();
    /**
     * <code>optional uint32 force_direction = 13;</code>
     * @return The forceDirection.
     */
    int getForceDirection();

    /**
     * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
     * @return Whether the exceededAccelerometerYLimit field is set.
     */
    boolean hasExceededAccelerometerYLimit();
    /**
     * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
     * @return The exceededAccelerometerYLimit.
     */
    float getExceededAccelerometerYLimit();

    /**
     * <code>optional uint32 maximum_rpm = 15;</code>
     * @return Whether the maximumRpm field is set.
     */
    boolean hasMaximumRpm();
    /**
     * <code>optional uint32 maximum_rpm = 15;</code>
     * @return The maximumRpm.
     */
    int getMaximumRpm();

    /**
     * <code>optional uint32 maximum_speed = 16;</code>
     * @return Whether the maximumSpeed field is set.
     */
    boolean hasMaximumSpeed();
    /**
     * <code>optional uint32 maximum_speed = 16;</code>
     * @return The maximumSpeed.
     */
    int getMaximumSpeed();

    /**
     * <code>optional float throttle_position_percent = 17;</code>
     * @return Whether the throttlePositionPercent field is set.
     */
    boolean hasThrottlePositionPercent();
    /**
     * <code>optional float throttle_position_percent = 17;</code>
     * @return The throttlePositionPercent.
     */
    float getThrottlePositionPercent();

    /**
     * <code>optional uint32 odb_flags = 18;</code>
     * @return Whether the odbFlags field is set.
     */
    boolean hasOdbFlags();
    /**
     * <code>optional uint32 odb_flags = 18;</code>
     * @return The odbFlags.
     */
    int getOdbFlags();

    /**
     * <code>optional uint32 road_surface_type = 19;</code>
     * @return Whether the roadSurfaceType field is set.
     */
    boolean hasRoadSurfaceType();
    /**
     * <code>optional uint32 road_surface_type = 19;</code>
     * @return The roadSurfaceType.
     */
    int getRoadSurfaceType();
  }
  /**
   * Protobuf type {@code DriverBehaviourExcessiveBraking}
   */
  public static final class DriverBehaviourExcessiveBraking extends
      GeneratedMessageV3 implements
      DriverBehaviourExcessiveBrakingOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use DriverBehaviourExcessiveBraking.newBuilder() to construct.
    private DriverBehaviourExcessiveBraking(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private DriverBehaviourExcessiveBraking() {
      startLatitude_ = 0D;
      startLongitude_ = 0D;
      startGpsStatus_ = 0;
      startSpeed_ = 0;
      specificMaximumAccelerometerY_ = 0F;
      specificAverageAccelerometerY_ = 0F;
      durationSeconds_ = 0F;
      distanceMeters_ = 0;
      accelerometerX_ = 0F;
      accelerometerY_ = 0F;
      accelerometerZ_ = 0F;
      forceDirection_ = 0;
      exceededAccelerometerYLimit_ = 0F;
      maximumRpm_ = 0;
      maximumSpeed_ = 0;
      throttlePositionPercent_ = 0F;
      odbFlags_ = 0;
      roadSurfaceType_ = 0;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private DriverBehaviourExcessiveBraking(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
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
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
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
            case 17: {
              bitField0_ |= 0x00000002;
              startLatitude_ = input.readDouble();
              break;
            }
            case 25: {
              bitField0_ |= 0x00000004;
              startLongitude_ = input.readDouble();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              startGpsStatus_ = input.readUInt32();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              startSpeed_ = input.readUInt32();
              break;
            }
            case 53: {
              bitField0_ |= 0x00000020;
              specificMaximumAccelerometerY_ = input.readFloat();
              break;
            }
            case 61: {
              bitField0_ |= 0x00000040;
              specificAverageAccelerometerY_ = input.readFloat();
              break;
            }
            case 69: {
              bitField0_ |= 0x00000080;
              durationSeconds_ = input.readFloat();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              distanceMeters_ = input.readUInt32();
              break;
            }
            case 85: {
              bitField0_ |= 0x00000200;
              accelerometerX_ = input.readFloat();
              break;
            }
            case 93: {
              bitField0_ |= 0x00000400;
              accelerometerY_ = input.readFloat();
              break;
            }
            case 101: {
              bitField0_ |= 0x00000800;
              accelerometerZ_ = input.readFloat();
              break;
            }
            case 104: {
              bitField0_ |= 0x00001000;
              forceDirection_ = input.readUInt32();
              break;
            }
            case 117: {
              bitField0_ |= 0x00002000;
              exceededAccelerometerYLimit_ = input.readFloat();
              break;
            }
            case 120: {
              bitField0_ |= 0x00004000;
              maximumRpm_ = input.readUInt32();
              break;
            }
            case 128: {
              bitField0_ |= 0x00008000;
              maximumSpeed_ = input.readUInt32();
              break;
            }
            case 141: {
              bitField0_ |= 0x00010000;
              throttlePositionPercent_ = input.readFloat();
              break;
            }
            case 144: {
              bitField0_ |= 0x00020000;
              odbFlags_ = input.readUInt32();
              break;
            }
            case 152: {
              bitField0_ |= 0x00040000;
              roadSurfaceType_ = input.readUInt32();
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DriverBehaviourExcessiveBrakingProto.internal_static_DriverBehaviourExcessiveBraking_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DriverBehaviourExcessiveBrakingProto.internal_static_DriverBehaviourExcessiveBraking_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DriverBehaviourExcessiveBraking.class, DriverBehaviourExcessiveBraking.Builder.class);
    }

    private int bitField0_;
    public static final int HEADER_FIELD_NUMBER = 1;
    private EventHeaderProto.EventHeader header_;
    /**
     * <code>required .EventHeader header = 1;</code>
     * @return Whether the header field is set.
     */
    @Override
    public boolean hasHeader() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .EventHeader header = 1;</code>
     * @return The header.
     */
    @Override
    public EventHeaderProto.EventHeader getHeader() {
      return header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : header_;
    }
    /**
     * <code>required .EventHeader header = 1;</code>
     */
    @Override
    public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
      return header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : header_;
    }

    public static final int START_LATITUDE_FIELD_NUMBER = 2;
    private double startLatitude_;
    /**
     * <code>optional double start_latitude = 2;</code>
     * @return Whether the startLatitude field is set.
     */
    @Override
    public boolean hasStartLatitude() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional double start_latitude = 2;</code>
     * @return The startLatitude.
     */
    @Override
    public double getStartLatitude() {
      return startLatitude_;
    }

    public static final int START_LONGITUDE_FIELD_NUMBER = 3;
    private double startLongitude_;
    /**
     * <code>optional double start_longitude = 3;</code>
     * @return Whether the startLongitude field is set.
     */
    @Override
    public boolean hasStartLongitude() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional double start_longitude = 3;</code>
     * @return The startLongitude.
     */
    @Override
    public double getStartLongitude() {
      return startLongitude_;
    }

    public static final int START_GPS_STATUS_FIELD_NUMBER = 4;
    private int startGpsStatus_;
    /**
     * <code>optional uint32 start_gps_status = 4;</code>
     * @return Whether the startGpsStatus field is set.
     */
    @Override
    public boolean hasStartGpsStatus() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional uint32 start_gps_status = 4;</code>
     * @return The startGpsStatus.
     */
    @Override
    public int getStartGpsStatus() {
      return startGpsStatus_;
    }

    public static final int START_SPEED_FIELD_NUMBER = 5;
    private int startSpeed_;
    /**
     * <code>optional uint32 start_speed = 5;</code>
     * @return Whether the startSpeed field is set.
     */
    @Override
    public boolean hasStartSpeed() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional uint32 start_speed = 5;</code>
     * @return The startSpeed.
     */
    @Override
    public int getStartSpeed() {
      return startSpeed_;
    }

    public static final int SPECIFIC_MAXIMUM_ACCELEROMETER_Y_FIELD_NUMBER = 6;
    private float specificMaximumAccelerometerY_;
    /**
     * <code>optional float specific_maximum_accelerometer_y = 6;</code>
     * @return Whether the specificMaximumAccelerometerY field is set.
     */
    @Override
    public boolean hasSpecificMaximumAccelerometerY() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional float specific_maximum_accelerometer_y = 6;</code>
     * @return The specificMaximumAccelerometerY.
     */
    @Override
    public float getSpecificMaximumAccelerometerY() {
      return specificMaximumAccelerometerY_;
    }

    public static final int SPECIFIC_AVERAGE_ACCELEROMETER_Y_FIELD_NUMBER = 7;
    private float specificAverageAccelerometerY_;
    /**
     * <code>optional float specific_average_accelerometer_y = 7;</code>
     * @return Whether the specificAverageAccelerometerY field is set.
     */
    @Override
    public boolean hasSpecificAverageAccelerometerY() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional float specific_average_accelerometer_y = 7;</code>
     * @return The specificAverageAccelerometerY.
     */
    @Override
    public float getSpecificAverageAccelerometerY() {
      return specificAverageAccelerometerY_;
    }

    public static final int DURATION_SECONDS_FIELD_NUMBER = 8;
    private float durationSeconds_;
    /**
     * <code>optional float duration_seconds = 8;</code>
     * @return Whether the durationSeconds field is set.
     */
    @Override
    public boolean hasDurationSeconds() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional float duration_seconds = 8;</code>
     * @return The durationSeconds.
     */
    @Override
    public float getDurationSeconds() {
      return durationSeconds_;
    }

    public static final int DISTANCE_METERS_FIELD_NUMBER = 9;
    private int distanceMeters_;
    /**
     * <code>optional uint32 distance_meters = 9;</code>
     * @return Whether the distanceMeters field is set.
     */
    @Override
    public boolean hasDistanceMeters() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional uint32 distance_meters = 9;</code>
     * @return The distanceMeters.
     */
    @Override
    public int getDistanceMeters() {
      return distanceMeters_;
    }

    public static final int ACCELEROMETER_X_FIELD_NUMBER = 10;
    private float accelerometerX_;
    /**
     * <code>optional float accelerometer_x = 10;</code>
     * @return Whether the accelerometerX field is set.
     */
    @Override
    public boolean hasAccelerometerX() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional float accelerometer_x = 10;</code>
     * @return The accelerometerX.
     */
    @Override
    public float getAccelerometerX() {
      return accelerometerX_;
    }

    public static final int ACCELEROMETER_Y_FIELD_NUMBER = 11;
    private float accelerometerY_;
    /**
     * <code>optional float accelerometer_y = 11;</code>
     * @return Whether the accelerometerY field is set.
     */
    @Override
    public boolean hasAccelerometerY() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional float accelerometer_y = 11;</code>
     * @return The accelerometerY.
     */
    @Override
    public float getAccelerometerY() {
      return accelerometerY_;
    }

    public static final int ACCELEROMETER_Z_FIELD_NUMBER = 12;
    private float accelerometerZ_;
    /**
     * <code>optional float accelerometer_z = 12;</code>
     * @return Whether the accelerometerZ field is set.
     */
    @Override
    public boolean hasAccelerometerZ() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    /**
     * <code>optional float accelerometer_z = 12;</code>
     * @return The accelerometerZ.
     */
    @Override
    public float getAccelerometerZ() {
      return accelerometerZ_;
    }

    public static final int FORCE_DIRECTION_FIELD_NUMBER = 13;
    private int forceDirection_;
    /**
     * <code>optional uint32 force_direction = 13;</code>
     * @return Whether the forceDirection field is set.
     */
    @Override
    public boolean hasForceDirection() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    /**
     * <code>optional uint32 force_direction = 13;</code>
     * @return The forceDirection.
     */
    @Override
    public int getForceDirection() {
      return forceDirection_;
    }

    public static final int EXCEEDED_ACCELEROMETER_Y_LIMIT_FIELD_NUMBER = 14;
    private float exceededAccelerometerYLimit_;
    /**
     * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
     * @return Whether the exceededAccelerometerYLimit field is set.
     */
    @Override
    public boolean hasExceededAccelerometerYLimit() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    /**
     * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
     * @return The exceededAccelerometerYLimit.
     */
    @Override
    public float getExceededAccelerometerYLimit() {
      return exceededAccelerometerYLimit_;
    }

    public static final int MAXIMUM_RPM_FIELD_NUMBER = 15;
    private int maximumRpm_;
    /**
     * <code>optional uint32 maximum_rpm = 15;</code>
     * @return Whether the maximumRpm field is set.
     */
    @Override
    public boolean hasMaximumRpm() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    /**
     * <code>optional uint32 maximum_rpm = 15;</code>
     * @return The maximumRpm.
     */
    @Override
    public int getMaximumRpm() {
      return maximumRpm_;
    }

    public static final int MAXIMUM_SPEED_FIELD_NUMBER = 16;
    private int maximumSpeed_;
    /**
     * <code>optional uint32 maximum_speed = 16;</code>
     * @return Whether the maximumSpeed field is set.
     */
    @Override
    public boolean hasMaximumSpeed() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    /**
     * <code>optional uint32 maximum_speed = 16;</code>
     * @return The maximumSpeed.
     */
    @Override
    public int getMaximumSpeed() {
      return maximumSpeed_;
    }

    public static final int THROTTLE_POSITION_PERCENT_FIELD_NUMBER = 17;
    private float throttlePositionPercent_;
    /**
     * <code>optional float throttle_position_percent = 17;</code>
     * @return Whether the throttlePositionPercent field is set.
     */
    @Override
    public boolean hasThrottlePositionPercent() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    /**
     * <code>optional float throttle_position_percent = 17;</code>
     * @return The throttlePositionPercent.
     */
    @Override
    public float getThrottlePositionPercent() {
      return throttlePositionPercent_;
    }

    public static final int ODB_FLAGS_FIELD_NUMBER = 18;
    private int odbFlags_;
    /**
     * <code>optional uint32 odb_flags = 18;</code>
     * @return Whether the odbFlags field is set.
     */
    @Override
    public boolean hasOdbFlags() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    /**
     * <code>optional uint32 odb_flags = 18;</code>
     * @return The odbFlags.
     */
    @Override
    public int getOdbFlags() {
      return odbFlags_;
    }

    public static final int ROAD_SURFACE_TYPE_FIELD_NUMBER = 19;
    private int roadSurfaceType_;
    /**
     * <code>optional uint32 road_surface_type = 19;</code>
     * @return Whether the roadSurfaceType field is set.
     */
    @Override
    public boolean hasRoadSurfaceType() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    /**
     * <code>optional uint32 road_surface_type = 19;</code>
     * @return The roadSurfaceType.
     */
    @Override
    public int getRoadSurfaceType() {
      return roadSurfaceType_;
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
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getHeader());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeDouble(2, startLatitude_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeDouble(3, startLongitude_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(4, startGpsStatus_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(5, startSpeed_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeFloat(6, specificMaximumAccelerometerY_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeFloat(7, specificAverageAccelerometerY_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeFloat(8, durationSeconds_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeUInt32(9, distanceMeters_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeFloat(10, accelerometerX_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeFloat(11, accelerometerY_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeFloat(12, accelerometerZ_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeUInt32(13, forceDirection_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeFloat(14, exceededAccelerometerYLimit_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeUInt32(15, maximumRpm_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeUInt32(16, maximumSpeed_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeFloat(17, throttlePositionPercent_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeUInt32(18, odbFlags_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeUInt32(19, roadSurfaceType_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeMessageSize(1, getHeader());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeDoubleSize(2, startLatitude_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeDoubleSize(3, startLongitude_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeUInt32Size(4, startGpsStatus_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeUInt32Size(5, startSpeed_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeFloatSize(6, specificMaximumAccelerometerY_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeFloatSize(7, specificAverageAccelerometerY_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeFloatSize(8, durationSeconds_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream.computeUInt32Size(9, distanceMeters_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream.computeFloatSize(10, accelerometerX_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream.computeFloatSize(11, accelerometerY_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream.computeFloatSize(12, accelerometerZ_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream.computeUInt32Size(13, forceDirection_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream.computeFloatSize(14, exceededAccelerometerYLimit_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream.computeUInt32Size(15, maximumRpm_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream.computeUInt32Size(16, maximumSpeed_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream.computeFloatSize(17, throttlePositionPercent_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += CodedOutputStream.computeUInt32Size(18, odbFlags_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += CodedOutputStream.computeUInt32Size(19, roadSurfaceType_);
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
      if (!(obj instanceof DriverBehaviourExcessiveBraking))
      {
          return super.equals(obj);
      }
      DriverBehaviourExcessiveBraking other = (DriverBehaviourExcessiveBraking) obj;

      if (hasHeader() != other.hasHeader()) return false;
      if (hasHeader()) {
        if (!getHeader()
            .equals(other.getHeader())) return false;
      }
      if (hasStartLatitude() != other.hasStartLatitude()) return false;
      if (hasStartLatitude()) {
        if (Double.doubleToLongBits(getStartLatitude())
            != Double.doubleToLongBits(
                other.getStartLatitude())) return false;
      }
      if (hasStartLongitude() != other.hasStartLongitude()) return false;
      if (hasStartLongitude()) {
        if (Double.doubleToLongBits(getStartLongitude())
            != Double.doubleToLongBits(
                other.getStartLongitude())) return false;
      }
      if (hasStartGpsStatus() != other.hasStartGpsStatus()) return false;
      if (hasStartGpsStatus()) {
        if (getStartGpsStatus()
            != other.getStartGpsStatus()) return false;
      }
      if (hasStartSpeed() != other.hasStartSpeed()) return false;
      if (hasStartSpeed()) {
        if (getStartSpeed()
            != other.getStartSpeed()) return false;
      }
      if (hasSpecificMaximumAccelerometerY() != other.hasSpecificMaximumAccelerometerY()) return false;
      if (hasSpecificMaximumAccelerometerY()) {
        if (Float.floatToIntBits(getSpecificMaximumAccelerometerY())
            != Float.floatToIntBits(
                other.getSpecificMaximumAccelerometerY())) return false;
      }
      if (hasSpecificAverageAccelerometerY() != other.hasSpecificAverageAccelerometerY()) return false;
      if (hasSpecificAverageAccelerometerY()) {
        if (Float.floatToIntBits(getSpecificAverageAccelerometerY())
            != Float.floatToIntBits(
                other.getSpecificAverageAccelerometerY())) return false;
      }
      if (hasDurationSeconds() != other.hasDurationSeconds()) return false;
      if (hasDurationSeconds()) {
        if (Float.floatToIntBits(getDurationSeconds())
            != Float.floatToIntBits(
                other.getDurationSeconds())) return false;
      }
      if (hasDistanceMeters() != other.hasDistanceMeters()) return false;
      if (hasDistanceMeters()) {
        if (getDistanceMeters()
            != other.getDistanceMeters()) return false;
      }
      if (hasAccelerometerX() != other.hasAccelerometerX()) return false;
      if (hasAccelerometerX()) {
        if (Float.floatToIntBits(getAccelerometerX())
            != Float.floatToIntBits(
                other.getAccelerometerX())) return false;
      }
      if (hasAccelerometerY() != other.hasAccelerometerY()) return false;
      if (hasAccelerometerY()) {
        if (Float.floatToIntBits(getAccelerometerY())
            != Float.floatToIntBits(
                other.getAccelerometerY())) return false;
      }
      if (hasAccelerometerZ() != other.hasAccelerometerZ()) return false;
      if (hasAccelerometerZ()) {
        if (Float.floatToIntBits(getAccelerometerZ())
            != Float.floatToIntBits(
                other.getAccelerometerZ())) return false;
      }
      if (hasForceDirection() != other.hasForceDirection()) return false;
      if (hasForceDirection()) {
        if (getForceDirection()
            != other.getForceDirection()) return false;
      }
      if (hasExceededAccelerometerYLimit() != other.hasExceededAccelerometerYLimit()) return false;
      if (hasExceededAccelerometerYLimit()) {
        if (Float.floatToIntBits(getExceededAccelerometerYLimit())
            != Float.floatToIntBits(
                other.getExceededAccelerometerYLimit())) return false;
      }
      if (hasMaximumRpm() != other.hasMaximumRpm()) return false;
      if (hasMaximumRpm()) {
        if (getMaximumRpm()
            != other.getMaximumRpm()) return false;
      }
      if (hasMaximumSpeed() != other.hasMaximumSpeed()) return false;
      if (hasMaximumSpeed()) {
        if (getMaximumSpeed()
            != other.getMaximumSpeed()) return false;
      }
      if (hasThrottlePositionPercent() != other.hasThrottlePositionPercent()) return false;
      if (hasThrottlePositionPercent()) {
        if (Float.floatToIntBits(getThrottlePositionPercent())
            != Float.floatToIntBits(
                other.getThrottlePositionPercent())) return false;
      }
      if (hasOdbFlags() != other.hasOdbFlags()) return false;
      if (hasOdbFlags()) {
        if (getOdbFlags()
            != other.getOdbFlags()) return false;
      }
      if (hasRoadSurfaceType() != other.hasRoadSurfaceType()) return false;
      if (hasRoadSurfaceType()) {
        if (getRoadSurfaceType()
            != other.getRoadSurfaceType()) return false;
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
        hash = (37 * hash) + HEADER_FIELD_NUMBER;
        hash = (53 * hash) + getHeader().hashCode();
      }
      if (hasStartLatitude()) {
        hash = (37 * hash) + START_LATITUDE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getStartLatitude()));
      }
      if (hasStartLongitude()) {
        hash = (37 * hash) + START_LONGITUDE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getStartLongitude()));
      }
      if (hasStartGpsStatus()) {
        hash = (37 * hash) + START_GPS_STATUS_FIELD_NUMBER;
        hash = (53 * hash) + getStartGpsStatus();
      }
      if (hasStartSpeed()) {
        hash = (37 * hash) + START_SPEED_FIELD_NUMBER;
        hash = (53 * hash) + getStartSpeed();
      }
      if (hasSpecificMaximumAccelerometerY()) {
        hash = (37 * hash) + SPECIFIC_MAXIMUM_ACCELEROMETER_Y_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getSpecificMaximumAccelerometerY());
      }
      if (hasSpecificAverageAccelerometerY()) {
        hash = (37 * hash) + SPECIFIC_AVERAGE_ACCELEROMETER_Y_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getSpecificAverageAccelerometerY());
      }
      if (hasDurationSeconds()) {
        hash = (37 * hash) + DURATION_SECONDS_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getDurationSeconds());
      }
      if (hasDistanceMeters()) {
        hash = (37 * hash) + DISTANCE_METERS_FIELD_NUMBER;
        hash = (53 * hash) + getDistanceMeters();
      }
      if (hasAccelerometerX()) {
        hash = (37 * hash) + ACCELEROMETER_X_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getAccelerometerX());
      }
      if (hasAccelerometerY()) {
        hash = (37 * hash) + ACCELEROMETER_Y_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getAccelerometerY());
      }
      if (hasAccelerometerZ()) {
        hash = (37 * hash) + ACCELEROMETER_Z_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getAccelerometerZ());
      }
      if (hasForceDirection()) {
        hash = (37 * hash) + FORCE_DIRECTION_FIELD_NUMBER;
        hash = (53 * hash) + getForceDirection();
      }
      if (hasExceededAccelerometerYLimit()) {
        hash = (37 * hash) + EXCEEDED_ACCELEROMETER_Y_LIMIT_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getExceededAccelerometerYLimit());
      }
      if (hasMaximumRpm()) {
        hash = (37 * hash) + MAXIMUM_RPM_FIELD_NUMBER;
        hash = (53 * hash) + getMaximumRpm();
      }
      if (hasMaximumSpeed()) {
        hash = (37 * hash) + MAXIMUM_SPEED_FIELD_NUMBER;
        hash = (53 * hash) + getMaximumSpeed();
      }
      if (hasThrottlePositionPercent()) {
        hash = (37 * hash) + THROTTLE_POSITION_PERCENT_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getThrottlePositionPercent());
      }
      if (hasOdbFlags()) {
        hash = (37 * hash) + ODB_FLAGS_FIELD_NUMBER;
        hash = (53 * hash) + getOdbFlags();
      }
      if (hasRoadSurfaceType()) {
        hash = (37 * hash) + ROAD_SURFACE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getRoadSurfaceType();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static DriverBehaviourExcessiveBraking parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static DriverBehaviourExcessiveBraking parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static DriverBehaviourExcessiveBraking parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static DriverBehaviourExcessiveBraking parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DriverBehaviourExcessiveBraking prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
     * Protobuf type {@code DriverBehaviourExcessiveBraking}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        DriverBehaviourExcessiveBrakingOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return DriverBehaviourExcessiveBrakingProto.internal_static_DriverBehaviourExcessiveBraking_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DriverBehaviourExcessiveBrakingProto.internal_static_DriverBehaviourExcessiveBraking_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                DriverBehaviourExcessiveBraking.class, DriverBehaviourExcessiveBraking.Builder.class);
      }

      // Construct using DriverBehaviourExcessiveBrakingProto.DriverBehaviourExcessiveBraking.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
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
        startLatitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        startLongitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000004);
        startGpsStatus_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        startSpeed_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        specificMaximumAccelerometerY_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000020);
        specificAverageAccelerometerY_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000040);
        durationSeconds_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000080);
        distanceMeters_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        accelerometerX_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000200);
        accelerometerY_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000400);
        accelerometerZ_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000800);
        forceDirection_ = 0;
        bitField0_ = (bitField0_ & ~0x00001000);
        exceededAccelerometerYLimit_ = 0F;
        bitField0_ = (bitField0_ & ~0x00002000);
        maximumRpm_ = 0;
        bitField0_ = (bitField0_ & ~0x00004000);
        maximumSpeed_ = 0;
        bitField0_ = (bitField0_ & ~0x00008000);
        throttlePositionPercent_ = 0F;
        bitField0_ = (bitField0_ & ~0x00010000);
        odbFlags_ = 0;
        bitField0_ = (bitField0_ & ~0x00020000);
        roadSurfaceType_ = 0;
        bitField0_ = (bitField0_ & ~0x00040000);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return DriverBehaviourExcessiveBrakingProto.internal_static_DriverBehaviourExcessiveBraking_descriptor;
      }

      @Override
      public DriverBehaviourExcessiveBraking getDefaultInstanceForType() {
        return DriverBehaviourExcessiveBraking.getDefaultInstance();
      }

      @Override
      public DriverBehaviourExcessiveBraking build() {
        DriverBehaviourExcessiveBraking result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public DriverBehaviourExcessiveBraking buildPartial() {
        DriverBehaviourExcessiveBraking result = new DriverBehaviourExcessiveBraking(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        if (headerBuilder_ == null) {
          result.header_ = header_;
        } else {
          result.header_ = headerBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.startLatitude_ = startLatitude_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.startLongitude_ = startLongitude_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.startGpsStatus_ = startGpsStatus_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.startSpeed_ = startSpeed_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.specificMaximumAccelerometerY_ = specificMaximumAccelerometerY_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.specificAverageAccelerometerY_ = specificAverageAccelerometerY_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.durationSeconds_ = durationSeconds_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.distanceMeters_ = distanceMeters_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.accelerometerX_ = accelerometerX_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.accelerometerY_ = accelerometerY_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.accelerometerZ_ = accelerometerZ_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.forceDirection_ = forceDirection_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.exceededAccelerometerYLimit_ = exceededAccelerometerYLimit_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.maximumRpm_ = maximumRpm_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.maximumSpeed_ = maximumSpeed_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.throttlePositionPercent_ = throttlePositionPercent_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.odbFlags_ = odbFlags_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.roadSurfaceType_ = roadSurfaceType_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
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
        if (other instanceof DriverBehaviourExcessiveBraking) {
          return mergeFrom((DriverBehaviourExcessiveBraking)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(DriverBehaviourExcessiveBraking other) {
        if (other == DriverBehaviourExcessiveBraking.getDefaultInstance()) return this;
        if (other.hasHeader()) {
          mergeHeader(other.getHeader());
        }
        if (other.hasStartLatitude()) {
          setStartLatitude(other.getStartLatitude());
        }
        if (other.hasStartLongitude()) {
          setStartLongitude(other.getStartLongitude());
        }
        if (other.hasStartGpsStatus()) {
          setStartGpsStatus(other.getStartGpsStatus());
        }
        if (other.hasStartSpeed()) {
          setStartSpeed(other.getStartSpeed());
        }
        if (other.hasSpecificMaximumAccelerometerY()) {
          setSpecificMaximumAccelerometerY(other.getSpecificMaximumAccelerometerY());
        }
        if (other.hasSpecificAverageAccelerometerY()) {
          setSpecificAverageAccelerometerY(other.getSpecificAverageAccelerometerY());
        }
        if (other.hasDurationSeconds()) {
          setDurationSeconds(other.getDurationSeconds());
        }
        if (other.hasDistanceMeters()) {
          setDistanceMeters(other.getDistanceMeters());
        }
        if (other.hasAccelerometerX()) {
          setAccelerometerX(other.getAccelerometerX());
        }
        if (other.hasAccelerometerY()) {
          setAccelerometerY(other.getAccelerometerY());
        }
        if (other.hasAccelerometerZ()) {
          setAccelerometerZ(other.getAccelerometerZ());
        }
        if (other.hasForceDirection()) {
          setForceDirection(other.getForceDirection());
        }
        if (other.hasExceededAccelerometerYLimit()) {
          setExceededAccelerometerYLimit(other.getExceededAccelerometerYLimit());
        }
        if (other.hasMaximumRpm()) {
          setMaximumRpm(other.getMaximumRpm());
        }
        if (other.hasMaximumSpeed()) {
          setMaximumSpeed(other.getMaximumSpeed());
        }
        if (other.hasThrottlePositionPercent()) {
          setThrottlePositionPercent(other.getThrottlePositionPercent());
        }
        if (other.hasOdbFlags()) {
          setOdbFlags(other.getOdbFlags());
        }
        if (other.hasRoadSurfaceType()) {
          setRoadSurfaceType(other.getRoadSurfaceType());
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
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        DriverBehaviourExcessiveBraking parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (DriverBehaviourExcessiveBraking) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private EventHeaderProto.EventHeader header_ = null;
      private SingleFieldBuilderV3<
          EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> headerBuilder_;
      /**
       * <code>required .EventHeader header = 1;</code>
       * @return Whether the header field is set.
       */
      public boolean hasHeader() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       * @return The header.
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
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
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
      private SingleFieldBuilderV3<
          EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder>
          getHeaderFieldBuilder() {
        if (headerBuilder_ == null) {
          headerBuilder_ = new SingleFieldBuilderV3<
              EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder>(
                  getHeader(),
                  getParentForChildren(),
                  isClean());
          header_ = null;
        }
        return headerBuilder_;
      }

      private double startLatitude_ ;
      /**
       * <code>optional double start_latitude = 2;</code>
       * @return Whether the startLatitude field is set.
       */
      @Override
      public boolean hasStartLatitude() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional double start_latitude = 2;</code>
       * @return The startLatitude.
       */
      @Override
      public double getStartLatitude() {
        return startLatitude_;
      }
      /**
       * <code>optional double start_latitude = 2;</code>
       * @param value The startLatitude to set.
       * @return This builder for chaining.
       */
      public Builder setStartLatitude(double value) {

        startLatitude_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       * <code>optional double start_latitude = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartLatitude() {
        bitField0_ = (bitField0_ & ~0x00000002);
        startLatitude_ = 0D ;
        onChanged();
        return this;
      }

      private double startLongitude_ ;
      /**
       * <code>optional double start_longitude = 3;</code>
       * @return Whether the startLongitude field is set.
       */
      @Override
      public boolean hasStartLongitude() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional double start_longitude = 3;</code>
       * @return The startLongitude.
       */
      @Override
      public double getStartLongitude() {
        return startLongitude_;
      }
      /**
       * <code>optional double start_longitude = 3;</code>
       * @param value The startLongitude to set.
       * @return This builder for chaining.
       */
      public Builder setStartLongitude(double value) {

        startLongitude_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       * <code>optional double start_longitude = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartLongitude() {
        bitField0_ = (bitField0_ & ~0x00000004);
        startLongitude_ = 0D ;
        onChanged();
        return this;
      }

      private int startGpsStatus_ ;
      /**
       * <code>optional uint32 start_gps_status = 4;</code>
       * @return Whether the startGpsStatus field is set.
       */
      @Override
      public boolean hasStartGpsStatus() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional uint32 start_gps_status = 4;</code>
       * @return The startGpsStatus.
       */
      @Override
      public int getStartGpsStatus() {
        return startGpsStatus_;
      }
      /**
       * <code>optional uint32 start_gps_status = 4;</code>
       * @param value The startGpsStatus to set.
       * @return This builder for chaining.
       */
      public Builder setStartGpsStatus(int value) {

        startGpsStatus_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 start_gps_status = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartGpsStatus() {
        bitField0_ = (bitField0_ & ~0x00000008);
        startGpsStatus_ = 0 ;
        onChanged();
        return this;
      }

      private int startSpeed_ ;
      /**
       * <code>optional uint32 start_speed = 5;</code>
       * @return Whether the startSpeed field is set.
       */
      @Override
      public boolean hasStartSpeed() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional uint32 start_speed = 5;</code>
       * @return The startSpeed.
       */
      @Override
      public int getStartSpeed() {
        return startSpeed_;
      }
      /**
       * <code>optional uint32 start_speed = 5;</code>
       * @param value The startSpeed to set.
       * @return This builder for chaining.
       */
      public Builder setStartSpeed(int value) {

        startSpeed_ = value;
        bitField0_ |= 0x00000010;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 start_speed = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartSpeed() {
        bitField0_ = (bitField0_ & ~0x00000010);
        startSpeed_ = 0 ;
        onChanged();
        return this;
      }

      private float specificMaximumAccelerometerY_ ;
      /**
       * <code>optional float specific_maximum_accelerometer_y = 6;</code>
       * @return Whether the specificMaximumAccelerometerY field is set.
       */
      @Override
      public boolean hasSpecificMaximumAccelerometerY() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional float specific_maximum_accelerometer_y = 6;</code>
       * @return The specificMaximumAccelerometerY.
       */
      @Override
      public float getSpecificMaximumAccelerometerY() {
        return specificMaximumAccelerometerY_;
      }
      /**
       * <code>optional float specific_maximum_accelerometer_y = 6;</code>
       * @param value The specificMaximumAccelerometerY to set.
       * @return This builder for chaining.
       */
      public Builder setSpecificMaximumAccelerometerY(float value) {

        specificMaximumAccelerometerY_ = value;
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      /**
       * <code>optional float specific_maximum_accelerometer_y = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearSpecificMaximumAccelerometerY() {
        bitField0_ = (bitField0_ & ~0x00000020);
        specificMaximumAccelerometerY_ = 0F ;
        onChanged();
        return this;
      }

      private float specificAverageAccelerometerY_ ;
      /**
       * <code>optional float specific_average_accelerometer_y = 7;</code>
       * @return Whether the specificAverageAccelerometerY field is set.
       */
      @Override
      public boolean hasSpecificAverageAccelerometerY() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional float specific_average_accelerometer_y = 7;</code>
       * @return The specificAverageAccelerometerY.
       */
      @Override
      public float getSpecificAverageAccelerometerY() {
        return specificAverageAccelerometerY_;
      }
      /**
       * <code>optional float specific_average_accelerometer_y = 7;</code>
       * @param value The specificAverageAccelerometerY to set.
       * @return This builder for chaining.
       */
      public Builder setSpecificAverageAccelerometerY(float value) {

        specificAverageAccelerometerY_ = value;
        bitField0_ |= 0x00000040;
        onChanged();
        return this;
      }
      /**
       * <code>optional float specific_average_accelerometer_y = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearSpecificAverageAccelerometerY() {
        bitField0_ = (bitField0_ & ~0x00000040);
        specificAverageAccelerometerY_ = 0F ;
        onChanged();
        return this;
      }

      private float durationSeconds_ ;
      /**
       * <code>optional float duration_seconds = 8;</code>
       * @return Whether the durationSeconds field is set.
       */
      @Override
      public boolean hasDurationSeconds() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional float duration_seconds = 8;</code>
       * @return The durationSeconds.
       */
      @Override
      public float getDurationSeconds() {
        return durationSeconds_;
      }
      /**
       * <code>optional float duration_seconds = 8;</code>
       * @param value The durationSeconds to set.
       * @return This builder for chaining.
       */
      public Builder setDurationSeconds(float value) {

        durationSeconds_ = value;
        bitField0_ |= 0x00000080;
        onChanged();
        return this;
      }
      /**
       * <code>optional float duration_seconds = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearDurationSeconds() {
        bitField0_ = (bitField0_ & ~0x00000080);
        durationSeconds_ = 0F ;
        onChanged();
        return this;
      }

      private int distanceMeters_ ;
      /**
       * <code>optional uint32 distance_meters = 9;</code>
       * @return Whether the distanceMeters field is set.
       */
      @Override
      public boolean hasDistanceMeters() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional uint32 distance_meters = 9;</code>
       * @return The distanceMeters.
       */
      @Override
      public int getDistanceMeters() {
        return distanceMeters_;
      }
      /**
       * <code>optional uint32 distance_meters = 9;</code>
       * @param value The distanceMeters to set.
       * @return This builder for chaining.
       */
      public Builder setDistanceMeters(int value) {

        distanceMeters_ = value;
        bitField0_ |= 0x00000100;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 distance_meters = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearDistanceMeters() {
        bitField0_ = (bitField0_ & ~0x00000100);
        distanceMeters_ = 0 ;
        onChanged();
        return this;
      }

      private float accelerometerX_ ;
      /**
       * <code>optional float accelerometer_x = 10;</code>
       * @return Whether the accelerometerX field is set.
       */
      @Override
      public boolean hasAccelerometerX() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional float accelerometer_x = 10;</code>
       * @return The accelerometerX.
       */
      @Override
      public float getAccelerometerX() {
        return accelerometerX_;
      }
      /**
       * <code>optional float accelerometer_x = 10;</code>
       * @param value The accelerometerX to set.
       * @return This builder for chaining.
       */
      public Builder setAccelerometerX(float value) {

        accelerometerX_ = value;
        bitField0_ |= 0x00000200;
        onChanged();
        return this;
      }
      /**
       * <code>optional float accelerometer_x = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccelerometerX() {
        bitField0_ = (bitField0_ & ~0x00000200);
        accelerometerX_ = 0F ;
        onChanged();
        return this;
      }

      private float accelerometerY_ ;
      /**
       * <code>optional float accelerometer_y = 11;</code>
       * @return Whether the accelerometerY field is set.
       */
      @Override
      public boolean hasAccelerometerY() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>optional float accelerometer_y = 11;</code>
       * @return The accelerometerY.
       */
      @Override
      public float getAccelerometerY() {
        return accelerometerY_;
      }
      /**
       * <code>optional float accelerometer_y = 11;</code>
       * @param value The accelerometerY to set.
       * @return This builder for chaining.
       */
      public Builder setAccelerometerY(float value) {

        accelerometerY_ = value;
        bitField0_ |= 0x00000400;
        onChanged();
        return this;
      }
      /**
       * <code>optional float accelerometer_y = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccelerometerY() {
        bitField0_ = (bitField0_ & ~0x00000400);
        accelerometerY_ = 0F ;
        onChanged();
        return this;
      }

      private float accelerometerZ_ ;
      /**
       * <code>optional float accelerometer_z = 12;</code>
       * @return Whether the accelerometerZ field is set.
       */
      @Override
      public boolean hasAccelerometerZ() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      /**
       * <code>optional float accelerometer_z = 12;</code>
       * @return The accelerometerZ.
       */
      @Override
      public float getAccelerometerZ() {
        return accelerometerZ_;
      }
      /**
       * <code>optional float accelerometer_z = 12;</code>
       * @param value The accelerometerZ to set.
       * @return This builder for chaining.
       */
      public Builder setAccelerometerZ(float value) {

        accelerometerZ_ = value;
        bitField0_ |= 0x00000800;
        onChanged();
        return this;
      }
      /**
       * <code>optional float accelerometer_z = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccelerometerZ() {
        bitField0_ = (bitField0_ & ~0x00000800);
        accelerometerZ_ = 0F ;
        onChanged();
        return this;
      }

      private int forceDirection_ ;
      /**
       * <code>optional uint32 force_direction = 13;</code>
       * @return Whether the forceDirection field is set.
       */
      @Override
      public boolean hasForceDirection() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      /**
       * <code>optional uint32 force_direction = 13;</code>
       * @return The forceDirection.
       */
      @Override
      public int getForceDirection() {
        return forceDirection_;
      }
      /**
       * <code>optional uint32 force_direction = 13;</code>
       * @param value The forceDirection to set.
       * @return This builder for chaining.
       */
      public Builder setForceDirection(int value) {

        forceDirection_ = value;
        bitField0_ |= 0x00001000;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 force_direction = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearForceDirection() {
        bitField0_ = (bitField0_ & ~0x00001000);
        forceDirection_ = 0 ;
        onChanged();
        return this;
      }

      private float exceededAccelerometerYLimit_ ;
      /**
       * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
       * @return Whether the exceededAccelerometerYLimit field is set.
       */
      @Override
      public boolean hasExceededAccelerometerYLimit() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      /**
       * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
       * @return The exceededAccelerometerYLimit.
       */
      @Override
      public float getExceededAccelerometerYLimit() {
        return exceededAccelerometerYLimit_;
      }
      /**
       * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
       * @param value The exceededAccelerometerYLimit to set.
       * @return This builder for chaining.
       */
      public Builder setExceededAccelerometerYLimit(float value) {

        exceededAccelerometerYLimit_ = value;
        bitField0_ |= 0x00002000;
        onChanged();
        return this;
      }
      /**
       * <code>optional float exceeded_accelerometer_y_limit = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearExceededAccelerometerYLimit() {
        bitField0_ = (bitField0_ & ~0x00002000);
        exceededAccelerometerYLimit_ = 0F ;
        onChanged();
        return this;
      }

      private int maximumRpm_ ;
      /**
       * <code>optional uint32 maximum_rpm = 15;</code>
       * @return Whether the maximumRpm field is set.
       */
      @Override
      public boolean hasMaximumRpm() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      /**
       * <code>optional uint32 maximum_rpm = 15;</code>
       * @return The maximumRpm.
       */
      @Override
      public int getMaximumRpm() {
        return maximumRpm_;
      }
      /**
       * <code>optional uint32 maximum_rpm = 15;</code>
       * @param value The maximumRpm to set.
       * @return This builder for chaining.
       */
      public Builder setMaximumRpm(int value) {

        maximumRpm_ = value;
        bitField0_ |= 0x00004000;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 maximum_rpm = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaximumRpm() {
        bitField0_ = (bitField0_ & ~0x00004000);
        maximumRpm_ = 0 ;
        onChanged();
        return this;
      }

      private int maximumSpeed_ ;
      /**
       * <code>optional uint32 maximum_speed = 16;</code>
       * @return Whether the maximumSpeed field is set.
       */
      @Override
      public boolean hasMaximumSpeed() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      /**
       * <code>optional uint32 maximum_speed = 16;</code>
       * @return The maximumSpeed.
       */
      @Override
      public int getMaximumSpeed() {
        return maximumSpeed_;
      }
      /**
       * <code>optional uint32 maximum_speed = 16;</code>
       * @param value The maximumSpeed to set.
       * @return This builder for chaining.
       */
      public Builder setMaximumSpeed(int value) {

        maximumSpeed_ = value;
        bitField0_ |= 0x00008000;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 maximum_speed = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaximumSpeed() {
        bitField0_ = (bitField0_ & ~0x00008000);
        maximumSpeed_ = 0 ;
        onChanged();
        return this;
      }

      private float throttlePositionPercent_ ;
      /**
       * <code>optional float throttle_position_percent = 17;</code>
       * @return Whether the throttlePositionPercent field is set.
       */
      @Override
      public boolean hasThrottlePositionPercent() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      /**
       * <code>optional float throttle_position_percent = 17;</code>
       * @return The throttlePositionPercent.
       */
      @Override
      public float getThrottlePositionPercent() {
        return throttlePositionPercent_;
      }
      /**
       * <code>optional float throttle_position_percent = 17;</code>
       * @param value The throttlePositionPercent to set.
       * @return This builder for chaining.
       */
      public Builder setThrottlePositionPercent(float value) {

        throttlePositionPercent_ = value;
        bitField0_ |= 0x00010000;
        onChanged();
        return this;
      }
      /**
       * <code>optional float throttle_position_percent = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearThrottlePositionPercent() {
        bitField0_ = (bitField0_ & ~0x00010000);
        throttlePositionPercent_ = 0F ;
        onChanged();
        return this;
      }

      private int odbFlags_ ;
      /**
       * <code>optional uint32 odb_flags = 18;</code>
       * @return Whether the odbFlags field is set.
       */
      @Override
      public boolean hasOdbFlags() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      /**
       * <code>optional uint32 odb_flags = 18;</code>
       * @return The odbFlags.
       */
      @Override
      public int getOdbFlags() {
        return odbFlags_;
      }
      /**
       * <code>optional uint32 odb_flags = 18;</code>
       * @param value The odbFlags to set.
       * @return This builder for chaining.
       */
      public Builder setOdbFlags(int value) {

        odbFlags_ = value;
        bitField0_ |= 0x00020000;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 odb_flags = 18;</code>
       * @return This builder for chaining.
       */
      public Builder clearOdbFlags() {
        bitField0_ = (bitField0_ & ~0x00020000);
        odbFlags_ = 0 ;
        onChanged();
        return this;
      }

      private int roadSurfaceType_ ;
      /**
       * <code>optional uint32 road_surface_type = 19;</code>
       * @return Whether the roadSurfaceType field is set.
       */
      @Override
      public boolean hasRoadSurfaceType() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      /**
       * <code>optional uint32 road_surface_type = 19;</code>
       * @return The roadSurfaceType.
       */
      @Override
      public int getRoadSurfaceType() {
        return roadSurfaceType_;
      }
      /**
       * <code>optional uint32 road_surface_type = 19;</code>
       * @param value The roadSurfaceType to set.
       * @return This builder for chaining.
       */
      public Builder setRoadSurfaceType(int value) {

        roadSurfaceType_ = value;
        bitField0_ |= 0x00040000;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 road_surface_type = 19;</code>
       * @return This builder for chaining.
       */
      public Builder clearRoadSurfaceType() {
        bitField0_ = (bitField0_ & ~0x00040000);
        roadSurfaceType_ = 0 ;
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

    private static final DriverBehaviourExcessiveBraking DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DriverBehaviourExcessiveBraking();
    }

    public static DriverBehaviourExcessiveBraking getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final Parser<DriverBehaviourExcessiveBraking>
        PARSER = new AbstractParser<DriverBehaviourExcessiveBraking>() {
      @Override
      public DriverBehaviourExcessiveBraking parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new DriverBehaviourExcessiveBraking(input, extensionRegistry);
      }
    };

    public static Parser<DriverBehaviourExcessiveBraking> parser() {
      return PARSER;
    }

    @Override
    public Parser<DriverBehaviourExcessiveBraking> getParserForType() {
      return PARSER;
    }

    @Override
    public DriverBehaviourExcessiveBraking getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  private static final Descriptors.Descriptor
    internal_static_DriverBehaviourExcessiveBraking_descriptor;
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_DriverBehaviourExcessiveBraking_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n*DriverBehaviourExcessiveBrakingProto.proto\u001a\u0016EventHeaderProto.proto\u001a#Enums/ForceDirectionTypeProto.proto\"\u00af\u0004\n\u001fDriverBehaviourExcessiveBraking\u0012\u001c\n\u0006header\u0018\u0001 \u0002(\u000b2\f.EventHeader\u0012\u0016\n\u000estart_latitude\u0018\u0002 \u0001(\u0001\u0012\u0017\n\u000fstart_longitude\u0018\u0003 \u0001(\u0001\u0012\u0018\n\u0010start_gps_status\u0018\u0004 \u0001(\r\u0012\u0013\n\u000bstart_speed\u0018\u0005 \u0001(\r\u0012(\n specific_maximum_accelerometer_y\u0018\u0006 \u0001(\u0002\u0012(\n specific_average_accelerometer_y\u0018\u0007 \u0001(\u0002\u0012\u0018\n\u0010duration_seconds\u0018\b \u0001(\u0002\u0012\u0017\n\u000fdistance_meters\u0018\t \u0001(\r\u0012\u0017\n\u000faccelerometer_x\u0018\n \u0001(\u0002\u0012\u0017\n\u000faccelerometer_y\u0018\u000b \u0001(\u0002\u0012\u0017\n\u000faccelerometer_z\u0018\f \u0001(\u0002\u0012\u0017\n\u000fforce_direction\u0018\r \u0001(\r\u0012&\n\u001eexceeded_accelerometer_y_limit\u0018\u000e \u0001(\u0002\u0012\u0013\n\u000bmaximum_rpm\u0018\u000f \u0001(\r\u0012\u0015\n\rmaximum_speed\u0018\u0010 \u0001(\r\u0012!\n\u0019throttle_position_percent\u0018\u0011 \u0001(\u0002\u0012\u0011\n\todb_flags\u0018\u0012 \u0001(\r\u0012\u0019\n\u0011road_surface_type\u0018\u0013 \u0001(\r"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          EventHeaderProto.getDescriptor(),
          ForceDirectionTypeProto.getDescriptor(),
        }, assigner);
    internal_static_DriverBehaviourExcessiveBraking_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_DriverBehaviourExcessiveBraking_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_DriverBehaviourExcessiveBraking_descriptor,
        new String[] { "Header", "StartLatitude", "StartLongitude", "StartGpsStatus", "StartSpeed", "SpecificMaximumAccelerometerY", "SpecificAverageAccelerometerY", "DurationSeconds", "DistanceMeters", "AccelerometerX", "AccelerometerY", "AccelerometerZ", "ForceDirection", "ExceededAccelerometerYLimit", "MaximumRpm", "MaximumSpeed", "ThrottlePositionPercent", "OdbFlags", "RoadSurfaceType", });
    EventHeaderProto.getDescriptor();
    ForceDirectionTypeProto.getDescriptor();
  }

}
