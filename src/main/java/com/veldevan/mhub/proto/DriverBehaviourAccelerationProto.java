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
import java.util.Objects;

public final class DriverBehaviourAccelerationProto {
    private static final Descriptors.Descriptor internal_static_DriverBehaviourAcceleration_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_DriverBehaviourAcceleration_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private DriverBehaviourAccelerationProto() {
    }

    static {
        String[] descriptorData = new String[]{"\n&DriverBehaviourAccelerationProto.proto\u001a\u0016EventHeaderProto.proto\u001a#Enums/ForceDirectionTypeProto.proto\"\u00ab\u0004\n\u001bDriverBehaviourAcceleration\u0012\u001c\n\u0006header\u0018\u0001 \u0002(\u000b2\f.EventHeader\u0012\u0016\n\u000estart_latitude\u0018\u0002 \u0001(\u0001\u0012\u0017\n\u000fstart_longitude\u0018\u0003 \u0001(\u0001\u0012\u0018\n\u0010start_gps_status\u0018\u0004 \u0001(\r\u0012\u0013\n\u000bstart_speed\u0018\u0005 \u0001(\r\u0012(\n specific_maximum_accelerometer_y\u0018\u0006 \u0001(\u0002\u0012(\n specific_average_accelerometer_y\u0018\u0007 \u0001(\u0002\u0012\u0018\n\u0010duration_seconds\u0018\b \u0001(\u0002\u0012\u0017\n\u000fdistance_meters\u0018\t \u0001(\r\u0012\u0017\n\u000faccelerometer_x\u0018\n \u0001(\u0002\u0012\u0017\n\u000faccelerometer_y\u0018\u000b \u0001(\u0002\u0012\u0017\n\u000faccelerometer_z\u0018\f \u0001(\u0002\u0012\u0017\n\u000fforce_direction\u0018\r \u0001(\r\u0012&\n\u001eexceeded_accelerometer_y_limit\u0018\u000e \u0001(\u0002\u0012\u0013\n\u000bmaximum_rpm\u0018\u000f \u0001(\r\u0012\u0015\n\rmaximum_speed\u0018\u0010 \u0001(\r\u0012!\n\u0019throttle_position_percent\u0018\u0011 \u0001(\u0002\u0012\u0011\n\todb_flags\u0018\u0012 \u0001(\r\u0012\u0019\n\u0011road_surface_type\u0018\u0013 \u0001(\r"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                DriverBehaviourAccelerationProto.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{EventHeaderProto.getDescriptor(), ForceDirectionTypeProto.getDescriptor()}, assigner);
        internal_static_DriverBehaviourAcceleration_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = new String[]{"Header", "StartLatitude", "StartLongitude", "StartGpsStatus", "StartSpeed", "SpecificMaximumAccelerometerY", "SpecificAverageAccelerometerY", "DurationSeconds", "DistanceMeters", "AccelerometerX", "AccelerometerY", "AccelerometerZ", "ForceDirection", "ExceededAccelerometerYLimit", "MaximumRpm", "MaximumSpeed", "ThrottlePositionPercent", "OdbFlags", "RoadSurfaceType"};
        internal_static_DriverBehaviourAcceleration_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DriverBehaviourAcceleration_descriptor, fieldNames);
        EventHeaderProto.getDescriptor();
        ForceDirectionTypeProto.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface DriverBehaviourAccelerationOrBuilder extends MessageOrBuilder {
        boolean hasHeader();

        EventHeaderProto.EventHeader getHeader();

        EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder();

        boolean hasStartLatitude();

        double getStartLatitude();

        boolean hasStartLongitude();

        double getStartLongitude();

        boolean hasStartGpsStatus();

        int getStartGpsStatus();

        boolean hasStartSpeed();

        int getStartSpeed();

        boolean hasSpecificMaximumAccelerometerY();

        float getSpecificMaximumAccelerometerY();

        boolean hasSpecificAverageAccelerometerY();

        float getSpecificAverageAccelerometerY();

        boolean hasDurationSeconds();

        float getDurationSeconds();

        boolean hasDistanceMeters();

        int getDistanceMeters();

        boolean hasAccelerometerX();

        float getAccelerometerX();

        boolean hasAccelerometerY();

        float getAccelerometerY();

        boolean hasAccelerometerZ();

        float getAccelerometerZ();

        boolean hasForceDirection();

        int getForceDirection();

        boolean hasExceededAccelerometerYLimit();

        float getExceededAccelerometerYLimit();

        boolean hasMaximumRpm();

        int getMaximumRpm();

        boolean hasMaximumSpeed();

        int getMaximumSpeed();

        boolean hasThrottlePositionPercent();

        float getThrottlePositionPercent();

        boolean hasOdbFlags();

        int getOdbFlags();

        boolean hasRoadSurfaceType();

        int getRoadSurfaceType();
    }

