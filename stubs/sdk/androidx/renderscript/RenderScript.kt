// Stand-in for androidx.renderscript (not served): the called members, carried out by the platform's android.renderscript.
package androidx.renderscript

import android.content.Context
import android.graphics.Bitmap

/**
 * Every member forwards to the platform android.renderscript class it wraps. The support library
 * ships its own runtime for older devices, but this stub works only where the platform has the
 * feature (the blur intrinsic needs API 17), and its errors come as the platform's exception
 * types.
 */
class RenderScript private constructor(internal val rs: android.renderscript.RenderScript) {
    fun destroy() = rs.destroy()

    companion object {
        @JvmStatic
        fun create(context: Context) = RenderScript(android.renderscript.RenderScript.create(context))
    }
}

class Element private constructor(internal val element: android.renderscript.Element) {
    companion object {
        @JvmStatic
        fun U8_4(rs: RenderScript) = Element(android.renderscript.Element.U8_4(rs.rs))
    }
}

class Type internal constructor(internal val type: android.renderscript.Type)

class Allocation private constructor(internal val allocation: android.renderscript.Allocation) {

    enum class MipmapControl(internal val platform: android.renderscript.Allocation.MipmapControl) {
        MIPMAP_NONE(android.renderscript.Allocation.MipmapControl.MIPMAP_NONE),
        MIPMAP_FULL(android.renderscript.Allocation.MipmapControl.MIPMAP_FULL),
        MIPMAP_ON_SYNC_TO_TEXTURE(android.renderscript.Allocation.MipmapControl.MIPMAP_ON_SYNC_TO_TEXTURE)
    }

    val type: Type get() = Type(allocation.type)

    fun copyFrom(bitmap: Bitmap?) = allocation.copyFrom(bitmap)

    fun copyTo(bitmap: Bitmap?) = allocation.copyTo(bitmap)

    fun destroy() = allocation.destroy()

    companion object {
        const val USAGE_SCRIPT = android.renderscript.Allocation.USAGE_SCRIPT

        @JvmStatic
        fun createFromBitmap(rs: RenderScript, bitmap: Bitmap, mips: MipmapControl, usage: Int) =
            Allocation(android.renderscript.Allocation.createFromBitmap(rs.rs, bitmap, mips.platform, usage))

        @JvmStatic
        fun createTyped(rs: RenderScript, type: Type) =
            Allocation(android.renderscript.Allocation.createTyped(rs.rs, type.type))
    }
}

class ScriptIntrinsicBlur private constructor(private val script: android.renderscript.ScriptIntrinsicBlur) {
    fun setRadius(radius: Float) = script.setRadius(radius)

    fun setInput(input: Allocation) = script.setInput(input.allocation)

    fun forEach(output: Allocation) = script.forEach(output.allocation)

    companion object {
        @JvmStatic
        fun create(rs: RenderScript, element: Element) =
            ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur.create(rs.rs, element.element))
    }
}
