package com.bytsh.bytshlib.utility;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) JSON mapper: not served by the registry;
 * only the members this app calls.
 */
public final class JsonToEntity {

    private JsonToEntity() {
    }

    /**
     * A new entity (no-argument constructor) whose fields are set from the JSON keys of the same
     * name: numbers, booleans and strings by the field's type, objects as nested entities. Fields
     * without a key keep their initial value.
     */
    public static <T> T jsonToEntity(JSONObject json, Class<T> cls) throws ReflectiveOperationException {
        T entity = cls.getDeclaredConstructor().newInstance();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || !json.has(name) || json.isNull(name)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(entity, json.optInt(name));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, json.optLong(name));
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, json.optDouble(name));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, (float) json.optDouble(name));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, json.optBoolean(name));
                } else if (type == String.class) {
                    field.set(entity, json.optString(name));
                } else if (json.optJSONObject(name) != null) {
                    field.set(entity, jsonToEntity(json.optJSONObject(name), type));
                }
            }
        }
        return entity;
    }
}