    public static final class DriverBehaviourAcceleration extends GeneratedMessageV3 implements DriverBehaviourAccelerationProto.DriverBehaviourAccelerationOrBuilder {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        public static final int HEADER_FIELD_NUMBER = 1;
        private EventHeaderProto.EventHeader header_;
        public static final int START_LATITUDE_FIELD_NUMBER = 2;
        private double startLatitude_;
        public static final int START_LONGITUDE_FIELD_NUMBER = 3;
        private double startLongitude_;
        public static final int START_GPS_STATUS_FIELD_NUMBER = 4;
        private int startGpsStatus_;
        public static final int START_SPEED_FIELD_NUMBER = 5;
        private int startSpeed_;
        public static final int SPECIFIC_MAXIMUM_ACCELEROMETER_Y_FIELD_NUMBER = 6;
        private float specificMaximumAccelerometerY_;
        public static final int SPECIFIC_AVERAGE_ACCELEROMETER_Y_FIELD_NUMBER = 7;
        private float specificAverageAccelerometerY_;
        public static final int DURATION_SECONDS_FIELD_NUMBER = 8;
        private float durationSeconds_;
        public static final int DISTANCE_METERS_FIELD_NUMBER = 9;
        private int distanceMeters_;
        public static final int ACCELEROMETER_X_FIELD_NUMBER = 10;
        private float accelerometerX_;
        public static final int ACCELEROMETER_Y_FIELD_NUMBER = 11;
        private float accelerometerY_;
        public static final int ACCELEROMETER_Z_FIELD_NUMBER = 12;
        private float accelerometerZ_;
        public static final int FORCE_DIRECTION_FIELD_NUMBER = 13;
        private int forceDirection_;
        public static final int EXCEEDED_ACCELEROMETER_Y_LIMIT_FIELD_NUMBER = 14;
        private float exceededAccelerometerYLimit_;
        public static final int MAXIMUM_RPM_FIELD_NUMBER = 15;
        private int maximumRpm_;
        public static final int MAXIMUM_SPEED_FIELD_NUMBER = 16;
        private int maximumSpeed_;
        public static final int THROTTLE_POSITION_PERCENT_FIELD_NUMBER = 17;
        private float throttlePositionPercent_;
        public static final int ODB_FLAGS_FIELD_NUMBER = 18;
        private int odbFlags_;
        public static final int ROAD_SURFACE_TYPE_FIELD_NUMBER = 19;
        private int roadSurfaceType_;
        private byte memoizedIsInitialized;
        private static final DriverBehaviourAccelerationProto.DriverBehaviourAcceleration DEFAULT_INSTANCE = new DriverBehaviourAccelerationProto.DriverBehaviourAcceleration();
        @Deprecated
        public static final Parser<DriverBehaviourAccelerationProto.DriverBehaviourAcceleration> PARSER = new AbstractParser<DriverBehaviourAccelerationProto.DriverBehaviourAcceleration>() {
            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new DriverBehaviourAccelerationProto.DriverBehaviourAcceleration(input, extensionRegistry);
            }
        };

