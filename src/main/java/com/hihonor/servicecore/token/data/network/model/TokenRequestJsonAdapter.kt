/*
 * Converts TokenRequest to and from JSON. fromJson records in a bitmask which of the six keys it
 * met. If all six were present, it calls the primary constructor; otherwise it calls the synthetic
 * default-arguments constructor, so missing fields take their declared defaults. That constructor
 * is found by reflection once and then cached. toJson writes all six keys in a fixed order, nulls
 * included, and the String and Int adapters are shared by the fields of their type.
 */
package com.hihonor.servicecore.token.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRequest>() {
    /**
     * The position of each name is both the index selectName returns and the bit fromJson clears,
     * so reordering the names means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cerChain", "pubKey", "authCode", "useRtAuth", "doAuthLogin", "userId"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cerChain")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "useRtAuth")

    /**
     * Holds the cached synthetic constructor. It is volatile so that a value stored by one thread
     * is visible to the others; two threads racing on first use both perform the lookup, which
     * only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<TokenRequest>? = null

    override fun fromJson(reader: JsonReader): TokenRequest {
        var cerChain: String? = null
        var pubKey: String? = null
        var authCode: String? = null
        var useRtAuth: Int? = null
        var doAuthLogin: Int? = null
        var userId: String? = null

        reader.beginObject()
        // The mask starts with all bits set, and reading key i clears bit i. A set bit therefore
        // marks a parameter that was absent and should take its default. A key present with a JSON
        // null value still clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    cerChain = this.stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    pubKey = this.stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    authCode = this.stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    useRtAuth = this.integerAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    doAuthLogin = this.integerAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    userId = this.stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its six low bits cleared, meaning every key was seen. For example,
        // reading only cerChain and authCode clears bits 0 and 2, which gives -6, so the else
        // branch runs.
        if (mask == -64) {
            // 所有字段都已读取 → 直接 new
            return TokenRequest(
                cerChain,
                pubKey,
                authCode,
                useRtAuth,
                doAuthLogin,
                userId
            )
        } else {
            // 有字段缺失 → 用带 DefaultConstructorMarker 的构造函数
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the six fields, then an int mask naming which defaults to
                // apply, then the DefaultConstructorMarker, which is the form Kotlin emits for
                // constructors with default values.
                localConstructor = TokenRequest::class.java.getDeclaredConstructor(
                    *arrayOf(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                )
                localConstructor.let { constructorRef = it }
            }
            // The trailing null fills the marker parameter. The mask makes absent fields take
            // their defaults, and for TokenRequest those defaults are all null.
            return localConstructor.newInstance(
                cerChain,
                pubKey,
                authCode,
                useRtAuth,
                doAuthLogin,
                userId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TokenRequest?) {
        // A null value throws; wrap this adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("cerChain")
        stringAdapter.toJson(writer, value.cerChain)

        writer.name("pubKey")
        stringAdapter.toJson(writer, value.pubKey)

        writer.name("authCode")
        stringAdapter.toJson(writer, value.authCode)

        writer.name("useRtAuth")
        integerAdapter.toJson(writer, value.useRtAuth)

        writer.name("doAuthLogin")
        integerAdapter.toJson(writer, value.doAuthLogin)

        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TokenRequest)"
}
