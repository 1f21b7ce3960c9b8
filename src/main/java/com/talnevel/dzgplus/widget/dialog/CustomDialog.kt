/*
 * The adapter is built over the items list itself, so setItems refills that list in place and then
 * notifies the adapter. The click handler set up in init looks up the tapped row in the same list,
 * which keeps positions and items in step.
 */
package com.talnevel.dzgplus.widget.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnevel.dzgplus.adapter.CommonFilterDialogAdapter
import com.talnevel.dzgplus.data.model.FilterItem
import com.talnevel.jsdplus.R

/**
 * A list dialog at the bottom of the screen: an optional title over rows of FilterItem. Tapping a
 * row closes the dialog and reports the row to the listener.
 */
class CustomDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    interface OnItemClickListener {
        fun onItemClick(item: FilterItem, position: Int)
    }

    /**
     * setItems changes this list in place, because the adapter holds this very list object.
     */
    private val items = ArrayList<FilterItem>()
    private val adapter = CommonFilterDialogAdapter(items)
    private val titleView: TextView
    private var itemClickListener: OnItemClickListener? = null

    init {
        setContentView(R.layout.dialog_custom)
        titleView = findViewById(R.id.tvCustomDialogTitle)
        val list = findViewById<RecyclerView>(R.id.rvCustomDialogItems)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // The dialog is dismissed before the listener runs. position indexes items, which matches
        // the adapter's rows because both read one list.
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            dismiss()
            itemClickListener?.onItemClick(items[position], position)
        })
        // The gravity and the full width apply only when the dialog has a window.
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The title text is stored whether or not it is shown, and GONE also removes the space the
     * title takes up.
     */
    fun showTitle(show: Boolean, title: String) {
        titleView.text = title
        titleView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setItems(list: ArrayList<FilterItem>) {
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Only one listener is kept, and without one a tap still dismisses the dialog.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }
}