        private DriverBehaviourAcceleration(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private DriverBehaviourAcceleration() {
            this.memoizedIsInitialized = -1;
            this.startLatitude_ = 0.0D;
            this.startLongitude_ = 0.0D;
            this.startGpsStatus_ = 0;
            this.startSpeed_ = 0;
            this.specificMaximumAccelerometerY_ = 0.0F;
            this.specificAverageAccelerometerY_ = 0.0F;
            this.durationSeconds_ = 0.0F;
            this.distanceMeters_ = 0;
            this.accelerometerX_ = 0.0F;
            this.accelerometerY_ = 0.0F;
            this.accelerometerZ_ = 0.0F;
            this.forceDirection_ = 0;
            this.exceededAccelerometerYLimit_ = 0.0F;
            this.maximumRpm_ = 0;
            this.maximumSpeed_ = 0;
            this.throttlePositionPercent_ = 0.0F;
            this.odbFlags_ = 0;
            this.roadSurfaceType_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private DriverBehaviourAcceleration(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            EventHeaderProto.EventHeader.Builder headerBuilder = null;
                            if ((this.bitField0_ & 1) == 1) {
                                headerBuilder = this.header_.toBuilder();
                            }

                            this.header_ = (EventHeaderProto.EventHeader)input.readMessage(EventHeaderProto.EventHeader.PARSER, extensionRegistry);
                            if (headerBuilder != null) {
                                headerBuilder.mergeFrom(this.header_);
                                this.header_ = headerBuilder.buildPartial();
                            }

                            this.bitField0_ |= 1;
                            break;
                        case 17:
                            this.bitField0_ |= 2;
                            this.startLatitude_ = input.readDouble();
                            break;
                        case 25:
                            this.bitField0_ |= 4;
                            this.startLongitude_ = input.readDouble();
                            break;
                        case 32:
                            this.bitField0_ |= 8;
                            this.startGpsStatus_ = input.readUInt32();
                            break;
                        case 40:
                            this.bitField0_ |= 16;
                            this.startSpeed_ = input.readUInt32();
                            break;
                        case 53:
                            this.bitField0_ |= 32;
                            this.specificMaximumAccelerometerY_ = input.readFloat();
                            break;
                        case 61:
                            this.bitField0_ |= 64;
                            this.specificAverageAccelerometerY_ = input.readFloat();
                            break;
                        case 69:
                            this.bitField0_ |= 128;
                            this.durationSeconds_ = input.readFloat();
                            break;
                        case 72:
                            this.bitField0_ |= 256;
                            this.distanceMeters_ = input.readUInt32();
                            break;
                        case 85:
                            this.bitField0_ |= 512;
                            this.accelerometerX_ = input.readFloat();
                            break;
                        case 93:
                            this.bitField0_ |= 1024;
                            this.accelerometerY_ = input.readFloat();
                            break;
                        case 101:
                            this.bitField0_ |= 2048;
                            this.accelerometerZ_ = input.readFloat();
                            break;
                        case 104:
                            this.bitField0_ |= 4096;
                            this.forceDirection_ = input.readUInt32();
                            break;
                        case 117:
                            this.bitField0_ |= 8192;
                            this.exceededAccelerometerYLimit_ = input.readFloat();
                            break;
                        case 120:
                            this.bitField0_ |= 16384;
                            this.maximumRpm_ = input.readUInt32();
                            break;
                        case 128:
                            this.bitField0_ |= 32768;
                            this.maximumSpeed_ = input.readUInt32();
                            break;
                        case 141:
                            this.bitField0_ |= 65536;
                            this.throttlePositionPercent_ = input.readFloat();
                            break;
                        case 144:
                            this.bitField0_ |= 131072;
                            this.odbFlags_ = input.readUInt32();
                            break;
                        case 152:
                            this.bitField0_ |= 262144;
                            this.roadSurfaceType_ = input.readUInt32();
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DriverBehaviourAccelerationProto.internal_static_DriverBehaviourAcceleration_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DriverBehaviourAccelerationProto.internal_static_DriverBehaviourAcceleration_fieldAccessorTable.ensureFieldAccessorsInitialized(DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.class, DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder.class);
        }

        public boolean hasHeader() {
            return (this.bitField0_ & 1) == 1;
        }

        public EventHeaderProto.EventHeader getHeader() {
            return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
        }

        public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
            return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
        }

        public boolean hasStartLatitude() {
            return (this.bitField0_ & 2) == 2;
        }

        public double getStartLatitude() {
            return this.startLatitude_;
        }

        public boolean hasStartLongitude() {
            return (this.bitField0_ & 4) == 4;
        }

        public double getStartLongitude() {
            return this.startLongitude_;
        }

        public boolean hasStartGpsStatus() {
            return (this.bitField0_ & 8) == 8;
        }

        public int getStartGpsStatus() {
            return this.startGpsStatus_;
        }

        public boolean hasStartSpeed() {
            return (this.bitField0_ & 16) == 16;
        }

        public int getStartSpeed() {
            return this.startSpeed_;
        }

        public boolean hasSpecificMaximumAccelerometerY() {
            return (this.bitField0_ & 32) == 32;
        }

        public float getSpecificMaximumAccelerometerY() {
            return this.specificMaximumAccelerometerY_;
        }

        public boolean hasSpecificAverageAccelerometerY() {
            return (this.bitField0_ & 64) == 64;
        }

        public float getSpecificAverageAccelerometerY() {
            return this.specificAverageAccelerometerY_;
        }

        public boolean hasDurationSeconds() {
            return (this.bitField0_ & 128) == 128;
        }

        public float getDurationSeconds() {
            return this.durationSeconds_;
        }

        public boolean hasDistanceMeters() {
            return (this.bitField0_ & 256) == 256;
        }

        public int getDistanceMeters() {
            return this.distanceMeters_;
        }

        public boolean hasAccelerometerX() {
            return (this.bitField0_ & 512) == 512;
        }

        public float getAccelerometerX() {
            return this.accelerometerX_;
        }

        public boolean hasAccelerometerY() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public float getAccelerometerY() {
            return this.accelerometerY_;
        }

        public boolean hasAccelerometerZ() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public float getAccelerometerZ() {
            return this.accelerometerZ_;
        }

        public boolean hasForceDirection() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public int getForceDirection() {
            return this.forceDirection_;
        }

        public boolean hasExceededAccelerometerYLimit() {
            return (this.bitField0_ & 8192) == 8192;
        }

        public float getExceededAccelerometerYLimit() {
            return this.exceededAccelerometerYLimit_;
        }

        public boolean hasMaximumRpm() {
            return (this.bitField0_ & 16384) == 16384;
        }

        public int getMaximumRpm() {
            return this.maximumRpm_;
        }

        public boolean hasMaximumSpeed() {
            return (this.bitField0_ & 32768) == 32768;
        }

        public int getMaximumSpeed() {
            return this.maximumSpeed_;
        }

        public boolean hasThrottlePositionPercent() {
            return (this.bitField0_ & 65536) == 65536;
        }

        public float getThrottlePositionPercent() {
            return this.throttlePositionPercent_;
        }

        public boolean hasOdbFlags() {
            return (this.bitField0_ & 131072) == 131072;
        }

        public int getOdbFlags() {
            return this.odbFlags_;
        }

        public boolean hasRoadSurfaceType() {
            return (this.bitField0_ & 262144) == 262144;
        }

        public int getRoadSurfaceType() {
            return this.roadSurfaceType_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasHeader()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.getHeader().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.getHeader());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeDouble(2, this.startLatitude_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeDouble(3, this.startLongitude_);
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeUInt32(4, this.startGpsStatus_);
            }

            if ((this.bitField0_ & 16) == 16) {
                output.writeUInt32(5, this.startSpeed_);
            }

            if ((this.bitField0_ & 32) == 32) {
                output.writeFloat(6, this.specificMaximumAccelerometerY_);
            }

            if ((this.bitField0_ & 64) == 64) {
                output.writeFloat(7, this.specificAverageAccelerometerY_);
            }

            if ((this.bitField0_ & 128) == 128) {
                output.writeFloat(8, this.durationSeconds_);
            }

            if ((this.bitField0_ & 256) == 256) {
                output.writeUInt32(9, this.distanceMeters_);
            }

            if ((this.bitField0_ & 512) == 512) {
                output.writeFloat(10, this.accelerometerX_);
            }

            if ((this.bitField0_ & 1024) == 1024) {
                output.writeFloat(11, this.accelerometerY_);
            }

            if ((this.bitField0_ & 2048) == 2048) {
                output.writeFloat(12, this.accelerometerZ_);
            }

            if ((this.bitField0_ & 4096) == 4096) {
                output.writeUInt32(13, this.forceDirection_);
            }

            if ((this.bitField0_ & 8192) == 8192) {
                output.writeFloat(14, this.exceededAccelerometerYLimit_);
            }

            if ((this.bitField0_ & 16384) == 16384) {
                output.writeUInt32(15, this.maximumRpm_);
            }

            if ((this.bitField0_ & 32768) == 32768) {
                output.writeUInt32(16, this.maximumSpeed_);
            }

            if ((this.bitField0_ & 65536) == 65536) {
                output.writeFloat(17, this.throttlePositionPercent_);
            }

            if ((this.bitField0_ & 131072) == 131072) {
                output.writeUInt32(18, this.odbFlags_);
            }

            if ((this.bitField0_ & 262144) == 262144) {
                output.writeUInt32(19, this.roadSurfaceType_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeMessageSize(1, this.getHeader());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeDoubleSize(2, this.startLatitude_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeDoubleSize(3, this.startLongitude_);
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeUInt32Size(4, this.startGpsStatus_);
                }

                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeUInt32Size(5, this.startSpeed_);
                }

                if ((this.bitField0_ & 32) == 32) {
                    size += CodedOutputStream.computeFloatSize(6, this.specificMaximumAccelerometerY_);
                }

                if ((this.bitField0_ & 64) == 64) {
                    size += CodedOutputStream.computeFloatSize(7, this.specificAverageAccelerometerY_);
                }

                if ((this.bitField0_ & 128) == 128) {
                    size += CodedOutputStream.computeFloatSize(8, this.durationSeconds_);
                }

                if ((this.bitField0_ & 256) == 256) {
                    size += CodedOutputStream.computeUInt32Size(9, this.distanceMeters_);
                }

                if ((this.bitField0_ & 512) == 512) {
                    size += CodedOutputStream.computeFloatSize(10, this.accelerometerX_);
                }

                if ((this.bitField0_ & 1024) == 1024) {
                    size += CodedOutputStream.computeFloatSize(11, this.accelerometerY_);
                }

                if ((this.bitField0_ & 2048) == 2048) {
                    size += CodedOutputStream.computeFloatSize(12, this.accelerometerZ_);
                }

                if ((this.bitField0_ & 4096) == 4096) {
                    size += CodedOutputStream.computeUInt32Size(13, this.forceDirection_);
                }

                if ((this.bitField0_ & 8192) == 8192) {
                    size += CodedOutputStream.computeFloatSize(14, this.exceededAccelerometerYLimit_);
                }

                if ((this.bitField0_ & 16384) == 16384) {
                    size += CodedOutputStream.computeUInt32Size(15, this.maximumRpm_);
                }

                if ((this.bitField0_ & 32768) == 32768) {
                    size += CodedOutputStream.computeUInt32Size(16, this.maximumSpeed_);
                }

                if ((this.bitField0_ & 65536) == 65536) {
                    size += CodedOutputStream.computeFloatSize(17, this.throttlePositionPercent_);
                }

                if ((this.bitField0_ & 131072) == 131072) {
                    size += CodedOutputStream.computeUInt32Size(18, this.odbFlags_);
                }

                if ((this.bitField0_ & 262144) == 262144) {
                    size += CodedOutputStream.computeUInt32Size(19, this.roadSurfaceType_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)) {
                return super.equals(obj);
            } else {
                DriverBehaviourAccelerationProto.DriverBehaviourAcceleration other = (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)obj;
                boolean result = this.hasHeader() == other.hasHeader();
                if (this.hasHeader()) {
                    result = result && this.getHeader().equals(other.getHeader());
                }

                result = result && this.hasStartLatitude() == other.hasStartLatitude();
                if (this.hasStartLatitude()) {
                    result = result && Double.doubleToLongBits(this.getStartLatitude()) == Double.doubleToLongBits(other.getStartLatitude());
                }

                result = result && this.hasStartLongitude() == other.hasStartLongitude();
                if (this.hasStartLongitude()) {
                    result = result && Double.doubleToLongBits(this.getStartLongitude()) == Double.doubleToLongBits(other.getStartLongitude());
                }

                result = result && this.hasStartGpsStatus() == other.hasStartGpsStatus();
                if (this.hasStartGpsStatus()) {
                    result = result && this.getStartGpsStatus() == other.getStartGpsStatus();
                }

                result = result && this.hasStartSpeed() == other.hasStartSpeed();
                if (this.hasStartSpeed()) {
                    result = result && this.getStartSpeed() == other.getStartSpeed();
                }

                result = result && this.hasSpecificMaximumAccelerometerY() == other.hasSpecificMaximumAccelerometerY();
                if (this.hasSpecificMaximumAccelerometerY()) {
                    result = result && Float.floatToIntBits(this.getSpecificMaximumAccelerometerY()) == Float.floatToIntBits(other.getSpecificMaximumAccelerometerY());
                }

                result = result && this.hasSpecificAverageAccelerometerY() == other.hasSpecificAverageAccelerometerY();
                if (this.hasSpecificAverageAccelerometerY()) {
                    result = result && Float.floatToIntBits(this.getSpecificAverageAccelerometerY()) == Float.floatToIntBits(other.getSpecificAverageAccelerometerY());
                }

                result = result && this.hasDurationSeconds() == other.hasDurationSeconds();
                if (this.hasDurationSeconds()) {
                    result = result && Float.floatToIntBits(this.getDurationSeconds()) == Float.floatToIntBits(other.getDurationSeconds());
                }

                result = result && this.hasDistanceMeters() == other.hasDistanceMeters();
                if (this.hasDistanceMeters()) {
                    result = result && this.getDistanceMeters() == other.getDistanceMeters();
                }

                result = result && this.hasAccelerometerX() == other.hasAccelerometerX();
                if (this.hasAccelerometerX()) {
                    result = result && Float.floatToIntBits(this.getAccelerometerX()) == Float.floatToIntBits(other.getAccelerometerX());
                }

                result = result && this.hasAccelerometerY() == other.hasAccelerometerY();
                if (this.hasAccelerometerY()) {
                    result = result && Float.floatToIntBits(this.getAccelerometerY()) == Float.floatToIntBits(other.getAccelerometerY());
                }

                result = result && this.hasAccelerometerZ() == other.hasAccelerometerZ();
                if (this.hasAccelerometerZ()) {
                    result = result && Float.floatToIntBits(this.getAccelerometerZ()) == Float.floatToIntBits(other.getAccelerometerZ());
                }

                result = result && this.hasForceDirection() == other.hasForceDirection();
                if (this.hasForceDirection()) {
                    result = result && this.getForceDirection() == other.getForceDirection();
                }

                result = result && this.hasExceededAccelerometerYLimit() == other.hasExceededAccelerometerYLimit();
                if (this.hasExceededAccelerometerYLimit()) {
                    result = result && Float.floatToIntBits(this.getExceededAccelerometerYLimit()) == Float.floatToIntBits(other.getExceededAccelerometerYLimit());
                }

                result = result && this.hasMaximumRpm() == other.hasMaximumRpm();
                if (this.hasMaximumRpm()) {
                    result = result && this.getMaximumRpm() == other.getMaximumRpm();
                }

                result = result && this.hasMaximumSpeed() == other.hasMaximumSpeed();
                if (this.hasMaximumSpeed()) {
                    result = result && this.getMaximumSpeed() == other.getMaximumSpeed();
                }

                result = result && this.hasThrottlePositionPercent() == other.hasThrottlePositionPercent();
                if (this.hasThrottlePositionPercent()) {
                    result = result && Float.floatToIntBits(this.getThrottlePositionPercent()) == Float.floatToIntBits(other.getThrottlePositionPercent());
                }

                result = result && this.hasOdbFlags() == other.hasOdbFlags();
                if (this.hasOdbFlags()) {
                    result = result && this.getOdbFlags() == other.getOdbFlags();
                }

                result = result && this.hasRoadSurfaceType() == other.hasRoadSurfaceType();
                if (this.hasRoadSurfaceType()) {
                    result = result && this.getRoadSurfaceType() == other.getRoadSurfaceType();
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                if (this.hasHeader()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getHeader().hashCode();
                }

                if (this.hasStartLatitude()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getStartLatitude()));
                }

                if (this.hasStartLongitude()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getStartLongitude()));
                }

