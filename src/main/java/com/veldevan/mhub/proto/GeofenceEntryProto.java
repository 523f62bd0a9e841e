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

public final class GeofenceEntryProto {
    private GeofenceEntryProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface GeofenceEntryOrBuilder extends MessageOrBuilder {
        int getGeofenceType();

        EventHeaderProto.EventHeader getHeader();

        EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder();

        int getReferenceId();

        boolean hasGeofenceType();

        boolean hasHeader();

        boolean hasReferenceId();
    }

    public static final class GeofenceEntry extends GeneratedMessageV3 implements GeofenceEntryOrBuilder {
        public static final int GEOFENCE_TYPE_FIELD_NUMBER = 3;
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int REFERENCE_ID_FIELD_NUMBER = 2;
        private static final GeofenceEntry DEFAULT_INSTANCE = new GeofenceEntry();
        @Deprecated
        public static final Parser<GeofenceEntry> PARSER = new AbstractParser<GeofenceEntry>() {
            @Override
            public GeofenceEntry parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GeofenceEntry(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private int geofenceType_;
        private EventHeaderProto.EventHeader header_;
        private byte memoizedIsInitialized = -1;
        private int referenceId_;

        private GeofenceEntry(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private GeofenceEntry() {
            this.referenceId_ = 0;
            this.geofenceType_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GeofenceEntry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            EventHeaderProto.EventHeader.Builder builder2 = null;
                            if ((this.bitField0_ & 1) == 1) {
                                builder2 = this.header_.toBuilder();
                            }
                            EventHeaderProto.EventHeader eventHeader = input.readMessage(EventHeaderProto.EventHeader.PARSER, extensionRegistry);
                            this.header_ = eventHeader;
                            if (builder2 != null) {
                                builder2.mergeFrom(eventHeader);
                                this.header_ = builder2.buildPartial();
                            }
                            this.bitField0_ |= 1;
                        } else if (tag == 16) {
                            this.bitField0_ |= 2;
                            this.referenceId_ = input.readUInt32();
                        } else if (tag == 24) {
                            this.bitField0_ |= 4;
                            this.geofenceType_ = input.readUInt32();
                        } else if (!parseUnknownField(input, builder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = builder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = builder.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return GeofenceEntryProto.internal_static_GeofenceEntry_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GeofenceEntryProto.internal_static_GeofenceEntry_fieldAccessorTable.ensureFieldAccessorsInitialized(GeofenceEntry.class, Builder.class);
        }

        @Override
        public boolean hasHeader() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public EventHeaderProto.EventHeader getHeader() {
            EventHeaderProto.EventHeader eventHeader = this.header_;
            return eventHeader == null ? EventHeaderProto.EventHeader.getDefaultInstance() : eventHeader;
        }

        @Override
        public EventHeaderProto.EventHeaderOrBuilder getHeaderOrBuilder() {
            EventHeaderProto.EventHeader eventHeader = this.header_;
            return eventHeader == null ? EventHeaderProto.EventHeader.getDefaultInstance() : eventHeader;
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
            } else if (getHeader().isInitialized()) {
                this.memoizedIsInitialized = 1;
                return true;
            } else {
                this.memoizedIsInitialized = 0;
                return false;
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
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result;
            boolean result2;
            boolean result3;
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GeofenceEntry)) {
                return super.equals(obj);
            }
            GeofenceEntry other = (GeofenceEntry) obj;
            if (hasHeader() == other.hasHeader()) {
                result = true;
            } else {
                result = false;
            }
            if (hasHeader()) {
                result = result && getHeader().equals(other.getHeader());
            }
            if (result && hasReferenceId() == other.hasReferenceId()) {
                result2 = true;
            } else {
                result2 = false;
            }
            if (hasReferenceId()) {
                result2 = result2 && getReferenceId() == other.getReferenceId();
            }
            if (result2 && hasGeofenceType() == other.hasGeofenceType()) {
                result3 = true;
            } else {
                result3 = false;
            }
            if (hasGeofenceType()) {
                result3 = result3 && getGeofenceType() == other.getGeofenceType();
            }
            if (!result3 || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = 779 + getDescriptor().hashCode();
            if (hasHeader()) {
                hash2 = (((hash2 * 37) + 1) * 53) + getHeader().hashCode();
            }
            if (hasReferenceId()) {
                hash2 = (((hash2 * 37) + 2) * 53) + getReferenceId();
            }
            if (hasGeofenceType()) {
                hash2 = (((hash2 * 37) + 3) * 53) + getGeofenceType();
            }
            int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static GeofenceEntry parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GeofenceEntry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GeofenceEntry parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GeofenceEntry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GeofenceEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GeofenceEntry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GeofenceEntry parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GeofenceEntry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GeofenceEntry parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GeofenceEntry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GeofenceEntry parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GeofenceEntry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GeofenceEntry prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements GeofenceEntryOrBuilder {
            private int bitField0_;
            private int geofenceType_;
            private SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> headerBuilder_;
            private EventHeaderProto.EventHeader header_ = null;
            private int referenceId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return GeofenceEntryProto.internal_static_GeofenceEntry_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return GeofenceEntryProto.internal_static_GeofenceEntry_fieldAccessorTable.ensureFieldAccessorsInitialized(GeofenceEntry.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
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
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.header_ = null;
                } else {
                    singleFieldBuilderV3.clear();
                }
                int i = this.bitField0_ & -2;
                this.referenceId_ = 0;
                int i2 = i & -3;
                this.geofenceType_ = 0;
                this.bitField0_ = i2 & -5;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return GeofenceEntryProto.internal_static_GeofenceEntry_descriptor;
            }

            @Override
            public GeofenceEntry getDefaultInstanceForType() {
                return GeofenceEntry.getDefaultInstance();
            }

            @Override
            public GeofenceEntry build() {
                GeofenceEntry result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public GeofenceEntry buildPartial() {
                GeofenceEntry result = new GeofenceEntry(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.header_ = this.header_;
                } else {
                    result.header_ = singleFieldBuilderV3.build();
                }
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.referenceId_ = this.referenceId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.geofenceType_ = this.geofenceType_;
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
                if (other instanceof GeofenceEntry) {
                    return mergeFrom((GeofenceEntry) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(GeofenceEntry other) {
                if (other == GeofenceEntry.getDefaultInstance()) {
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
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasHeader()) {
                    return false;
                }
                if (getHeader().isInitialized()) {
                    return true;
                }
                return false;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GeofenceEntry parsedMessage = null;
                GeofenceEntry parsedMessage2;
                try {
                    try {
                        parsedMessage2 = GeofenceEntry.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (GeofenceEntry) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            @Override
            public boolean hasHeader() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public EventHeaderProto.EventHeader getHeader() {
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 == null) {
                    EventHeaderProto.EventHeader eventHeader = this.header_;
                    return eventHeader == null ? EventHeaderProto.EventHeader.getDefaultInstance() : eventHeader;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setHeader(EventHeaderProto.EventHeader value) {
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.header_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder setHeader(EventHeaderProto.EventHeader.Builder builderForValue) {
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.header_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder mergeHeader(EventHeaderProto.EventHeader value) {
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 == null) {
                    EventHeaderProto.EventHeader eventHeader = this.header_;
                    if ((this.bitField0_ & 1) != 1 || eventHeader == null || eventHeader == EventHeaderProto.EventHeader.getDefaultInstance()) {
                        this.header_ = value;
                    } else {
                        this.header_ = EventHeaderProto.EventHeader.newBuilder(eventHeader).mergeFrom(value).buildPartial();
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearHeader() {
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.header_ = null;
                    onChanged();
                } else {
                    singleFieldBuilderV3.clear();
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
                SingleFieldBuilderV3<EventHeaderProto.EventHeader, EventHeaderProto.EventHeader.Builder, EventHeaderProto.EventHeaderOrBuilder> singleFieldBuilderV3 = this.headerBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                EventHeaderProto.EventHeader eventHeader = this.header_;
                return eventHeader == null ? EventHeaderProto.EventHeader.getDefaultInstance() : eventHeader;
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
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        public static GeofenceEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GeofenceEntry> parser() {
            return PARSER;
        }

        @Override
        public Parser<GeofenceEntry> getParserForType() {
            return PARSER;
        }

        @Override
        public GeofenceEntry getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    private static final Descriptors.Descriptor internal_static_GeofenceEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_GeofenceEntry_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0018GeofenceEntryProto.proto\u001a\u0016EventHeaderProto.proto\"Z\n\rGeofenceEntry\u0012\u001c\n\u0006header\u0018\u0001 \u0002(\u000b2\f.EventHeader\u0012\u0014\n\freference_id\u0018\u0002 \u0001(\r\u0012\u0015\n\rgeofence_type\u0018\u0003 \u0001(\r"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                GeofenceEntryProto.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{EventHeaderProto.getDescriptor()}, assigner);
        Descriptors.Descriptor descriptor2 = getDescriptor().getMessageTypes().get(0);
        internal_static_GeofenceEntry_descriptor = descriptor2;
        internal_static_GeofenceEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor2, new String[]{"Header", "ReferenceId", "GeofenceType"});
        EventHeaderProto.getDescriptor();
    }
}
