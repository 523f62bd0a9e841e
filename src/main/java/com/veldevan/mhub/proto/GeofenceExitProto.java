package com.veldevan.mhub.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class GeofenceExitProto {
    private GeofenceExitProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public interface GeofenceExitOrBuilder extends MessageOrBuilder {
        boolean hasHeader();

        EventHeaderProto.EventHeader getHeader();

        EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder();

        boolean hasReferenceId();

        int getReferenceId();

        boolean hasGeofenceType();

        int getGeofenceType();

        boolean hasDurationSeconds();

        int getDurationSeconds();

        boolean hasDistanceKilometers();

        int getDistanceKilometers();
    }

    public static final class GeofenceExit extends GeneratedMessageV3 implements GeofenceExitOrBuilder {
        private static final long serialVersionUID = 0L;
        private static final GeofenceExit DEFAULT_INSTANCE = new GeofenceExit();
        @Deprecated
        public static final Parser<GeofenceExit> PARSER = new AbstractParser<GeofenceExit>() {
            @Override
            public GeofenceExit parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GeofenceExit(input, extensionRegistry);
            }
        };
        public static final int HEADER_FIELD_NUMBER = 1;
        private EventHeaderProto.EventHeader header_;
        public static final int REFERENCE_ID_FIELD_NUMBER = 2;
        private int referenceId_;
        public static final int GEOFENCE_TYPE_FIELD_NUMBER = 3;
        private int geofenceType_;
        public static final int DURATION_SECONDS_FIELD_NUMBER = 4;
        private int durationSeconds_;
        public static final int DISTANCE_KILOMETERS_FIELD_NUMBER = 5;
        private int distanceKilometers_;
        private int bitField0_;
        private byte memoizedIsInitialized = -1;

        private GeofenceExit(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private GeofenceExit() {
            this.referenceId_ = 0;
            this.geofenceType_ = 0;
            this.durationSeconds_ = 0;
            this.distanceKilometers_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GeofenceExit(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                EventHeaderProto.EventHeader.Builder subBuilder = null;
                                if ((this.bitField0_ & 1) == 1) {
                                    subBuilder = this.header_.toBuilder();
                                }
                                this.header_ = input.readMessage(EventHeaderProto.EventHeader.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.header_);
                                    this.header_ = subBuilder.buildPartial();
                                }
                                this.bitField0_ |= 1;
                                break;
                            case 16:
                                this.bitField0_ |= 2;
                                this.referenceId_ = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0_ |= 4;
                                this.geofenceType_ = input.readUInt32();
                                break;
                            case 32:
                                this.bitField0_ |= 8;
                                this.durationSeconds_ = input.readUInt32();
                                break;
                            case 40:
                                this.bitField0_ |= 16;
                                this.distanceKilometers_ = input.readUInt32();
                                break;
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                    break;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return GeofenceExitProto.internal_static_GeofenceExit_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GeofenceExitProto.internal_static_GeofenceExit_fieldAccessorTable.ensureFieldAccessorsInitialized(GeofenceExit.class, Builder.class);
        }

        @Override
        public boolean hasHeader() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public EventHeaderProto.EventHeader getHeader() {
            return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
        }

        @Override
        public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
            return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
        }

        @Override
        public boolean hasReferenceId() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public int getReferenceId() {
            return this.referenceId_;
        }

        @Override
        public boolean hasGeofenceType() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public int getGeofenceType() {
            return this.geofenceType_;
        }

        @Override
        public boolean hasDurationSeconds() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public int getDurationSeconds() {
            return this.durationSeconds_;
        }

        @Override
        public boolean hasDistanceKilometers() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public int getDistanceKilometers() {
            return this.distanceKilometers_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasHeader()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!getHeader().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, getHeader());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeUInt32(2, this.referenceId_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt32(3, this.geofenceType_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeUInt32(4, this.durationSeconds_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeUInt32(5, this.distanceKilometers_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeUInt32Size(2, this.referenceId_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeUInt32Size(3, this.geofenceType_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeUInt32Size(4, this.durationSeconds_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size2 += CodedOutputStream.computeUInt32Size(5, this.distanceKilometers_);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GeofenceExit)) {
                return super.equals(obj);
            }
            GeofenceExit other = (GeofenceExit) obj;
            boolean result = hasHeader() == other.hasHeader();
            if (hasHeader()) {
                result = result && getHeader().equals(other.getHeader());
            }
            boolean result2 = result && hasReferenceId() == other.hasReferenceId();
            if (hasReferenceId()) {
                result2 = result2 && getReferenceId() == other.getReferenceId();
            }
            boolean result3 = result2 && hasGeofenceType() == other.hasGeofenceType();
            if (hasGeofenceType()) {
                result3 = result3 && getGeofenceType() == other.getGeofenceType();
            }
            boolean result4 = result3 && hasDurationSeconds() == other.hasDurationSeconds();
            if (hasDurationSeconds()) {
                result4 = result4 && getDurationSeconds() == other.getDurationSeconds();
            }
            boolean result5 = result4 && hasDistanceKilometers() == other.hasDistanceKilometers();
            if (hasDistanceKilometers()) {
                result5 = result5 && getDistanceKilometers() == other.getDistanceKilometers();
            }
            return result5 && this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            int hash;
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash2 = (19 * 41) + getDescriptor().hashCode();
            if (hasHeader()) {
                hash2 = (((hash2 * 37) + 1) * 53) + getHeader().hashCode();
            }
            if (hasReferenceId()) {
                hash2 = (((hash2 * 37) + 2) * 53) + getReferenceId();
            }
            if (hasGeofenceType()) {
                hash2 = (((hash2 * 37) + 3) * 53) + getGeofenceType();
            }
            if (hasDurationSeconds()) {
                hash2 = (((hash2 * 37) + 4) * 53) + getDurationSeconds();
            }
            if (hasDistanceKilometers()) {
                hash = (((hash2 * 37) + 5) * 53) + getDistanceKilometers();
            } else {
                hash = hash2;
            }
            int hash3 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static GeofenceExit parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GeofenceExit parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GeofenceExit parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GeofenceExit parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GeofenceExit parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GeofenceExit parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GeofenceExit parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GeofenceExit parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GeofenceExit parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GeofenceExit parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GeofenceExit parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GeofenceExit parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GeofenceExit prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements GeofenceExitOrBuilder {
            private int bitField0_;
            private EventHeaderProto.EventHeader header_;
            private SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> headerBuilder_;
            private int referenceId_;
            private int geofenceType_;
            private int durationSeconds_;
            private int distanceKilometers_;

            public static final Descriptors.Descriptor getDescriptor() {
                return GeofenceExitProto.internal_static_GeofenceExit_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return GeofenceExitProto.internal_static_GeofenceExit_fieldAccessorTable.ensureFieldAccessorsInitialized(GeofenceExit.class, Builder.class);
            }

            private Builder() {
                this.header_ = null;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.header_ = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getHeaderFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.headerBuilder_ == null) {
                    this.header_ = null;
                } else {
                    this.headerBuilder_.clear();
                }
                this.bitField0_ &= -2;
                this.referenceId_ = 0;
                this.bitField0_ &= -3;
                this.geofenceType_ = 0;
                this.bitField0_ &= -5;
                this.durationSeconds_ = 0;
                this.bitField0_ &= -9;
                this.distanceKilometers_ = 0;
                this.bitField0_ &= -17;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return GeofenceExitProto.internal_static_GeofenceExit_descriptor;
            }

            @Override
            public GeofenceExit getDefaultInstanceForType() {
                return GeofenceExit.getDefaultInstance();
            }

            @Override
            public GeofenceExit build() {
                GeofenceExit result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public GeofenceExit buildPartial() {
                GeofenceExit result = new GeofenceExit(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                if (this.headerBuilder_ == null) {
                    result.header_ = this.header_;
                } else {
                    result.header_ = this.headerBuilder_.build();
                }
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.referenceId_ = this.referenceId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.geofenceType_ = this.geofenceType_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.durationSeconds_ = this.durationSeconds_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.distanceKilometers_ = this.distanceKilometers_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof GeofenceExit) {
                    return mergeFrom((GeofenceExit) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(GeofenceExit other) {
                if (other == GeofenceExit.getDefaultInstance()) {
                    return this;
                }
                if (other.hasHeader()) {
                    mergeHeader(other.getHeader());
                }
                if (other.hasReferenceId()) {
                    setReferenceId(other.getReferenceId());
                }
                if (other.hasGeofenceType()) {
                    setGeofenceType(other.getGeofenceType());
                }
                if (other.hasDurationSeconds()) {
                    setDurationSeconds(other.getDurationSeconds());
                }
                if (other.hasDistanceKilometers()) {
                    setDistanceKilometers(other.getDistanceKilometers());
                }
                mergeUnknownFields(other.unknownFields);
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
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GeofenceExit parsedMessage = null;
                try {
                    parsedMessage = GeofenceExit.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GeofenceExit) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Whatever was parsed, even partially, is merged in.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasHeader() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public EventHeaderProto.EventHeader getHeader() {
                if (this.headerBuilder_ == null) {
                    return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
                }
                return this.headerBuilder_.getMessage();
            }

            public Builder setHeader(EventHeaderProto.EventHeader value) {
                if (this.headerBuilder_ != null) {
                    this.headerBuilder_.setMessage(value);
                } else {
                    Objects.requireNonNull(value);
                    this.header_ = value;
                    onChanged();
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder setHeader(EventHeaderProto.EventHeader.Builder builderForValue) {
                if (this.headerBuilder_ == null) {
                    this.header_ = builderForValue.build();
                    onChanged();
                } else {
                    this.headerBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder mergeHeader(EventHeaderProto.EventHeader value) {
                if (this.headerBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1 && this.header_ != null && this.header_ != EventHeaderProto.EventHeader.getDefaultInstance()) {
                        this.header_ = EventHeaderProto.EventHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    } else {
                        this.header_ = value;
                    }
                    onChanged();
                } else {
                    this.headerBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearHeader() {
                if (this.headerBuilder_ == null) {
                    this.header_ = null;
                    onChanged();
                } else {
                    this.headerBuilder_.clear();
                }
                this.bitField0_ &= -2;
                return this;
            }

            public EventHeaderProto.EventHeader.Builder getHeaderBuilder() {
                this.bitField0_ |= 1;
                onChanged();
                return (EventHeaderProto.EventHeader.Builder) getHeaderFieldBuilder().getBuilder();
            }

            @Override
            public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
                if (this.headerBuilder_ != null) {
                    return this.headerBuilder_.getMessageOrBuilder();
                }
                return this.header_ == null ? EventHeaderProto.EventHeader.getDefaultInstance() : this.header_;
            }

            private SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> getHeaderFieldBuilder() {
                if (this.headerBuilder_ == null) {
                    this.headerBuilder_ = new SingleFieldBuilderV3<>(getHeader(), getParentForChildren(), isClean());
                    this.header_ = null;
                }
                return this.headerBuilder_;
            }

            @Override
            public boolean hasReferenceId() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public int getReferenceId() {
                return this.referenceId_;
            }

            public Builder setReferenceId(int value) {
                this.bitField0_ |= 2;
                this.referenceId_ = value;
                onChanged();
                return this;
            }

            public Builder clearReferenceId() {
                this.bitField0_ &= -3;
                this.referenceId_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasGeofenceType() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public int getGeofenceType() {
                return this.geofenceType_;
            }

            public Builder setGeofenceType(int value) {
                this.bitField0_ |= 4;
                this.geofenceType_ = value;
                onChanged();
                return this;
            }

            public Builder clearGeofenceType() {
                this.bitField0_ &= -5;
                this.geofenceType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasDurationSeconds() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public int getDurationSeconds() {
                return this.durationSeconds_;
            }

            public Builder setDurationSeconds(int value) {
                this.bitField0_ |= 8;
                this.durationSeconds_ = value;
                onChanged();
                return this;
            }

            public Builder clearDurationSeconds() {
                this.bitField0_ &= -9;
                this.durationSeconds_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasDistanceKilometers() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public int getDistanceKilometers() {
                return this.distanceKilometers_;
            }

            public Builder setDistanceKilometers(int value) {
                this.bitField0_ |= 16;
                this.distanceKilometers_ = value;
                onChanged();
                return this;
            }

            public Builder clearDistanceKilometers() {
                this.bitField0_ &= -17;
                this.distanceKilometers_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        public static GeofenceExit getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GeofenceExit> parser() {
            return PARSER;
        }

        @Override
        public Parser<GeofenceExit> getParserForType() {
            return PARSER;
        }

        @Override
        public GeofenceExit getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_GeofenceExit_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_GeofenceExit_fieldAccessorTable;

    static {
        String[] string = {"\n\u0017GeofenceExitProto.proto\u001a\u0016EventHeaderProto.proto\"\u0090\u0001\n\fGeofenceExit\u0012\u001c\n\u0006header\u0018\u0001 \u0002(\u000b2\f.EventHeader\u0012\u0014\n\freference_id\u0018\u0002 \u0001(\r\u0012\u0015\n\rgeofence_type\u0018\u0003 \u0001(\r\u0012\u0018\n\u0010duration_seconds\u0018\u0004 \u0001(\r\u0012\u001b\n\u0013distance_kilometers\u0018\u0005 \u0001(\r"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                GeofenceExitProto.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(string, new Descriptors.FileDescriptor[]{EventHeaderProto.getDescriptor()}, assigner);
        internal_static_GeofenceExit_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_GeofenceExit_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GeofenceExit_descriptor, new String[]{"Header", "ReferenceId", "GeofenceType", "DurationSeconds", "DistanceKilometers"});
        EventHeaderProto.getDescriptor();
    }
}
