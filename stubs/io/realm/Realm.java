// Stand-in for Realm Java's io.realm.Realm (the real Realm is native and does not run on this host).
// A Realm holds the objects of its configuration's model classes and keeps them as JSON (Gson) in the
// file the configuration names, in the folder given to Realm.init (the app's files folder). A link from
// an object to others (a RealmList of model objects) is kept as indexes into the linked class's table.
// Each getInstance reads the file; each transaction re-reads it, runs, and writes it back, or on an
// exception drops its changes.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmFileException;

/**
 * Unlike Realm, instances here are not tied to a thread and do not update live, and no write is
 * checked for a transaction; an instance sees another's write only when it next reads the file.
 */
public class Realm implements Closeable {
    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static File directory;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
    }

    static synchronized File directory() {
        if (directory == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return directory;
    }

    /**
     * Unlike Realm, which keeps one reference-counted instance per thread and configuration, each
     * call here makes a new instance with its own copy of the objects in the file.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = new Realm(configuration);
        synchronized (LOCK) {
            realm.load();
        }
        return realm;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            load();
            try {
                transaction.execute(this);
                save();
            } catch (RuntimeException | Error e) {
                load();
                throw e;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, (List<E>) table(cls));
    }

    /**
     * Realm requires a write transaction and, for a class with a primary key, the createObject
     * that takes its value; this stub checks neither, and a change made outside executeTransaction
     * is dropped at the next load.
     */
    public <E extends RealmObject> E createObject(Class<E> cls) {
        E object = newObject(cls);
        table(cls).add(object);
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> cls, Object primaryKeyValue) {
        Field key = primaryKey(cls);
        if (indexOfKey(cls, primaryKeyValue) >= 0) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newObject(cls);
        try {
            key.set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        table(cls).add(object);
        return object;
    }

    /** Stores the object; one of the same primary key is replaced by it. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<RealmObject> table = table(object.getClass());
        if (indexOfSame(table, object) < 0) {
            int at = primaryKey(object.getClass()) == null ? -1 : indexOfKey(object.getClass(), keyOf(object));
            if (at >= 0) table.set(at, object); else table.add(object);
        }
        return object;
    }

    void delete(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        int at = indexOfSame(table, object);
        if (at >= 0) table.remove(at);
        for (List<RealmObject> objects : tables.values()) {
            for (RealmObject owner : objects) {
                for (Field field : fields(owner.getClass())) {
                    if (linkedClass(field) != null) ((List<?>) get(field, owner)).removeIf(e -> e == object);
                }
            }
        }
    }

    /**
     * Unlike Realm, which releases the instance so that using it afterwards throws, close does
     * nothing here.
     */
    @Override
    public void close() {
    }

    private List<RealmObject> table(Class<?> cls) {
        List<RealmObject> table = tables.get(cls);
        if (table == null) throw new IllegalArgumentException(cls.getName() + " is not part of the schema");
        return table;
    }

    private void load() {
        tables.clear();
        for (Class<?> cls : configuration.classes) tables.put(cls, new ArrayList<>());
        File file = configuration.file;
        if (!file.exists()) return;
        try {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Class<?> cls : configuration.classes) {
                JsonArray rows = root.has(cls.getName()) ? root.getAsJsonArray(cls.getName()) : new JsonArray();
                for (int i = 0; i < rows.size(); i++) tables.get(cls).add((RealmObject) newObject(cls));
            }
            for (Class<?> cls : configuration.classes) {
                JsonArray rows = root.has(cls.getName()) ? root.getAsJsonArray(cls.getName()) : new JsonArray();
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    RealmObject object = tables.get(cls).get(i);
                    for (Field field : fields(cls)) {
                        JsonElement value = row.get(field.getName());
                        if (value == null) continue;
                        Class<?> linked = linkedClass(field);
                        if (linked != null) {
                            RealmList<RealmObject> list = new RealmList<>();
                            for (JsonElement index : value.getAsJsonArray()) list.add(table(linked).get(index.getAsInt()));
                            field.set(object, list);
                        } else {
                            field.set(object, GSON.fromJson(value, field.getGenericType()));
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException | IllegalAccessException e) {
            throw new RealmFileException("Cannot read " + file, e);
        }
    }

    private void save() {
        // objects only reached through a link are stored in their own table as well
        for (boolean added = true; added; ) {
            added = false;
            for (List<RealmObject> objects : new ArrayList<>(tables.values())) {
                for (int i = 0; i < objects.size(); i++) {
                    RealmObject owner = objects.get(i);
                    for (Field field : fields(owner.getClass())) {
                        if (linkedClass(field) == null) continue;
                        for (Object linked : (List<?>) get(field, owner)) {
                            List<RealmObject> table = table(linked.getClass());
                            if (indexOfSame(table, linked) < 0) {
                                table.add((RealmObject) linked);
                                added = true;
                            }
                        }
                    }
                }
            }
        }
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                JsonObject row = new JsonObject();
                for (Field field : fields(entry.getKey())) {
                    Object value = get(field, object);
                    if (linkedClass(field) != null) {
                        JsonArray indexes = new JsonArray();
                        for (Object linked : (List<?>) value) indexes.add(indexOfSame(table(linked.getClass()), linked));
                        row.add(field.getName(), indexes);
                    } else {
                        row.add(field.getName(), GSON.toJsonTree(value, field.getGenericType()));
                    }
                }
                rows.add(row);
            }
            root.add(entry.getKey().getName(), rows);
        }
        File file = configuration.file;
        File temp = new File(file.getPath() + ".tmp");
        try {
            Files.write(temp.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RealmFileException("Cannot write " + file, e);
        }
    }

    private int indexOfKey(Class<?> cls, Object key) {
        List<RealmObject> table = table(cls);
        for (int i = 0; i < table.size(); i++) {
            if (key != null && key.equals(keyOf(table.get(i)))) return i;
        }
        return -1;
    }

    private static int indexOfSame(List<RealmObject> table, Object object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) return i;
        }
        return -1;
    }

    private static <E> E newObject(Class<E> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    private static Object keyOf(Object object) {
        Field key = primaryKey(object.getClass());
        return key == null ? null : get(key, object);
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field field : fields(cls)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    /** The stored fields: all but static, transient and linking-objects (RealmResults) ones. */
    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.getType() == RealmResults.class) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The model class a RealmList field links to, or null for any other field. */
    private static Class<?> linkedClass(Field field) {
        if (field.getType() != RealmList.class || !(field.getGenericType() instanceof ParameterizedType)) return null;
        Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return element instanceof Class && RealmObject.class.isAssignableFrom((Class<?>) element) ? (Class<?>) element : null;
    }

    static Field field(Class<?> cls, String name) {
        for (Field field : fields(cls)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("No field " + name + " in " + cls.getName());
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
