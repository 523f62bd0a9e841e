package com.veldevan.mhub.proto.enums;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class TripSpeedSourceProto {
    private TripSpeedSourceProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public enum TripSpeedSource implements ProtocolMessageEnum {
        TRIP_SPEED_SOURCE_NOT_SUPPORTED(0),
        TRIP_SPEED_SOURCE_SPEED_SENSOR(1),
        TRIP_SPEED_SOURCE_GPS(2),
        TRIP_SPEED_SOURCE_CANBUS(4);
        
        public static final int TRIP_SPEED_SOURCE_CANBUS_VALUE = 4;
        public static final int TRIP_SPEED_SOURCE_GPS_VALUE = 2;
        public static final int TRIP_SPEED_SOURCE_NOT_SUPPORTED_VALUE = 0;
        public static final int TRIP_SPEED_SOURCE_SPEED_SENSOR_VALUE = 1;
        private static final Internal.EnumLiteMap<TripSpeedSource> internalValueMap = new Internal.EnumLiteMap<TripSpeedSource>() {
            public TripSpeedSource findValueByNumber(int number) {
                return TripSpeedSource.forNumber(number);
            }
        };
        private static final TripSpeedSource[] VALUES = values();
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        @Deprecated
        public static TripSpeedSource valueOf(int value2) {
            return forNumber(value2);
        }

        public static TripSpeedSource forNumber(int value2) {
            if (value2 == 0) {
                return TRIP_SPEED_SOURCE_NOT_SUPPORTED;
            }
            if (value2 == 1) {
                return TRIP_SPEED_SOURCE_SPEED_SENSOR;
            }
            if (value2 == 2) {
                return TRIP_SPEED_SOURCE_GPS;
            }
            if (value2 != 4) {
                return null;
            }
            return TRIP_SPEED_SOURCE_CANBUS;
        }

        public static Internal.EnumLiteMap<TripSpeedSource> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return TripSpeedSourceProto.getDescriptor().getEnumTypes().get(0);
        }

        public static TripSpeedSource valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private TripSpeedSource(int value2) {
            this.value = value2;
        }
    }

    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n Enums/TripSpeedSourceProto.proto*\u0093\u0001\n\u000fTripSpeedSource\u0012#\n\u001fTRIP_SPEED_SOURCE_NOT_SUPPORTED\u0010\u0000\u0012\"\n\u001eTRIP_SPEED_SOURCE_SPEED_SENSOR\u0010\u0001\u0012\u0019\n\u0015TRIP_SPEED_SOURCE_GPS\u0010\u0002\u0012\u001c\n\u0018TRIP_SPEED_SOURCE_CANBUS\u0010\u0004"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                TripSpeedSourceProto.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }
}
