package tw.com.quarotor.gveye.legacymode.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Enums in the backup JSON (e.g. HostType, DEVICE_CONNECT_TYPE) as their constant names; a name
 * that no constant has reads as null.
 */
public class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        Class enumType = rawType.isEnum() ? rawType : rawType.getSuperclass();
        return (TypeAdapter<T>) new TypeAdapter<Enum>() {
            @Override
            public void write(JsonWriter out, Enum value) throws IOException {
                if (value == null) out.nullValue(); else out.value(value.name());
            }

            @Override
            public Enum read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                String name = in.nextString();
                for (Object constant : enumType.getEnumConstants()) {
                    if (((Enum) constant).name().equals(name)) return (Enum) constant;
                }
                return null;
            }
        };
    }
}
