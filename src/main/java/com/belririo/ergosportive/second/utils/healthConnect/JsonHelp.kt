/*
 * Wraps one shared default Gson instance. json2Bean parses a JSON string into the reified type,
 * and toJson serializes any value.
 */
package com.belririo.ergosportive.second.utils.healthConnect

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonHelp {
    val gson: Gson = GsonBuilder().create()
    inline fun <reified T> json2Bean(json: String): T {
        return gson.fromJson(json, T::class.java)
    }

    fun toJson(obj: Any?): String {
        return gson.toJson(obj)
    }
}
