/*
 * Builds a Gson that turns every JSON object read as Command into a concrete subclass chosen by
 * its id field. The GetPoiWithIdCommand case also reads the poi id as a number.
 */
package com.veldevan.viper.features.push_notifications

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import com.veldevan.viper.features.push_notifications.models.Command
import com.veldevan.viper.features.push_notifications.models.GetPoiCommand
import com.veldevan.viper.features.push_notifications.models.GetPoiWithIdCommand

/** Gson for the push messages' "Commands": each command is picked by its "id". */
object GsonHelper {

    fun create(): Gson = GsonBuilder()
        .registerTypeAdapter(Command::class.java, JsonDeserializer<Command> { json, _, _ ->
            val obj = json.asJsonObject
            // A missing id gives null, which, like any unknown id, ends in a JsonParseException
            // naming it.
            when (val id = obj.get(Command.FIELD_ID)?.asString) {
                Command.CMD_GET_POI -> GetPoiCommand()
                // If the poi id field is missing, obj.get returns null and asLong fails with a
                // NullPointerException rather than a JsonParseException.
                Command.CMD_GET_POI_WITH_ID -> GetPoiWithIdCommand(obj.get(GetPoiWithIdCommand.FIELD_POI_ID).asLong)
                else -> throw JsonParseException("Unknown command: $id")
            }
        })
        .create()
}
