package com.veldevan.mhub.proto;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.veldevan.mhub.proto.enums.EnhancedPositionSourceProto;
import com.veldevan.mhub.proto.enums.TripSpeedSourceProto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EventHeaderProto {
   private static final Descriptors.Descriptor internal_static_EventHeader_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_EventHeader_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_EnhancedPosition_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_EnhancedPosition_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor;

   private EventHeaderProto() {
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
      String[] descriptorData = new String[]{"\n\u0016EventHeaderProto.proto\u001a Enums/TripSpeedSourceProto.proto\u001a'Enums/EnhancedPositionSourceProto.proto\"\u00c0\u0003\n\u000bEventHeader\u0012\u0012\n\nTemplateId\u0018\u0001 \u0002(\r\u0012\u000e\n\u0006UnitId\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bDescription\u0018\u0003 \u0001(\t\u0012\u001b\n\u0013UtcTimestampSeconds\u0018\u0004 \u0001(\u0004\u0012\u0010\n\bLatitude\u0018\u0005 \u0001(\u0001\u0012\u0011\n\tLongitude\u0018\u0006 \u0001(\u0001\u0012\r\n\u0005Speed\u0018\u0007 \u0001(\r\u0012\u0011\n\tDirection\u0018\b \u0001(\r\u0012\u0010\n\bOdometer\u0018\t \u0001(\r\u0012\u0013\n\u000bInputStatus\u0018\n \u0001(\r\u0012\u0014\n\fOutputStatus\u0018\u000b \u0001(\r\u0012\u0015\n\rDriverKeyCode\u0018\f \u0001(\r\u0012\u000e\n\u0006Source\u0018\r \u0001(\r\u0012\u0015\n\rGeneralStatus\u0018\u000e \u0001(\r\u0012J\n\u000fTripSpeedSource\u0018\u0011 \u0001(\u000e2\u0010.TripSpeedSource:\u001fTRIP_SPEED_SOURCE_NOT_SUPPORTED\u0012%\n\nSnapToRoad\u0018\u0012 \u0003(\u000b2\u0011.EnhancedPosition\u0012\u000f\n\u0007RawData\u0018\u0013 \u0001(\f\u0012\u0015\n\rDriverIdBytes\u0018\u0014 \u0001(\f\"r\n\u0010EnhancedPosition\u0012'\n\u0006Source\u0018\u0001 \u0002(\u000e2\u0017.EnhancedPositionSource\u0012\u0010\n\bLatitude\u0018\u0002 \u0002(\u0001\u0012\u0011\n\tLongitude\u0018\u0003 \u0002(\u0001\u0012\u0010\n\bAltitude\u0018\u0004 \u0001(\u0001"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
            EventHeaderProto.descriptor = fileDescriptor;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{TripSpeedSourceProto.getDescriptor(), EnhancedPositionSourceProto.getDescriptor()}, assigner);
      internal_static_EventHeader_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      String[] fieldNames = new String[]{"TemplateId", "UnitId", "Description", "UtcTimestampSeconds", "Latitude", "Longitude", "Speed", "Direction", "Odometer", "InputStatus", "OutputStatus", "DriverKeyCode", "Source", "GeneralStatus", "TripSpeedSource", "SnapToRoad", "RawData", "DriverIdBytes"};
      internal_static_EventHeader_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_EventHeader_descriptor, fieldNames);
      internal_static_EnhancedPosition_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      fieldNames = new String[]{"Source", "Latitude", "Longitude", "Altitude"};
      internal_static_EnhancedPosition_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_EnhancedPosition_descriptor, fieldNames);
      TripSpeedSourceProto.getDescriptor();
      EnhancedPositionSourceProto.getDescriptor();
   }

   public interface EnhancedPositionOrBuilder extends MessageOrBuilder {
      boolean hasSource();

      EnhancedPositionSourceProto.EnhancedPositionSource getSource();

      boolean hasLatitude();

      double getLatitude();

      boolean hasLongitude();

      double getLongitude();

      boolean hasAltitude();

      double getAltitude();
   }

   public static final class EnhancedPosition extends GeneratedMessageV3 implements EnhancedPositionOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int SOURCE_FIELD_NUMBER = 1;
      private int source_;
      public static final int LATITUDE_FIELD_NUMBER = 2;
      private double latitude_;
      public static final int LONGITUDE_FIELD_NUMBER = 3;
      private double longitude_;
      public static final int ALTITUDE_FIELD_NUMBER = 4;
      private double altitude_;
      private byte memoizedIsInitialized;
      private static final EnhancedPosition DEFAULT_INSTANCE = new EnhancedPosition();
      @Deprecated
      public static final Parser<EnhancedPosition> PARSER = new AbstractParser<EnhancedPosition>() {
         public EnhancedPosition parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new EnhancedPosition(input, extensionRegistry);
         }
      };

      private EnhancedPosition(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private EnhancedPosition() {
         this.memoizedIsInitialized = -1;
         this.source_ = 0;
         this.latitude_ = 0.0D;
         this.longitude_ = 0.0D;
         this.altitude_ = 0.0D;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private EnhancedPosition(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     int rawValue = input.readEnum();
                     if (EnhancedPositionSourceProto.EnhancedPositionSource.valueOf(rawValue) == null) {
                        unknownFieldsBuilder.mergeVarintField(1, rawValue);
                     } else {
                        this.bitField0_ |= 1;
                        this.source_ = rawValue;
                     }
                     break;
                  case 17:
                     this.bitField0_ |= 2;
                     this.latitude_ = input.readDouble();
                     break;
                  case 25:
                     this.bitField0_ |= 4;
                     this.longitude_ = input.readDouble();
                     break;
                  case 33:
                     this.bitField0_ |= 8;
                     this.altitude_ = input.readDouble();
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
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return EventHeaderProto.internal_static_EnhancedPosition_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return EventHeaderProto.internal_static_EnhancedPosition_fieldAccessorTable.ensureFieldAccessorsInitialized(EventHeaderProto.EnhancedPosition.class, EventHeaderProto.EnhancedPosition.Builder.class);
      }

      public boolean hasSource() {
         return (this.bitField0_ & 1) == 1;
      }

      public EnhancedPositionSourceProto.EnhancedPositionSource getSource() {
         EnhancedPositionSourceProto.EnhancedPositionSource result = EnhancedPositionSourceProto.EnhancedPositionSource.valueOf(this.source_);
         return result == null ? EnhancedPositionSourceProto.EnhancedPositionSource.ENHANCED_POSITION_SOURCE_OPEN_STREET_MAP : result;
      }

      public boolean hasLatitude() {
         return (this.bitField0_ & 2) == 2;
      }

      public double getLatitude() {
         return this.latitude_;
      }

      public boolean hasLongitude() {
         return (this.bitField0_ & 4) == 4;
      }

      public double getLongitude() {
         return this.longitude_;
      }

      public boolean hasAltitude() {
         return (this.bitField0_ & 8) == 8;
      }

      public double getAltitude() {
         return this.altitude_;
      }

      public final boolean isInitialized() {
         byte memoized = this.memoizedIsInitialized;
         if (memoized == 1) {
            return true;
         } else if (memoized == 0) {
            return false;
         } else if (!this.hasSource()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasLatitude()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasLongitude()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) == 1) {
            output.writeEnum(1, this.source_);
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeDouble(2, this.latitude_);
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeDouble(3, this.longitude_);
         }

         if ((this.bitField0_ & 8) == 8) {
            output.writeDouble(4, this.altitude_);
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
               size += CodedOutputStream.computeEnumSize(1, this.source_);
            }

            if ((this.bitField0_ & 2) == 2) {
               size += CodedOutputStream.computeDoubleSize(2, this.latitude_);
            }

            if ((this.bitField0_ & 4) == 4) {
               size += CodedOutputStream.computeDoubleSize(3, this.longitude_);
            }

            if ((this.bitField0_ & 8) == 8) {
               size += CodedOutputStream.computeDoubleSize(4, this.altitude_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof EventHeaderProto.EnhancedPosition)) {
            return super.equals(obj);
         } else {
            EventHeaderProto.EnhancedPosition other = (EventHeaderProto.EnhancedPosition)obj;
            boolean result = this.hasSource() == other.hasSource();
            if (this.hasSource()) {
               result = result && this.source_ == other.source_;
            }

            result = result && this.hasLatitude() == other.hasLatitude();
            if (this.hasLatitude()) {
               result = result && Double.doubleToLongBits(this.getLatitude()) == Double.doubleToLongBits(other.getLatitude());
            }

            result = result && this.hasLongitude() == other.hasLongitude();
            if (this.hasLongitude()) {
               result = result && Double.doubleToLongBits(this.getLongitude()) == Double.doubleToLongBits(other.getLongitude());
            }

            result = result && this.hasAltitude() == other.hasAltitude();
            if (this.hasAltitude()) {
               result = result && Double.doubleToLongBits(this.getAltitude()) == Double.doubleToLongBits(other.getAltitude());
            }

            result = result && this.unknownFields.equals(other.unknownFields);
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasSource()) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.source_;
            }

            if (this.hasLatitude()) {
               hash = 37 * hash + 2;
               hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLatitude()));
            }

            if (this.hasLongitude()) {
               hash = 37 * hash + 3;
               hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLongitude()));
            }

            if (this.hasAltitude()) {
               hash = 37 * hash + 4;
               hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getAltitude()));
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static EventHeaderProto.EnhancedPosition parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static EventHeaderProto.EnhancedPosition parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static EventHeaderProto.EnhancedPosition parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public EventHeaderProto.EnhancedPosition.Builder newBuilderForType() {
         return newBuilder();
      }

      public static EventHeaderProto.EnhancedPosition.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static EventHeaderProto.EnhancedPosition.Builder newBuilder(EventHeaderProto.EnhancedPosition prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public EventHeaderProto.EnhancedPosition.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new EventHeaderProto.EnhancedPosition.Builder() : (new EventHeaderProto.EnhancedPosition.Builder()).mergeFrom(this);
      }

      protected EventHeaderProto.EnhancedPosition.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         EventHeaderProto.EnhancedPosition.Builder builder = new EventHeaderProto.EnhancedPosition.Builder(parent);
         return builder;
      }

      public static EventHeaderProto.EnhancedPosition getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<EventHeaderProto.EnhancedPosition> parser() {
         return PARSER;
      }

      public Parser<EventHeaderProto.EnhancedPosition> getParserForType() {
         return PARSER;
      }

      public EventHeaderProto.EnhancedPosition getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<EventHeaderProto.EnhancedPosition.Builder> implements EventHeaderProto.EnhancedPositionOrBuilder {
         private int bitField0_;
         private int source_;
         private double latitude_;
         private double longitude_;
         private double altitude_;

         public static final Descriptors.Descriptor getDescriptor() {
            return EventHeaderProto.internal_static_EnhancedPosition_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventHeaderProto.internal_static_EnhancedPosition_fieldAccessorTable.ensureFieldAccessorsInitialized(EventHeaderProto.EnhancedPosition.class, EventHeaderProto.EnhancedPosition.Builder.class);
         }

         private Builder() {
            this.source_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.source_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (EventHeaderProto.EnhancedPosition.alwaysUseFieldBuilders) {
            }

         }

         public EventHeaderProto.EnhancedPosition.Builder clear() {
            super.clear();
            this.source_ = 0;
            this.bitField0_ &= -2;
            this.latitude_ = 0.0D;
            this.bitField0_ &= -3;
            this.longitude_ = 0.0D;
            this.bitField0_ &= -5;
            this.altitude_ = 0.0D;
            this.bitField0_ &= -9;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return EventHeaderProto.internal_static_EnhancedPosition_descriptor;
         }

         public EventHeaderProto.EnhancedPosition getDefaultInstanceForType() {
            return EventHeaderProto.EnhancedPosition.getDefaultInstance();
         }

         public EventHeaderProto.EnhancedPosition build() {
            EventHeaderProto.EnhancedPosition result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public EventHeaderProto.EnhancedPosition buildPartial() {
            EventHeaderProto.EnhancedPosition result = new EventHeaderProto.EnhancedPosition(this);
            int fromBitField0_ = this.bitField0_;
            int toBitField0_ = 0;
            if ((fromBitField0_ & 1) == 1) {
               toBitField0_ |= 1;
            }

            result.source_ = this.source_;
            if ((fromBitField0_ & 2) == 2) {
               toBitField0_ |= 2;
            }

            result.latitude_ = this.latitude_;
            if ((fromBitField0_ & 4) == 4) {
               toBitField0_ |= 4;
            }

            result.longitude_ = this.longitude_;
            if ((fromBitField0_ & 8) == 8) {
               toBitField0_ |= 8;
            }

            result.altitude_ = this.altitude_;
            result.bitField0_ = toBitField0_;
            this.onBuilt();
            return result;
         }

         public EventHeaderProto.EnhancedPosition.Builder clone() {
            return super.clone();
         }

         public EventHeaderProto.EnhancedPosition.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public EventHeaderProto.EnhancedPosition.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public EventHeaderProto.EnhancedPosition.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public EventHeaderProto.EnhancedPosition.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public EventHeaderProto.EnhancedPosition.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public EventHeaderProto.EnhancedPosition.Builder mergeFrom(Message other) {
            if (other instanceof EventHeaderProto.EnhancedPosition) {
               return this.mergeFrom((EventHeaderProto.EnhancedPosition)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public EventHeaderProto.EnhancedPosition.Builder mergeFrom(EventHeaderProto.EnhancedPosition other) {
            if (other == EventHeaderProto.EnhancedPosition.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasSource()) {
                  this.setSource(other.getSource());
               }

               if (other.hasLatitude()) {
                  this.setLatitude(other.getLatitude());
               }

               if (other.hasLongitude()) {
                  this.setLongitude(other.getLongitude());
               }

               if (other.hasAltitude()) {
                  this.setAltitude(other.getAltitude());
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            if (!this.hasSource()) {
               return false;
            } else if (!this.hasLatitude()) {
               return false;
            } else {
               return this.hasLongitude();
            }
         }

         public EventHeaderProto.EnhancedPosition.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            EventHeaderProto.EnhancedPosition parsedMessage = null;

            try {
               parsedMessage = EventHeaderProto.EnhancedPosition.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (EventHeaderProto.EnhancedPosition)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasSource() {
            return (this.bitField0_ & 1) == 1;
         }

         public EnhancedPositionSourceProto.EnhancedPositionSource getSource() {
            EnhancedPositionSourceProto.EnhancedPositionSource result = EnhancedPositionSourceProto.EnhancedPositionSource.valueOf(this.source_);
            return result == null ? EnhancedPositionSourceProto.EnhancedPositionSource.ENHANCED_POSITION_SOURCE_OPEN_STREET_MAP : result;
         }

         public EventHeaderProto.EnhancedPosition.Builder setSource(EnhancedPositionSourceProto.EnhancedPositionSource value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.source_ = value.getNumber();
               this.onChanged();
               return this;
            }
         }

         public EventHeaderProto.EnhancedPosition.Builder clearSource() {
            this.bitField0_ &= -2;
            this.source_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasLatitude() {
            return (this.bitField0_ & 2) == 2;
         }

         public double getLatitude() {
            return this.latitude_;
         }

         public EventHeaderProto.EnhancedPosition.Builder setLatitude(double value) {
            this.bitField0_ |= 2;
            this.latitude_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EnhancedPosition.Builder clearLatitude() {
            this.bitField0_ &= -3;
            this.latitude_ = 0.0D;
            this.onChanged();
            return this;
         }

         public boolean hasLongitude() {
            return (this.bitField0_ & 4) == 4;
         }

         public double getLongitude() {
            return this.longitude_;
         }

         public EventHeaderProto.EnhancedPosition.Builder setLongitude(double value) {
            this.bitField0_ |= 4;
            this.longitude_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EnhancedPosition.Builder clearLongitude() {
            this.bitField0_ &= -5;
            this.longitude_ = 0.0D;
            this.onChanged();
            return this;
         }

         public boolean hasAltitude() {
            return (this.bitField0_ & 8) == 8;
         }

         public double getAltitude() {
            return this.altitude_;
         }

         public EventHeaderProto.EnhancedPosition.Builder setAltitude(double value) {
            this.bitField0_ |= 8;
            this.altitude_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EnhancedPosition.Builder clearAltitude() {
            this.bitField0_ &= -9;
            this.altitude_ = 0.0D;
            this.onChanged();
            return this;
         }

         public final EventHeaderProto.EnhancedPosition.Builder setUnknownFields(UnknownFieldSet fields) {
            return super.setUnknownFields(fields);
         }

         public final EventHeaderProto.EnhancedPosition.Builder mergeUnknownFields(UnknownFieldSet fields) {
            return super.mergeUnknownFields(fields);
         }
      }
   }

   public interface EventHeaderOrBuilder extends MessageOrBuilder {
      boolean hasTemplateId();

      int getTemplateId();

      boolean hasUnitId();

      String getUnitId();

      ByteString getUnitIdBytes();

      boolean hasDescription();

      String getDescription();

      ByteString getDescriptionBytes();

      boolean hasUtcTimestampSeconds();

      long getUtcTimestampSeconds();

      boolean hasLatitude();

      double getLatitude();

      boolean hasLongitude();

      double getLongitude();

      boolean hasSpeed();

      int getSpeed();

      boolean hasDirection();

      int getDirection();

      boolean hasOdometer();

      int getOdometer();

      boolean hasInputStatus();

      int getInputStatus();

      boolean hasOutputStatus();

      int getOutputStatus();

      boolean hasDriverKeyCode();

      int getDriverKeyCode();

      boolean hasSource();

      int getSource();

      boolean hasGeneralStatus();

      int getGeneralStatus();

      boolean hasTripSpeedSource();

      TripSpeedSourceProto.TripSpeedSource getTripSpeedSource();

      List<EventHeaderProto.EnhancedPosition> getSnapToRoadList();

      EventHeaderProto.EnhancedPosition getSnapToRoad(int index);

      int getSnapToRoadCount();

      List<? extends EventHeaderProto.EnhancedPositionOrBuilder> getSnapToRoadOrBuilderList();

      EventHeaderProto.EnhancedPositionOrBuilder getSnapToRoadOrBuilder(int index);

      boolean hasRawData();

      ByteString getRawData();

      boolean hasDriverIdBytes();

      ByteString getDriverIdBytes();
   }

   public static final class EventHeader extends GeneratedMessageV3 implements EventHeaderOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int TEMPLATEID_FIELD_NUMBER = 1;
      private int templateId_;
      public static final int UNITID_FIELD_NUMBER = 2;
      private volatile Object unitId_;
      public static final int DESCRIPTION_FIELD_NUMBER = 3;
      private volatile Object description_;
      public static final int UTCTIMESTAMPSECONDS_FIELD_NUMBER = 4;
      private long utcTimestampSeconds_;
      public static final int LATITUDE_FIELD_NUMBER = 5;
      private double latitude_;
      public static final int LONGITUDE_FIELD_NUMBER = 6;
      private double longitude_;
      public static final int SPEED_FIELD_NUMBER = 7;
      private int speed_;
      public static final int DIRECTION_FIELD_NUMBER = 8;
      private int direction_;
      public static final int ODOMETER_FIELD_NUMBER = 9;
      private int odometer_;
      public static final int INPUTSTATUS_FIELD_NUMBER = 10;
      private int inputStatus_;
      public static final int OUTPUTSTATUS_FIELD_NUMBER = 11;
      private int outputStatus_;
      public static final int DRIVERKEYCODE_FIELD_NUMBER = 12;
      private int driverKeyCode_;
      public static final int SOURCE_FIELD_NUMBER = 13;
      private int source_;
      public static final int GENERALSTATUS_FIELD_NUMBER = 14;
      private int generalStatus_;
      public static final int TRIPSPEEDSOURCE_FIELD_NUMBER = 17;
      private int tripSpeedSource_;
      public static final int SNAPTOROAD_FIELD_NUMBER = 18;
      private List<EventHeaderProto.EnhancedPosition> snapToRoad_;
      public static final int RAWDATA_FIELD_NUMBER = 19;
      private ByteString rawData_;
      public static final int DRIVERIDBYTES_FIELD_NUMBER = 20;
      private ByteString driverIdBytes_;
      private byte memoizedIsInitialized;
      private static final EventHeader DEFAULT_INSTANCE = new EventHeader();
      @Deprecated
      public static final Parser<EventHeader> PARSER = new AbstractParser<EventHeader>() {
         public EventHeader parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new EventHeader(input, extensionRegistry);
         }
      };

      private EventHeader(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private EventHeader() {
         this.memoizedIsInitialized = -1;
         this.templateId_ = 0;
         this.unitId_ = "";
         this.description_ = "";
         this.utcTimestampSeconds_ = 0L;
         this.latitude_ = 0.0D;
         this.longitude_ = 0.0D;
         this.speed_ = 0;
         this.direction_ = 0;
         this.odometer_ = 0;
         this.inputStatus_ = 0;
         this.outputStatus_ = 0;
         this.driverKeyCode_ = 0;
         this.source_ = 0;
         this.generalStatus_ = 0;
         this.tripSpeedSource_ = 0;
         this.snapToRoad_ = Collections.emptyList();
         this.rawData_ = ByteString.EMPTY;
         this.driverIdBytes_ = ByteString.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private EventHeader(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            int mutableBits = 0;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  ByteString bytes;
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.bitField0_ |= 1;
                     this.templateId_ = input.readUInt32();
                     break;
                  case 18:
                     bytes = input.readBytes();
                     this.bitField0_ |= 2;
                     this.unitId_ = bytes;
                     break;
                  case 26:
                     bytes = input.readBytes();
                     this.bitField0_ |= 4;
                     this.description_ = bytes;
                     break;
                  case 32:
                     this.bitField0_ |= 8;
                     this.utcTimestampSeconds_ = input.readUInt64();
                     break;
                  case 41:
                     this.bitField0_ |= 16;
                     this.latitude_ = input.readDouble();
                     break;
                  case 49:
                     this.bitField0_ |= 32;
                     this.longitude_ = input.readDouble();
                     break;
                  case 56:
                     this.bitField0_ |= 64;
                     this.speed_ = input.readUInt32();
                     break;
                  case 64:
                     this.bitField0_ |= 128;
                     this.direction_ = input.readUInt32();
                     break;
                  case 72:
                     this.bitField0_ |= 256;
                     this.odometer_ = input.readUInt32();
                     break;
                  case 80:
                     this.bitField0_ |= 512;
                     this.inputStatus_ = input.readUInt32();
                     break;
                  case 88:
                     this.bitField0_ |= 1024;
                     this.outputStatus_ = input.readUInt32();
                     break;
                  case 96:
                     this.bitField0_ |= 2048;
                     this.driverKeyCode_ = input.readUInt32();
                     break;
                  case 104:
                     this.bitField0_ |= 4096;
                     this.source_ = input.readUInt32();
                     break;
                  case 112:
                     this.bitField0_ |= 8192;
                     this.generalStatus_ = input.readUInt32();
                     break;
                  case 136:
                     int rawValue = input.readEnum();
                     if (TripSpeedSourceProto.TripSpeedSource.valueOf(rawValue) == null) {
                        unknownFieldsBuilder.mergeVarintField(17, rawValue);
                     } else {
                        this.bitField0_ |= 16384;
                        this.tripSpeedSource_ = rawValue;
                     }
                     break;
                  case 146:
                     if ((mutableBits & 32768) != 32768) {
                        this.snapToRoad_ = new ArrayList<>();
                        mutableBits |= 32768;
                     }

                     this.snapToRoad_.add(input.readMessage(EventHeaderProto.EnhancedPosition.PARSER, extensionRegistry));
                     break;
                  case 154:
                     this.bitField0_ |= 32768;
                     this.rawData_ = input.readBytes();
                     break;
                  case 162:
                     this.bitField0_ |= 65536;
                     this.driverIdBytes_ = input.readBytes();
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
               if ((mutableBits & 32768) == 32768) {
                  this.snapToRoad_ = Collections.unmodifiableList(this.snapToRoad_);
               }

               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
            }
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return EventHeaderProto.internal_static_EventHeader_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return EventHeaderProto.internal_static_EventHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(EventHeaderProto.EventHeader.class, EventHeaderProto.EventHeader.Builder.class);
      }

      public boolean hasTemplateId() {
         return (this.bitField0_ & 1) == 1;
      }

      public int getTemplateId() {
         return this.templateId_;
      }

      public boolean hasUnitId() {
         return (this.bitField0_ & 2) == 2;
      }

      public String getUnitId() {
         Object ref = this.unitId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.unitId_ = s;
            }

            return s;
         }
      }

      public ByteString getUnitIdBytes() {
         Object ref = this.unitId_;
         if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.unitId_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasDescription() {
         return (this.bitField0_ & 4) == 4;
      }

      public String getDescription() {
         Object ref = this.description_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String s = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.description_ = s;
            }

            return s;
         }
      }

      public ByteString getDescriptionBytes() {
         Object ref = this.description_;
         if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.description_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasUtcTimestampSeconds() {
         return (this.bitField0_ & 8) == 8;
      }

      public long getUtcTimestampSeconds() {
         return this.utcTimestampSeconds_;
      }

      public boolean hasLatitude() {
         return (this.bitField0_ & 16) == 16;
      }

      public double getLatitude() {
         return this.latitude_;
      }

      public boolean hasLongitude() {
         return (this.bitField0_ & 32) == 32;
      }

      public double getLongitude() {
         return this.longitude_;
      }

      public boolean hasSpeed() {
         return (this.bitField0_ & 64) == 64;
      }

      public int getSpeed() {
         return this.speed_;
      }

      public boolean hasDirection() {
         return (this.bitField0_ & 128) == 128;
      }

      public int getDirection() {
         return this.direction_;
      }

      public boolean hasOdometer() {
         return (this.bitField0_ & 256) == 256;
      }

      public int getOdometer() {
         return this.odometer_;
      }

      public boolean hasInputStatus() {
         return (this.bitField0_ & 512) == 512;
      }

      public int getInputStatus() {
         return this.inputStatus_;
      }

      public boolean hasOutputStatus() {
         return (this.bitField0_ & 1024) == 1024;
      }

      public int getOutputStatus() {
         return this.outputStatus_;
      }

      public boolean hasDriverKeyCode() {
         return (this.bitField0_ & 2048) == 2048;
      }

      public int getDriverKeyCode() {
         return this.driverKeyCode_;
      }

      public boolean hasSource() {
         return (this.bitField0_ & 4096) == 4096;
      }

      public int getSource() {
         return this.source_;
      }

      public boolean hasGeneralStatus() {
         return (this.bitField0_ & 8192) == 8192;
      }

      public int getGeneralStatus() {
         return this.generalStatus_;
      }

      public boolean hasTripSpeedSource() {
         return (this.bitField0_ & 16384) == 16384;
      }

      public TripSpeedSourceProto.TripSpeedSource getTripSpeedSource() {
         TripSpeedSourceProto.TripSpeedSource result = TripSpeedSourceProto.TripSpeedSource.valueOf(this.tripSpeedSource_);
         return result == null ? TripSpeedSourceProto.TripSpeedSource.TRIP_SPEED_SOURCE_NOT_SUPPORTED : result;
      }

      public List<EventHeaderProto.EnhancedPosition> getSnapToRoadList() {
         return this.snapToRoad_;
      }

      public List<? extends EventHeaderProto.EnhancedPositionOrBuilder> getSnapToRoadOrBuilderList() {
         return this.snapToRoad_;
      }

      public int getSnapToRoadCount() {
         return this.snapToRoad_.size();
      }

      public EventHeaderProto.EnhancedPosition getSnapToRoad(int index) {
         return this.snapToRoad_.get(index);
      }

      public EventHeaderProto.EnhancedPositionOrBuilder getSnapToRoadOrBuilder(int index) {
         return this.snapToRoad_.get(index);
      }

      public boolean hasRawData() {
         return (this.bitField0_ & 32768) == 32768;
      }

      public ByteString getRawData() {
         return this.rawData_;
      }

      public boolean hasDriverIdBytes() {
         return (this.bitField0_ & 65536) == 65536;
      }

      public ByteString getDriverIdBytes() {
         return this.driverIdBytes_;
      }

      public final boolean isInitialized() {
         byte memoized = this.memoizedIsInitialized;
         if (memoized == 1) {
            return true;
         } else if (memoized == 0) {
            return false;
         } else if (!this.hasTemplateId()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            for(int i = 0; i < this.getSnapToRoadCount(); ++i) {
               if (!this.getSnapToRoad(i).isInitialized()) {
                  this.memoizedIsInitialized = 0;
                  return false;
               }
            }

            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) == 1) {
            output.writeUInt32(1, this.templateId_);
         }

         if ((this.bitField0_ & 2) == 2) {
            GeneratedMessageV3.writeString(output, 2, this.unitId_);
         }

         if ((this.bitField0_ & 4) == 4) {
            GeneratedMessageV3.writeString(output, 3, this.description_);
         }

         if ((this.bitField0_ & 8) == 8) {
            output.writeUInt64(4, this.utcTimestampSeconds_);
         }

         if ((this.bitField0_ & 16) == 16) {
            output.writeDouble(5, this.latitude_);
         }

         if ((this.bitField0_ & 32) == 32) {
            output.writeDouble(6, this.longitude_);
         }

         if ((this.bitField0_ & 64) == 64) {
            output.writeUInt32(7, this.speed_);
         }

         if ((this.bitField0_ & 128) == 128) {
            output.writeUInt32(8, this.direction_);
         }

         if ((this.bitField0_ & 256) == 256) {
            output.writeUInt32(9, this.odometer_);
         }

         if ((this.bitField0_ & 512) == 512) {
            output.writeUInt32(10, this.inputStatus_);
         }

         if ((this.bitField0_ & 1024) == 1024) {
            output.writeUInt32(11, this.outputStatus_);
         }

         if ((this.bitField0_ & 2048) == 2048) {
            output.writeUInt32(12, this.driverKeyCode_);
         }

         if ((this.bitField0_ & 4096) == 4096) {
            output.writeUInt32(13, this.source_);
         }

         if ((this.bitField0_ & 8192) == 8192) {
            output.writeUInt32(14, this.generalStatus_);
         }

         if ((this.bitField0_ & 16384) == 16384) {
            output.writeEnum(17, this.tripSpeedSource_);
         }

         for(int i = 0; i < this.snapToRoad_.size(); ++i) {
            output.writeMessage(18, this.snapToRoad_.get(i));
         }

         if ((this.bitField0_ & 32768) == 32768) {
            output.writeBytes(19, this.rawData_);
         }

         if ((this.bitField0_ & 65536) == 65536) {
            output.writeBytes(20, this.driverIdBytes_);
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
               size += CodedOutputStream.computeUInt32Size(1, this.templateId_);
            }

            if ((this.bitField0_ & 2) == 2) {
               size += GeneratedMessageV3.computeStringSize(2, this.unitId_);
            }

            if ((this.bitField0_ & 4) == 4) {
               size += GeneratedMessageV3.computeStringSize(3, this.description_);
            }

            if ((this.bitField0_ & 8) == 8) {
               size += CodedOutputStream.computeUInt64Size(4, this.utcTimestampSeconds_);
            }

            if ((this.bitField0_ & 16) == 16) {
               size += CodedOutputStream.computeDoubleSize(5, this.latitude_);
            }

            if ((this.bitField0_ & 32) == 32) {
               size += CodedOutputStream.computeDoubleSize(6, this.longitude_);
            }

            if ((this.bitField0_ & 64) == 64) {
               size += CodedOutputStream.computeUInt32Size(7, this.speed_);
            }

            if ((this.bitField0_ & 128) == 128) {
               size += CodedOutputStream.computeUInt32Size(8, this.direction_);
            }

            if ((this.bitField0_ & 256) == 256) {
               size += CodedOutputStream.computeUInt32Size(9, this.odometer_);
            }

            if ((this.bitField0_ & 512) == 512) {
               size += CodedOutputStream.computeUInt32Size(10, this.inputStatus_);
            }

            if ((this.bitField0_ & 1024) == 1024) {
               size += CodedOutputStream.computeUInt32Size(11, this.outputStatus_);
            }

            if ((this.bitField0_ & 2048) == 2048) {
               size += CodedOutputStream.computeUInt32Size(12, this.driverKeyCode_);
            }

            if ((this.bitField0_ & 4096) == 4096) {
               size += CodedOutputStream.computeUInt32Size(13, this.source_);
            }

            if ((this.bitField0_ & 8192) == 8192) {
               size += CodedOutputStream.computeUInt32Size(14, this.generalStatus_);
            }

            if ((this.bitField0_ & 16384) == 16384) {
               size += CodedOutputStream.computeEnumSize(17, this.tripSpeedSource_);
            }

            for(int i = 0; i < this.snapToRoad_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(18, this.snapToRoad_.get(i));
            }

            if ((this.bitField0_ & 32768) == 32768) {
               size += CodedOutputStream.computeBytesSize(19, this.rawData_);
            }

            if ((this.bitField0_ & 65536) == 65536) {
               size += CodedOutputStream.computeBytesSize(20, this.driverIdBytes_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof EventHeaderProto.EventHeader)) {
            return super.equals(obj);
         } else {
            EventHeaderProto.EventHeader other = (EventHeaderProto.EventHeader)obj;
            boolean result = this.hasTemplateId() == other.hasTemplateId();
            if (this.hasTemplateId()) {
               result = result && this.getTemplateId() == other.getTemplateId();
            }

            result = result && this.hasUnitId() == other.hasUnitId();
            if (this.hasUnitId()) {
               result = result && this.getUnitId().equals(other.getUnitId());
            }

            result = result && this.hasDescription() == other.hasDescription();
            if (this.hasDescription()) {
               result = result && this.getDescription().equals(other.getDescription());
            }

            result = result && this.hasUtcTimestampSeconds() == other.hasUtcTimestampSeconds();
            if (this.hasUtcTimestampSeconds()) {
               result = result && this.getUtcTimestampSeconds() == other.getUtcTimestampSeconds();
            }

            result = result && this.hasLatitude() == other.hasLatitude();
            if (this.hasLatitude()) {
               result = result && Double.doubleToLongBits(this.getLatitude()) == Double.doubleToLongBits(other.getLatitude());
            }

            result = result && this.hasLongitude() == other.hasLongitude();
            if (this.hasLongitude()) {
               result = result && Double.doubleToLongBits(this.getLongitude()) == Double.doubleToLongBits(other.getLongitude());
            }

            result = result && this.hasSpeed() == other.hasSpeed();
            if (this.hasSpeed()) {
               result = result && this.getSpeed() == other.getSpeed();
            }

            result = result && this.hasDirection() == other.hasDirection();
            if (this.hasDirection()) {
               result = result && this.getDirection() == other.getDirection();
            }

            result = result && this.hasOdometer() == other.hasOdometer();
            if (this.hasOdometer()) {
               result = result && this.getOdometer() == other.getOdometer();
            }

            result = result && this.hasInputStatus() == other.hasInputStatus();
            if (this.hasInputStatus()) {
               result = result && this.getInputStatus() == other.getInputStatus();
            }

            result = result && this.hasOutputStatus() == other.hasOutputStatus();
            if (this.hasOutputStatus()) {
               result = result && this.getOutputStatus() == other.getOutputStatus();
            }

            result = result && this.hasDriverKeyCode() == other.hasDriverKeyCode();
            if (this.hasDriverKeyCode()) {
               result = result && this.getDriverKeyCode() == other.getDriverKeyCode();
            }

            result = result && this.hasSource() == other.hasSource();
            if (this.hasSource()) {
               result = result && this.getSource() == other.getSource();
            }

            result = result && this.hasGeneralStatus() == other.hasGeneralStatus();
            if (this.hasGeneralStatus()) {
               result = result && this.getGeneralStatus() == other.getGeneralStatus();
            }

            result = result && this.hasTripSpeedSource() == other.hasTripSpeedSource();
            if (this.hasTripSpeedSource()) {
               result = result && this.tripSpeedSource_ == other.tripSpeedSource_;
            }

            result = result && this.getSnapToRoadList().equals(other.getSnapToRoadList());
            result = result && this.hasRawData() == other.hasRawData();
            if (this.hasRawData()) {
               result = result && this.getRawData().equals(other.getRawData());
            }

            result = result && this.hasDriverIdBytes() == other.hasDriverIdBytes();
            if (this.hasDriverIdBytes()) {
               result = result && this.getDriverIdBytes().equals(other.getDriverIdBytes());
            }

            result = result && this.unknownFields.equals(other.unknownFields);
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasTemplateId()) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.getTemplateId();
            }

            if (this.hasUnitId()) {
               hash = 37 * hash + 2;
               hash = 53 * hash + this.getUnitId().hashCode();
            }

            if (this.hasDescription()) {
               hash = 37 * hash + 3;
               hash = 53 * hash + this.getDescription().hashCode();
            }

            if (this.hasUtcTimestampSeconds()) {
               hash = 37 * hash + 4;
               hash = 53 * hash + Internal.hashLong(this.getUtcTimestampSeconds());
            }

            if (this.hasLatitude()) {
               hash = 37 * hash + 5;
               hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLatitude()));
            }

            if (this.hasLongitude()) {
               hash = 37 * hash + 6;
               hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLongitude()));
            }

            if (this.hasSpeed()) {
               hash = 37 * hash + 7;
               hash = 53 * hash + this.getSpeed();
            }

            if (this.hasDirection()) {
               hash = 37 * hash + 8;
               hash = 53 * hash + this.getDirection();
            }

            if (this.hasOdometer()) {
               hash = 37 * hash + 9;
               hash = 53 * hash + this.getOdometer();
            }

            if (this.hasInputStatus()) {
               hash = 37 * hash + 10;
               hash = 53 * hash + this.getInputStatus();
            }

            if (this.hasOutputStatus()) {
               hash = 37 * hash + 11;
               hash = 53 * hash + this.getOutputStatus();
            }

            if (this.hasDriverKeyCode()) {
               hash = 37 * hash + 12;
               hash = 53 * hash + this.getDriverKeyCode();
            }

            if (this.hasSource()) {
               hash = 37 * hash + 13;
               hash = 53 * hash + this.getSource();
            }

            if (this.hasGeneralStatus()) {
               hash = 37 * hash + 14;
               hash = 53 * hash + this.getGeneralStatus();
            }

            if (this.hasTripSpeedSource()) {
               hash = 37 * hash + 17;
               hash = 53 * hash + this.tripSpeedSource_;
            }

            if (this.getSnapToRoadCount() > 0) {
               hash = 37 * hash + 18;
               hash = 53 * hash + this.getSnapToRoadList().hashCode();
            }

            if (this.hasRawData()) {
               hash = 37 * hash + 19;
               hash = 53 * hash + this.getRawData().hashCode();
            }

            if (this.hasDriverIdBytes()) {
               hash = 37 * hash + 20;
               hash = 53 * hash + this.getDriverIdBytes().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static EventHeaderProto.EventHeader parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static EventHeaderProto.EventHeader parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static EventHeaderProto.EventHeader parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static EventHeaderProto.EventHeader parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static EventHeaderProto.EventHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static EventHeaderProto.EventHeader parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static EventHeaderProto.EventHeader parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static EventHeaderProto.EventHeader parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static EventHeaderProto.EventHeader parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static EventHeaderProto.EventHeader parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static EventHeaderProto.EventHeader parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static EventHeaderProto.EventHeader parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public EventHeaderProto.EventHeader.Builder newBuilderForType() {
         return newBuilder();
      }

      public static EventHeaderProto.EventHeader.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static EventHeaderProto.EventHeader.Builder newBuilder(EventHeaderProto.EventHeader prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public EventHeaderProto.EventHeader.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new EventHeaderProto.EventHeader.Builder() : (new EventHeaderProto.EventHeader.Builder()).mergeFrom(this);
      }

      protected EventHeaderProto.EventHeader.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         EventHeaderProto.EventHeader.Builder builder = new EventHeaderProto.EventHeader.Builder(parent);
         return builder;
      }

      public static EventHeaderProto.EventHeader getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<EventHeaderProto.EventHeader> parser() {
         return PARSER;
      }

      public Parser<EventHeaderProto.EventHeader> getParserForType() {
         return PARSER;
      }

      public EventHeaderProto.EventHeader getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<EventHeaderProto.EventHeader.Builder> implements EventHeaderProto.EventHeaderOrBuilder {
         private int bitField0_;
         private int templateId_;
         private Object unitId_;
         private Object description_;
         private long utcTimestampSeconds_;
         private double latitude_;
         private double longitude_;
         private int speed_;
         private int direction_;
         private int odometer_;
         private int inputStatus_;
         private int outputStatus_;
         private int driverKeyCode_;
         private int source_;
         private int generalStatus_;
         private int tripSpeedSource_;
         private List<EventHeaderProto.EnhancedPosition> snapToRoad_;
         private RepeatedFieldBuilderV3<EventHeaderProto.EnhancedPosition, EventHeaderProto.EnhancedPosition.Builder, EventHeaderProto.EnhancedPositionOrBuilder> snapToRoadBuilder_;
         private ByteString rawData_;
         private ByteString driverIdBytes_;

         public static final Descriptors.Descriptor getDescriptor() {
            return EventHeaderProto.internal_static_EventHeader_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventHeaderProto.internal_static_EventHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(EventHeaderProto.EventHeader.class, EventHeaderProto.EventHeader.Builder.class);
         }

         private Builder() {
            this.unitId_ = "";
            this.description_ = "";
            this.tripSpeedSource_ = 0;
            this.snapToRoad_ = Collections.emptyList();
            this.rawData_ = ByteString.EMPTY;
            this.driverIdBytes_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.unitId_ = "";
            this.description_ = "";
            this.tripSpeedSource_ = 0;
            this.snapToRoad_ = Collections.emptyList();
            this.rawData_ = ByteString.EMPTY;
            this.driverIdBytes_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (EventHeaderProto.EventHeader.alwaysUseFieldBuilders) {
               this.getSnapToRoadFieldBuilder();
            }

         }

         public EventHeaderProto.EventHeader.Builder clear() {
            super.clear();
            this.templateId_ = 0;
            this.bitField0_ &= -2;
            this.unitId_ = "";
            this.bitField0_ &= -3;
            this.description_ = "";
            this.bitField0_ &= -5;
            this.utcTimestampSeconds_ = 0L;
            this.bitField0_ &= -9;
            this.latitude_ = 0.0D;
            this.bitField0_ &= -17;
            this.longitude_ = 0.0D;
            this.bitField0_ &= -33;
            this.speed_ = 0;
            this.bitField0_ &= -65;
            this.direction_ = 0;
            this.bitField0_ &= -129;
            this.odometer_ = 0;
            this.bitField0_ &= -257;
            this.inputStatus_ = 0;
            this.bitField0_ &= -513;
            this.outputStatus_ = 0;
            this.bitField0_ &= -1025;
            this.driverKeyCode_ = 0;
            this.bitField0_ &= -2049;
            this.source_ = 0;
            this.bitField0_ &= -4097;
            this.generalStatus_ = 0;
            this.bitField0_ &= -8193;
            this.tripSpeedSource_ = 0;
            this.bitField0_ &= -16385;
            if (this.snapToRoadBuilder_ == null) {
               this.snapToRoad_ = Collections.emptyList();
               this.bitField0_ &= -32769;
            } else {
               this.snapToRoadBuilder_.clear();
            }

            this.rawData_ = ByteString.EMPTY;
            this.bitField0_ &= -65537;
            this.driverIdBytes_ = ByteString.EMPTY;
            this.bitField0_ &= -131073;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return EventHeaderProto.internal_static_EventHeader_descriptor;
         }

         public EventHeaderProto.EventHeader getDefaultInstanceForType() {
            return EventHeaderProto.EventHeader.getDefaultInstance();
         }

         public EventHeaderProto.EventHeader build() {
            EventHeaderProto.EventHeader result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public EventHeaderProto.EventHeader buildPartial() {
            EventHeaderProto.EventHeader result = new EventHeaderProto.EventHeader(this);
            int fromBitField0_ = this.bitField0_;
            int toBitField0_ = 0;
            if ((fromBitField0_ & 1) == 1) {
               toBitField0_ |= 1;
            }

            result.templateId_ = this.templateId_;
            if ((fromBitField0_ & 2) == 2) {
               toBitField0_ |= 2;
            }

            result.unitId_ = this.unitId_;
            if ((fromBitField0_ & 4) == 4) {
               toBitField0_ |= 4;
            }

            result.description_ = this.description_;
            if ((fromBitField0_ & 8) == 8) {
               toBitField0_ |= 8;
            }

            result.utcTimestampSeconds_ = this.utcTimestampSeconds_;
            if ((fromBitField0_ & 16) == 16) {
               toBitField0_ |= 16;
            }

            result.latitude_ = this.latitude_;
            if ((fromBitField0_ & 32) == 32) {
               toBitField0_ |= 32;
            }

            result.longitude_ = this.longitude_;
            if ((fromBitField0_ & 64) == 64) {
               toBitField0_ |= 64;
            }

            result.speed_ = this.speed_;
            if ((fromBitField0_ & 128) == 128) {
               toBitField0_ |= 128;
            }

            result.direction_ = this.direction_;
            if ((fromBitField0_ & 256) == 256) {
               toBitField0_ |= 256;
            }

            result.odometer_ = this.odometer_;
            if ((fromBitField0_ & 512) == 512) {
               toBitField0_ |= 512;
            }

            result.inputStatus_ = this.inputStatus_;
            if ((fromBitField0_ & 1024) == 1024) {
               toBitField0_ |= 1024;
            }

            result.outputStatus_ = this.outputStatus_;
            if ((fromBitField0_ & 2048) == 2048) {
               toBitField0_ |= 2048;
            }

            result.driverKeyCode_ = this.driverKeyCode_;
            if ((fromBitField0_ & 4096) == 4096) {
               toBitField0_ |= 4096;
            }

            result.source_ = this.source_;
            if ((fromBitField0_ & 8192) == 8192) {
               toBitField0_ |= 8192;
            }

            result.generalStatus_ = this.generalStatus_;
            if ((fromBitField0_ & 16384) == 16384) {
               toBitField0_ |= 16384;
            }

            result.tripSpeedSource_ = this.tripSpeedSource_;
            if (this.snapToRoadBuilder_ == null) {
               if ((this.bitField0_ & 32768) == 32768) {
                  this.snapToRoad_ = Collections.unmodifiableList(this.snapToRoad_);
                  this.bitField0_ &= -32769;
               }

               result.snapToRoad_ = this.snapToRoad_;
            } else {
               result.snapToRoad_ = this.snapToRoadBuilder_.build();
            }

            // the builder keeps an extra bit for snapToRoad mutability, so the later bits shift down by one
            if ((fromBitField0_ & 65536) == 65536) {
               toBitField0_ |= 32768;
            }

            result.rawData_ = this.rawData_;
            if ((fromBitField0_ & 131072) == 131072) {
               toBitField0_ |= 65536;
            }

            result.driverIdBytes_ = this.driverIdBytes_;
            result.bitField0_ = toBitField0_;
            this.onBuilt();
            return result;
         }

         public EventHeaderProto.EventHeader.Builder clone() {
            return super.clone();
         }

         public EventHeaderProto.EventHeader.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public EventHeaderProto.EventHeader.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public EventHeaderProto.EventHeader.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public EventHeaderProto.EventHeader.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public EventHeaderProto.EventHeader.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public EventHeaderProto.EventHeader.Builder mergeFrom(Message other) {
            if (other instanceof EventHeaderProto.EventHeader) {
               return this.mergeFrom((EventHeaderProto.EventHeader)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public EventHeaderProto.EventHeader.Builder mergeFrom(EventHeaderProto.EventHeader other) {
            if (other == EventHeaderProto.EventHeader.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasTemplateId()) {
                  this.setTemplateId(other.getTemplateId());
               }

               if (other.hasUnitId()) {
                  this.bitField0_ |= 2;
                  this.unitId_ = other.unitId_;
                  this.onChanged();
               }

               if (other.hasDescription()) {
                  this.bitField0_ |= 4;
                  this.description_ = other.description_;
                  this.onChanged();
               }

               if (other.hasUtcTimestampSeconds()) {
                  this.setUtcTimestampSeconds(other.getUtcTimestampSeconds());
               }

               if (other.hasLatitude()) {
                  this.setLatitude(other.getLatitude());
               }

               if (other.hasLongitude()) {
                  this.setLongitude(other.getLongitude());
               }

               if (other.hasSpeed()) {
                  this.setSpeed(other.getSpeed());
               }

               if (other.hasDirection()) {
                  this.setDirection(other.getDirection());
               }

               if (other.hasOdometer()) {
                  this.setOdometer(other.getOdometer());
               }

               if (other.hasInputStatus()) {
                  this.setInputStatus(other.getInputStatus());
               }

               if (other.hasOutputStatus()) {
                  this.setOutputStatus(other.getOutputStatus());
               }

               if (other.hasDriverKeyCode()) {
                  this.setDriverKeyCode(other.getDriverKeyCode());
               }

               if (other.hasSource()) {
                  this.setSource(other.getSource());
               }

               if (other.hasGeneralStatus()) {
                  this.setGeneralStatus(other.getGeneralStatus());
               }

               if (other.hasTripSpeedSource()) {
                  this.setTripSpeedSource(other.getTripSpeedSource());
               }

               if (this.snapToRoadBuilder_ == null) {
                  if (!other.snapToRoad_.isEmpty()) {
                     if (this.snapToRoad_.isEmpty()) {
                        this.snapToRoad_ = other.snapToRoad_;
                        this.bitField0_ &= -32769;
                     } else {
                        this.ensureSnapToRoadIsMutable();
                        this.snapToRoad_.addAll(other.snapToRoad_);
                     }

                     this.onChanged();
                  }
               } else if (!other.snapToRoad_.isEmpty()) {
                  if (this.snapToRoadBuilder_.isEmpty()) {
                     this.snapToRoadBuilder_.dispose();
                     this.snapToRoadBuilder_ = null;
                     this.snapToRoad_ = other.snapToRoad_;
                     this.bitField0_ &= -32769;
                     this.snapToRoadBuilder_ = EventHeaderProto.EventHeader.alwaysUseFieldBuilders ? this.getSnapToRoadFieldBuilder() : null;
                  } else {
                     this.snapToRoadBuilder_.addAllMessages(other.snapToRoad_);
                  }
               }

               if (other.hasRawData()) {
                  this.setRawData(other.getRawData());
               }

               if (other.hasDriverIdBytes()) {
                  this.setDriverIdBytes(other.getDriverIdBytes());
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            if (!this.hasTemplateId()) {
               return false;
            } else {
               for(int i = 0; i < this.getSnapToRoadCount(); ++i) {
                  if (!this.getSnapToRoad(i).isInitialized()) {
                     return false;
                  }
               }

               return true;
            }
         }

         public EventHeaderProto.EventHeader.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            EventHeaderProto.EventHeader parsedMessage = null;

            try {
               parsedMessage = EventHeaderProto.EventHeader.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (EventHeaderProto.EventHeader)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasTemplateId() {
            return (this.bitField0_ & 1) == 1;
         }

         public int getTemplateId() {
            return this.templateId_;
         }

         public EventHeaderProto.EventHeader.Builder setTemplateId(int value) {
            this.bitField0_ |= 1;
            this.templateId_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearTemplateId() {
            this.bitField0_ &= -2;
            this.templateId_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasUnitId() {
            return (this.bitField0_ & 2) == 2;
         }

         public String getUnitId() {
            Object ref = this.unitId_;
            if (!(ref instanceof String)) {
               ByteString bytes = (ByteString)ref;
               String s = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.unitId_ = s;
               }

               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getUnitIdBytes() {
            Object ref = this.unitId_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.unitId_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         public EventHeaderProto.EventHeader.Builder setUnitId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.unitId_ = value;
               this.onChanged();
               return this;
            }
         }

         public EventHeaderProto.EventHeader.Builder clearUnitId() {
            this.bitField0_ &= -3;
            this.unitId_ = EventHeaderProto.EventHeader.getDefaultInstance().getUnitId();
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder setUnitIdBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.unitId_ = value;
               this.onChanged();
               return this;
            }
         }

         public boolean hasDescription() {
            return (this.bitField0_ & 4) == 4;
         }

         public String getDescription() {
            Object ref = this.description_;
            if (!(ref instanceof String)) {
               ByteString bytes = (ByteString)ref;
               String s = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.description_ = s;
               }

               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getDescriptionBytes() {
            Object ref = this.description_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.description_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         public EventHeaderProto.EventHeader.Builder setDescription(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.description_ = value;
               this.onChanged();
               return this;
            }
         }

         public EventHeaderProto.EventHeader.Builder clearDescription() {
            this.bitField0_ &= -5;
            this.description_ = EventHeaderProto.EventHeader.getDefaultInstance().getDescription();
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder setDescriptionBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.description_ = value;
               this.onChanged();
               return this;
            }
         }

         public boolean hasUtcTimestampSeconds() {
            return (this.bitField0_ & 8) == 8;
         }

         public long getUtcTimestampSeconds() {
            return this.utcTimestampSeconds_;
         }

         public EventHeaderProto.EventHeader.Builder setUtcTimestampSeconds(long value) {
            this.bitField0_ |= 8;
            this.utcTimestampSeconds_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearUtcTimestampSeconds() {
            this.bitField0_ &= -9;
            this.utcTimestampSeconds_ = 0L;
            this.onChanged();
            return this;
         }

         public boolean hasLatitude() {
            return (this.bitField0_ & 16) == 16;
         }

         public double getLatitude() {
            return this.latitude_;
         }

         public EventHeaderProto.EventHeader.Builder setLatitude(double value) {
            this.bitField0_ |= 16;
            this.latitude_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearLatitude() {
            this.bitField0_ &= -17;
            this.latitude_ = 0.0D;
            this.onChanged();
            return this;
         }

         public boolean hasLongitude() {
            return (this.bitField0_ & 32) == 32;
         }

         public double getLongitude() {
            return this.longitude_;
         }

         public EventHeaderProto.EventHeader.Builder setLongitude(double value) {
            this.bitField0_ |= 32;
            this.longitude_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearLongitude() {
            this.bitField0_ &= -33;
            this.longitude_ = 0.0D;
            this.onChanged();
            return this;
         }

         public boolean hasSpeed() {
            return (this.bitField0_ & 64) == 64;
         }

         public int getSpeed() {
            return this.speed_;
         }

         public EventHeaderProto.EventHeader.Builder setSpeed(int value) {
            this.bitField0_ |= 64;
            this.speed_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearSpeed() {
            this.bitField0_ &= -65;
            this.speed_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasDirection() {
            return (this.bitField0_ & 128) == 128;
         }

         public int getDirection() {
            return this.direction_;
         }

         public EventHeaderProto.EventHeader.Builder setDirection(int value) {
            this.bitField0_ |= 128;
            this.direction_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearDirection() {
            this.bitField0_ &= -129;
            this.direction_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasOdometer() {
            return (this.bitField0_ & 256) == 256;
         }

         public int getOdometer() {
            return this.odometer_;
         }

         public EventHeaderProto.EventHeader.Builder setOdometer(int value) {
            this.bitField0_ |= 256;
            this.odometer_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearOdometer() {
            this.bitField0_ &= -257;
            this.odometer_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasInputStatus() {
            return (this.bitField0_ & 512) == 512;
         }

         public int getInputStatus() {
            return this.inputStatus_;
         }

         public EventHeaderProto.EventHeader.Builder setInputStatus(int value) {
            this.bitField0_ |= 512;
            this.inputStatus_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearInputStatus() {
            this.bitField0_ &= -513;
            this.inputStatus_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasOutputStatus() {
            return (this.bitField0_ & 1024) == 1024;
         }

         public int getOutputStatus() {
            return this.outputStatus_;
         }

         public EventHeaderProto.EventHeader.Builder setOutputStatus(int value) {
            this.bitField0_ |= 1024;
            this.outputStatus_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearOutputStatus() {
            this.bitField0_ &= -1025;
            this.outputStatus_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasDriverKeyCode() {
            return (this.bitField0_ & 2048) == 2048;
         }

         public int getDriverKeyCode() {
            return this.driverKeyCode_;
         }

         public EventHeaderProto.EventHeader.Builder setDriverKeyCode(int value) {
            this.bitField0_ |= 2048;
            this.driverKeyCode_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearDriverKeyCode() {
            this.bitField0_ &= -2049;
            this.driverKeyCode_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasSource() {
            return (this.bitField0_ & 4096) == 4096;
         }

         public int getSource() {
            return this.source_;
         }

         public EventHeaderProto.EventHeader.Builder setSource(int value) {
            this.bitField0_ |= 4096;
            this.source_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearSource() {
            this.bitField0_ &= -4097;
            this.source_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasGeneralStatus() {
            return (this.bitField0_ & 8192) == 8192;
         }

         public int getGeneralStatus() {
            return this.generalStatus_;
         }

         public EventHeaderProto.EventHeader.Builder setGeneralStatus(int value) {
            this.bitField0_ |= 8192;
            this.generalStatus_ = value;
            this.onChanged();
            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearGeneralStatus() {
            this.bitField0_ &= -8193;
            this.generalStatus_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasTripSpeedSource() {
            return (this.bitField0_ & 16384) == 16384;
         }

         public TripSpeedSourceProto.TripSpeedSource getTripSpeedSource() {
            TripSpeedSourceProto.TripSpeedSource result = TripSpeedSourceProto.TripSpeedSource.valueOf(this.tripSpeedSource_);
            return result == null ? TripSpeedSourceProto.TripSpeedSource.TRIP_SPEED_SOURCE_NOT_SUPPORTED : result;
         }

         public EventHeaderProto.EventHeader.Builder setTripSpeedSource(TripSpeedSourceProto.TripSpeedSource value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 16384;
               this.tripSpeedSource_ = value.getNumber();
               this.onChanged();
               return this;
            }
         }

         public EventHeaderProto.EventHeader.Builder clearTripSpeedSource() {
            this.bitField0_ &= -16385;
            this.tripSpeedSource_ = 0;
            this.onChanged();
            return this;
         }

         private void ensureSnapToRoadIsMutable() {
            if ((this.bitField0_ & 32768) != 32768) {
               this.snapToRoad_ = new ArrayList<>(this.snapToRoad_);
               this.bitField0_ |= 32768;
            }

         }

         public List<EventHeaderProto.EnhancedPosition> getSnapToRoadList() {
            return this.snapToRoadBuilder_ == null ? Collections.unmodifiableList(this.snapToRoad_) : this.snapToRoadBuilder_.getMessageList();
         }

         public int getSnapToRoadCount() {
            return this.snapToRoadBuilder_ == null ? this.snapToRoad_.size() : this.snapToRoadBuilder_.getCount();
         }

         public EventHeaderProto.EnhancedPosition getSnapToRoad(int index) {
            return this.snapToRoadBuilder_ == null ? this.snapToRoad_.get(index) : this.snapToRoadBuilder_.getMessage(index);
         }

         public EventHeaderProto.EventHeader.Builder setSnapToRoad(int index, EventHeaderProto.EnhancedPosition value) {
            if (this.snapToRoadBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureSnapToRoadIsMutable();
               this.snapToRoad_.set(index, value);
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.setMessage(index, value);
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder setSnapToRoad(int index, EventHeaderProto.EnhancedPosition.Builder builderForValue) {
            if (this.snapToRoadBuilder_ == null) {
               this.ensureSnapToRoadIsMutable();
               this.snapToRoad_.set(index, builderForValue.build());
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder addSnapToRoad(EventHeaderProto.EnhancedPosition value) {
            if (this.snapToRoadBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureSnapToRoadIsMutable();
               this.snapToRoad_.add(value);
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.addMessage(value);
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder addSnapToRoad(int index, EventHeaderProto.EnhancedPosition value) {
            if (this.snapToRoadBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureSnapToRoadIsMutable();
               this.snapToRoad_.add(index, value);
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.addMessage(index, value);
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder addSnapToRoad(EventHeaderProto.EnhancedPosition.Builder builderForValue) {
            if (this.snapToRoadBuilder_ == null) {
               this.ensureSnapToRoadIsMutable();
               this.snapToRoad_.add(builderForValue.build());
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.addMessage(builderForValue.build());
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder addSnapToRoad(int index, EventHeaderProto.EnhancedPosition.Builder builderForValue) {
            if (this.snapToRoadBuilder_ == null) {
               this.ensureSnapToRoadIsMutable();
               this.snapToRoad_.add(index, builderForValue.build());
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder addAllSnapToRoad(Iterable<? extends EventHeaderProto.EnhancedPosition> values) {
            if (this.snapToRoadBuilder_ == null) {
               this.ensureSnapToRoadIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.snapToRoad_);
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.addAllMessages(values);
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder clearSnapToRoad() {
            if (this.snapToRoadBuilder_ == null) {
               this.snapToRoad_ = Collections.emptyList();
               this.bitField0_ &= -32769;
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.clear();
            }

            return this;
         }

         public EventHeaderProto.EventHeader.Builder removeSnapToRoad(int index) {
            if (this.snapToRoadBuilder_ == null) {
               this.ensureSnapToRoadIsMutable();
               this.snapToRoad_.remove(index);
               this.onChanged();
            } else {
               this.snapToRoadBuilder_.remove(index);
            }

            return this;
         }

         public EventHeaderProto.EnhancedPosition.Builder getSnapToRoadBuilder(int index) {
            return (EventHeaderProto.EnhancedPosition.Builder)this.getSnapToRoadFieldBuilder().getBuilder(index);
         }

         public EventHeaderProto.EnhancedPositionOrBuilder getSnapToRoadOrBuilder(int index) {
            return this.snapToRoadBuilder_ == null ? this.snapToRoad_.get(index) : this.snapToRoadBuilder_.getMessageOrBuilder(index);
         }

         public List<? extends EventHeaderProto.EnhancedPositionOrBuilder> getSnapToRoadOrBuilderList() {
            return this.snapToRoadBuilder_ != null ? this.snapToRoadBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.snapToRoad_);
         }

         public EventHeaderProto.EnhancedPosition.Builder addSnapToRoadBuilder() {
            return (EventHeaderProto.EnhancedPosition.Builder)this.getSnapToRoadFieldBuilder().addBuilder(EventHeaderProto.EnhancedPosition.getDefaultInstance());
         }

         public EventHeaderProto.EnhancedPosition.Builder addSnapToRoadBuilder(int index) {
            return (EventHeaderProto.EnhancedPosition.Builder)this.getSnapToRoadFieldBuilder().addBuilder(index, EventHeaderProto.EnhancedPosition.getDefaultInstance());
         }

         public List<EventHeaderProto.EnhancedPosition.Builder> getSnapToRoadBuilderList() {
            return this.getSnapToRoadFieldBuilder().getBuilderList();
         }

         private RepeatedFieldBuilderV3<EventHeaderProto.EnhancedPosition, EventHeaderProto.EnhancedPosition.Builder, EventHeaderProto.EnhancedPositionOrBuilder> getSnapToRoadFieldBuilder() {
            if (this.snapToRoadBuilder_ == null) {
               this.snapToRoadBuilder_ = new RepeatedFieldBuilderV3<>(this.snapToRoad_, (this.bitField0_ & 32768) == 32768, this.getParentForChildren(), this.isClean());
               this.snapToRoad_ = null;
            }

            return this.snapToRoadBuilder_;
         }

         public boolean hasRawData() {
            return (this.bitField0_ & 65536) == 65536;
         }

         public ByteString getRawData() {
            return this.rawData_;
         }

         public EventHeaderProto.EventHeader.Builder setRawData(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 65536;
               this.rawData_ = value;
               this.onChanged();
               return this;
            }
         }

         public EventHeaderProto.EventHeader.Builder clearRawData() {
            this.bitField0_ &= -65537;
            this.rawData_ = EventHeaderProto.EventHeader.getDefaultInstance().getRawData();
            this.onChanged();
            return this;
         }

         public boolean hasDriverIdBytes() {
            return (this.bitField0_ & 131072) == 131072;
         }

         public ByteString getDriverIdBytes() {
            return this.driverIdBytes_;
         }

         public EventHeaderProto.EventHeader.Builder setDriverIdBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 131072;
               this.driverIdBytes_ = value;
               this.onChanged();
               return this;
            }
         }

         public EventHeaderProto.EventHeader.Builder clearDriverIdBytes() {
            this.bitField0_ &= -131073;
            this.driverIdBytes_ = EventHeaderProto.EventHeader.getDefaultInstance().getDriverIdBytes();
            this.onChanged();
            return this;
         }

         public final EventHeaderProto.EventHeader.Builder setUnknownFields(UnknownFieldSet fields) {
            return super.setUnknownFields(fields);
         }

         public final EventHeaderProto.EventHeader.Builder mergeUnknownFields(UnknownFieldSet fields) {
            return super.mergeUnknownFields(fields);
         }
      }
   }
}
