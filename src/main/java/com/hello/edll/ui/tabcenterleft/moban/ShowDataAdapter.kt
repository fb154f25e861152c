/*
 * Lists spreadsheet templates bundled in the app's assets as RecyclerView rows and lets the user
 * save or open each one. Each row shows the file name and shows the download button only while no
 * copy exists in the download directory. A tap first asks for storage permissions; once every
 * permission is granted, it opens an existing copy in an outside app, or copies the asset out.
 * After a copy, the row is rebound so the button state follows the new file.
 */
package com.hello.edll.ui.tabcenterleft.moban

import android.Manifest
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.hello.edll.R
import com.hello.edll.databinding.ItemRclVideoGroupBinding
import com.hello.edll.extension.copy
import com.hello.edll.extension.getExcelDownLoadDir
import com.hello.edll.extension.getResourceId
import com.hello.edll.extension.hide
import com.hello.edll.extension.show
import com.hello.xiuzcommonlibrary.utils.CommonUtil
import com.hello.xiuzcommonlibrary.utils.ToastUtil
import com.permissionx.guolindev.callback.RequestCallback
import java.io.File
import java.util.ArrayList
import kotlin.Pair

class ShowDataAdapter(val fragment: MobanFragment) :
    RecyclerView.Adapter<ShowDataAdapter.ViewHolder>() {
    /**
     * Each pair is (asset subfolder, file name); it is filled from outside, and nothing in this
     * adapter notifies on changes to it.
     */
    val list: MutableList<Pair<String, String>> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            ItemRclVideoGroupBinding.inflate(LayoutInflater.from(fragment.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.holderView.tvName.text = item.second
        holder.holderView.tvWatch.hide()

        // For the pair ("a", "b.xls") the copy goes to "<download dir>/b.xls" and is read from the
        // asset "excel/a/b.xls".
        val filePath = fragment.context?.getExcelDownLoadDir() + "/" + item.second
        val assetPath = "excel/" + item.first + "/" + item.second
        val file = File(filePath)
        // Visibility is decided only at bind time, so it changes only when the row is rebound, as
        // copyFile triggers.
        if (file.exists()) {
            holder.holderView.btnDownload.hide()
        } else {
            holder.holderView.btnDownload.show()
        }

        // The paths are captured at bind time; if any permission is denied the tap does nothing.
        holder.itemView.setOnClickListener {
            CommonUtil.requestPermission(
                fragment,
                "模板",
                RequestCallback { allGranted, _, _ ->
                    if (allGranted)
                        itemClick(file, filePath, assetPath, holder)
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // 展位图获取
        val resId =
            fragment.context?.getResourceId("moban_img" + ((position % 8) + 1), "mipmap") ?: 0
        // The image cycles moban_img1 to moban_img8 by position, e.g. position 10 gives
        // moban_img3; a null context or an id below 1 falls back to moban_img3.
        val imageRes = if (resId < 1) R.mipmap.moban_img3 else resId
        holder.holderView.tvPic.setImageResource(imageRes)
    }

    /**
     * The first tap on a missing file copies it, and a later tap opens the copy.
     */
    internal fun itemClick(
        file: File, filePath: String, assetPath: String, holder: ViewHolder
    ) {
        if (file.exists()) {
            try {
                openFile(file)
            } catch (e: Exception) {
                ToastUtil.showToastShort(fragment.context, "没有找到应用打开该类型文件")
            }
        } else {
            copyFile(assetPath, filePath, holder)
        }

    }

    // 复制文件到 下载目录
    private fun copyFile(
        assetPath: String, downPath: String, holder: ViewHolder
    ) {
        // Any failure while opening the asset or writing the copy lands in the catch, so the row
        // is not rebound.
        try {
            val inStream = fragment.resources.assets.open(assetPath)
            fragment.copy(inStream, File(downPath))
            // 通知媒体库扫描新文件
            MediaScannerConnection.scanFile(
                fragment.context,
                arrayOf(downPath),
                arrayOf("application/vnd.ms-excel")
            ) { _, _ -> }
            Toast.makeText(fragment.context, "已保存文件到：$downPath", Toast.LENGTH_LONG).show()
            // Rebinding re-runs the existence check, which now hides the download button.
            notifyItemChanged(holder.adapterPosition)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToastShort(fragment.context, "保存文件失败")
        }
    }

    /**
     * Builds a view intent with the Excel MIME type; from API 24 on, the file is shared through a
     * FileProvider content URI whose authority is the package name plus ".fileprovider", and older
     * versions use a file URI.
     */
    private fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // 增加启动标记
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        var uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0以上
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            uri = FileProvider.getUriForFile(
                fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider", file
            )
        } else {
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        // Exceptions thrown here propagate to itemClick, which turns them into a toast.
        fragment.startActivity(intent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the view binding so binding reaches the views without lookups.
     */
    class ViewHolder(val holderView: ItemRclVideoGroupBinding) :
        RecyclerView.ViewHolder(holderView.root)
}