                if (this.hasStartGpsStatus()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getStartGpsStatus();
                }

                if (this.hasStartSpeed()) {
                    hash = 37 * hash + 5;
                    hash = 53 * hash + this.getStartSpeed();
                }

                if (this.hasSpecificMaximumAccelerometerY()) {
                    hash = 37 * hash + 6;
                    hash = 53 * hash + Float.floatToIntBits(this.getSpecificMaximumAccelerometerY());
                }

                if (this.hasSpecificAverageAccelerometerY()) {
                    hash = 37 * hash + 7;
                    hash = 53 * hash + Float.floatToIntBits(this.getSpecificAverageAccelerometerY());
                }

                if (this.hasDurationSeconds()) {
                    hash = 37 * hash + 8;
                    hash = 53 * hash + Float.floatToIntBits(this.getDurationSeconds());
                }

                if (this.hasDistanceMeters()) {
                    hash = 37 * hash + 9;
                    hash = 53 * hash + this.getDistanceMeters();
                }

                if (this.hasAccelerometerX()) {
                    hash = 37 * hash + 10;
                    hash = 53 * hash + Float.floatToIntBits(this.getAccelerometerX());
                }

                if (this.hasAccelerometerY()) {
                    hash = 37 * hash + 11;
                    hash = 53 * hash + Float.floatToIntBits(this.getAccelerometerY());
                }

