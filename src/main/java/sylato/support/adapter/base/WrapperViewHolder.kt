/*
 * Base for holders that wrap another; wrappedHolder must be set by a subclass before it is read.
 */
package sylato.support.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 将原用户实现的ViewHolder封装到此类型
 */
 open class WrapperViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var wrappedHolder:RecyclerView.ViewHolder
        protected set
}
