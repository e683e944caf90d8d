/*
 * Gives reflective access to fields, private ones included. get and set share one lookup that
 * starts at the runtime class, and both wrap any reflective failure in an unchecked
 * RuntimeException.
 */
package it.fenletec.gea5.common;

import java.lang.reflect.Field;

/**
 * Reads and writes a field by name, looking in the object's class and its superclasses.
 */
public class JavaHelper {

    public static Object get(Object object, String fieldName) {
        try {
            return field(object, fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void set(Object object, String fieldName, Object value) {
        try {
            field(object, fieldName).set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object object, String fieldName) throws NoSuchFieldException {
        // The most-derived declaration is found first, so a subclass field shadows a superclass
        // field of the same name. For example, no entity here declares the "mId" that
        // SQLUtils.update passes, so the search climbs to a superclass.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // looked up again in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
