/*
 * Gson serializer and deserializer for AccessoryBeacon that remove the colons from the MAC when
 * writing and put them back every two characters when reading. Each direction builds its own plain
 * Gson, so other adapters registered on the caller's Gson do not apply to the beacon's fields.
 */
package com.veldevan.portalapiclient.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.veldevan.common.models.AccessoryBeacon
import java.lang.reflect.Type

class AccessoryBeaconTypeAdapter : JsonSerializer<AccessoryBeacon>, JsonDeserializer<AccessoryBeacon> {
    // The MAC is sent without colon separators
    override fun serialize(src: AccessoryBeacon, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val gson = Gson()
        val newSrc = src.copy()
        // A null MAC stays null; AA:BB:CC becomes AABBCC.
        val beaconMac = newSrc.mac?.replace(":", "")
        newSrc.mac = beaconMac
        return gson.toJsonTree(newSrc)
    }

    // Puts a colon after every two characters of a MAC received without separators
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AccessoryBeacon {
        val gson = Gson()
        val accessory = gson.fromJson(json, AccessoryBeacon::class.java)
        var mac = accessory.mac
        if (mac != null) {
            // A MAC that already has a colon is kept as it is.
            if(!mac.contains(":")){
                val plainMac: String = mac
                val sb = buildString {
                    plainMac.forEachIndexed { i, it ->
                        append(it)
                        // Adds a colon after every second character but not after the last one.
                        // AABBCC gives AA:BB:CC, and an odd-length AABBC gives AA:BB:C.
                        if ((i + 1) % 2 == 0 && i < plainMac.length-1)
                            append(':')
                    }
                }
                mac = sb.toString()
            }
        }
        accessory.mac = mac
        return accessory
    }
}