                if (this.hasAccelerometerZ()) {
                    hash = 37 * hash + 12;
                    hash = 53 * hash + Float.floatToIntBits(this.getAccelerometerZ());
                }

                if (this.hasForceDirection()) {
                    hash = 37 * hash + 13;
                    hash = 53 * hash + this.getForceDirection();
                }

                if (this.hasExceededAccelerometerYLimit()) {
                    hash = 37 * hash + 14;
                    hash = 53 * hash + Float.floatToIntBits(this.getExceededAccelerometerYLimit());
                }

                if (this.hasMaximumRpm()) {
                    hash = 37 * hash + 15;
                    hash = 53 * hash + this.getMaximumRpm();
                }

                if (this.hasMaximumSpeed()) {
                    hash = 37 * hash + 16;
                    hash = 53 * hash + this.getMaximumSpeed();
                }

                if (this.hasThrottlePositionPercent()) {
                    hash = 37 * hash + 17;
                    hash = 53 * hash + Float.floatToIntBits(this.getThrottlePositionPercent());
                }

                if (this.hasOdbFlags()) {
                    hash = 37 * hash + 18;
                    hash = 53 * hash + this.getOdbFlags();
                }

                if (this.hasRoadSurfaceType()) {
                    hash = 37 * hash + 19;
                    hash = 53 * hash + this.getRoadSurfaceType();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)PARSER.parseFrom(data);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)PARSER.parseFrom(data, extensionRegistry);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)PARSER.parseFrom(data);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)PARSER.parseFrom(data, extensionRegistry);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)PARSER.parseFrom(data);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)PARSER.parseFrom(data, extensionRegistry);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(InputStream input) throws IOException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseDelimitedFrom(InputStream input) throws IOException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(CodedInputStream input) throws IOException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder newBuilderForType() {
            return newBuilder();
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder newBuilder(DriverBehaviourAccelerationProto.DriverBehaviourAcceleration prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder() : (new DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder()).mergeFrom(this);
        }

        protected DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder(parent);
        }

        public static DriverBehaviourAccelerationProto.DriverBehaviourAcceleration getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DriverBehaviourAccelerationProto.DriverBehaviourAcceleration> parser() {
            return PARSER;
        }

        public Parser<DriverBehaviourAccelerationProto.DriverBehaviourAcceleration> getParserForType() {
            return PARSER;
        }

        public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder> implements DriverBehaviourAccelerationProto.DriverBehaviourAccelerationOrBuilder {
            private int bitField0_;
            private EventHeaderProto.EventHeader header_ = null;
            private SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> headerBuilder_;
            private double startLatitude_;
            private double startLongitude_;
            private int startGpsStatus_;
            private int startSpeed_;
            private float specificMaximumAccelerometerY_;
            private float specificAverageAccelerometerY_;
            private float durationSeconds_;
            private int distanceMeters_;
            private float accelerometerX_;
            private float accelerometerY_;
            private float accelerometerZ_;
            private int forceDirection_;
            private float exceededAccelerometerYLimit_;
            private int maximumRpm_;
            private int maximumSpeed_;
            private float throttlePositionPercent_;
            private int odbFlags_;
            private int roadSurfaceType_;

            public static final Descriptors.Descriptor getDescriptor() {
                return DriverBehaviourAccelerationProto.internal_static_DriverBehaviourAcceleration_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DriverBehaviourAccelerationProto.internal_static_DriverBehaviourAcceleration_fieldAccessorTable.ensureFieldAccessorsInitialized(DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.class, DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.alwaysUseFieldBuilders) {
                    this.getHeaderFieldBuilder();
                }

            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clear() {
                super.clear();
                if (this.headerBuilder_ == null) {
                    this.header_ = null;
                } else {
                    this.headerBuilder_.clear();
                }

                this.bitField0_ &= -2;
                this.startLatitude_ = 0.0D;
                this.bitField0_ &= -3;
                this.startLongitude_ = 0.0D;
                this.bitField0_ &= -5;
                this.startGpsStatus_ = 0;
                this.bitField0_ &= -9;
                this.startSpeed_ = 0;
                this.bitField0_ &= -17;
                this.specificMaximumAccelerometerY_ = 0.0F;
                this.bitField0_ &= -33;
                this.specificAverageAccelerometerY_ = 0.0F;
                this.bitField0_ &= -65;
                this.durationSeconds_ = 0.0F;
                this.bitField0_ &= -129;
                this.distanceMeters_ = 0;
                this.bitField0_ &= -257;
                this.accelerometerX_ = 0.0F;
                this.bitField0_ &= -513;
                this.accelerometerY_ = 0.0F;
                this.bitField0_ &= -1025;
                this.accelerometerZ_ = 0.0F;
                this.bitField0_ &= -2049;
                this.forceDirection_ = 0;
                this.bitField0_ &= -4097;
                this.exceededAccelerometerYLimit_ = 0.0F;
                this.bitField0_ &= -8193;
                this.maximumRpm_ = 0;
                this.bitField0_ &= -16385;
                this.maximumSpeed_ = 0;
                this.bitField0_ &= -32769;
                this.throttlePositionPercent_ = 0.0F;
                this.bitField0_ &= -65537;
                this.odbFlags_ = 0;
                this.bitField0_ &= -131073;
                this.roadSurfaceType_ = 0;
                this.bitField0_ &= -262145;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return DriverBehaviourAccelerationProto.internal_static_DriverBehaviourAcceleration_descriptor;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration getDefaultInstanceForType() {
                return DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.getDefaultInstance();
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration build() {
                DriverBehaviourAccelerationProto.DriverBehaviourAcceleration result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration buildPartial() {
                DriverBehaviourAccelerationProto.DriverBehaviourAcceleration result = new DriverBehaviourAccelerationProto.DriverBehaviourAcceleration(this);
                int fromBitField0 = this.bitField0_;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }

                if (this.headerBuilder_ == null) {
                    result.header_ = this.header_;
                } else {
                    result.header_ = (EventHeaderProto.EventHeader)this.headerBuilder_.build();
                }

                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }

                result.startLatitude_ = this.startLatitude_;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }

                result.startLongitude_ = this.startLongitude_;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }

                result.startGpsStatus_ = this.startGpsStatus_;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }

                result.startSpeed_ = this.startSpeed_;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }

                result.specificMaximumAccelerometerY_ = this.specificMaximumAccelerometerY_;
                if ((fromBitField0 & 64) == 64) {
                    toBitField0 |= 64;
                }

                result.specificAverageAccelerometerY_ = this.specificAverageAccelerometerY_;
                if ((fromBitField0 & 128) == 128) {
                    toBitField0 |= 128;
                }

                result.durationSeconds_ = this.durationSeconds_;
                if ((fromBitField0 & 256) == 256) {
                    toBitField0 |= 256;
                }

                result.distanceMeters_ = this.distanceMeters_;
                if ((fromBitField0 & 512) == 512) {
                    toBitField0 |= 512;
                }

                result.accelerometerX_ = this.accelerometerX_;
                if ((fromBitField0 & 1024) == 1024) {
                    toBitField0 |= 1024;
                }

                result.accelerometerY_ = this.accelerometerY_;
                if ((fromBitField0 & 2048) == 2048) {
                    toBitField0 |= 2048;
                }

                result.accelerometerZ_ = this.accelerometerZ_;
                if ((fromBitField0 & 4096) == 4096) {
                    toBitField0 |= 4096;
                }

                result.forceDirection_ = this.forceDirection_;
                if ((fromBitField0 & 8192) == 8192) {
                    toBitField0 |= 8192;
                }

                result.exceededAccelerometerYLimit_ = this.exceededAccelerometerYLimit_;
                if ((fromBitField0 & 16384) == 16384) {
                    toBitField0 |= 16384;
                }

                result.maximumRpm_ = this.maximumRpm_;
                if ((fromBitField0 & 32768) == 32768) {
                    toBitField0 |= 32768;
                }

                result.maximumSpeed_ = this.maximumSpeed_;
                if ((fromBitField0 & 65536) == 65536) {
                    toBitField0 |= 65536;
                }

                result.throttlePositionPercent_ = this.throttlePositionPercent_;
                if ((fromBitField0 & 131072) == 131072) {
                    toBitField0 |= 131072;
                }

                result.odbFlags_ = this.odbFlags_;
                if ((fromBitField0 & 262144) == 262144) {
                    toBitField0 |= 262144;
                }

                result.roadSurfaceType_ = this.roadSurfaceType_;
                result.bitField0_ = toBitField0;
                this.onBuilt();
                return result;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clone() {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.clone();
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.setField(field, value);
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearField(Descriptors.FieldDescriptor field) {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.clearField(field);
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.clearOneof(oneof);
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.setRepeatedField(field, index, value);
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.addRepeatedField(field, value);
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder mergeFrom(Message other) {
                if (other instanceof DriverBehaviourAccelerationProto.DriverBehaviourAcceleration) {
                    return this.mergeFrom((DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder mergeFrom(DriverBehaviourAccelerationProto.DriverBehaviourAcceleration other) {
                if (other == DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasHeader()) {
                        this.mergeHeader(other.getHeader());
                    }

                    if (other.hasStartLatitude()) {
                        this.setStartLatitude(other.getStartLatitude());
                    }

                    if (other.hasStartLongitude()) {
                        this.setStartLongitude(other.getStartLongitude());
                    }

                    if (other.hasStartGpsStatus()) {
                        this.setStartGpsStatus(other.getStartGpsStatus());
                    }

                    if (other.hasStartSpeed()) {
                        this.setStartSpeed(other.getStartSpeed());
                    }

                    if (other.hasSpecificMaximumAccelerometerY()) {
                        this.setSpecificMaximumAccelerometerY(other.getSpecificMaximumAccelerometerY());
                    }

                    if (other.hasSpecificAverageAccelerometerY()) {
                        this.setSpecificAverageAccelerometerY(other.getSpecificAverageAccelerometerY());
                    }

                    if (other.hasDurationSeconds()) {
                        this.setDurationSeconds(other.getDurationSeconds());
                    }

                    if (other.hasDistanceMeters()) {
                        this.setDistanceMeters(other.getDistanceMeters());
                    }

                    if (other.hasAccelerometerX()) {
                        this.setAccelerometerX(other.getAccelerometerX());
                    }

                    if (other.hasAccelerometerY()) {
                        this.setAccelerometerY(other.getAccelerometerY());
                    }

                    if (other.hasAccelerometerZ()) {
                        this.setAccelerometerZ(other.getAccelerometerZ());
                    }

                    if (other.hasForceDirection()) {
                        this.setForceDirection(other.getForceDirection());
                    }

                    if (other.hasExceededAccelerometerYLimit()) {
                        this.setExceededAccelerometerYLimit(other.getExceededAccelerometerYLimit());
                    }

                    if (other.hasMaximumRpm()) {
                        this.setMaximumRpm(other.getMaximumRpm());
                    }

                    if (other.hasMaximumSpeed()) {
                        this.setMaximumSpeed(other.getMaximumSpeed());
                    }

                    if (other.hasThrottlePositionPercent()) {
                        this.setThrottlePositionPercent(other.getThrottlePositionPercent());
                    }

                    if (other.hasOdbFlags()) {
                        this.setOdbFlags(other.getOdbFlags());
                    }

                    if (other.hasRoadSurfaceType()) {
                        this.setRoadSurfaceType(other.getRoadSurfaceType());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                if (!this.hasHeader()) {
                    return false;
                } else {
                    return this.getHeader().isInitialized();
                }
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                DriverBehaviourAccelerationProto.DriverBehaviourAcceleration parsedMessage = null;

                try {
                    parsedMessage = (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasHeader() {
                return (this.bitField0_ & 1) == 1;
            }

            public EventHeaderProto.EventHeader getHeader() {
                if (this.headerBuilder_ == null) {
                    return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
                } else {
                    return (EventHeaderProto.EventHeader)this.headerBuilder_.getMessage();
                }
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setHeader(EventHeaderProto.EventHeader value) {
                if (this.headerBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.header_ = value;
                    this.onChanged();
                } else {
                    this.headerBuilder_.setMessage(value);
                }

                this.bitField0_ |= 1;
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setHeader(EventHeaderProto.EventHeader.Builder builderForValue) {
                if (this.headerBuilder_ == null) {
                    this.header_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.headerBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 1;
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder mergeHeader(EventHeaderProto.EventHeader value) {
                if (this.headerBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1 && this.header_ != null && this.header_ != EventHeaderProto.EventHeader.getDefaultInstance()) {
                        this.header_ = EventHeaderProto.EventHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    } else {
                        this.header_ = value;
                    }

                    this.onChanged();
                } else {
                    this.headerBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 1;
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearHeader() {
                if (this.headerBuilder_ == null) {
                    this.header_ = null;
                    this.onChanged();
                } else {
                    this.headerBuilder_.clear();
                }

                this.bitField0_ &= -2;
                return this;
            }

            public EventHeaderProto.EventHeader.Builder getHeaderBuilder() {
                this.bitField0_ |= 1;
                this.onChanged();
                return (EventHeaderProto.EventHeader.Builder)this.getHeaderFieldBuilder().getBuilder();
            }

            public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
                if (this.headerBuilder_ != null) {
                    return (EventHeaderProto.EventHeaderOrBuilder)this.headerBuilder_.getMessageOrBuilder();
                } else {
                    return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
                }
            }

            private SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> getHeaderFieldBuilder() {
                if (this.headerBuilder_ == null) {
                    this.headerBuilder_ = new SingleFieldBuilderV3<>(this.getHeader(), this.getParentForChildren(), this.isClean());
                    this.header_ = null;
                }

                return this.headerBuilder_;
            }

            public boolean hasStartLatitude() {
                return (this.bitField0_ & 2) == 2;
            }

            public double getStartLatitude() {
                return this.startLatitude_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setStartLatitude(double value) {
                this.bitField0_ |= 2;
                this.startLatitude_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearStartLatitude() {
                this.bitField0_ &= -3;
                this.startLatitude_ = 0.0D;
                this.onChanged();
                return this;
            }

            public boolean hasStartLongitude() {
                return (this.bitField0_ & 4) == 4;
            }

            public double getStartLongitude() {
                return this.startLongitude_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setStartLongitude(double value) {
                this.bitField0_ |= 4;
                this.startLongitude_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearStartLongitude() {
                this.bitField0_ &= -5;
                this.startLongitude_ = 0.0D;
                this.onChanged();
                return this;
            }

            public boolean hasStartGpsStatus() {
                return (this.bitField0_ & 8) == 8;
            }

            public int getStartGpsStatus() {
                return this.startGpsStatus_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setStartGpsStatus(int value) {
                this.bitField0_ |= 8;
                this.startGpsStatus_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearStartGpsStatus() {
                this.bitField0_ &= -9;
                this.startGpsStatus_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasStartSpeed() {
                return (this.bitField0_ & 16) == 16;
            }

            public int getStartSpeed() {
                return this.startSpeed_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setStartSpeed(int value) {
                this.bitField0_ |= 16;
                this.startSpeed_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearStartSpeed() {
                this.bitField0_ &= -17;
                this.startSpeed_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasSpecificMaximumAccelerometerY() {
                return (this.bitField0_ & 32) == 32;
            }

            public float getSpecificMaximumAccelerometerY() {
                return this.specificMaximumAccelerometerY_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setSpecificMaximumAccelerometerY(float value) {
                this.bitField0_ |= 32;
                this.specificMaximumAccelerometerY_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearSpecificMaximumAccelerometerY() {
                this.bitField0_ &= -33;
                this.specificMaximumAccelerometerY_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasSpecificAverageAccelerometerY() {
                return (this.bitField0_ & 64) == 64;
            }

            public float getSpecificAverageAccelerometerY() {
                return this.specificAverageAccelerometerY_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setSpecificAverageAccelerometerY(float value) {
                this.bitField0_ |= 64;
                this.specificAverageAccelerometerY_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearSpecificAverageAccelerometerY() {
                this.bitField0_ &= -65;
                this.specificAverageAccelerometerY_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasDurationSeconds() {
                return (this.bitField0_ & 128) == 128;
            }

            public float getDurationSeconds() {
                return this.durationSeconds_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setDurationSeconds(float value) {
                this.bitField0_ |= 128;
                this.durationSeconds_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearDurationSeconds() {
                this.bitField0_ &= -129;
                this.durationSeconds_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasDistanceMeters() {
                return (this.bitField0_ & 256) == 256;
            }

            public int getDistanceMeters() {
                return this.distanceMeters_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setDistanceMeters(int value) {
                this.bitField0_ |= 256;
                this.distanceMeters_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearDistanceMeters() {
                this.bitField0_ &= -257;
                this.distanceMeters_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasAccelerometerX() {
                return (this.bitField0_ & 512) == 512;
            }

            public float getAccelerometerX() {
                return this.accelerometerX_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setAccelerometerX(float value) {
                this.bitField0_ |= 512;
                this.accelerometerX_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearAccelerometerX() {
                this.bitField0_ &= -513;
                this.accelerometerX_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasAccelerometerY() {
                return (this.bitField0_ & 1024) == 1024;
            }

            public float getAccelerometerY() {
                return this.accelerometerY_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setAccelerometerY(float value) {
                this.bitField0_ |= 1024;
                this.accelerometerY_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearAccelerometerY() {
                this.bitField0_ &= -1025;
                this.accelerometerY_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasAccelerometerZ() {
                return (this.bitField0_ & 2048) == 2048;
            }

            public float getAccelerometerZ() {
                return this.accelerometerZ_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setAccelerometerZ(float value) {
                this.bitField0_ |= 2048;
                this.accelerometerZ_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearAccelerometerZ() {
                this.bitField0_ &= -2049;
                this.accelerometerZ_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasForceDirection() {
                return (this.bitField0_ & 4096) == 4096;
            }

            public int getForceDirection() {
                return this.forceDirection_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setForceDirection(int value) {
                this.bitField0_ |= 4096;
                this.forceDirection_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearForceDirection() {
                this.bitField0_ &= -4097;
                this.forceDirection_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasExceededAccelerometerYLimit() {
                return (this.bitField0_ & 8192) == 8192;
            }

            public float getExceededAccelerometerYLimit() {
                return this.exceededAccelerometerYLimit_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setExceededAccelerometerYLimit(float value) {
                this.bitField0_ |= 8192;
                this.exceededAccelerometerYLimit_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearExceededAccelerometerYLimit() {
                this.bitField0_ &= -8193;
                this.exceededAccelerometerYLimit_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasMaximumRpm() {
                return (this.bitField0_ & 16384) == 16384;
            }

            public int getMaximumRpm() {
                return this.maximumRpm_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setMaximumRpm(int value) {
                this.bitField0_ |= 16384;
                this.maximumRpm_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearMaximumRpm() {
                this.bitField0_ &= -16385;
                this.maximumRpm_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasMaximumSpeed() {
                return (this.bitField0_ & 32768) == 32768;
            }

            public int getMaximumSpeed() {
                return this.maximumSpeed_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setMaximumSpeed(int value) {
                this.bitField0_ |= 32768;
                this.maximumSpeed_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearMaximumSpeed() {
                this.bitField0_ &= -32769;
                this.maximumSpeed_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasThrottlePositionPercent() {
                return (this.bitField0_ & 65536) == 65536;
            }

            public float getThrottlePositionPercent() {
                return this.throttlePositionPercent_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setThrottlePositionPercent(float value) {
                this.bitField0_ |= 65536;
                this.throttlePositionPercent_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearThrottlePositionPercent() {
                this.bitField0_ &= -65537;
                this.throttlePositionPercent_ = 0.0F;
                this.onChanged();
                return this;
            }

            public boolean hasOdbFlags() {
                return (this.bitField0_ & 131072) == 131072;
            }

            public int getOdbFlags() {
                return this.odbFlags_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setOdbFlags(int value) {
                this.bitField0_ |= 131072;
                this.odbFlags_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearOdbFlags() {
                this.bitField0_ &= -131073;
                this.odbFlags_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasRoadSurfaceType() {
                return (this.bitField0_ & 262144) == 262144;
            }

            public int getRoadSurfaceType() {
                return this.roadSurfaceType_;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setRoadSurfaceType(int value) {
                this.bitField0_ |= 262144;
                this.roadSurfaceType_ = value;
                this.onChanged();
                return this;
            }

            public DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder clearRoadSurfaceType() {
                this.bitField0_ &= -262145;
                this.roadSurfaceType_ = 0;
                this.onChanged();
                return this;
            }

            public final DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder setUnknownFields(UnknownFieldSet fields) {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.setUnknownFields(fields);
            }

            public final DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder mergeUnknownFields(UnknownFieldSet fields) {
                return (DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.Builder)super.mergeUnknownFields(fields);
            }

        }
    }
}
