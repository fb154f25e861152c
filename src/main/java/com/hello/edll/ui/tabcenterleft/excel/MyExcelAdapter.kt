/*
 * Shows a list of files, each row with its name without extension and a formatted size. Tapping a
 * row opens the file for editing, and the row's more button opens a bottom sheet with delete and
 * rename. The list is filled by MyExcelFragment's observer. Delete and rename change it here only
 * after the file operation succeeds, then notify the matching row. When the last file is deleted,
 * the adapter asks the fragment to reload from its view model.
 */
package com.hello.edll.ui.tabcenterleft.excel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hello.edll.R
import com.hello.edll.databinding.ItemMyExcelBinding
import com.hello.edll.dialog.TipTextDialog
import com.hello.edll.extension.startEditExcel
import com.hello.xiuzcommonlibrary.dialog.TipTextComfirmDialog
import com.hello.xiuzcommonlibrary.utils.CacheUtil
import com.hello.xiuzcommonlibrary.utils.ToastUtil
import com.orhanobut.logger.Logger
import java.io.File
import java.lang.ref.WeakReference

class MyExcelAdapter(fragment: MyExcelFragment) :
    RecyclerView.Adapter<MyExcelAdapter.ViewHolder>() {

    /**
     * The fragment is held weakly and read with get() on each use. The row-click path does nothing
     * when the fragment is gone, while the other paths read it with !!.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * MyExcelFragment's observer clears and refills this list. Changes made here must be followed
     * by the matching notify call so the rows stay in step with it.
     */
    val list = ArrayList<File>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val fragment = fragmentRef.get()!!

        val binding = ItemMyExcelBinding.inflate(LayoutInflater.from(fragment.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: File = list[position]
        holder.holderView.tvName.text = item.nameWithoutExtension
        holder.holderView.tvSize.text = CacheUtil.formatFileSize(item.length())
        // The listener is set again on every bind, so a recycled holder opens the file now shown
        // in it, not the one it showed before.
        holder.itemView.setOnClickListener {
            fragmentRef.get()?.context?.startEditExcel(item.absolutePath)
        }
        holder.holderView.btnMore.setOnClickListener {
            more(item, holder)
        }
    }

    private fun more(item: File, holder: ViewHolder) {
        val fragment = fragmentRef.get()!!
        val sheetDialog = BottomSheetDialog(fragment.requireContext())
        val view = fragment.layoutInflater.inflate(R.layout.excel_sheet, null)
        sheetDialog.setContentView(view)
        // Each tap builds a fresh sheet from R.layout.excel_sheet. Every action dismisses it.
        view.findViewById<AppCompatTextView>(R.id.tv_cacel).setOnClickListener {
            sheetDialog.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.tv_delete).setOnClickListener {
            delete(item, holder)
            sheetDialog.dismiss()
        }
        // The tv_copy entry runs rename, not a copy.
        view.findViewById<AppCompatTextView>(R.id.tv_copy).setOnClickListener {
            rename(item, holder)
            sheetDialog.dismiss()
        }
        sheetDialog.show()
    }

    private fun rename(item: File, holder: ViewHolder) {
        // The input is prefilled with the current name without its extension. The extension is
        // added back when the new path is built.
        val dialog = TipTextComfirmDialog.newInstance(item.nameWithoutExtension, null, "重命名", 1)
        dialog.show(fragmentRef.get()!!.childFragmentManager, "tip_dialog")
        dialog.setOnClickListener(object : TipTextComfirmDialog.OnClickListener {
            override fun onCancel(deleteDialog: TipTextComfirmDialog) {

            }

            override fun onRight(
                deleteDialog: TipTextComfirmDialog,
                newName: String?
            ) {
                if (newName.isNullOrEmpty()) {
                    ToastUtil.showToastShort(dialog.context, "请输入文件名")
                    return
                }
                // The new file stays in the same folder and keeps the old extension, e.g.
                // /d/a.xlsx with newName "b" becomes /d/b.xlsx.
                val file = File(item.parent + "/" + newName + "." + item.extension)
                Logger.d("new "+file.absolutePath)
                // The list changes only when the rename succeeds; on failure, or when another file
                // already has that name, the row and both files stay as they were.
                if (!file.exists() && item.renameTo(file)) {
                    // adapterPosition is read when the dialog answers, so it gives the row's
                    // current place even if rows moved after binding.
                    list[holder.adapterPosition] = file
                    notifyItemChanged(holder.adapterPosition)
                }
            }

        })
    }

    private fun delete(item: File, holder: ViewHolder) {
        val dialog = TipTextDialog()
        dialog.show(fragmentRef.get()!!.childFragmentManager, "tip_dialog")
        dialog.mOnClickListener = (object : TipTextDialog.OnClickListener {
            override fun onCancel(deleteDialog: TipTextDialog) {

            }

            override fun onRight(deleteDialog: TipTextDialog) {
                // The row is removed only if the file was really deleted. A failed delete leaves
                // the list as it was.
                if (item.delete()) {
                    list.removeAt(holder.adapterPosition)
                    notifyItemRemoved(holder.adapterPosition)
                    // After the last file is gone, the fragment reloads, and its observer then
                    // shows the empty text.
                    if (list.size < 1) {
                        fragmentRef.get()?.notifyData()
                    }
                }
            }

        })
    }

    override fun getItemCount(): Int {
        return list.size;
    }

    class ViewHolder(val holderView: ItemMyExcelBinding) :
        RecyclerView.ViewHolder(holderView.root) {

    }
}
