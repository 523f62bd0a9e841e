/*
 * Defines an immutable protocol buffer message with one required nested EventHeader and eighteen
 * optional scalar fields (doubles, floats and uint32 values), together with a mutable Builder, a
 * parser and the file descriptor that reflection uses. Presence of every field is tracked in an
 * int bitmask, separate from the stored value, so an unset field and one explicitly set to zero
 * are told apart. Bytes reach the message through PARSER, whose parsing constructor reads tag by
 * tag and keeps unrecognized fields so they can be written back unchanged. Callers build instances
 * through Builder, which copies values and presence bits into a new message in buildPartial and
 * checks for the required header in build. The outer static initializer must finish building the
 * descriptor before any reflective access, which the nested classes reach through the outer
 * class's static fields.
 */
package com.veldevan.mhub.proto;

import com.veldevan.mhub.proto.enums.ForceDirectionTypeProto;

/**
 * Holder that is never instantiated; it owns the static file descriptor and the reflection
 * accessor table that both the message and its Builder read, so its static initializer runs before
 * either is used reflectively.
 */
public final class DriverBehaviourCorneringProto {
  /**
   * Private so the holder cannot be constructed; every member is static.
   */
  private DriverBehaviourCorneringProto() {}
  /**
   * No extensions are declared for this message, so there is nothing to add and the lite registry
   * is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Full-registry overload that casts down and forwards to the lite overload, so registering with
   * either registry type has the same effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by the immutable message and its Builder, so code can accept either one;
   * each optional field has a has-method because its getter returns zero when the field is unset,
   * which alone cannot be told apart from an explicit zero.
   */
  public interface DriverBehaviourCorneringOrBuilder extends
      // @@protoc_insertion_point(interface_extends:DriverBehaviourCornering)
      com.google.protobuf.MessageOrBuilder {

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
     * <code>optional float specific_maximum_accelerometer_x = 6;</code>
     * @return Whether the specificMaximumAccelerometerX field is set.
     */
    boolean hasSpecificMaximumAccelerometerX();
    /**
     * <code>optional float specific_maximum_accelerometer_x = 6;</code>
     * @return The specificMaximumAccelerometerX.
     */
    float getSpecificMaximumAccelerometerX();

    /**
     * <code>optional float specific_average_accelerometer_x = 7;</code>
     * @return Whether the specificAverageAccelerometerX field is set.
     */
    boolean hasSpecificAverageAccelerometerX();
    /**
     * <code>optional float specific_average_accelerometer_x = 7;</code>
     * @return The specificAverageAccelerometerX.
     */
    float getSpecificAverageAccelerometerX();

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
     * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
     * @return Whether the exceededAccelerometerXLimit field is set.
     */
    boolean hasExceededAccelerometerXLimit();
    /**
     * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
     * @return The exceededAccelerometerXLimit.
     */
    float getExceededAccelerometerXLimit();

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
   * Protobuf type {@code DriverBehaviourCornering}
   */
  public static final class DriverBehaviourCornering extends
      com.google.protobuf.GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:DriverBehaviourCornering)
      DriverBehaviourCorneringOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use DriverBehaviourCornering.newBuilder() to construct.
    private DriverBehaviourCornering(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Inherited state comes from the builder; the field values and the presence mask are then
      // assigned directly by Builder.buildPartial after this constructor returns.
      super(builder);
    }
    /**
     * Used by DEFAULT_INSTANCE and as the first step of the parsing constructor; bitField0_ stays
     * 0 and header_ stays null, so every has-method of an instance made here returns false.
     */
    private DriverBehaviourCornering() {
      // These zeros equal the Java defaults; they are the values every getter returns for a field
      // that was never set.
      startLatitude_ = 0D;
      startLongitude_ = 0D;
      startGpsStatus_ = 0;
      startSpeed_ = 0;
      specificMaximumAccelerometerX_ = 0F;
      specificAverageAccelerometerX_ = 0F;
      durationSeconds_ = 0F;
      distanceMeters_ = 0;
      accelerometerX_ = 0F;
      accelerometerY_ = 0F;
      accelerometerZ_ = 0F;
      forceDirection_ = 0;
      exceededAccelerometerXLimit_ = 0F;
      maximumRpm_ = 0;
      maximumSpeed_ = 0;
      throttlePositionPercent_ = 0F;
      odbFlags_ = 0;
      roadSurfaceType_ = 0;
    }

