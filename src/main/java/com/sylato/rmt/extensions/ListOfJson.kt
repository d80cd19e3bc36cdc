/*
 * Describes the type List<T> at runtime for Gson. The raw type is List, the single type argument
 * is the given element class, and there is no owner type.
 */
package com.sylato.rmt.extensions

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ListOfJson<T>(private val elementType: Class<T>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(elementType)
    }

    override fun getOwnerType(): Type? {
        return null;
    }

    override fun getRawType(): Type {
        return List::class.java
    }
}
