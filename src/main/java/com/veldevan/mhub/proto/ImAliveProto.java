package com.veldevan.mhub.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.veldevan.mhub.proto.EventHeaderProto.EventHeader;
import com.veldevan.mhub.proto.EventHeaderProto.EventHeaderOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ImAliveProto {
    private ImAliveProto() {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    private static FileDescriptor descriptor;
    private static final Descriptor internal_static_ImAlive_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ImAlive_fieldAccessorTable;

    static {
        // Serialized form of ImAliveProto.proto
        String[] descriptorData = new String[]{"\n\u0012ImAliveProto.proto\u001a\u0016EventHeaderProto.proto\"l\n\u0007ImAlive\u0012\u001c\n\u0006header\u0018\u0001 \u0002(\u000b2\f.EventHeader\u0012\u0015\n\rmajor_version\u0018\u0002 \u0001(\r\u0012\u0015\n\rminor_version\u0018\u0003 \u0001(\r\u0012\u0015\n\rrunning_hours\u0018\u0004 \u0001(\r"};
        FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor) {
                ImAliveProto.descriptor = fileDescriptor;
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new FileDescriptor[]{EventHeaderProto.getDescriptor()}, assigner);
        internal_static_ImAlive_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = new String[]{"Header", "MajorVersion", "MinorVersion", "RunningHours"};
        internal_static_ImAlive_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ImAlive_descriptor, fieldNames);
        EventHeaderProto.getDescriptor();
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface ImAliveOrBuilder extends MessageOrBuilder {
        boolean hasHeader();

        EventHeader getHeader();

        EventHeaderOrBuilder getHeaderOrBuilder();

        boolean hasMajorVersion();

        int getMajorVersion();

        boolean hasMinorVersion();

        int getMinorVersion();

        boolean hasRunningHours();

        int getRunningHours();
    }

    public static final class ImAlive extends GeneratedMessageV3 implements ImAliveOrBuilder {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        public static final int HEADER_FIELD_NUMBER = 1;
        private EventHeader header_;
        public static final int MAJOR_VERSION_FIELD_NUMBER = 2;
        private int majorVersion_;
        public static final int MINOR_VERSION_FIELD_NUMBER = 3;
        private int minorVersion_;
        public static final int RUNNING_HOURS_FIELD_NUMBER = 4;
        private int runningHours_;
        private byte memoizedIsInitialized;
        private static final ImAlive DEFAULT_INSTANCE = new ImAlive();
        @Deprecated
        public static final Parser<ImAlive> PARSER = new AbstractParser<ImAlive>() {
            public ImAlive parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ImAlive(input, extensionRegistry);
            }
        };

        private ImAlive(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ImAlive() {
            this.memoizedIsInitialized = -1;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ImAlive(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (true) {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                EventHeader.Builder headerBuilder = null;
                                if ((this.bitField0_ & 1) != 0) {
                                    headerBuilder = this.header_.toBuilder();
                                }

                                this.header_ = input.readMessage(EventHeader.PARSER, extensionRegistry);
                                if (headerBuilder != null) {
                                    headerBuilder.mergeFrom(this.header_);
                                    this.header_ = headerBuilder.buildPartial();
                                }

                                this.bitField0_ |= 1;
                                break;
                            case 16:
                                this.bitField0_ |= 2;
                                this.majorVersion_ = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0_ |= 4;
                                this.minorVersion_ = input.readUInt32();
                                break;
                            case 32:
                                this.bitField0_ |= 8;
                                this.runningHours_ = input.readUInt32();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }

                    return;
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

        public static final Descriptor getDescriptor() {
            return internal_static_ImAlive_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_ImAlive_fieldAccessorTable.ensureFieldAccessorsInitialized(ImAlive.class, Builder.class);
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

        public boolean hasMajorVersion() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getMajorVersion() {
            return this.majorVersion_;
        }

        public boolean hasMinorVersion() {
            return (this.bitField0_ & 4) != 0;
        }

        public int getMinorVersion() {
            return this.minorVersion_;
        }

        public boolean hasRunningHours() {
            return (this.bitField0_ & 8) != 0;
        }

        public int getRunningHours() {
            return this.runningHours_;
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
                output.writeUInt32(2, this.majorVersion_);
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.minorVersion_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.runningHours_);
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
                    size += CodedOutputStream.computeUInt32Size(2, this.majorVersion_);
                }

                if ((this.bitField0_ & 4) != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.minorVersion_);
                }

                if ((this.bitField0_ & 8) != 0) {
                    size += CodedOutputStream.computeUInt32Size(4, this.runningHours_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ImAlive)) {
                return super.equals(obj);
            } else {
                ImAlive other = (ImAlive)obj;
                if (this.hasHeader() != other.hasHeader()) {
                    return false;
                } else if (this.hasHeader() && !this.getHeader().equals(other.getHeader())) {
                    return false;
                } else if (this.hasMajorVersion() != other.hasMajorVersion()) {
                    return false;
                } else if (this.hasMajorVersion() && this.getMajorVersion() != other.getMajorVersion()) {
                    return false;
                } else if (this.hasMinorVersion() != other.hasMinorVersion()) {
                    return false;
                } else if (this.hasMinorVersion() && this.getMinorVersion() != other.getMinorVersion()) {
                    return false;
                } else if (this.hasRunningHours() != other.hasRunningHours()) {
                    return false;
                } else if (this.hasRunningHours() && this.getRunningHours() != other.getRunningHours()) {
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
                byte seed = 41;
                int hash = 19 * seed + getDescriptor().hashCode();
                if (this.hasHeader()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getHeader().hashCode();
                }

                if (this.hasMajorVersion()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getMajorVersion();
                }

                if (this.hasMinorVersion()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getMinorVersion();
                }

                if (this.hasRunningHours()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getRunningHours();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ImAlive parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImAlive parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImAlive parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImAlive parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImAlive parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImAlive parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImAlive parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ImAlive parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ImAlive parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ImAlive parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ImAlive parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ImAlive parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ImAlive prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static ImAlive getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ImAlive> parser() {
            return PARSER;
        }

        public Parser<ImAlive> getParserForType() {
            return PARSER;
        }

        public ImAlive getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ImAliveOrBuilder {
            private int bitField0_;
            private EventHeader header_;
            private SingleFieldBuilderV3<EventHeader, EventHeader.Builder, EventHeaderOrBuilder> headerBuilder_;
            private int majorVersion_;
            private int minorVersion_;
            private int runningHours_;

            public static final Descriptor getDescriptor() {
                return internal_static_ImAlive_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_ImAlive_fieldAccessorTable.ensureFieldAccessorsInitialized(ImAlive.class, Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ImAlive.alwaysUseFieldBuilders) {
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
                this.majorVersion_ = 0;
                this.bitField0_ &= -3;
                this.minorVersion_ = 0;
                this.bitField0_ &= -5;
                this.runningHours_ = 0;
                this.bitField0_ &= -9;
                return this;
            }

            public Descriptor getDescriptorForType() {
                return internal_static_ImAlive_descriptor;
            }

            public ImAlive getDefaultInstanceForType() {
                return ImAlive.getDefaultInstance();
            }

            public ImAlive build() {
                ImAlive result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ImAlive buildPartial() {
                ImAlive result = new ImAlive(this);
                int toBitField = 0;
                if ((this.bitField0_ & 1) != 0) {
                    if (this.headerBuilder_ == null) {
                        result.header_ = this.header_;
                    } else {
                        result.header_ = this.headerBuilder_.build();
                    }

                    toBitField |= 1;
                }

                if ((this.bitField0_ & 2) != 0) {
                    result.majorVersion_ = this.majorVersion_;
                    toBitField |= 2;
                }

                if ((this.bitField0_ & 4) != 0) {
                    result.minorVersion_ = this.minorVersion_;
                    toBitField |= 4;
                }

                if ((this.bitField0_ & 8) != 0) {
                    result.runningHours_ = this.runningHours_;
                    toBitField |= 8;
                }

                result.bitField0_ = toBitField;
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
                if (other instanceof ImAlive) {
                    return this.mergeFrom((ImAlive)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ImAlive other) {
                if (other == ImAlive.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasHeader()) {
                        this.mergeHeader(other.getHeader());
                    }

                    if (other.hasMajorVersion()) {
                        this.setMajorVersion(other.getMajorVersion());
                    }

                    if (other.hasMinorVersion()) {
                        this.setMinorVersion(other.getMinorVersion());
                    }

                    if (other.hasRunningHours()) {
                        this.setRunningHours(other.getRunningHours());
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
                ImAlive parsedMessage = null;

                try {
                    parsedMessage = ImAlive.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ImAlive)e.getUnfinishedMessage();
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

            public Builder setHeader(com.veldevan.mhub.proto.EventHeaderProto.EventHeader.Builder builderForValue) {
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

            public com.veldevan.mhub.proto.EventHeaderProto.EventHeader.Builder getHeaderBuilder() {
                this.bitField0_ |= 1;
                this.onChanged();
                return (com.veldevan.mhub.proto.EventHeaderProto.EventHeader.Builder)this.getHeaderFieldBuilder().getBuilder();
            }

            public EventHeaderOrBuilder getHeaderOrBuilder() {
                if (this.headerBuilder_ != null) {
                    return this.headerBuilder_.getMessageOrBuilder();
                } else {
                    return this.header_ == null ? EventHeader.getDefaultInstance() : this.header_;
                }
            }

            private SingleFieldBuilderV3<EventHeader, com.veldevan.mhub.proto.EventHeaderProto.EventHeader.Builder, EventHeaderOrBuilder> getHeaderFieldBuilder() {
                if (this.headerBuilder_ == null) {
                    this.headerBuilder_ = new SingleFieldBuilderV3<>(this.getHeader(), this.getParentForChildren(), this.isClean());
                    this.header_ = null;
                }

                return this.headerBuilder_;
            }

            public boolean hasMajorVersion() {
                return (this.bitField0_ & 2) != 0;
            }

            public int getMajorVersion() {
                return this.majorVersion_;
            }

            public Builder setMajorVersion(int value) {
                this.bitField0_ |= 2;
                this.majorVersion_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearMajorVersion() {
                this.bitField0_ &= -3;
                this.majorVersion_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasMinorVersion() {
                return (this.bitField0_ & 4) != 0;
            }

            public int getMinorVersion() {
                return this.minorVersion_;
            }

            public Builder setMinorVersion(int value) {
                this.bitField0_ |= 4;
                this.minorVersion_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearMinorVersion() {
                this.bitField0_ &= -5;
                this.minorVersion_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasRunningHours() {
                return (this.bitField0_ & 8) != 0;
            }

            public int getRunningHours() {
                return this.runningHours_;
            }

            public Builder setRunningHours(int value) {
                this.bitField0_ |= 8;
                this.runningHours_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRunningHours() {
                this.bitField0_ &= -9;
                this.runningHours_ = 0;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
