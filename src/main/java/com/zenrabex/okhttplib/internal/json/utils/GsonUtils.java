package com.zenrabex.okhttplib.internal.json.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * The type argument of the generic superclass, e.g. Foo for a class extending
     * ResponseListener&lt;Foo&gt;; Object when the superclass is not parameterized.
     */
    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        while (!(superclass instanceof ParameterizedType) && superclass instanceof Class
                && superclass != Object.class) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public static <T> T toBean(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }
}
