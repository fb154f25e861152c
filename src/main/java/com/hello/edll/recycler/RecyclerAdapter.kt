/*
 * deployAdapter creates the adapter, runs the caller's block, which may set the data, the layout
 * manager and both callbacks, and then attaches it. Binding and taps look items up in dataList by
 * index, so a change to the list must be followed by a notify call.
 */
package com.hello.edll.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One-layout adapter configured by a block: every row inflates [layout], onConvert fills it and
 * onItemClick handles a tap on it.
 */
class RecyclerAdapter<T>(private val layout: Int) :
    RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {

    /**
     * The rows shown; callers may refill it in place and then notify.
     */
    var dataList: MutableList<T> = arrayListOf()
        @JvmName("assignDataList") set

    /**
     * Used by deployAdapter; a vertical LinearLayoutManager when left null.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
        /**
         * Same reason: the property setter and setLayoutManager would otherwise share one JVM
         * signature.
         */
        @JvmName("assignLayoutManager") set

    /**
     * Both may stay null; rows then keep their inflated content and taps do nothing.
     */
    private var convert: ((ViewHolder, T, Int) -> Unit)? = null
    private var itemClick: ((View, T, Int) -> Unit)? = null

    fun setDataList(list: MutableList<T>) {
        dataList = list
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager) {
        layoutManager = manager
    }

    fun onConvert(block: (holder: ViewHolder, item: T, position: Int) -> Unit) {
        convert = block
    }

    fun onItemClick(block: (view: View, item: T, position: Int) -> Unit) {
        itemClick = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        holder.convertView.setOnClickListener { view ->
            // The position is read at tap time, so a recycled row reports its current item.
            val position = holder.bindingAdapterPosition
            // NO_POSITION comes while a row is being removed or the data changed and is not laid
            // out yet; such taps are dropped.
            if (position != RecyclerView.NO_POSITION) {
                itemClick?.invoke(view, dataList[position], position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert?.invoke(holder, dataList[position], position)
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView)
}

/**
 * Builds a RecyclerAdapter for [layout], applies [init] to it, then sets its layout manager and
 * the adapter on this RecyclerView.
 */
fun <T> RecyclerView.deployAdapter(
    layout: Int,
    init: RecyclerAdapter<T>.() -> Unit
): RecyclerAdapter<T> {
    val adapter = RecyclerAdapter<T>(layout).apply(init)
    // The block has run by now, so a manager it set is used; a manager set on the adapter later is
    // never applied here.
    layoutManager = adapter.layoutManager ?: LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}
