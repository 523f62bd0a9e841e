/*
 * Turns a binary parameter dump into a map of readable entries. The data is a run of records, each
 * a big-endian 16-bit id, a one-byte type code, and a value whose width or length prefix is set by
 * that type code. decode walks the records with a ByteBuffer and a parallel byte counter until
 * every byte is consumed or the input stops making sense. The private table variableDetail
 * supplies a display name for each listed id, with fallback names by id range. For command 0x03,
 * one parameter-group byte comes before the records, and every result entry holds an id, name,
 * type label and value.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Display names keyed by the unsigned 16-bit record id that decode reads. Keys are unique, but
 * some names repeat under different ids, such as "Fuel Level" and "Fault Codes", so a name alone
 * does not identify a record. An id missing from this table is named by its range in decode.
 */
private val variableDetail = mapOf(
    // General Device Status
    0x0300 to "Device name",
    0x0301 to "Device imei",
    0x0302 to "FW version",
    0x0303 to "RTC time",
    0x0304 to "Device uptime",
    0x0305 to "Power voltage",
    0x0306 to "Battery voltage",
    0x0307 to "Battery charge level",
    0x0308 to "Battery charge status",
    0x0309 to "SD card status",
    0x030A to "SD card free space",
    0x030B to "SD card total space",
    0x0226 to "OBD VIN",
    0x0227 to "OBD protocol",
    0x0228 to "LVCAN program",
    0x0229 to "LVCAN SW version",
    0x030C to "FW Spec ID",
    0x030D to "Status transfer protocol protocol version",
    0x030E to "Last received packet of RS232/RS485",
    0x030F to "Number of Dout‘s and states of it",
    0x0310 to "Status transfer protocol",
    0x0311 to "OBD interpreter chip FW version",
    0x0312 to "Restarts Stats",
    // GNSS data
    0x0100 to "Fix status",
    0x0101 to "Module status",
    0x0102 to "Time to last fix (TTLF)",
    0x0104 to "Number of GPS satelites in view",
    0x0105 to "Number of GALILEO satelites in view",
    0x0106 to "Number of GLONASS satelites in view",
    0x0107 to "Number of BEIDOU satelites in view",
    0x0108 to "Total number of satelites in view",
    0x0109 to "Latitude",
    0x010A to "Longitude",
    0x010B to "Altitude",
    0x010C to "Ground speed",
    0x010D to "Trace degree",
    0x010E to "HDOP",
    0x010F to "PDOP",
    0x0110 to "Update count",
    0x0111 to "Total number of satellites in use",
    0x0112 to "Time to first fix (TTFF)",
    0x0113 to "Number of GPS satelites in use",
    0x0114 to "Number of GALILEO satelites in use",
    0x0115 to "Number of GLONASS satelites in use",
    0x0116 to "Number of BEIDOU satelites in use",
    // GSM Status
    0x0200 to "Modem status",
    0x0201 to "SIM state",
    0x0202 to "Operator code",
    0x0203 to "Signal level",
    0x0204 to "GPRS status",
    0x0205 to "Sock 0 status",
    0x0206 to "Sock 0 type",
    0x0207 to "Sock 0 IP",
    0x0208 to "Sock 0 port",
    0x0209 to "Sock 1 status",
    0x020A to "Sock 1 type",
    0x020B to "Sock 1 IP",
    0x020C to "Sock 1 port",
    0x021D to "Record sent count",
    0x021E to "Last sent record timestamp",
    0x021F to "Last accepted record timestamp",
    0x0220 to "Data sent this month",
    0x0221 to "Data received this month",
    0x0222 to "Sent SMS count",
    0x0223 to "Received SMS count",
    0x0224 to "Sock 0 usage type",
    0x0225 to "Sock 1 usage type",
    // IO
    0xC350 to "Ignition",
    0xC35A to "Movement",
    0xC364 to "Data Mode",
    0xC36E to "GSM signal",
    0xC378 to "Sleep mode",
    0xC382 to "Gnss status",
    0xC38C to "PDOP",
    0xC396 to "HDOP",
    0xC3A0 to "External Voltage",
    0xC3AA to "Speed",
    0xC3B4 to "Cell ID",
    0xC3BE to "Area Code",
    0xC3C8 to "Battery voltage",
    0xC3D2 to "Battery current",
    0xC3DC to "Operator code",
    0xC3E6 to "Trip odometer type",
    0xC3F0 to "Total odometer",
    0xC3FA to "DIN1",
    0xC404 to "AIN1",
    0xC40E to "DOUT1",
    0xC418 to "Fuel used by GPS",
    0xC422 to "Average fuel used by GPS",
    0xC42C to "X axis acceleration",
    0xC436 to "Y axis acceleration",
    0xC440 to "Z axis acceleration",
    0xC44A to "ICCID",
    0xC454 to "SD status",
    0xC45E to "DIN 2",
    0xC468 to "DIN 3",
    0xC472 to "AIN 2",
    0xC47C to "DOUT 2",
    0xC54E to "Eco Score",
    0xC558 to "User ID",
    0xC602 to "Battery Level %",
    0xC620 to "BT Status",
    0xC652 to "BLE LLS temp 2",
    0xC65C to "BLE LSS fuel 2",
    0xC666 to "BLE LSS batt 2",
    0xC670 to "BLE LLS temp 3",
    0xC67A to "BLE LSS fuel 3",
    0xC684 to "BLE LSS batt 3",
    0xC68E to "BLE LLS temp 4",
    0xC698 to "BLE LSS fuel 4",
    0xC6A2 to "BLE LSS batt 4",
    0xC6AC to "Driving state",
    0xC6B6 to "Driving records",
    0xC6C0 to "GSM Signal RX 0",
    0xC6CA to "LAC 1",
    0xC6D4 to "Neigh Cell ID 1",
    0xC6DE to "GSM Signal RX 1",
    0xC6E8 to "LAC 2",
    0xC6F2 to "Neigh Cell ID 2",
    0xC6FC to "GSM Signal RX 2",
    0xC706 to "Operator area code LAC 3",
    0xC710 to "ID Neigh Cell ID 3",
    0xC71A to "GSM Signal RX 3",
    0xC724 to "Operator area code LAC 4",
    0xC72E to "ID Neigh Cell ID 4",
    0xC738 to "GSM Signal RX 4",
    0xC742 to "DIN2 Counter",
    0xC74C to "DIN3 Counter",
    0xC756 to "DIN4 Counter",
    0xC760 to "Pulse Counter",
    0xC76A to "Instant Movement",
    0xCA08 to "Coordinates ISO6709",
    // OBD 2
    0x9CA4 to "Number of DTC",
    0x9CAE to "Engine load",
    0x9CB8 to "Coolant temperature",
    0x9CC2 to "Short term fuel trim Bank 1",
    0x9CCC to "Fuel pressure",
    0x9CD6 to "Intake MAP",
    0x9CE0 to "Engine RPM",
    0x9CEA to "Vehicle speed",
    0x9CF4 to "Timing advance",
    0x9CFE to "Intake air temperature",
    0x9D08 to "MAF",
    0x9D12 to "Throttle position",
    0x9D1C to "Run time since engine start",
    0x9D26 to "Distance traveled mil on",
    0x9D30 to "Fuel rail pressure relative",
    0x9D3A to "Fuel rail pressure direct",
    0x9D44 to "Commanded egr",
    0x9D4E to "Egr error",
    0x9D58 to "Fuel level",
    0x9D62 to "Distance traveled codes cleared",
    0x9D6C to "Barometric pressure",
    0x9D76 to "Control module voltage",
    0x9D80 to "Absolute load value",
    0x9D8A to "Ambient air temperature",
    0x9D94 to "Time run mil on",
    0x9D9E to "Time since codes cleared",
    0x9DA8 to "Absolute fuel rail pressure",
    0x9DB2 to "Hybrid battery pack remaining life",
    0x9DBC to "Engine oil temperature",
    0x9DC6 to "Fuel injector timing",
    0x9DD0 to "Fuel rate",
    0x9DDA to "VIN",
    0x9DDB to "Fault Codes",
    // Truck status
    0xB02C to "Vehicle Speed",
    0xB036 to "Accelerator Pedal Position",
    0xB040 to "Fuel Consumed",
    0xB04A to "Fuel Level",
    0xB054 to "Engine RPM",
    0xB05E to "Total Mileage",
    0xB068 to "Fuel Level",
    0xB072 to "Door Status",
    0xB07C to "Program Number",
    0xB086 to "Module ID",
    0xB090 to "Engine Work Time",
    0xB09A to "Engine Work Time (counted)",
    0xB0A4 to "Total Mileage (counted)",
    0xB0AE to "Fuel Consumed (counted)",
    0xB0B8 to "Fuel Rate",
    0xB0C2 to "AdBlue Level",
    0xB0CC to "AdBlue Level",
    0xB0D6 to "Engine Load",
    0xB0E0 to "Engine Temperature",
    0xB0EA to "Axle 1 Load",
    0xB0F4 to "Axle 2 Load",
    0xB0FE to "Axle 3 Load",
    0xB108 to "Axle 4 Load",
    0xB112 to "Axle 5 Load",
    0xB11C to "Control State Flags",
    // Agricultural machinery
    0xB126 to "Agricultural Machinery Flags",
    0xB130 to "Harvesting Time",
    0xB13A to "Area Of Harvest",
    0xB144 to "Mowing Efficiency",
    0xB14E to "Grain Mown Volume",
    0xB158 to "Grain Moisture",
    0xB162 to "Harvesting Drum RPM",
    0xB16C to "Gap Under Harvesting Drum",
    0xB176 to "Security State Flags",
    // Tachograph
    0xB180 to "Tachograph Total Vehicle Distance",
    0xB18A to "Trip Distance",
    0xB194 to "Tachograph Vehicle Speed",
    0xB19E to "Tachograpg Driver Card Presence",
    0xB1A8 to "Driver 1 States",
    0xB1B2 to "Driver 2 States",
    0xB1BC to "Driver 1 Continious Driving Time",
    0xB1C6 to "Driver 2 Continious Driving Time",
    0xB1D0 to "Driver 1 Cumulative Break Time",
    0xB1DA to "Driver 2 Cumulative Break Time",
    0xB1E4 to "Driver 1 Selected Activity Duration",
    0xB1EE to "Driver 2 Selected Activity Duration",
    0xB1F8 to "Driver 1 Cumulative Driving Time",
    0xB202 to "Driver 2 Cumulative Driving Time",
    0xB20C to "Driver 1 ID High",
    0xB216 to "Driver 1 ID Low",
    0xB220 to "Driver 2 ID High",
    0xB22A to "Driver 2 ID Low",
    //  others
    0xB234 to "Battery Temperature",
    0xB23E to "Battery Level",
    0xB248 to "DTC Faults",
    0xB252 to "Slope Of Arm",
    0xB25C to "Rotation Of Arm",
    0xB266 to "Eject Of Arm",
    0xB270 to "Horizontal Distance Arm Vehicle",
    0xB27A to "Height Arm Above Ground",
    0xB284 to "Drill RPM",
    0xB28E to "Amount Of Spread Salt Square Meter",
    0xB298 to "Battery Voltage",
    0xB2A2 to "Amount Of Spread Fine Grained Salt",
    0xB2AC to "Amount Of Spread Coarse Grained Salt",
    0xB2B6 to "Amount Of Spread DiMix",
    0xB2C0 to "Amount Of Spread Coarse Grained Calcium",
    0xB2CA to "Amount Of Spread Calcium Chloride",
    0xB2D4 to "Amount Of Spread Sodium Chloride",
    0xB2DE to "Amount Of Spread Magnesium Chloride",
    0xB2E8 to "Amount Of Spread Gravel",
    0xB2F2 to "Amount Of Spread Sand",
    0xB2FC to "Width Pouring Left",
    0xB306 to "Width Pouring Right",
    0xB310 to "Salt Spreader Work Hours",
    0xB31A to "Distance During Salting",
    0xB324 to "Load Weight",
    0xB32E to "Retarder Load",
    0xB338 to "Cruise Time",
    0xB339 to "CNG Status",
    0xB33A to "CNG Used",
    0xB33B to "CNG Level",
    0xB33C to "Oil Level",
    0xB33D to "Fault Codes",
    // extra
    0xB3B0 to "Brake Switch",
    0xB3BA to "Wheel Based Speed",
    0xB3C4 to "Cruise Control Active",
    0xB3CE to "Clutch Switch",
    0xB3D8 to "PTO State",
    0xB3E2 to "Acceleration Pedal Position",
    0xB3EC to "Engine Current Load",
    0xB3F6 to "Engine Total Fuel Used",
    0xB400 to "Fuel Level",
    0xB40A to "Engine Speed",
    0xB414 to "Axle weight 1",
    0xB41E to "Axle weight 2",
    0xB428 to "Axle weight 3",
    0xB432 to "Axle weight 4",
    0xB43C to "Axle weight 5",
    0xB446 to "Axle weight 6",
    0xB450 to "Axle weight 7",
    0xB45A to "Axle weight 8",
    0xB464 to "Axle weight 9",
    0xB46E to "Axle weight 10",
    0xB478 to "Axle weight 11",
    0xB482 to "Axle weight 12",
    0xB48C to "Axle weight 13",
    0xB496 to "Axle weight 14",
    0xB4A0 to "Axle weight 15",
    0xB4AA to "Engine Total Hours Of Operation",
    0xB4B4 to "Vehicle Identification",
    0xB4D2 to "Software Version Supported",
    0xB4DC to "Diagnostics Supported",
    0xB4E6 to "Requests Supported",
    0xB4F0 to "High Resolution Vehicle Distance",
    0xB4FA to "Service Distance",
    0xB504 to "Vehicle Motion",
    0xB50E to "Driver 1 Working State",
    0xB518 to "Driver 2 Working State",
    0xB522 to "Vehicle Overspeed",
    0xB52C to "Driver 1 Time Related States",
    0xB536 to "Driver 2 Time Related States",
    0xB540 to "Driver 1 Card Status",
    0xB54A to "Driver 2 Card Status",
    0xB554 to "Direction Indication",
    0xB55E to "Tachograph Performance",
    0xB568 to "Handling Info",
    0xB572 to "System Event",
    0xB57C to "Speed",
    0xB586 to "Engine Coolant Temperature",
    0xB590 to "Ambient Air Temperature",
    0xB59A to "Driver 1 ID (whole)",
    0xB5B8 to "Driver 2 ID (whole)",
    0xB5C2 to "Fuel Rate",
    0xB5CC to "Instantaneous Fuel Economy",
    0xB5D6 to "PTO Drive Engagement",
    0xB5E0 to "High Resolution Engine Total Fuel Used",
    0xB5EA to "Combined Weight",
    // Can bus config
    0xB798 to "Manual CAN1_1",
    0xB7A2 to "Manual CAN1_2",
    0xB7AC to "Manual CAN1_3",
    0xB7B6 to "Manual CAN1_4",
    0xB7C0 to "Manual CAN1_5",
    0xB7CA to "Manual CAN1_6",
    0xB7D4 to "Manual CAN1_7",
    0xB7DE to "Manual CAN1_8",
    0xB7E8 to "Manual CAN1_9",
    0xB7F2 to "Manual CAN1_10",
    0xB7FC to "Manual CAN2_1",
    0xB806 to "Manual CAN2_2",
    0xB810 to "Manual CAN2_3",
    0xB81A to "Manual CAN2_4",
    0xB824 to "Manual CAN2_5",
    0xB82E to "Manual CAN2_6",
    0xB838 to "Manual CAN2_7",
    0xB842 to "Manual CAN2_8",
    0xB84C to "Manual CAN2_9",
    0xB856 to "Manual CAN2_10",
    // Tacho data
    0xB98C to "Timestamp",
    0xB996 to "Drive recognize",
    0xB9A0 to "Overpseed",
    0xB9AA to "Vehicle Speed",
    0xB9B4 to "Total Distance",
    0xB9BE to "Trip Distance",
    0xB9C8 to "VIN",
    0xB9D2 to "VRN",
    0xB9DC to "Driver 1 State",
    0xB9E6 to "Driver 2 State",
    0xB9F0 to "Driver 1 Card",
    0xB9FA to "Driver 2 Card",
    0xBA04 to "Driver 1 Time Relatated State",
    0xBA0E to "Driver 2 Time Relatated State",
    0xBA18 to "Driver 1 ID",
    0xBA22 to "Driver 2 ID",
    0xBA2C to "Card 1 Member State",
    0xBA36 to "Card 2 Member State",
    0xBA40 to "Driver 1 Continious driving time",
    0xBA54 to "Driver 1 Cumulative break time",
    0xBA5E to "Driver 2 Cumulative break time",
    0xBA68 to "Driver 1 Selected activity duration",
    0xBA72 to "Driver 2 Selected activity duration",
    0xBA7C to "Driver 1 Cumulative driving time",
    0xBA86 to "Driver 2 Cumulative driving time",
    0xBA9A to "Data source",
)

