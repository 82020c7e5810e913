package tw.com.quarotor.android.uniview.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Writes an enum that has an int value() as that number, e.g. connection_result as 0..3, since
 * GeoLib reads it back with getInt. Other enums keep Gson's default (their name).
 */
class EnumTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        if (!rawType.isEnum) return null
        val valueMethod = rawType.methods.firstOrNull {
            it.name == "value" && it.parameterCount == 0 && it.returnType == Int::class.javaPrimitiveType
        } ?: return null
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) out.nullValue() else out.value(valueMethod.invoke(value) as Int)
            }

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val number = reader.nextInt()
                @Suppress("UNCHECKED_CAST")
                return rawType.enumConstants.firstOrNull { valueMethod.invoke(it) == number } as T?
            }
        }
    }
}
