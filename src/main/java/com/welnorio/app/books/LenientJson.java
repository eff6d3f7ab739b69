/*
 * Converts kotlinx.serialization JsonElements to Java values without throwing on a shape mismatch:
 * each reader checks the runtime type and treats a non-matching element or JsonNull as absent. The
 * list readers objects and strings build on array, so a non-array input gives an empty result, and
 * elements of the wrong kind are dropped rather than converted. The scalar readers report absence
 * differently: bool gives false, int_ gives null and str gives an empty string. Every method is
 * static, and INSTANCE holds no state.
 */
package com.welnorio.app.books;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

// Reads JSON elements leniently, falling back to empty or default values on type mismatches.
public final class LenientJson {
    public static final int $stable = 0;
    public static final LenientJson INSTANCE;

    static {
        LenientJson lenientJson = new LenientJson();
        INSTANCE = lenientJson;
    }

    private LenientJson() {
    }

    /**
     * Returns the array itself, or the shared empty list when the element is null or not an
     * array. Callers can always iterate the result.
     */
    public static List<JsonElement> array(JsonElement jsonElement) {
        JsonArray jsonArray;
        if (jsonElement instanceof JsonArray) {
            jsonArray = (JsonArray) jsonElement;
        } else {
            jsonArray = null;
        }
        // A JsonArray is returned directly as the List, without copying.
        List elements = jsonArray;
        if (elements == null) {
            // Adding to the returned list fails in this case, since emptyList is read-only.
            elements = kotlin.collections.CollectionsKt.emptyList();
        }
        return elements;
    }

    /**
     * Returns false for null, non-primitives, JSON null and anything getBooleanOrNull cannot read as a
     * Boolean, so a missing value and false look the same.
     */
    public static boolean bool(JsonElement jsonElement) {
        JsonPrimitive jsonPrimitive;
        JsonPrimitive nonNullPrimitive;
        if (jsonElement instanceof JsonPrimitive) {
            jsonPrimitive = (JsonPrimitive) jsonElement;
        } else {
            jsonPrimitive = null;
        }
        if (jsonPrimitive != null) {
            // JsonNull is itself a JsonPrimitive, so it passes the instanceof check above and has
            // to be excluded here; int_, str and strings repeat the same step.
            if (jsonPrimitive instanceof JsonNull) {
                nonNullPrimitive = null;
            } else {
                nonNullPrimitive = jsonPrimitive;
            }
            if (nonNullPrimitive != null) {
                Boolean value = kotlinx.serialization.json.JsonElementKt.getBooleanOrNull(nonNullPrimitive);
                if (value != null) {
                    return value.booleanValue();
                }
            }
        }
        return false;
    }

    /**
     * Returns null for non-primitives and JsonNull. For example, content 42 gives 42 through
     * getIntOrNull, and 3.9 fails that call, parses as a double and truncates toward zero to 3,
     * while -2.5 gives -2. The Java double-to-int cast saturates, so 1e20 gives 2147483647, and
     * content that parses as neither, such as abc or true, gives null.
     */
    public static Integer int_(JsonElement jsonElement) {
        JsonPrimitive jsonPrimitive;
        JsonPrimitive nonNullPrimitive;
        Integer parsed;
        if (jsonElement instanceof JsonPrimitive) {
            jsonPrimitive = (JsonPrimitive) jsonElement;
        } else {
            jsonPrimitive = null;
        }
        if (jsonPrimitive != null) {
            if (jsonPrimitive instanceof JsonNull) {
                nonNullPrimitive = null;
            } else {
                nonNullPrimitive = jsonPrimitive;
            }
            if (nonNullPrimitive != null) {
                parsed = kotlinx.serialization.json.JsonElementKt.getIntOrNull(nonNullPrimitive);
                if (parsed == null) {
                    // Fall back to parsing a decimal and truncating it.
                    Double asDouble = kotlin.text.StringsKt.toDoubleOrNull(nonNullPrimitive.getContent());
                    if (asDouble != null) {
                        parsed = Integer.valueOf((int) asDouble.doubleValue());
                    }
                }
                return parsed;
            }
        }
        return null;
    }

    /**
     * Keeps only the JsonObject elements of the array, in order, in a new ArrayList; for example
     * [{"a":1}, 2, null, {}] yields the two objects.
     */
    public static List<JsonObject> objects(JsonElement jsonElement) {
        Iterable elements = array(jsonElement);
        List list = new ArrayList();
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (element instanceof JsonObject) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * Returns the primitive's content, or an empty string for non-primitives and JsonNull, so a
     * missing value and an empty string look the same. Numbers and booleans come back as their
     * text, so 5 gives "5".
     */
    public static String str(JsonElement jsonElement) {
        JsonPrimitive jsonPrimitive;
        String content = null;
        if (jsonElement instanceof JsonPrimitive) {
            jsonPrimitive = (JsonPrimitive) jsonElement;
        } else {
            jsonPrimitive = null;
        }
        if (jsonPrimitive != null) {
            if (jsonPrimitive instanceof JsonNull) {
                jsonPrimitive = null;
            }
            if (jsonPrimitive != null) {
                content = jsonPrimitive.getContent();
            }
        }
        String result = content == null ? "" : content;
        return result;
    }

    /**
     * Collects the content of each non-null primitive element in order, turning numbers and
     * booleans into text and skipping JsonNull, objects and nested arrays; for example ["a", 1,
     * null, [2]] gives "a" and "1".
     */
    public static List<String> strings(JsonElement jsonElement) {
        Iterable elements = array(jsonElement);
        List<String> list = new ArrayList<>();
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            JsonElement element = (JsonElement) iterator.next();
            JsonPrimitive jsonPrimitive;
            String content = null;
            if (element instanceof JsonPrimitive) {
                jsonPrimitive = (JsonPrimitive) element;
            } else {
                jsonPrimitive = null;
            }
            if (jsonPrimitive != null) {
                if (jsonPrimitive instanceof JsonNull) {
                    jsonPrimitive = null;
                }
                if (jsonPrimitive != null) {
                    content = jsonPrimitive.getContent();
                }
            }
            if (content != null) {
                list.add(content);
            }
        }
        return list;
    }
}