/**
 * Stateless holder: decode and xyzw live in the companion, so callers use
 * TeltonikaDash.decode(...) without an instance.
 */
class TeltonikaDash {
    companion object {

        /**
         * Returns decoded records keyed by id, in the order they were first read. A repeated id
         * overwrites the earlier value in place. On an unknown type code it returns what was
         * decoded so far. If the buffer runs short or a length is unusable, it prints the
         * exception and stops, returning the same partial map. Empty data gives an empty map, or
         * just the group entry for command 0x03. Example: bytes 01 0C 03 00 32 give key 0x010C
         * with name "Ground speed", type "Uint16" and value 50u.
         */
        fun decode(data: ByteArray, commandId: Int): Map<Int, Map<String, Any>> {
            val result = mutableMapOf<Int, Map<String, Any>>()

            // len is the stopping point for the loop, which is compared against index and not
            // against the buffer's remaining count.
            val len = data.size
            // put leaves the position at len, so the position must be reset to 0 before reading,
            // or the first get would underflow.
            val byteBuffer = ByteBuffer.allocate(len).order(ByteOrder.BIG_ENDIAN).put(data)
            // read from the start of the copied data
            byteBuffer.position(0)

            // index counts bytes consumed and is advanced by hand after every read, so it must
            // match the buffer position for the loop condition to be right.
            var index = 0
            // Command 0x03 carries a one-byte parameter-group id before the records. Other
            // commands start straight at the first record.
            if (commandId == 0x03){
                byteBuffer.position(0)
                // Read as a signed byte, so 0x80 and above become negative, giving a key from -128
                // to 127.
                val paramGroupId = byteBuffer.get()
                // The group byte is stored under its own value as the key. The entry's "value" is
                // the raw Byte while "id" is its Int form.
                result[paramGroupId.toInt()] = mapOf("id" to paramGroupId.toInt(),
                    "name" to "Parameter Group", "type" to "Int", "value" to paramGroupId)
                index += 1
            }

            // Each pass consumes exactly one record. The loop ends when index reaches len, on the
            // early returns below, or on an exception caught at the bottom.
            while (index < len) { // parse data
                try {
                    // The id is read big-endian and widened unsigned, so bytes C3 50 give 0xC350
                    // ("Ignition"), not a negative number.
                    val id = byteBuffer.getShort().toUShort().toInt()
                    index += 2

                    // The type code selects how many bytes the value takes and how it is
                    // presented.
                    val dataType = byteBuffer.get()
                    index += 1

                    // Names come from the table first. Unlisted ids in 0x100–0x3FF get a group
                    // name, so 0x0103, which is absent, becomes "gnss info". Anything else becomes
                    // "unknown".
                    var name: String? = variableDetail[id]
                    if (name == null) {
                        if (id >= 0x100 && id < 0x200) {
                            name = "gnss info"
                        } else if (id >= 0x200 && id < 0x300) {
                            name = "gsm status"
                        } else if (id >= 0x300 && id < 0x400) {
                            name = "general device status"
                        } else {
                            name = "unknown"
                        }
                    }

                    val value: Any
                    // Starts as "Uint32" and is overwritten by most branches of the when below. A
                    // branch that does not assign it keeps this label.
                    var typeName: String = "Uint32"
                    if (dataType.toInt() == 0xFF) {
                        println("BUG: Unknown data type")
                        return result
                    } else {
                        value = when (dataType) {
                            // Codes 0x00 and 0x01 both return the signed Byte. Only the label
                            // tells them apart, so a caller wanting 0..255 must mask the value
                            // itself.
                            0x00.toByte() -> { typeName = "byte"; byteBuffer.get().also { index += 1 } }
                            0x01.toByte() -> { typeName = "sbyte"; byteBuffer.get().also { index += 1 } }
                            // Code 0x02 keeps the signed Short. Code 0x03 converts the same two
                            // bytes to UShort, so FF FF gives -1 here and 65535u there.
                            0x02.toByte() -> { typeName = "Int16"; byteBuffer.getShort().also { index += 2 } }
                            0x03.toByte() -> { typeName = "Uint16";byteBuffer.getShort().toUShort().also { index += 2 } }
                            // The 32- and 64-bit pairs follow the same pattern: the signed codes
                            // return Int or Long, and the unsigned codes reinterpret the same bits
                            // as UInt or ULong.
                            0x04.toByte() -> { typeName = "Int32";byteBuffer.getInt().also { index += 4 } }
                            0x05.toByte() -> { typeName = "Uint32";byteBuffer.getInt().toUInt().also { index += 4 } }
                            0x06.toByte() -> { typeName = "Int64";byteBuffer.getLong().also { index += 8 } }
                            0x07.toByte() -> { typeName = "Uint64";byteBuffer.getLong().toULong().also { index += 8 } }
                            // Float and Double are read as IEEE 754 big-endian, at 4 and 8 bytes.
                            0x08.toByte() -> { typeName = "Float";byteBuffer.getFloat().also { index += 4 } }
                            0x09.toByte() -> { typeName = "Double";byteBuffer.getDouble().also { index += 8 } }
                            // A string is a one-byte length followed by that many bytes.
                            0x10.toByte() -> { // String
                                typeName = "String";
                                // Masking with 0xFF makes the length 0..255, so a prefix of 0x80
                                // means 128 bytes and not a negative size. A length of 0 gives an
                                // empty string.
                                val size = byteBuffer.get().toInt() and 0xFF
                                index += 1
                                val byteArray = ByteArray(size.toInt())
                                byteBuffer.get(byteArray, 0, size.toInt())
                                // The bytes are decoded with the platform's default charset.
                                val value = String(byteArray)
                                index += size.toInt()

                                value                        }
                            // Four consecutive bytes are kept raw in an xyzw, assigned to x, y, z,
                            // w in read order. Kotlin evaluates the arguments left to right.
                            0x11.toByte() -> xyzw(byteBuffer.get(), byteBuffer.get(), byteBuffer.get(), byteBuffer.get()) .also { index += 4 }
                            // The fixed six-byte block uses no length prefix. Each byte is
                            // converted to UInt in the returned list.
                            0x12.toByte() -> { // Byte[6]
                                typeName = "Byte[6]";
                                val array = ByteArray(6)
                                byteBuffer.get(array, 0, 6)
                                index += 6
                                array.map { it.toUInt() }
                            }
                            // A variable byte block is prefixed by a signed two-byte length. A
                            // prefix with the top bit set gives a negative size, which makes the
                            // ByteArray allocation throw and ends parsing through the catch.
                            0x13.toByte() -> { // Byte[X]
                                typeName = "Byte[X]"
                                val size = byteBuffer.getShort().toInt()
                                index += 2
                                val byteArray = ByteArray(size)
                                byteBuffer.get(byteArray, 0, size)
                                index += size
                                byteArray.map { it.toUInt() }
                            }
                            // Codes 0x14–0x17 return hex text padded to the type's width. The
                            // Formatter renders negative Byte, Short, Int and Long values as their
                            // unsigned form, so byte FF gives "0xFF".
                            0x14.toByte() -> { typeName = "U8"; "0x%02X".format(byteBuffer.get()).also { index += 1 } }
                            0x15.toByte() -> { typeName = "U16"; "0x%04X".format(byteBuffer.getShort()).also { index += 2 } }
                            0x16.toByte() -> { typeName = "U32"; "0x%08X".format(byteBuffer.getInt()).also { index += 4 } }
                            0x17.toByte() -> { typeName = "U64"; "0x%016X".format(byteBuffer.getLong()).also { index += 8 } }
                            // Same signed two-byte length prefix as 0x13, but the bytes are turned
                            // into one string rather than a list.
                            0x18.toByte() -> {
                                val size = byteBuffer.getShort().also { index += 2 }
                                typeName = "Arr[X]"
                                byteBuffer.let { buffer ->
                                    val byteArray = ByteArray(size.toInt())
                                    buffer.get(byteArray, 0, size.toInt())
                                    // Each byte is transformed by
                                    // TeltonikaDashCompanionDecodeClosure3 and the pieces are
                                    // joined with no separator. index advances by the declared
                                    // size once the string is built.
                                    byteArray.joinToString("", transform = TeltonikaDashCompanionDecodeClosure3).also { index += size.toInt() }
                                }
                            }

                            else -> {
                                // An unrecognised type code has no known width, so the rest of the
                                // data cannot be split into records. The method returns what it
                                // has decoded so far.
                                println("Unknown type: 0x%02X".format(dataType));
                                0
                                return result
                            }

                        }
                    }

                    // Every record entry has the same four keys, so callers can read "name",
                    // "type" and "value" without checking the type code.
                    result[id] = mapOf("id" to id, "name" to name, "type" to typeName, "value" to value)
                } catch (e: Exception) {
                    // An underflow or bad length ends the loop instead of propagating. Entries
                    // stored before the failing record stay in the result.
                    println(e)
                    break
                }
            }

            // Reached when index hits len or when the catch breaks out of the loop.
            return result
        }

        /**
         * Holds the four raw signed bytes of a type 0x11 value in the order read, with no scaling
         * or conversion. Data-class equality compares all four fields.
         */
        data class xyzw(val x: Byte, val y: Byte, val z: Byte, val w: Byte)

    }


}
