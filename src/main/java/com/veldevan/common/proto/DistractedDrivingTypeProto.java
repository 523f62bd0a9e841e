package com.veldevan.common.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class DistractedDrivingTypeProto {
    private DistractedDrivingTypeProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    /**
     * Protobuf enum {@code DistractedDrivingType}
     */
    public enum DistractedDrivingType
            implements ProtocolMessageEnum {
        /**
         * <code>UNDEFINED = 0;</code>
         */
        UNDEFINED(0),
        /**
         * <code>USING_PHONE = 1;</code>
         */
        USING_PHONE(1),
        /**
         * <code>PHONE_CALL_WITH_HEADSET = 2;</code>
         */
        PHONE_CALL_WITH_HEADSET(2),
        /**
         * <code>PHONE_CALL_WITHOUT_HEADSET = 3;</code>
         */
        PHONE_CALL_WITHOUT_HEADSET(3),
        /**
         * <code>USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET = 4;</code>
         */
        USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET(4),
        /**
         * <code>USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET = 5;</code>
         */
        USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET(5);

        /**
         * <code>UNDEFINED = 0;</code>
         */
        public static final int UNDEFINED_VALUE = 0;
        /**
         * <code>USING_PHONE = 1;</code>
         */
        public static final int USING_PHONE_VALUE = 1;
        /**
         * <code>PHONE_CALL_WITH_HEADSET = 2;</code>
         */
        public static final int PHONE_CALL_WITH_HEADSET_VALUE = 2;
        /**
         * <code>PHONE_CALL_WITHOUT_HEADSET = 3;</code>
         */
        public static final int PHONE_CALL_WITHOUT_HEADSET_VALUE = 3;
        /**
         * <code>USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET = 4;</code>
         */
        public static final int USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET_VALUE = 4;
        /**
         * <code>USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET = 5;</code>
         */
        public static final int USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET_VALUE = 5;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DistractedDrivingType valueOf(int value) {
            return forNumber(value);
        }

        public static DistractedDrivingType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNDEFINED;
                case 1:
                    return USING_PHONE;
                case 2:
                    return PHONE_CALL_WITH_HEADSET;
                case 3:
                    return PHONE_CALL_WITHOUT_HEADSET;
                case 4:
                    return USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET;
                case 5:
                    return USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<DistractedDrivingType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                DistractedDrivingType> internalValueMap =
                new Internal.EnumLiteMap<DistractedDrivingType>() {
                    public DistractedDrivingType findValueByNumber(int number) {
                        return DistractedDrivingType.forNumber(number);
                    }
                };

        @Override
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            return DistractedDrivingTypeProto.getDescriptor().getEnumTypes().get(0);
        }

        private static final DistractedDrivingType[] VALUES = values();

        public static DistractedDrivingType valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int value;

        private DistractedDrivingType(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:DistractedDrivingType)
    }


    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n DistractedDrivingTypeProto.proto*\u00e3\u0001\n\025Dist" +
                        "ractedDrivingType\022\r\n\tUNDEFINED\020\000\022\017\n\013USING" +
                        "_PHONE\020\001\022\033\n\027PHONE_CALL_WITH_HEADSET\020\002\022\036\n" +
                        "\032PHONE_CALL_WITHOUT_HEADSET\020\003\0224\n0USING_P" +
                        "HONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSE" +
                        "T\020\004\0227\n3USING_PHONE_AND_HAVING_A_PHONE_CA" +
                        "LL_WITHOUT_HEADSET\020\005"
        };
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.
                        InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        }, assigner);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    // @@protoc_insertion_point(outer_class_scope)
}
