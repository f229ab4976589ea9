/*
 * Adds an optional empty-state view to a RecyclerView with a vertical LinearLayoutManager. The
 * empty view comes from a styled resource id, resolved in the parent on attach, or from
 * setEmptyView. updateEmptyState shows exactly one of the list or the empty view.
 */
package com.welratec.minitrakzee.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welratec.minitrakzee.R
import app.ui.filter.RecyclerDataObserver

class BaseRecyclerView constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    internal val observer: AdapterDataObserver = RecyclerDataObserver(this)
    /**
     * A value of 0 (defaultValue) means no empty view was declared in XML.
     */
    private var emptyViewId = defaultValue
    private var emptyView: ViewGroup? = null

    init {
        attrs?.let {
            val styledAttrs =
                context.theme.obtainStyledAttributes(it, R.styleable.BaseRecyclerView, defaultValue, defaultValue)
            try {
                // Index 0 of the BaseRecyclerView styleable holds the empty view's resource id.
                emptyViewId = styledAttrs.getResourceId(0, defaultValue)
            } finally {
                styledAttrs.recycle()
            }
        }
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    fun updateEmptyState() {
        // Does nothing until an empty view is set. With a null adapter or zero items, the empty
        // view is shown and this list is set to GONE.
        emptyView?.let { emptyView ->
            val adapter = adapter
            emptyView.visibility = if (adapter == null || adapter.itemCount == 0) View.VISIBLE else View.GONE
            visibility = if (adapter == null || adapter.itemCount == 0) View.GONE else View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (emptyViewId != defaultValue) {
            // Assumes the parent is a ViewGroup and searches only that parent's subtree. If the id
            // is not found, emptyView becomes null.
            val emptyView = parent as ViewGroup
            this.emptyView = emptyView.findViewById(emptyViewId)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is captured before super replaces it, so the observer can be moved from
        // the previous adapter to the new one.
        val oldAdapter = this.adapter
        super.setAdapter(adapter)
        oldAdapter?.unregisterAdapterDataObserver(observer)
        adapter?.registerAdapterDataObserver(observer)
    }

    /**
     * Overrides any view found through the XML attribute and applies the current state
     * immediately.
     */
    fun setEmptyView(view: ViewGroup) {
        emptyView = view
        updateEmptyState()
    }

    companion object {
        const val defaultValue = 0
    }
}
