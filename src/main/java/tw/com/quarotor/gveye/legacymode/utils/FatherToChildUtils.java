package tw.com.quarotor.gveye.legacymode.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies every field of an object into an object of a subclass, so the child carries the
 * parent's values (e.g. a search result into its screen-side subclass).
 */
public class FatherToChildUtils {

    public static void fatherToChild(Object father, Object child) {
        if (!father.getClass().isAssignableFrom(child.getClass())) {
            throw new IllegalArgumentException(child.getClass().getName() + " is not a " + father.getClass().getName());
        }
        for (Class<?> cls = father.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    field.set(child, field.get(father));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
