/*
 * Bottom sheet that lists text labels under a title. Tapping a label passes its index and the
 * matching entry of listValue to listListener, then closes the sheet. The rows are rebuilt on
 * every show, so the sheet reflects the lists as they are at that moment.
 */
package com.dalnotra.ddenglishsong.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalnotra.ddenglishsong.R

// 리스트 Dialog(BottomSheet)
class ZZListDialog(
    context: Context,
    val title: String,
    private val listItem: List<String>,
    private val listValue: List<String>,
    var listListener: DialogOnItemClickLister
) : BottomSheetDialog(context) {

    private var textViewTitle: TextView
    private var listFrame: LinearLayout

    init {
        setContentView(R.layout.dialog_list)

        // The bottom sheet container's own background is made transparent, so only the layout's
        // background is drawn.
        this.delegate.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(
                ContextCompat.getColor(context, android.R.color.transparent)
            )
        // Views are looked up once after setContentView. The casts throw if the ids are missing or
        // refer to other view types.
        textViewTitle = findViewById<View>(R.id.dialog_title) as TextView
        listFrame = findViewById<View>(R.id.dialog_list_frame) as LinearLayout
    }

    override fun show() {
        super.show()
        textViewTitle.visibility = View.VISIBLE
        textViewTitle.text = title

        // Old rows are cleared so that calling show again does not duplicate them.
        listFrame.removeAllViews()
        // Rows are built only when both lists are non-empty and of equal length. Otherwise the
        // sheet shows just the title.
        if (listItem.isNotEmpty() && listValue.isNotEmpty() && listItem.size == listValue.size) {
            for (i in 0 until listItem.size) {
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val v: View =
                    inflater.inflate(R.layout.dialog_list_item, listFrame, false)

                val text = v.findViewById<View>(R.id.dialog_list_item_text) as TextView
                text.text = listItem.get(i)
                text.setOnClickListener {
                    // Each listener captures its own i. With items ["A","B"] and values ["a","b"],
                    // tapping "B" calls onClick(1, "b").
                    val value = listValue.get(i)
                    listListener.onClick(i, value)
                    dismiss()
                }

                listFrame.addView(v)
            }
        }

        setOnCancelListener {

        }
    }

    override fun dismiss() {
        // super.dismiss is called only while the dialog is showing, so extra dismiss calls do
        // nothing.
        if (isShowing) {
            super.dismiss()
        }
    }

    /**
     * Receives the tapped row's position and its value from listValue.
     */
    interface DialogOnItemClickLister {
        fun onClick(
            index: Int,
            value: String
        )
    }

}
