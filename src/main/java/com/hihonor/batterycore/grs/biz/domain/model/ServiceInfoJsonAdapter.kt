/*
 * Converts ServiceInfo to and from a JSON object for Moshi, handing each field to an adapter
 * fetched from the Moshi instance at construction. fromJson marks each field it reads in a
 * bitmask. When both fields were present it uses the primary constructor; otherwise it uses a
 * cached reflective defaults constructor, so missing fields keep their declared defaults.
 */
package com.hihonor.batterycore.grs.biz.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ServiceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceInfo>() {
    /**
     * The indexes match the when branches in fromJson: 0 is serviceName and 1 is countries, while
     * an unlisted key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("serviceName", "countries")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "serviceName"
        )

    private val nullableMutableListOfCountryInfoAdapter: JsonAdapter<MutableList<CountryInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, CountryInfo::class.java),
            emptySet(),
            "countries"
        )

    /**
     * Volatile, so a constructor looked up by one thread is seen by the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceInfo>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ServiceInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceInfo {
        reader.beginObject()
        var serviceName: String? = null
        var countries: MutableList<CountryInfo>? = null
        // Starts with every bit set; reading a field clears its bit, so a bit left set marks that
        // field as absent from the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    countries =
                        nullableMutableListOfCountryInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // With bits 0 and 1 cleared, -1 equals 0xfffffffc, meaning both values came from the JSON.
        return if (mask0 == 0xfffffffc.toInt()) {
            ServiceInfo(
                serviceName = serviceName,
                countries = countries
            )
        } else {
            val localConstructor: Constructor<ServiceInfo> = this.constructorRef ?:
            ServiceInfo::class.java.getDeclaredConstructor(
                 String::class.java,
                 MutableList::class.java,
                 Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the trailing null fills the marker slot.
            localConstructor.newInstance(
                serviceName,
                countries,
                mask0,
                null
             )
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceName")
        nullableStringAdapter.toJson(writer, value.serviceName)
        writer.name("countries")
        nullableMutableListOfCountryInfoAdapter.toJson(writer, value.countries)
        writer.endObject()
    }
}