    /**
     * Returns the set of fields read from the wire that this message does not recognize, kept so
     * writeTo can emit them again and a round trip loses no data.
     */
    @Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor used by PARSER: reads tags until the input ends, sets the presence bit
     * and stores the value for each known field, and sends everything else to the unknown-field
     * set; a scalar that appears twice keeps its last value.
     */
    private DriverBehaviourCornering(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      // A null registry is rejected before any byte is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Unrecognized fields collect here and are frozen into unknownFields in the finally block,
      // so even a message abandoned by an exception carries them.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns (fieldNumber << 3) | wireType for the next field, or 0 when the input
          // or current limit is exhausted.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the end of input, which ends the loop normally.
            case 0:
              done = true;
              break;
            // Tag 10 = (1 << 3) | 2: field 1 with the length-delimited wire type, holding the
            // nested EventHeader message.
            case 10: {
              EventHeaderProto.EventHeader.Builder subBuilder = null;
              // If a header was already read, the second occurrence is merged into the first
              // instead of replacing it, following protobuf rules for singular message fields; for
              // example a first copy that sets only field A and a second that sets only field B
              // yield a header with both.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = header_.toBuilder();
              }
              // Parses the nested header as a standalone message; merging it onto subBuilder
              // afterwards lets fields present in the later copy win where both copies set them.
              header_ = input.readMessage(EventHeaderProto.EventHeader.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(header_);
                // buildPartial is used so a nested header lacking its own required fields does not
                // throw here; completeness is checked later through isInitialized.
                header_ = subBuilder.buildPartial();
              }
              // Bit 0x1 marks the header present even if the nested message turned out empty.
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 17 = (2 << 3) | 1: field 2 with the 64-bit fixed wire type, read as a double.
            case 17: {
              bitField0_ |= 0x00000002;
              startLatitude_ = input.readDouble();
              break;
            }
            // Tag 25 = (3 << 3) | 1: field 3, also an 8-byte fixed double.
            case 25: {
              bitField0_ |= 0x00000004;
              startLongitude_ = input.readDouble();
              break;
            }
            // Tag 32 = (4 << 3) | 0: field 4 encoded as a varint.
            case 32: {
              bitField0_ |= 0x00000008;
              // readUInt32 keeps the raw 32 bits in a signed int, so values above 2147483647 come
              // out negative; for example 3000000000 is stored as -1294967296 and
              // Integer.toUnsignedLong restores it.
              startGpsStatus_ = input.readUInt32();
              break;
            }
            // Tag 40 = (5 << 3) | 0: field 5 as a varint, stored with the same signed-int rule as
            // field 4.
            case 40: {
              bitField0_ |= 0x00000010;
              startSpeed_ = input.readUInt32();
              break;
            }
            // Tag 53 = (6 << 3) | 5: field 6 with the 32-bit fixed wire type, read as a float.
            case 53: {
              bitField0_ |= 0x00000020;
              specificMaximumAccelerometerX_ = input.readFloat();
              break;
            }
            // Tag 61 = (7 << 3) | 5: field 7 as a 4-byte float.
            case 61: {
              bitField0_ |= 0x00000040;
              specificAverageAccelerometerX_ = input.readFloat();
              break;
            }
            // Tag 69 = (8 << 3) | 5: field 8 as a 4-byte float.
            case 69: {
              bitField0_ |= 0x00000080;
              durationSeconds_ = input.readFloat();
              break;
            }
            // Tag 72 = (9 << 3) | 0: field 9 as a varint.
            case 72: {
              bitField0_ |= 0x00000100;
              distanceMeters_ = input.readUInt32();
              break;
            }
            // Tag 85 = (10 << 3) | 5: field 10 as a 4-byte float.
            case 85: {
              bitField0_ |= 0x00000200;
              accelerometerX_ = input.readFloat();
              break;
            }
            // Tag 93 = (11 << 3) | 5: field 11 as a 4-byte float.
            case 93: {
              bitField0_ |= 0x00000400;
              accelerometerY_ = input.readFloat();
              break;
            }
            // Tag 101 = (12 << 3) | 5: field 12 as a 4-byte float.
            case 101: {
              bitField0_ |= 0x00000800;
              accelerometerZ_ = input.readFloat();
              break;
            }
            // Tag 104 = (13 << 3) | 0: field 13 as a varint; the raw number is stored as is, with
            // no mapping to any enum type.
            case 104: {
              bitField0_ |= 0x00001000;
              forceDirection_ = input.readUInt32();
              break;
            }
            // Tag 117 = (14 << 3) | 5: field 14 as a 4-byte float.
            case 117: {
              bitField0_ |= 0x00002000;
              exceededAccelerometerXLimit_ = input.readFloat();
              break;
            }
            // Tag 120 = (15 << 3) | 0: field 15 as a varint; 15 is the last field number whose tag
            // fits in one byte on the wire.
            case 120: {
              bitField0_ |= 0x00004000;
              maximumRpm_ = input.readUInt32();
              break;
            }
            // Tag 128 = (16 << 3) | 0: field 16 as a varint; from here on each tag takes two bytes
            // on the wire, although readTag hands back the decoded number.
            case 128: {
              bitField0_ |= 0x00008000;
              maximumSpeed_ = input.readUInt32();
              break;
            }
            // Tag 141 = (17 << 3) | 5: field 17 as a 4-byte float.
            case 141: {
              bitField0_ |= 0x00010000;
              throttlePositionPercent_ = input.readFloat();
              break;
            }
            // Tag 144 = (18 << 3) | 0: field 18 as a varint.
            case 144: {
              bitField0_ |= 0x00020000;
              odbFlags_ = input.readUInt32();
              break;
            }
            // Tag 152 = (19 << 3) | 0: field 19 as a varint, the highest field number this message
            // knows.
            case 152: {
              bitField0_ |= 0x00040000;
              roadSurfaceType_ = input.readUInt32();
              break;
            }
            // Any other tag ends up here, including a known field number sent with an unexpected
            // wire type, such as field 2 as a varint (tag 16); it is kept as an unknown field
            // rather than stored in the typed member.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                // parseUnknownField returns false on an end-group tag, which ends this message's
                // input just like tag 0.
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly filled message to the exception, so Builder.mergeFrom can still
        // recover the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are wrapped so callers only have to handle
        // InvalidProtocolBufferException, again carrying the partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so unknownFields is assigned before the object can be
        // seen by anyone.
        this.unknownFields = unknownFields.build();
        // Inherited hook run after parsing; this message extends GeneratedMessageV3 directly and
        // declares no extensions.
        makeExtensionsImmutable();
      }
    }
    /**
     * Static accessor for this message type's descriptor; it reads the outer class's static field,
     * so it depends on the outer static initializer having run.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return DriverBehaviourCorneringProto.internal_static_DriverBehaviourCornering_descriptor;
    }

    /**
     * Reflective getters and setters come from this table; ensureFieldAccessorsInitialized binds
     * the camel-case names to methods of the message and Builder classes on first use and returns
     * the same table afterwards.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DriverBehaviourCorneringProto.internal_static_DriverBehaviourCornering_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DriverBehaviourCornering.class, Builder.class);
    }

    /**
     * Presence mask with bit n-1 for field n: header is 0x1, start_latitude 0x2, start_longitude
     * 0x4, and so on up to road_surface_type at 0x40000 (bit 18, field 19); bits 19 and above are
     * unused.
     */
    private int bitField0_;
    /**
     * Field-number constants; hashCode mixes them in, and they match the numbers that writeTo and
     * the parser use.
     */
    public static final int HEADER_FIELD_NUMBER = 1;
    /**
     * Null on the default instance and on any message without a header; the getters substitute the
     * EventHeader default instance instead of returning null.
     */
    private EventHeaderProto.EventHeader header_;
    /**
     * <code>required .EventHeader header = 1;</code>
     * @return Whether the header field is set.
     */
    @Override
    public boolean hasHeader() {
      // Presence comes from the mask bit, not from header_ being non-null.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .EventHeader header = 1;</code>
     * @return The header.
     */
    @Override
    public EventHeaderProto.EventHeader getHeader() {
      // Returns the EventHeader default instance when no header is stored, so callers can read
      // nested fields without a null check; use hasHeader to tell absence apart.
      return header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : header_;
    }
    /**
     * <code>required .EventHeader header = 1;</code>
     */
    @Override
    public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
      // The message is immutable, so the OrBuilder view is the same object that getHeader returns.
      return header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : header_;
    }

    public static final int START_LATITUDE_FIELD_NUMBER = 2;
    /**
     * Holds 0.0 whenever the field is unset, so a reader sees the same value as for an explicit
     * 0.0 and needs hasStartLatitude to tell the cases apart.
     */
    private double startLatitude_;
    /**
     * <code>optional double start_latitude = 2;</code>
     * @return Whether the startLatitude field is set.
     */
    @Override
    public boolean hasStartLatitude() {
      // Bit 0x2 belongs to field 2.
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
    /**
     * A uint32 held in a signed int; see the parsing comment for how large values appear negative.
     */
    private int startGpsStatus_;
    /**
     * <code>optional uint32 start_gps_status = 4;</code>
     * @return Whether the startGpsStatus field is set.
     */
    @Override
    public boolean hasStartGpsStatus() {
      // Bit 0x8 belongs to field 4.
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

    public static final int SPECIFIC_MAXIMUM_ACCELEROMETER_X_FIELD_NUMBER = 6;
    /**
     * Float members hold 0F when unset; equals and hashCode compare their bit patterns, not their
     * float values.
     */
    private float specificMaximumAccelerometerX_;
    /**
     * <code>optional float specific_maximum_accelerometer_x = 6;</code>
     * @return Whether the specificMaximumAccelerometerX field is set.
     */
    @Override
    public boolean hasSpecificMaximumAccelerometerX() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional float specific_maximum_accelerometer_x = 6;</code>
     * @return The specificMaximumAccelerometerX.
     */
    @Override
    public float getSpecificMaximumAccelerometerX() {
      return specificMaximumAccelerometerX_;
    }

    public static final int SPECIFIC_AVERAGE_ACCELEROMETER_X_FIELD_NUMBER = 7;
    private float specificAverageAccelerometerX_;
    /**
     * <code>optional float specific_average_accelerometer_x = 7;</code>
     * @return Whether the specificAverageAccelerometerX field is set.
     */
    @Override
    public boolean hasSpecificAverageAccelerometerX() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional float specific_average_accelerometer_x = 7;</code>
     * @return The specificAverageAccelerometerX.
     */
    @Override
    public float getSpecificAverageAccelerometerX() {
      return specificAverageAccelerometerX_;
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

    /**
     * Constant 10 matches the tag 85 handled by the parser, since 85 >> 3 = 10.
     */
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
    /**
     * Stored as a plain uint32 number; nothing in this class checks it against a set of allowed
     * values.
     */
    private int forceDirection_;
    /**
     * <code>optional uint32 force_direction = 13;</code>
     * @return Whether the forceDirection field is set.
     */
    @Override
    public boolean hasForceDirection() {
      // Bit 0x1000 belongs to field 13.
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

    public static final int EXCEEDED_ACCELEROMETER_X_LIMIT_FIELD_NUMBER = 14;
    private float exceededAccelerometerXLimit_;
    /**
     * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
     * @return Whether the exceededAccelerometerXLimit field is set.
     */
    @Override
    public boolean hasExceededAccelerometerXLimit() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    /**
     * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
     * @return The exceededAccelerometerXLimit.
     */
    @Override
    public float getExceededAccelerometerXLimit() {
      return exceededAccelerometerXLimit_;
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

    /**
     * Field 16 is the first whose tag needs two bytes, which getSerializedSize accounts for.
     */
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
      // Bit 0x40000 belongs to field 19, the highest bit used in the mask.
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
     * Cache for isInitialized: -1 not yet computed, 0 known incomplete, 1 known complete; caching
     * holds because fields are only assigned while the message is being constructed.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      // Reads the cache once into a local so each call sees one consistent value.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The header is the only required field; a message without one is incomplete, so
      // Builder.build throws and the public parseFrom methods reject it, while parsePartialFrom
      // accepts it.
      if (!hasHeader()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Required fields inside the nested header are checked as well, so a header that is present
      // but itself incomplete makes this message incomplete.
      if (!getHeader().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Only reached when the header exists and is complete; the answer is cached for later calls.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes set fields in ascending field-number order and then the unknown fields; fields with a
     * clear presence bit are skipped even if their stored value is non-zero.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Written length-delimited; writeMessage emits the nested header's size before its bytes.
        output.writeMessage(1, getHeader());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A double always takes 8 bytes after its one-byte tag.
        output.writeDouble(2, startLatitude_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeDouble(3, startLongitude_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // A uint32 is written as an unsigned varint of 1 to 5 bytes; for example 300 takes 2 bytes
        // and a negative int, being above 2^31 unsigned, takes 5.
        output.writeUInt32(4, startGpsStatus_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(5, startSpeed_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // A float always takes 4 bytes after its tag.
        output.writeFloat(6, specificMaximumAccelerometerX_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeFloat(7, specificAverageAccelerometerX_);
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
        // Written with the raw number as stored, whatever value it holds.
        output.writeUInt32(13, forceDirection_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeFloat(14, exceededAccelerometerXLimit_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeUInt32(15, maximumRpm_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // The tag for field 16 is two bytes, so even a zero value costs three bytes in total.
        output.writeUInt32(16, maximumSpeed_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        // Field 17 is a float with a two-byte tag, six bytes in total.
        output.writeFloat(17, throttlePositionPercent_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeUInt32(18, odbFlags_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeUInt32(19, roadSurfaceType_);
      }
      // Unknown fields come last, so data this message did not recognize when parsed is passed on
      // unchanged.
      unknownFields.writeTo(output);
    }

    /**
     * Computes the exact number of bytes writeTo will emit; memoizedSize holds -1 until the first
     * call and the cached result afterwards.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      // The sum covers only fields whose presence bit is set, matching what writeTo writes.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Header cost is a one-byte tag, the varint length, and the nested size; for a nested size
        // of 20 that is 1 + 1 + 20 = 22 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A double field costs 1 + 8 = 9 bytes regardless of its value.
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(2, startLatitude_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(3, startLongitude_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // A uint32 field costs one tag byte plus the varint; for example 0 gives 2 bytes and 150
        // gives 3.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, startGpsStatus_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(5, startSpeed_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // A float field with a one-byte tag costs 1 + 4 = 5 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(6, specificMaximumAccelerometerX_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, specificAverageAccelerometerX_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(8, durationSeconds_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        // For example a value of 1000 needs a 2-byte varint, so this field adds 3 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(9, distanceMeters_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(10, accelerometerX_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(11, accelerometerY_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(12, accelerometerZ_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        // Same cost rule as the other uint32 fields; a negative int adds 1 + 5 = 6 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(13, forceDirection_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(14, exceededAccelerometerXLimit_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(15, maximumRpm_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // The two-byte tag makes this field cost at least 3 bytes, for example 2 + 1 = 3 for a
        // value of 100.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(16, maximumSpeed_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        // Two-byte tag plus four bytes of float, 6 in total.
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(17, throttlePositionPercent_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        // Two-byte tag plus the varint, so 3 to 7 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(18, odbFlags_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        // Two-byte tag plus the varint; a value of 2 adds 3 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(19, roadSurfaceType_);
      }
      // Unknown fields are counted too, because writeTo emits them.
      size += unknownFields.getSerializedSize();
      // Caching is valid because nothing changes the fields after construction.
      memoizedSize = size;
      return size;
    }

    /**
     * Two messages are equal when each field has the same presence on both sides, every set field
     * has an equal value, and the unknown fields match; the stored values of unset fields are not
     * compared.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects of another type go to the inherited equals rather than being rejected here.
      if (!(obj instanceof DriverBehaviourCornering)) {
        return super.equals(obj);
      }
      DriverBehaviourCornering other = (DriverBehaviourCornering) obj;

      // Presence is compared first, so a header set to the default instance is not equal to an
      // absent header.
      if (hasHeader() != other.hasHeader()) return false;
      if (hasHeader()) {
        if (!getHeader()
            .equals(other.getHeader())) return false;
      }
      if (hasStartLatitude() != other.hasStartLatitude()) return false;
      if (hasStartLatitude()) {
        // Comparing doubleToLongBits makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike
        // the == operator.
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
        // ints are compared directly, which for uint32 values compares the same raw 32 bits that
        // were read.
        if (getStartGpsStatus()
            != other.getStartGpsStatus()) return false;
      }
      if (hasStartSpeed() != other.hasStartSpeed()) return false;
      if (hasStartSpeed()) {
        if (getStartSpeed()
            != other.getStartSpeed()) return false;
      }
      if (hasSpecificMaximumAccelerometerX() != other.hasSpecificMaximumAccelerometerX()) return false;
      if (hasSpecificMaximumAccelerometerX()) {
        // floatToIntBits follows the same rule for floats: NaN equals NaN, 0.0F and -0.0F differ.
        if (Float.floatToIntBits(getSpecificMaximumAccelerometerX())
            != Float.floatToIntBits(
                other.getSpecificMaximumAccelerometerX())) return false;
      }
      if (hasSpecificAverageAccelerometerX() != other.hasSpecificAverageAccelerometerX()) return false;
      if (hasSpecificAverageAccelerometerX()) {
        if (Float.floatToIntBits(getSpecificAverageAccelerometerX())
            != Float.floatToIntBits(
                other.getSpecificAverageAccelerometerX())) return false;
      }
      if (hasDurationSeconds() != other.hasDurationSeconds()) return false;
      if (hasDurationSeconds()) {
        if (Float.floatToIntBits(getDurationSeconds())
            != Float.floatToIntBits(
                other.getDurationSeconds())) return false;
      }
      if (hasDistanceMeters() != other.hasDistanceMeters()) return false;
      if (hasDistanceMeters()) {
        // Raw int comparison, so a value read as -1 equals a value set as -1.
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
        // Compared as raw numbers with no interpretation of their meaning.
        if (getForceDirection()
            != other.getForceDirection()) return false;
      }
      if (hasExceededAccelerometerXLimit() != other.hasExceededAccelerometerXLimit()) return false;
      if (hasExceededAccelerometerXLimit()) {
        if (Float.floatToIntBits(getExceededAccelerometerXLimit())
            != Float.floatToIntBits(
                other.getExceededAccelerometerXLimit())) return false;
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
        // Bitwise float comparison again, consistent with hashCode.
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
      // Messages that differ only in unrecognized data are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * memoizedHashCode is 0 until the hash is computed; a hash that happens to be 0 is recomputed
     * on each call but always gives the same result.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starts at 41 and mixes in the descriptor hash, so messages of different types with
      // identical fields tend to hash differently.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasHeader()) {
        // Each set field adds 37 * hash + fieldNumber and then 53 * hash + valueHash, so both
        // which field is set and its value change the result; unset fields are skipped, in line
        // with equals.
        hash = (37 * hash) + HEADER_FIELD_NUMBER;
        hash = (53 * hash) + getHeader().hashCode();
      }
      if (hasStartLatitude()) {
        hash = (37 * hash) + START_LATITUDE_FIELD_NUMBER;
        // hashLong folds the 64 bits of the double into an int; using the bit pattern keeps the
        // hash consistent with equals, which also compares bits.
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            Double.doubleToLongBits(getStartLatitude()));
      }
      if (hasStartLongitude()) {
        hash = (37 * hash) + START_LONGITUDE_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            Double.doubleToLongBits(getStartLongitude()));
      }
      if (hasStartGpsStatus()) {
        hash = (37 * hash) + START_GPS_STATUS_FIELD_NUMBER;
        // int fields contribute their raw value directly.
        hash = (53 * hash) + getStartGpsStatus();
      }
      if (hasStartSpeed()) {
        hash = (37 * hash) + START_SPEED_FIELD_NUMBER;
        hash = (53 * hash) + getStartSpeed();
      }
      if (hasSpecificMaximumAccelerometerX()) {
        hash = (37 * hash) + SPECIFIC_MAXIMUM_ACCELEROMETER_X_FIELD_NUMBER;
        // Uses the same bit pattern that equals compares, so equal messages hash equally even when
        // the value is NaN.
        hash = (53 * hash) + Float.floatToIntBits(
            getSpecificMaximumAccelerometerX());
      }
      if (hasSpecificAverageAccelerometerX()) {
        hash = (37 * hash) + SPECIFIC_AVERAGE_ACCELEROMETER_X_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getSpecificAverageAccelerometerX());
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
        // The raw number is hashed; there is no enum lookup here.
        hash = (53 * hash) + getForceDirection();
      }
      if (hasExceededAccelerometerXLimit()) {
        hash = (37 * hash) + EXCEEDED_ACCELEROMETER_X_LIMIT_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getExceededAccelerometerXLimit());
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
      // Unknown fields are mixed in last with factor 29, matching their part in equals; int
      // overflow in these multiplications simply wraps.
      hash = (29 * hash) + unknownFields.hashCode();
      // Cached because the message does not change after construction.
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER; these public entry points reject input that
     * lacks the required header, which parsePartialFrom would accept.
     */
    public static DriverBehaviourCornering parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * Same as above with an extension registry; this message has no extensions, so the registry
     * only matters for nested messages.
     */
    public static DriverBehaviourCornering parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DriverBehaviourCornering parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DriverBehaviourCornering parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Byte-array input is parsed completely; trailing bytes that do not form a valid field make
     * the call fail.
     */
    public static DriverBehaviourCornering parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DriverBehaviourCornering parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * InputStream variants go through parseWithIOException so stream errors reach the caller as
     * plain IOException instead of wrapped.
     */
    public static DriverBehaviourCornering parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static DriverBehaviourCornering parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream; the call returns null when the stream is already at its end.
     */
    public static DriverBehaviourCornering parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static DriverBehaviourCornering parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from an existing CodedInputStream, leaving its position after the parsed message.
     */
    public static DriverBehaviourCornering parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static DriverBehaviourCornering parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * toBuilder on the default instance creates a fresh Builder with nothing set.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Only fields set in the prototype are copied, along with its unknown fields.
     */
    public static Builder newBuilder(DriverBehaviourCornering prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Skips the merge for the default instance since it holds nothing to copy.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder tied to a parent builder, so changes made through it notify the parent via
     * onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code DriverBehaviourCornering}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:DriverBehaviourCornering)
        DriverBehaviourCorneringOrBuilder {
      /**
       * Same descriptor the message class returns, available without an instance.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return DriverBehaviourCorneringProto.internal_static_DriverBehaviourCornering_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Same accessor table as the message; binding happens once whichever class asks first.
        return DriverBehaviourCorneringProto.internal_static_DriverBehaviourCornering_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                DriverBehaviourCornering.class, Builder.class);
      }

      // Construct using DriverBehaviourCorneringProto.DriverBehaviourCornering.newBuilder()
      private Builder() {
        // Construction leaves every presence bit clear, so a new Builder matches the default
        // instance.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // The parent is kept so onChanged can tell an enclosing builder that this one changed.
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag alwaysUseFieldBuilders is on, the nested header builder is created
       * eagerly instead of on first use.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          getHeaderFieldBuilder();
        }
      }
      /**
       * Resets every field to its zero value and clears all presence bits, leaving the builder
       * equal to a new one.
       */
      @Override
      public Builder clear() {
        super.clear();
        // The header lives in exactly one place: header_ when no field builder exists, otherwise
        // inside headerBuilder_, which is cleared in place so views already handed out stay
        // attached.
        if (headerBuilder_ == null) {
          header_ = null;
        } else {
          headerBuilder_.clear();
        }
        // Each bit is cleared right after its value is reset; after the last step bits 0 to 18 are
        // all zero.
        bitField0_ = (bitField0_ & ~0x00000001);
        startLatitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        startLongitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000004);
        startGpsStatus_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        startSpeed_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        specificMaximumAccelerometerX_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000020);
        specificAverageAccelerometerX_ = 0F;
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
        exceededAccelerometerXLimit_ = 0F;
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
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return DriverBehaviourCorneringProto.internal_static_DriverBehaviourCornering_descriptor;
      }

      @Override
      public DriverBehaviourCornering getDefaultInstanceForType() {
        return DriverBehaviourCornering.getDefaultInstance();
      }

      /**
       * Like buildPartial but throws an unchecked UninitializedMessageException when the header is
       * missing or incomplete.
       */
      @Override
      public DriverBehaviourCornering build() {
        DriverBehaviourCornering result = buildPartial();
        // The check runs on the built result, so the thrown exception can name which required
        // fields are missing.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Creates a new message from the current builder state without checking required fields; the
       * builder stays usable and later changes do not affect the returned message.
       */
      @Override
      public DriverBehaviourCornering buildPartial() {
        DriverBehaviourCornering result = new DriverBehaviourCornering(this);
        // Presence bits are copied one by one from the builder's mask; values are copied whether
        // set or not, which is harmless because unset builder values are always their zero
        // defaults.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Takes the header from whichever holder owns it; a field builder is built into an
        // immutable header first.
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
        result.specificMaximumAccelerometerX_ = specificMaximumAccelerometerX_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.specificAverageAccelerometerX_ = specificAverageAccelerometerX_;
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
        result.exceededAccelerometerXLimit_ = exceededAccelerometerXLimit_;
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
        // The result's mask is assigned once after all values, so the message's has-methods
        // reflect exactly the bits set on the builder.
        result.bitField0_ = to_bitField0_;
        // Inherited hook run after the result is assembled, before it is returned.
        onBuilt();
        return result;
      }

      /**
       * This and the following overrides only narrow the return type to Builder so chained calls
       * keep the concrete type; behaviour is inherited.
       */
      @Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * Reflective setters reach the typed fields through the field accessor table bound by
       * internalGetFieldAccessorTable.
       */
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
      /**
       * Uses the typed merge when the other message is this same type; any other Message goes
       * through the inherited reflective merge.
       */
      @Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof DriverBehaviourCornering) {
          return mergeFrom((DriverBehaviourCornering)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies every field set in other into this builder: scalars overwrite, the header is merged
       * field by field, and unknown fields are appended.
       */
      public Builder mergeFrom(DriverBehaviourCornering other) {
        // The default instance has nothing set, so merging it changes nothing and the builder is
        // returned untouched, with no onChanged call.
        if (other == DriverBehaviourCornering.getDefaultInstance()) return this;
        if (other.hasHeader()) {
          // mergeHeader combines both headers rather than replacing the existing one.
          mergeHeader(other.getHeader());
        }
        if (other.hasStartLatitude()) {
          // A set scalar in other wins; for example a builder holding start speed 40 becomes 55
          // when other has 55, and stays 40 when other leaves it unset.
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
        if (other.hasSpecificMaximumAccelerometerX()) {
          setSpecificMaximumAccelerometerX(other.getSpecificMaximumAccelerometerX());
        }
        if (other.hasSpecificAverageAccelerometerX()) {
          setSpecificAverageAccelerometerX(other.getSpecificAverageAccelerometerX());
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
        if (other.hasExceededAccelerometerXLimit()) {
          setExceededAccelerometerXLimit(other.getExceededAccelerometerXLimit());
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
        // Unknown fields from other are merged with any already held here.
        this.mergeUnknownFields(other.unknownFields);
        // Notifies a parent builder once after all fields are copied.
        onChanged();
        return this;
      }

      /**
       * Same test as the message's isInitialized but not cached, because the builder can still
       * change.
       */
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

      /**
       * Parses from the stream and merges the result into this builder; if parsing fails, fields
       * read before the failure are still merged before the exception propagates.
       */
      @Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        DriverBehaviourCornering parsedMessage = null;
        try {
          // parsePartialFrom skips the required-field check, so input without a header is merged
          // without complaint here.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Recovers the partly parsed message that the parsing constructor attached to the
          // exception.
          parsedMessage = (DriverBehaviourCornering) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when one caused the failure,
          // otherwise the protocol exception itself.
          throw e.unwrapIOException();
        } finally {
          // Runs on success and failure alike, so partial data is never silently dropped;
          // parsedMessage is null only when no partial message was attached.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own presence mask, with the same bit layout as the message's bitField0_.
       */
      private int bitField0_;

      /**
       * Holds the header only while headerBuilder_ is null; once the field builder exists this
       * stays null.
       */
      private EventHeaderProto.EventHeader header_ = null;
      /**
       * Created lazily by getHeaderFieldBuilder; once created it owns the header value, and every
       * header method checks it first.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> headerBuilder_;
      /**
       * <code>required .EventHeader header = 1;</code>
       * @return Whether the header field is set.
       */
      public boolean hasHeader() {
        // Presence comes from the bit, so a cleared headerBuilder_ still reports absent once the
        // bit is cleared.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       * @return The header.
       */
      public EventHeaderProto.EventHeader getHeader() {
        // Reads from whichever holder currently owns the header, substituting the EventHeader
        // default instance when nothing is stored.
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
        // Replaces any existing header instead of merging with it.
        if (headerBuilder_ == null) {
          // The direct path rejects null explicitly before anything is stored.
          if (value == null) {
            throw new NullPointerException();
          }
          header_ = value;
          // onChanged tells a parent builder, if any, that this builder changed.
          onChanged();
        } else {
          headerBuilder_.setMessage(value);
        }
        // The bit is set in both branches, so hasHeader is true afterwards however the header is
        // stored.
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public Builder setHeader(
          EventHeaderProto.EventHeader.Builder builderForValue) {
        // Calls build on the given builder now, so the stored header is a snapshot and later edits
        // to builderForValue do not reach this builder.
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
        // Merges value into an existing header, or adopts value when there is nothing meaningful
        // to merge into.
        if (headerBuilder_ == null) {
          // Merging happens only when a header is set, non-null and not the default instance;
          // otherwise value is stored as is, which gives the same result as merging into an empty
          // header.
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              header_ != null &&
              header_ != EventHeaderProto.EventHeader.getDefaultInstance()) {
            // Fields set in value override those in the current header; fields set only in the
            // current header are kept.
            header_ =
              EventHeaderProto.EventHeader.newBuilder(header_).mergeFrom(value).buildPartial();
          } else {
            header_ = value;
          }
          onChanged();
        } else {
          // With a field builder present, the merge is done in place on it.
          headerBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public Builder clearHeader() {
        // Removes the header from whichever holder owns it and clears bit 0x1; afterwards build
        // fails until a header is set again.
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
        // Marks the header present before handing out the nested builder, so calling this alone
        // makes hasHeader true with an empty header.
        bitField0_ |= 0x00000001;
        onChanged();
        // Switches the header over to field-builder storage, after which header_ is no longer
        // used.
        return getHeaderFieldBuilder().getBuilder();
      }
      /**
       * <code>required .EventHeader header = 1;</code>
       */
      public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
        // Returns the live view of the field builder when one exists, so edits made through
        // getHeaderBuilder are visible through it.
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
        // Created on first use and seeded with the current header, or the default instance when
        // none is set.
        if (headerBuilder_ == null) {
          headerBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder>(
                  getHeader(),
                  getParentForChildren(),
                  isClean());
          // Nulled so the header has a single owner; every header method checks headerBuilder_
          // first from now on.
          header_ = null;
        }
        return headerBuilder_;
      }

      /**
       * Builder copy of field 2; it stays 0.0 until set and returns to 0.0 when cleared, which
       * keeps buildPartial's unconditional copy correct.
       */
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
        // The bit is set even when value is 0.0, so an explicit zero counts as present and is
        // serialized.
        bitField0_ |= 0x00000002;
        startLatitude_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double start_latitude = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartLatitude() {
        // Clearing resets both bit and value, so buildPartial copies the zero default for an unset
        // field.
        bitField0_ = (bitField0_ & ~0x00000002);
        startLatitude_ = 0D;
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
        bitField0_ |= 0x00000004;
        startLongitude_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double start_longitude = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartLongitude() {
        bitField0_ = (bitField0_ & ~0x00000004);
        startLongitude_ = 0D;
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
        // Any int is accepted; a negative int is written on the wire as an unsigned value above
        // 2147483647.
        bitField0_ |= 0x00000008;
        startGpsStatus_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 start_gps_status = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartGpsStatus() {
        bitField0_ = (bitField0_ & ~0x00000008);
        startGpsStatus_ = 0;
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
        // No range check; for example setStartSpeed(0) still sets bit 0x10, so writeTo emits field
        // 5 with value 0.
        bitField0_ |= 0x00000010;
        startSpeed_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 start_speed = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearStartSpeed() {
        bitField0_ = (bitField0_ & ~0x00000010);
        startSpeed_ = 0;
        onChanged();
        return this;
      }

      private float specificMaximumAccelerometerX_ ;
      /**
       * <code>optional float specific_maximum_accelerometer_x = 6;</code>
       * @return Whether the specificMaximumAccelerometerX field is set.
       */
      @Override
      public boolean hasSpecificMaximumAccelerometerX() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional float specific_maximum_accelerometer_x = 6;</code>
       * @return The specificMaximumAccelerometerX.
       */
      @Override
      public float getSpecificMaximumAccelerometerX() {
        return specificMaximumAccelerometerX_;
      }
      /**
       * <code>optional float specific_maximum_accelerometer_x = 6;</code>
       * @param value The specificMaximumAccelerometerX to set.
       * @return This builder for chaining.
       */
      public Builder setSpecificMaximumAccelerometerX(float value) {
        // NaN and infinities are stored as given; equals and hashCode treat them by bit pattern.
        bitField0_ |= 0x00000020;
        specificMaximumAccelerometerX_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float specific_maximum_accelerometer_x = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearSpecificMaximumAccelerometerX() {
        bitField0_ = (bitField0_ & ~0x00000020);
        specificMaximumAccelerometerX_ = 0F;
        onChanged();
        return this;
      }

      private float specificAverageAccelerometerX_ ;
      /**
       * <code>optional float specific_average_accelerometer_x = 7;</code>
       * @return Whether the specificAverageAccelerometerX field is set.
       */
      @Override
      public boolean hasSpecificAverageAccelerometerX() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional float specific_average_accelerometer_x = 7;</code>
       * @return The specificAverageAccelerometerX.
       */
      @Override
      public float getSpecificAverageAccelerometerX() {
        return specificAverageAccelerometerX_;
      }
      /**
       * <code>optional float specific_average_accelerometer_x = 7;</code>
       * @param value The specificAverageAccelerometerX to set.
       * @return This builder for chaining.
       */
      public Builder setSpecificAverageAccelerometerX(float value) {
        bitField0_ |= 0x00000040;
        specificAverageAccelerometerX_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float specific_average_accelerometer_x = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearSpecificAverageAccelerometerX() {
        bitField0_ = (bitField0_ & ~0x00000040);
        specificAverageAccelerometerX_ = 0F;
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
        // Setting a value makes the field present in the built message even if it equals the
        // default.
        bitField0_ |= 0x00000080;
        durationSeconds_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float duration_seconds = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearDurationSeconds() {
        bitField0_ = (bitField0_ & ~0x00000080);
        durationSeconds_ = 0F;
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
        // For example 1000 is stored as is and later costs a 2-byte varint on the wire.
        bitField0_ |= 0x00000100;
        distanceMeters_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 distance_meters = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearDistanceMeters() {
        bitField0_ = (bitField0_ & ~0x00000100);
        distanceMeters_ = 0;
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
        // Sets bit 0x200, the bit that the message's hasAccelerometerX tests.
        bitField0_ |= 0x00000200;
        accelerometerX_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float accelerometer_x = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccelerometerX() {
        bitField0_ = (bitField0_ & ~0x00000200);
        accelerometerX_ = 0F;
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
        bitField0_ |= 0x00000400;
        accelerometerY_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float accelerometer_y = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccelerometerY() {
        bitField0_ = (bitField0_ & ~0x00000400);
        accelerometerY_ = 0F;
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
        bitField0_ |= 0x00000800;
        accelerometerZ_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float accelerometer_z = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearAccelerometerZ() {
        bitField0_ = (bitField0_ & ~0x00000800);
        accelerometerZ_ = 0F;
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
        // Any int is stored without checking it against allowed values.
        bitField0_ |= 0x00001000;
        forceDirection_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 force_direction = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearForceDirection() {
        bitField0_ = (bitField0_ & ~0x00001000);
        forceDirection_ = 0;
        onChanged();
        return this;
      }

      private float exceededAccelerometerXLimit_ ;
      /**
       * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
       * @return Whether the exceededAccelerometerXLimit field is set.
       */
      @Override
      public boolean hasExceededAccelerometerXLimit() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      /**
       * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
       * @return The exceededAccelerometerXLimit.
       */
      @Override
      public float getExceededAccelerometerXLimit() {
        return exceededAccelerometerXLimit_;
      }
      /**
       * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
       * @param value The exceededAccelerometerXLimit to set.
       * @return This builder for chaining.
       */
      public Builder setExceededAccelerometerXLimit(float value) {
        // Sets bit 0x2000 for field 14.
        bitField0_ |= 0x00002000;
        exceededAccelerometerXLimit_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float exceeded_accelerometer_x_limit = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearExceededAccelerometerXLimit() {
        bitField0_ = (bitField0_ & ~0x00002000);
        exceededAccelerometerXLimit_ = 0F;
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
        // Sets bit 0x4000 for field 15.
        bitField0_ |= 0x00004000;
        maximumRpm_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 maximum_rpm = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaximumRpm() {
        bitField0_ = (bitField0_ & ~0x00004000);
        maximumRpm_ = 0;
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
        // Field 16 carries a two-byte tag once serialized, whatever the value.
        bitField0_ |= 0x00008000;
        maximumSpeed_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 maximum_speed = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaximumSpeed() {
        bitField0_ = (bitField0_ & ~0x00008000);
        maximumSpeed_ = 0;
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
        // No range check is applied to the percentage value.
        bitField0_ |= 0x00010000;
        throttlePositionPercent_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional float throttle_position_percent = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearThrottlePositionPercent() {
        bitField0_ = (bitField0_ & ~0x00010000);
        throttlePositionPercent_ = 0F;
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
        // Stores the whole 32-bit value; individual bits are not interpreted here.
        bitField0_ |= 0x00020000;
        odbFlags_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 odb_flags = 18;</code>
       * @return This builder for chaining.
       */
      public Builder clearOdbFlags() {
        bitField0_ = (bitField0_ & ~0x00020000);
        odbFlags_ = 0;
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
        // Sets bit 0x40000, the highest bit in the mask.
        bitField0_ |= 0x00040000;
        roadSurfaceType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 road_surface_type = 19;</code>
       * @return This builder for chaining.
       */
      public Builder clearRoadSurfaceType() {
        // Clearing the last field's bit and value; the same pattern applies to every optional
        // field.
        bitField0_ = (bitField0_ & ~0x00040000);
        roadSurfaceType_ = 0;
        onChanged();
        return this;
      }
      /**
       * Replaces the held unknown fields entirely; final so the behaviour cannot be changed in a
       * subclass.
       */
      @Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      /**
       * Adds to the held unknown fields instead of replacing them.
       */
      @Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:DriverBehaviourCornering)
    }

    // @@protoc_insertion_point(class_scope:DriverBehaviourCornering)
    private static final DriverBehaviourCornering DEFAULT_INSTANCE;
    static {
      // Built with the no-argument constructor, so nothing is set; getDefaultInstance, newBuilder
      // and the merge short-circuit all rely on this one instance.
      DEFAULT_INSTANCE = new DriverBehaviourCornering();
    }

    /**
     * Returns the shared empty instance; the message is immutable, so sharing it is fine.
     */
    public static DriverBehaviourCornering getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Public but deprecated; parser() and getParserForType return this same object.
     */
    @Deprecated public static final com.google.protobuf.Parser<DriverBehaviourCornering>
        PARSER = new com.google.protobuf.AbstractParser<DriverBehaviourCornering>() {
      @Override
      public DriverBehaviourCornering parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        // parsePartialFrom builds through the parsing constructor and performs no required-field
        // check; the parseFrom methods of AbstractParser add that check.
        return new DriverBehaviourCornering(input, extensionRegistry);
      }
    };

    /**
     * Preferred way to obtain the parser.
     */
    public static com.google.protobuf.Parser<DriverBehaviourCornering> parser() {
      return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<DriverBehaviourCornering> getParserForType() {
      return PARSER;
    }

    /**
     * Same shared empty instance that getDefaultInstance returns.
     */
    @Override
    public DriverBehaviourCornering getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Assigned once in the static initializer below and read by both the message and Builder
   * descriptor accessors.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DriverBehaviourCornering_descriptor;
  /**
   * Reflection table shared by both classes; its accessors are bound lazily by
   * ensureFieldAccessorsInitialized.
   */
  private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DriverBehaviourCornering_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static initializer.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly by the
   * initializer.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor in escaped string form, split across literals; the library joins
    // and parses it as is, so the text must not be edited by hand.
    String[] descriptorData = {
      "\n#DriverBehaviourCorneringProto.proto\032\026Ev" +
      "entHeaderProto.proto\032#Enums/ForceDirecti" +
      "onTypeProto.proto\"\250\004\n\030DriverBehaviourCo" +
      "rnering\022\034\n\006header\030\001 \002(\0132\014.EventHeader\022\026\n" +
      "\016start_latitude\030\002 \001(\001\022\027\n\017start_longitud" +
      "e\030\003 \001(\001\022\030\n\020start_gps_status\030\004 \001(\r\022\023\n\013st" +
      "art_speed\030\005 \001(\r\022(\n specific_maximum_acce" +
      "lerometer_x\030\006 \001(\002\022(\n specific_average_ac" +
      "celerometer_x\030\007 \001(\002\022\030\n\020duration_seconds" +
      "\030\010 \001(\002\022\027\n\017distance_meters\030\t \001(\r\022\027\n\017acce" +
      "lerometer_x\030\n \001(\002\022\027\n\017accelerometer_y\030\013" +
      " \001(\002\022\027\n\017accelerometer_z\030\014 \001(\002\022\027\n\017force_" +
      "direction\030\r \001(\r\022&\n\036exceeded_accelerometer",
      "_x_limit\030\016 \001(\002\022\023\n\013maximum_rpm\030\017 \001(\r\022\025\n\r" +
      "maximum_speed\030\020 \001(\r\022!\n\031throttle_position" +
      "_percent\030\021 \001(\002\022\021\n\todb_flags\030\022 \001(\r\022\031\n\021ro" +
      "ad_surface_type\030\023 \001(\r"
    };
    // Callback that receives the built file descriptor and stores it; returning null means no
    // extension registry is needed for this file.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            // Must run before getDescriptor is used on the next lines, which it does because the
            // library calls the assigner during the build.
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor from the serialized data and the descriptors of its two
    // dependency files; calling their getDescriptor methods also runs their static initializers
    // first.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          EventHeaderProto.getDescriptor(),
          ForceDirectionTypeProto.getDescriptor(),
        }, assigner);
    // Takes the first message type of this file as the descriptor for DriverBehaviourCornering.
    internal_static_DriverBehaviourCornering_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names list the 19 fields in field-number order, from Header to RoadSurfaceType; each
    // name is used to find the matching get, set, has and clear methods by reflection, so the
    // order and spelling must match the field list.
    internal_static_DriverBehaviourCornering_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DriverBehaviourCornering_descriptor,
        new String[] { "Header", "StartLatitude", "StartLongitude", "StartGpsStatus", "StartSpeed", "SpecificMaximumAccelerometerX", "SpecificAverageAccelerometerX", "DurationSeconds", "DistanceMeters", "AccelerometerX", "AccelerometerY", "AccelerometerZ", "ForceDirection", "ExceededAccelerometerXLimit", "MaximumRpm", "MaximumSpeed", "ThrottlePositionPercent", "OdbFlags", "RoadSurfaceType", });
    // Calls each dependency's getDescriptor again after setup; both return descriptors that
    // already exist from the build above.
    EventHeaderProto.getDescriptor();
    ForceDirectionTypeProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
