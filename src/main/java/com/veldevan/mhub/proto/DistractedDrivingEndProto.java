package com.veldevan.mhub.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.Descriptors.OneofDescriptor;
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
import com.veldevan.common.proto.DistractedDrivingTypeProto;
import com.veldevan.common.proto.DistractedDrivingTypeProto.DistractedDrivingType;
import com.veldevan.mhub.proto.EventHeaderProto.EventHeader;
import com.veldevan.mhub.proto.EventHeaderProto.EventHeaderOrBuilder;
import com.veldevan.mhub.proto.enums.ForceDirectionTypeProto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class DistractedDrivingEndProto {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor internal_static_DistractedDrivingEnd_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_DistractedDrivingEnd_fieldAccessorTable;

   private DistractedDrivingEndProto() {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   static {
      String[] descriptorData = new String[]{"\n\u001fDistractedDrivingEndProto.proto\u001a\u0016EventHeaderProto.proto\u001a&Enums/DistractedDrivingTypeProto.proto\"\u00c0\u0002\n\u0014DistractedDrivingEnd\u0012\u001c\n\u0006header\u0018\u0001 \u0002(\u000b2\f.EventHeader\u0012\u0016\n\u000edistraction_id\u0018\u0002 \u0001(\u0004\u0012;\n\u0010distraction_type\u0018\u0003 \u0001(\u000e2\u0016.DistractedDrivingType:\tUNDEFINED\u0012\r\n\u0005speed\u0018\u0004 \u0001(\u0002\u0012\u0011\n\tspeed_max\u0018\u0005 \u0001(\u0002\u0012\u0015\n\rspeed_average\u0018\u0006 \u0001(\u0002\u0012\u0010\n\bduration\u0018\u0007 \u0001(\u0002\u0012\u000e\n\u0006gyro_x\u0018\b \u0001(\u0002\u0012\u000e\n\u0006gyro_y\u0018\t \u0001(\u0002\u0012\u000e\n\u0006gyro_z\u0018\n \u0001(\u0002\u0012\u0012\n\ngyro_max_x\u0018\u000b \u0001(\u0002\u0012\u0012\n\ngyro_max_y\u0018\f \u0001(\u0002\u0012\u0012\n\ngyro_max_z\u0018\r \u0001(\u0002"};
      InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            DistractedDrivingEndProto.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{EventHeaderProto.getDescriptor(), ForceDirectionTypeProto.getDescriptor()}, assigner);
      internal_static_DistractedDrivingEnd_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_DistractedDrivingEnd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DistractedDrivingEnd_descriptor, new String[]{"Header", "DistractionId", "DistractionType", "Speed", "SpeedMax", "SpeedAverage", "Duration", "GyroX", "GyroY", "GyroZ", "GyroMaxX", "GyroMaxY", "GyroMaxZ"});
      EventHeaderProto.getDescriptor();
      DistractedDrivingTypeProto.getDescriptor();
   }

   public static final class DistractedDrivingEnd extends GeneratedMessageV3 implements DistractedDrivingEndOrBuilder {
      private int bitField0_;
      public static final int HEADER_FIELD_NUMBER = 1;
      private EventHeader header_;
      public static final int DISTRACTION_ID_FIELD_NUMBER = 2;
      private long distractionId_;
      public static final int DISTRACTION_TYPE_FIELD_NUMBER = 3;
      private int distractionType_;
      public static final int SPEED_FIELD_NUMBER = 4;
      private float speed_;
      public static final int SPEED_MAX_FIELD_NUMBER = 5;
      private float speedMax_;
      public static final int SPEED_AVERAGE_FIELD_NUMBER = 6;
      private float speedAverage_;
      public static final int DURATION_FIELD_NUMBER = 7;
      private float duration_;
      public static final int GYRO_X_FIELD_NUMBER = 8;
      private float gyroX_;
      public static final int GYRO_Y_FIELD_NUMBER = 9;
      private float gyroY_;
      public static final int GYRO_Z_FIELD_NUMBER = 10;
      private float gyroZ_;
      public static final int GYRO_MAX_X_FIELD_NUMBER = 11;
      private float gyroMaxX_;
      public static final int GYRO_MAX_Y_FIELD_NUMBER = 12;
      private float gyroMaxY_;
      public static final int GYRO_MAX_Z_FIELD_NUMBER = 13;
      private float gyroMaxZ_;
      private byte memoizedIsInitialized;
      private static final long serialVersionUID = 0L;
      private static final DistractedDrivingEnd DEFAULT_INSTANCE = new DistractedDrivingEnd();
      @Deprecated
      public static final Parser<DistractedDrivingEnd> PARSER = new AbstractParser<DistractedDrivingEnd>() {
    public DistractedDrivingEnd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
     return new DistractedDrivingEnd(input, extensionRegistry);
    }
   };

      private DistractedDrivingEnd(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private DistractedDrivingEnd() {
         this.memoizedIsInitialized = -1;
         this.distractionType_ = 0;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private DistractedDrivingEnd(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         Objects.requireNonNull(extensionRegistry);
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               EventHeader.Builder subBuilder;
               switch (tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  subBuilder = null;
                  if ((this.bitField0_ & 1) != 0) {
                     subBuilder = this.header_.toBuilder();
                  }

                  this.header_ = input.readMessage(EventHeader.PARSER, extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.header_);
                     this.header_ = subBuilder.buildPartial();
                  }

                  this.bitField0_ |= 1;
                  break;
               case 16:
                  this.bitField0_ |= 2;
                  this.distractionId_ = input.readUInt64();
                  break;
               case 24:
                  int rawValue = input.readEnum();
                  DistractedDrivingType value = DistractedDrivingType.valueOf(rawValue);
                  if (value == null) {
                     unknownFields.mergeVarintField(3, rawValue);
                  } else {
                     this.bitField0_ |= 4;
                     this.distractionType_ = rawValue;
                  }
                  break;
               case 37:
                  this.bitField0_ |= 8;
                  this.speed_ = input.readFloat();
                  break;
               case 45:
                  this.bitField0_ |= 16;
                  this.speedMax_ = input.readFloat();
                  break;
               case 53:
                  this.bitField0_ |= 32;
                  this.speedAverage_ = input.readFloat();
                  break;
               case 61:
                  this.bitField0_ |= 64;
                  this.duration_ = input.readFloat();
                  break;
               case 69:
                  this.bitField0_ |= 128;
                  this.gyroX_ = input.readFloat();
                  break;
               case 77:
                  this.bitField0_ |= 256;
                  this.gyroY_ = input.readFloat();
                  break;
               case 85:
                  this.bitField0_ |= 512;
                  this.gyroZ_ = input.readFloat();
                  break;
               case 93:
                  this.bitField0_ |= 1024;
                  this.gyroMaxX_ = input.readFloat();
                  break;
               case 101:
                  this.bitField0_ |= 2048;
                  this.gyroMaxY_ = input.readFloat();
                  break;
               case 109:
                  this.bitField0_ |= 4096;
                  this.gyroMaxZ_ = input.readFloat();
                  break;
               default:
                  if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DistractedDrivingEndProto.internal_static_DistractedDrivingEnd_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return DistractedDrivingEndProto.internal_static_DistractedDrivingEnd_fieldAccessorTable.ensureFieldAccessorsInitialized(DistractedDrivingEnd.class, DistractedDrivingEnd.Builder.class);
      }

      public boolean hasHeader() {
         return (this.bitField0_ & 1) != 0;
      }

      public EventHeader getHeader() {
         return this.header_ == null ? EventHeader.getDefaultInstance() : this.header_;
      }

      public EventHeaderOrBuilder getHeaderOrBuilder() {
         return this.header_ == null ? EventHeader.getDefaultInstance() : this.header_;
      }

      public boolean hasDistractionId() {
         return (this.bitField0_ & 2) != 0;
      }

      public long getDistractionId() {
         return this.distractionId_;
      }

      public boolean hasDistractionType() {
         return (this.bitField0_ & 4) != 0;
      }

      public DistractedDrivingType getDistractionType() {
         DistractedDrivingType result = DistractedDrivingType.valueOf(this.distractionType_);
         return result == null ? DistractedDrivingType.UNDEFINED : result;
      }

      public boolean hasSpeed() {
         return (this.bitField0_ & 8) != 0;
      }

      public float getSpeed() {
         return this.speed_;
      }

      public boolean hasSpeedMax() {
         return (this.bitField0_ & 16) != 0;
      }

      public float getSpeedMax() {
         return this.speedMax_;
      }

      public boolean hasSpeedAverage() {
         return (this.bitField0_ & 32) != 0;
      }

      public float getSpeedAverage() {
         return this.speedAverage_;
      }

      public boolean hasDuration() {
         return (this.bitField0_ & 64) != 0;
      }

      public float getDuration() {
         return this.duration_;
      }

      public boolean hasGyroX() {
         return (this.bitField0_ & 128) != 0;
      }

      public float getGyroX() {
         return this.gyroX_;
      }

      public boolean hasGyroY() {
         return (this.bitField0_ & 256) != 0;
      }

      public float getGyroY() {
         return this.gyroY_;
      }

      public boolean hasGyroZ() {
         return (this.bitField0_ & 512) != 0;
      }

      public float getGyroZ() {
         return this.gyroZ_;
      }

      public boolean hasGyroMaxX() {
         return (this.bitField0_ & 1024) != 0;
      }

      public float getGyroMaxX() {
         return this.gyroMaxX_;
      }

      public boolean hasGyroMaxY() {
         return (this.bitField0_ & 2048) != 0;
      }

      public float getGyroMaxY() {
         return this.gyroMaxY_;
      }

      public boolean hasGyroMaxZ() {
         return (this.bitField0_ & 4096) != 0;
      }

      public float getGyroMaxZ() {
         return this.gyroMaxZ_;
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
         if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(1, this.getHeader());
         }

         if ((this.bitField0_ & 2) != 0) {
            output.writeUInt64(2, this.distractionId_);
         }

         if ((this.bitField0_ & 4) != 0) {
            output.writeEnum(3, this.distractionType_);
         }

         if ((this.bitField0_ & 8) != 0) {
            output.writeFloat(4, this.speed_);
         }

         if ((this.bitField0_ & 16) != 0) {
            output.writeFloat(5, this.speedMax_);
         }

         if ((this.bitField0_ & 32) != 0) {
            output.writeFloat(6, this.speedAverage_);
         }

         if ((this.bitField0_ & 64) != 0) {
            output.writeFloat(7, this.duration_);
         }

         if ((this.bitField0_ & 128) != 0) {
            output.writeFloat(8, this.gyroX_);
         }

         if ((this.bitField0_ & 256) != 0) {
            output.writeFloat(9, this.gyroY_);
         }

         if ((this.bitField0_ & 512) != 0) {
            output.writeFloat(10, this.gyroZ_);
         }

         if ((this.bitField0_ & 1024) != 0) {
            output.writeFloat(11, this.gyroMaxX_);
         }

         if ((this.bitField0_ & 2048) != 0) {
            output.writeFloat(12, this.gyroMaxY_);
         }

         if ((this.bitField0_ & 4096) != 0) {
            output.writeFloat(13, this.gyroMaxZ_);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size += CodedOutputStream.computeMessageSize(1, this.getHeader());
            }

            if ((this.bitField0_ & 2) != 0) {
               size += CodedOutputStream.computeUInt64Size(2, this.distractionId_);
            }

            if ((this.bitField0_ & 4) != 0) {
               size += CodedOutputStream.computeEnumSize(3, this.distractionType_);
            }

            if ((this.bitField0_ & 8) != 0) {
               size += CodedOutputStream.computeFloatSize(4, this.speed_);
            }

            if ((this.bitField0_ & 16) != 0) {
               size += CodedOutputStream.computeFloatSize(5, this.speedMax_);
            }

            if ((this.bitField0_ & 32) != 0) {
               size += CodedOutputStream.computeFloatSize(6, this.speedAverage_);
            }

            if ((this.bitField0_ & 64) != 0) {
               size += CodedOutputStream.computeFloatSize(7, this.duration_);
            }

            if ((this.bitField0_ & 128) != 0) {
               size += CodedOutputStream.computeFloatSize(8, this.gyroX_);
            }

            if ((this.bitField0_ & 256) != 0) {
               size += CodedOutputStream.computeFloatSize(9, this.gyroY_);
            }

            if ((this.bitField0_ & 512) != 0) {
               size += CodedOutputStream.computeFloatSize(10, this.gyroZ_);
            }

            if ((this.bitField0_ & 1024) != 0) {
               size += CodedOutputStream.computeFloatSize(11, this.gyroMaxX_);
            }

            if ((this.bitField0_ & 2048) != 0) {
               size += CodedOutputStream.computeFloatSize(12, this.gyroMaxY_);
            }

            if ((this.bitField0_ & 4096) != 0) {
               size += CodedOutputStream.computeFloatSize(13, this.gyroMaxZ_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof DistractedDrivingEnd)) {
            return super.equals(obj);
         } else {
            DistractedDrivingEnd other = (DistractedDrivingEnd)obj;
            if (this.hasHeader() != other.hasHeader()) {
               return false;
            } else if (this.hasHeader() && !this.getHeader().equals(other.getHeader())) {
               return false;
            } else if (this.hasDistractionId() != other.hasDistractionId()) {
               return false;
            } else if (this.hasDistractionId() && this.getDistractionId() != other.getDistractionId()) {
               return false;
            } else if (this.hasDistractionType() != other.hasDistractionType()) {
               return false;
            } else if (this.hasDistractionType() && this.distractionType_ != other.distractionType_) {
               return false;
            } else if (this.hasSpeed() != other.hasSpeed()) {
               return false;
            } else if (this.hasSpeed() && Float.floatToIntBits(this.getSpeed()) != Float.floatToIntBits(other.getSpeed())) {
               return false;
            } else if (this.hasSpeedMax() != other.hasSpeedMax()) {
               return false;
            } else if (this.hasSpeedMax() && Float.floatToIntBits(this.getSpeedMax()) != Float.floatToIntBits(other.getSpeedMax())) {
               return false;
            } else if (this.hasSpeedAverage() != other.hasSpeedAverage()) {
               return false;
            } else if (this.hasSpeedAverage() && Float.floatToIntBits(this.getSpeedAverage()) != Float.floatToIntBits(other.getSpeedAverage())) {
               return false;
            } else if (this.hasDuration() != other.hasDuration()) {
               return false;
            } else if (this.hasDuration() && Float.floatToIntBits(this.getDuration()) != Float.floatToIntBits(other.getDuration())) {
               return false;
            } else if (this.hasGyroX() != other.hasGyroX()) {
               return false;
            } else if (this.hasGyroX() && Float.floatToIntBits(this.getGyroX()) != Float.floatToIntBits(other.getGyroX())) {
               return false;
            } else if (this.hasGyroY() != other.hasGyroY()) {
               return false;
            } else if (this.hasGyroY() && Float.floatToIntBits(this.getGyroY()) != Float.floatToIntBits(other.getGyroY())) {
               return false;
            } else if (this.hasGyroZ() != other.hasGyroZ()) {
               return false;
            } else if (this.hasGyroZ() && Float.floatToIntBits(this.getGyroZ()) != Float.floatToIntBits(other.getGyroZ())) {
               return false;
            } else if (this.hasGyroMaxX() != other.hasGyroMaxX()) {
               return false;
            } else if (this.hasGyroMaxX() && Float.floatToIntBits(this.getGyroMaxX()) != Float.floatToIntBits(other.getGyroMaxX())) {
               return false;
            } else if (this.hasGyroMaxY() != other.hasGyroMaxY()) {
               return false;
            } else if (this.hasGyroMaxY() && Float.floatToIntBits(this.getGyroMaxY()) != Float.floatToIntBits(other.getGyroMaxY())) {
               return false;
            } else if (this.hasGyroMaxZ() != other.hasGyroMaxZ()) {
               return false;
            } else if (this.hasGyroMaxZ() && Float.floatToIntBits(this.getGyroMaxZ()) != Float.floatToIntBits(other.getGyroMaxZ())) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasHeader()) {
               hash = hash * 37 + 1;
               hash = hash * 53 + this.getHeader().hashCode();
            }

            if (this.hasDistractionId()) {
               hash = hash * 37 + 2;
               hash = hash * 53 + Internal.hashLong(this.getDistractionId());
            }

            if (this.hasDistractionType()) {
               hash = hash * 37 + 3;
               hash = hash * 53 + this.distractionType_;
            }

            if (this.hasSpeed()) {
               hash = hash * 37 + 4;
               hash = hash * 53 + Float.floatToIntBits(this.getSpeed());
            }

            if (this.hasSpeedMax()) {
               hash = hash * 37 + 5;
               hash = hash * 53 + Float.floatToIntBits(this.getSpeedMax());
            }

            if (this.hasSpeedAverage()) {
               hash = hash * 37 + 6;
               hash = hash * 53 + Float.floatToIntBits(this.getSpeedAverage());
            }

            if (this.hasDuration()) {
               hash = hash * 37 + 7;
               hash = hash * 53 + Float.floatToIntBits(this.getDuration());
            }

            if (this.hasGyroX()) {
               hash = hash * 37 + 8;
               hash = hash * 53 + Float.floatToIntBits(this.getGyroX());
            }

            if (this.hasGyroY()) {
               hash = hash * 37 + 9;
               hash = hash * 53 + Float.floatToIntBits(this.getGyroY());
            }

            if (this.hasGyroZ()) {
               hash = hash * 37 + 10;
               hash = hash * 53 + Float.floatToIntBits(this.getGyroZ());
            }

            if (this.hasGyroMaxX()) {
               hash = hash * 37 + 11;
               hash = hash * 53 + Float.floatToIntBits(this.getGyroMaxX());
            }

            if (this.hasGyroMaxY()) {
               hash = hash * 37 + 12;
               hash = hash * 53 + Float.floatToIntBits(this.getGyroMaxY());
            }

            if (this.hasGyroMaxZ()) {
               hash = hash * 37 + 13;
               hash = hash * 53 + Float.floatToIntBits(this.getGyroMaxZ());
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static DistractedDrivingEnd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static DistractedDrivingEnd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static DistractedDrivingEnd parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static DistractedDrivingEnd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static DistractedDrivingEnd parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static DistractedDrivingEnd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static DistractedDrivingEnd parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static DistractedDrivingEnd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static DistractedDrivingEnd parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static DistractedDrivingEnd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static DistractedDrivingEnd parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static DistractedDrivingEnd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      public static Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(DistractedDrivingEnd prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
      }

      protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         Builder builder = new Builder(parent);
         return builder;
      }

      public static DistractedDrivingEnd getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<DistractedDrivingEnd> parser() {
         return PARSER;
      }

      public Parser<DistractedDrivingEnd> getParserForType() {
         return PARSER;
      }

      public DistractedDrivingEnd getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DistractedDrivingEndOrBuilder {
         private int bitField0_;
         private EventHeader header_;
         private SingleFieldBuilderV3<EventHeader, EventHeader.Builder, EventHeaderOrBuilder> headerBuilder_;
         private long distractionId_;
         private int distractionType_;
         private float speed_;
         private float speedMax_;
         private float speedAverage_;
         private float duration_;
         private float gyroX_;
         private float gyroY_;
         private float gyroZ_;
         private float gyroMaxX_;
         private float gyroMaxY_;
         private float gyroMaxZ_;

         public static final Descriptors.Descriptor getDescriptor() {
            return DistractedDrivingEndProto.internal_static_DistractedDrivingEnd_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DistractedDrivingEndProto.internal_static_DistractedDrivingEnd_fieldAccessorTable.ensureFieldAccessorsInitialized(DistractedDrivingEnd.class, Builder.class);
         }

         private Builder() {
            this.distractionType_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.distractionType_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (DistractedDrivingEnd.alwaysUseFieldBuilders) {
               this.getHeaderFieldBuilder();
            }

         }

         public Builder clear() {
            super.clear();
            if (this.headerBuilder_ == null) {
               this.header_ = null;
            } else {
               this.headerBuilder_.clear();
            }

            this.bitField0_ &= -2;
            this.distractionId_ = 0L;
            this.bitField0_ &= -3;
            this.distractionType_ = 0;
            this.bitField0_ &= -5;
            this.speed_ = 0.0F;
            this.bitField0_ &= -9;
            this.speedMax_ = 0.0F;
            this.bitField0_ &= -17;
            this.speedAverage_ = 0.0F;
            this.bitField0_ &= -33;
            this.duration_ = 0.0F;
            this.bitField0_ &= -65;
            this.gyroX_ = 0.0F;
            this.bitField0_ &= -129;
            this.gyroY_ = 0.0F;
            this.bitField0_ &= -257;
            this.gyroZ_ = 0.0F;
            this.bitField0_ &= -513;
            this.gyroMaxX_ = 0.0F;
            this.bitField0_ &= -1025;
            this.gyroMaxY_ = 0.0F;
            this.bitField0_ &= -2049;
            this.gyroMaxZ_ = 0.0F;
            this.bitField0_ &= -4097;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DistractedDrivingEndProto.internal_static_DistractedDrivingEnd_descriptor;
         }

         public DistractedDrivingEnd getDefaultInstanceForType() {
            return DistractedDrivingEnd.getDefaultInstance();
         }

         public DistractedDrivingEnd build() {
            DistractedDrivingEnd result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public DistractedDrivingEnd buildPartial() {
            DistractedDrivingEnd result = new DistractedDrivingEnd(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
               if (this.headerBuilder_ == null) {
                  result.header_ = this.header_;
               } else {
                  result.header_ = this.headerBuilder_.build();
               }

               to_bitField0_ |= 1;
            }

            if ((from_bitField0_ & 2) != 0) {
               result.distractionId_ = this.distractionId_;
               to_bitField0_ |= 2;
            }

            if ((from_bitField0_ & 4) != 0) {
               to_bitField0_ |= 4;
            }

            result.distractionType_ = this.distractionType_;
            if ((from_bitField0_ & 8) != 0) {
               result.speed_ = this.speed_;
               to_bitField0_ |= 8;
            }

            if ((from_bitField0_ & 16) != 0) {
               result.speedMax_ = this.speedMax_;
               to_bitField0_ |= 16;
            }

            if ((from_bitField0_ & 32) != 0) {
               result.speedAverage_ = this.speedAverage_;
               to_bitField0_ |= 32;
            }

            if ((from_bitField0_ & 64) != 0) {
               result.duration_ = this.duration_;
               to_bitField0_ |= 64;
            }

            if ((from_bitField0_ & 128) != 0) {
               result.gyroX_ = this.gyroX_;
               to_bitField0_ |= 128;
            }

            if ((from_bitField0_ & 256) != 0) {
               result.gyroY_ = this.gyroY_;
               to_bitField0_ |= 256;
            }

            if ((from_bitField0_ & 512) != 0) {
               result.gyroZ_ = this.gyroZ_;
               to_bitField0_ |= 512;
            }

            if ((from_bitField0_ & 1024) != 0) {
               result.gyroMaxX_ = this.gyroMaxX_;
               to_bitField0_ |= 1024;
            }

            if ((from_bitField0_ & 2048) != 0) {
               result.gyroMaxY_ = this.gyroMaxY_;
               to_bitField0_ |= 2048;
            }

            if ((from_bitField0_ & 4096) != 0) {
               result.gyroMaxZ_ = this.gyroMaxZ_;
               to_bitField0_ |= 4096;
            }

            result.bitField0_ = to_bitField0_;
            this.onBuilt();
            return result;
         }

         public Builder clone() {
            return super.clone();
         }

         public Builder setField(FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public Builder clearField(FieldDescriptor field) {
            return super.clearField(field);
         }

         public Builder clearOneof(OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public Builder addRepeatedField(FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public Builder mergeFrom(Message other) {
            if (other instanceof DistractedDrivingEnd) {
               return this.mergeFrom((DistractedDrivingEnd)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public Builder mergeFrom(DistractedDrivingEnd other) {
            if (other == DistractedDrivingEnd.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasHeader()) {
                  this.mergeHeader(other.getHeader());
               }

               if (other.hasDistractionId()) {
                  this.setDistractionId(other.getDistractionId());
               }

               if (other.hasDistractionType()) {
                  this.setDistractionType(other.getDistractionType());
               }

               if (other.hasSpeed()) {
                  this.setSpeed(other.getSpeed());
               }

               if (other.hasSpeedMax()) {
                  this.setSpeedMax(other.getSpeedMax());
               }

               if (other.hasSpeedAverage()) {
                  this.setSpeedAverage(other.getSpeedAverage());
               }

               if (other.hasDuration()) {
                  this.setDuration(other.getDuration());
               }

               if (other.hasGyroX()) {
                  this.setGyroX(other.getGyroX());
               }

               if (other.hasGyroY()) {
                  this.setGyroY(other.getGyroY());
               }

               if (other.hasGyroZ()) {
                  this.setGyroZ(other.getGyroZ());
               }

               if (other.hasGyroMaxX()) {
                  this.setGyroMaxX(other.getGyroMaxX());
               }

               if (other.hasGyroMaxY()) {
                  this.setGyroMaxY(other.getGyroMaxY());
               }

               if (other.hasGyroMaxZ()) {
                  this.setGyroMaxZ(other.getGyroMaxZ());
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

         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            DistractedDrivingEnd parsedMessage = null;

            try {
               parsedMessage = DistractedDrivingEnd.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (DistractedDrivingEnd)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasHeader() {
            return (this.bitField0_ & 1) != 0;
         }

         public EventHeader getHeader() {
            if (this.headerBuilder_ == null) {
               return this.header_ == null ? EventHeader.getDefaultInstance() : this.header_;
            } else {
               return this.headerBuilder_.getMessage();
            }
         }

         public Builder setHeader(EventHeader value) {
            if (this.headerBuilder_ == null) {
               Objects.requireNonNull(value);
               this.header_ = value;
               this.onChanged();
            } else {
               this.headerBuilder_.setMessage(value);
            }

            this.bitField0_ |= 1;
            return this;
         }

         public Builder setHeader(EventHeader.Builder builderForValue) {
            if (this.headerBuilder_ == null) {
               this.header_ = builderForValue.build();
               this.onChanged();
            } else {
               this.headerBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 1;
            return this;
         }

         public Builder mergeHeader(EventHeader value) {
            if (this.headerBuilder_ == null) {
               if ((this.bitField0_ & 1) != 0 && this.header_ != null && this.header_ != EventHeader.getDefaultInstance()) {
                  this.header_ = EventHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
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

         public Builder clearHeader() {
            if (this.headerBuilder_ == null) {
               this.header_ = null;
               this.onChanged();
            } else {
               this.headerBuilder_.clear();
            }

            this.bitField0_ &= -2;
            return this;
         }

         public EventHeader.Builder getHeaderBuilder() {
            this.bitField0_ |= 1;
            this.onChanged();
            return (EventHeader.Builder)this.getHeaderFieldBuilder().getBuilder();
         }

         public EventHeaderOrBuilder getHeaderOrBuilder() {
            if (this.headerBuilder_ != null) {
               return this.headerBuilder_.getMessageOrBuilder();
            } else {
               return this.header_ == null ? EventHeader.getDefaultInstance() : this.header_;
            }
         }

         private SingleFieldBuilderV3<EventHeader, EventHeader.Builder, EventHeaderOrBuilder> getHeaderFieldBuilder() {
            if (this.headerBuilder_ == null) {
               this.headerBuilder_ = new SingleFieldBuilderV3<>(this.getHeader(), this.getParentForChildren(), this.isClean());
               this.header_ = null;
            }

            return this.headerBuilder_;
         }

         public boolean hasDistractionId() {
            return (this.bitField0_ & 2) != 0;
         }

         public long getDistractionId() {
            return this.distractionId_;
         }

         public Builder setDistractionId(long value) {
            this.bitField0_ |= 2;
            this.distractionId_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearDistractionId() {
            this.bitField0_ &= -3;
            this.distractionId_ = 0L;
            this.onChanged();
            return this;
         }

         public boolean hasDistractionType() {
            return (this.bitField0_ & 4) != 0;
         }

         public DistractedDrivingType getDistractionType() {
            DistractedDrivingType result = DistractedDrivingType.valueOf(this.distractionType_);
            return result == null ? DistractedDrivingType.UNDEFINED : result;
         }

         public Builder setDistractionType(DistractedDrivingType value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 4;
            this.distractionType_ = value.getNumber();
            this.onChanged();
            return this;
         }

         public Builder clearDistractionType() {
            this.bitField0_ &= -5;
            this.distractionType_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasSpeed() {
            return (this.bitField0_ & 8) != 0;
         }

         public float getSpeed() {
            return this.speed_;
         }

         public Builder setSpeed(float value) {
            this.bitField0_ |= 8;
            this.speed_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearSpeed() {
            this.bitField0_ &= -9;
            this.speed_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasSpeedMax() {
            return (this.bitField0_ & 16) != 0;
         }

         public float getSpeedMax() {
            return this.speedMax_;
         }

         public Builder setSpeedMax(float value) {
            this.bitField0_ |= 16;
            this.speedMax_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearSpeedMax() {
            this.bitField0_ &= -17;
            this.speedMax_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasSpeedAverage() {
            return (this.bitField0_ & 32) != 0;
         }

         public float getSpeedAverage() {
            return this.speedAverage_;
         }

         public Builder setSpeedAverage(float value) {
            this.bitField0_ |= 32;
            this.speedAverage_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearSpeedAverage() {
            this.bitField0_ &= -33;
            this.speedAverage_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasDuration() {
            return (this.bitField0_ & 64) != 0;
         }

         public float getDuration() {
            return this.duration_;
         }

         public Builder setDuration(float value) {
            this.bitField0_ |= 64;
            this.duration_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearDuration() {
            this.bitField0_ &= -65;
            this.duration_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasGyroX() {
            return (this.bitField0_ & 128) != 0;
         }

         public float getGyroX() {
            return this.gyroX_;
         }

         public Builder setGyroX(float value) {
            this.bitField0_ |= 128;
            this.gyroX_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearGyroX() {
            this.bitField0_ &= -129;
            this.gyroX_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasGyroY() {
            return (this.bitField0_ & 256) != 0;
         }

         public float getGyroY() {
            return this.gyroY_;
         }

         public Builder setGyroY(float value) {
            this.bitField0_ |= 256;
            this.gyroY_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearGyroY() {
            this.bitField0_ &= -257;
            this.gyroY_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasGyroZ() {
            return (this.bitField0_ & 512) != 0;
         }

         public float getGyroZ() {
            return this.gyroZ_;
         }

         public Builder setGyroZ(float value) {
            this.bitField0_ |= 512;
            this.gyroZ_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearGyroZ() {
            this.bitField0_ &= -513;
            this.gyroZ_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasGyroMaxX() {
            return (this.bitField0_ & 1024) != 0;
         }

         public float getGyroMaxX() {
            return this.gyroMaxX_;
         }

         public Builder setGyroMaxX(float value) {
            this.bitField0_ |= 1024;
            this.gyroMaxX_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearGyroMaxX() {
            this.bitField0_ &= -1025;
            this.gyroMaxX_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasGyroMaxY() {
            return (this.bitField0_ & 2048) != 0;
         }

         public float getGyroMaxY() {
            return this.gyroMaxY_;
         }

         public Builder setGyroMaxY(float value) {
            this.bitField0_ |= 2048;
            this.gyroMaxY_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearGyroMaxY() {
            this.bitField0_ &= -2049;
            this.gyroMaxY_ = 0.0F;
            this.onChanged();
            return this;
         }

         public boolean hasGyroMaxZ() {
            return (this.bitField0_ & 4096) != 0;
         }

         public float getGyroMaxZ() {
            return this.gyroMaxZ_;
         }

         public Builder setGyroMaxZ(float value) {
            this.bitField0_ |= 4096;
            this.gyroMaxZ_ = value;
            this.onChanged();
            return this;
         }

         public Builder clearGyroMaxZ() {
            this.bitField0_ &= -4097;
            this.gyroMaxZ_ = 0.0F;
            this.onChanged();
            return this;
         }

         public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }

   public interface DistractedDrivingEndOrBuilder extends MessageOrBuilder {
      boolean hasHeader();

      EventHeader getHeader();

      EventHeaderOrBuilder getHeaderOrBuilder();

      boolean hasDistractionId();

      long getDistractionId();

      boolean hasDistractionType();

      DistractedDrivingType getDistractionType();

      boolean hasSpeed();

      float getSpeed();

      boolean hasSpeedMax();

      float getSpeedMax();

      boolean hasSpeedAverage();

      float getSpeedAverage();

      boolean hasDuration();

      float getDuration();

      boolean hasGyroX();

      float getGyroX();

      boolean hasGyroY();

      float getGyroY();

      boolean hasGyroZ();

      float getGyroZ();

      boolean hasGyroMaxX();

      float getGyroMaxX();

      boolean hasGyroMaxY();

      float getGyroMaxY();

      boolean hasGyroMaxZ();

      float getGyroMaxZ();
   }
}
