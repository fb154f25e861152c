/*
 * Shows spreadsheet templates bundled under the app's assets "excel" folder and lets the user save
 * or open them. Folder names fill a tag strip, and tapping a tag asks the view model to load that
 * folder's entries, which arrive through excelListLiveData and refill a two-column grid. Each grid
 * entry is a folder name and file name pair, and its download button is hidden once a copy exists
 * in the download directory. Tapping an entry requests storage permissions, then either opens the
 * existing copy in another app or copies it out of assets first.
 */
package com.hello.edll.ui.tabcenterleft.moban

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.copy
import com.hello.edll.extension.dp2px
import com.hello.edll.extension.getExcelDownLoadDir
import com.hello.edll.extension.getResourceId
import com.hello.edll.extension.hide
import com.hello.edll.extension.requestPermission
import com.hello.edll.extension.show
import com.hello.edll.recycler.RecyclerAdapter
import com.hello.edll.recycler.deployAdapter
import com.hello.edll.ui.tabcenterleft.CenterLeftViewModel
import com.hello.xiuzcommonlibrary.utils.ToastUtil
import com.orhanobut.logger.Logger
import java.io.File
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 更多表格
 *"moban_img1" "R.mipmap.moban_img3""moban_img2" "moban_img3" "moban_img4" "moban_img5" "moban_img6" "moban_img7" "moban_img8"
 */
class MobanMoreFragment : BaseFragment() {
    /**
     * Resolved through Koin on first access, so the view model is not looked up until a
     * subscription or click uses it.
     */
    val model: CenterLeftViewModel by lazy {
        getViewModel<CenterLeftViewModel>()
    }

    /**
     * Index of the highlighted tag, and preSelectedIndex keeps the one highlighted before the last
     * tap so both rows can be redrawn.
     */
    private var selectedIndex = 0
    private var preSelectedIndex = 0
    private lateinit var tagAdapter: RecyclerAdapter<String>
    private lateinit var showDataAdapter: RecyclerAdapter<Pair<String, String>>  //filePath,fileName

    override fun getLayout() = R.layout.fragment_mobanmore

    /**
     * Reads showDataAdapter, a lateinit assigned in initialView, so the observer must not deliver
     * a value before initialView has run.
     */
    override fun initialSubscribe() {
        model.excelListLiveData.observe(viewLifecycleOwner, Observer {
            // The empty label appears only when the incoming list is null or empty and the grid
            // already holds no rows; otherwise the else branch replaces the rows, and a null list
            // becomes an empty one there.
            if (it.isNullOrEmpty() && showDataAdapter.dataList.size < 1) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_empty).show()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_empty).hide()
                showDataAdapter.dataList.clear()
                showDataAdapter.dataList.addAll(it.orEmpty())
                showDataAdapter.notifyDataSetChanged()
                Logger.d(it)
            }
        })
    }

    override fun initialView() {
        //adapter==================================
        tagAdapter = requireView().findViewById<RecyclerView>(R.id.rcl_tag)
            .deployAdapter(R.layout.item_rcl_tag) {
                // Each subfolder name under assets/excel becomes a tag; if listing returns null
                // the strip starts empty.
                resources.assets.list("excel")?.toMutableList()?.let {
                    setDataList(it)
                } ?: setDataList(mutableListOf())

                onConvert { holder, item, position ->
                    val textView = holder.convertView.findViewById<TextView>(R.id.tv_tag)
                    textView.text = item

                    // The selected tag is drawn dark on white at 18sp, and every other tag grey on
                    // transparent at 15sp.
                    if (position == selectedIndex) {
                        textView.setTextColor(Color.parseColor("#2B2D36"))
                        textView.setBackgroundColor(Color.parseColor("#ffffff"))
                        textView.textSize = 18f
                    } else {
                        textView.setTextColor(Color.parseColor("#9B9CA1"))
                        textView.setBackgroundColor(Color.TRANSPARENT)
                        textView.textSize = 15f
                    }
                }

                onItemClick { _, item, position ->
                    preSelectedIndex = selectedIndex
                    selectedIndex = position
                    // Both the old and new positions are refreshed so the previous tag loses its
                    // highlight; tapping the same tag twice refreshes one row twice.
                    tagAdapter.notifyItemChanged(preSelectedIndex)
                    tagAdapter.notifyItemChanged(selectedIndex)
                    model.obtainExcelList(item)
                }
            }
        requireView().findViewById<RecyclerView>(R.id.rcl_moban)
            .addItemDecoration(GridItemDecoration(16.dp2px(resources.displayMetrics), 2))

        showDataAdapter = requireView().findViewById<RecyclerView>(R.id.rcl_moban)
            .deployAdapter(R.layout.item_rcl_moban) {
                // Two columns here match the span count of 2 given to GridItemDecoration above.
                setLayoutManager(GridLayoutManager(context, 2))
                onConvert { holder, item, position ->
                    holder.convertView.findViewById<TextView>(R.id.tv_name).text = item.second
                    // The saved copy is looked up by file name alone, so two folders holding the
                    // same file name share one download state.
                    val file = File("${requireContext().getExcelDownLoadDir()}/${item.second}")
                    if (file.exists()) {
                        holder.convertView.findViewById<AppCompatTextView>(R.id.btn_download).hide()
                    } else {
                        holder.convertView.findViewById<AppCompatTextView>(R.id.btn_download).show()
                    }
                    // Images cycle through eight mipmap names by position, so position 0 uses
                    // moban_img1 and position 9 uses moban_img2; an unresolved name yields 0 and
                    // falls back to moban_img3.
                    var resId = context?.getResourceId("moban_img${(position % 8) + 1}", "mipmap")
                        ?: 0
                    if (resId < 1) {
                        resId = R.mipmap.moban_img3
                    }
                    holder.convertView.findViewById<ImageView>(R.id.iv_pic).setImageResource(resId)
                }
                onItemClick { _, item, position ->
                    this@MobanMoreFragment.requestPermission(
                        arrayListOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {

                        val path = "${requireContext().getExcelDownLoadDir()}/${item.second}"
                        // item.first is the asset subfolder and item.second the file name,
                        // matching the tag folder used to load the list.
                        val assetPath = "excel/${item.first}/${item.second}"
                        val file = File(path)
                        itemClick(file, path, assetPath, position)
                    }
                }
            }
        //============================================

        model.obtainExcelList(tagAdapter.dataList[selectedIndex])
    }

    /**
     * A missing file is only copied on this tap; the user taps again to open the new copy.
     */
    fun itemClick(file: File, path: String, assetPath: String, position: Int) {

        if (file.exists()) {
            try {
                openFile(file)
            } catch (e: Exception) {
                ToastUtil.showToastShort(context, "没有找到应用打开该类型文件")
            }
        } else {
            copyFile(assetPath, path, position)
        }
    }


    //将文件复制到sd卡
    private fun copyFile(assetPath: String, path: String, position: Int) {
        try {
            val inputStream = resources.assets.open(assetPath)
            val file = File(path)
            copy(inputStream, file)
            //扫描文件将其显示在路径里面===============
            MediaScannerConnection.scanFile(
                context, arrayOf(path),
                arrayOf("application/vnd.ms-excel")
            ) { _, _ -> }
            // After the copy succeeds, the row is rebound so its download button is hidden now
            // that the file exists.
            Toast.makeText(context, "已保存文件到：" + path, Toast.LENGTH_LONG).show()
            //======================================
            showDataAdapter.notifyItemChanged(position)
        } catch (e: Exception) {
            // copy leaves no partial file, so the row keeps its download button.
            e.printStackTrace()
            ToastUtil.showToastShort(context, "保存文件失败")
        }

    }

    //打开文件（调用外部应用打开）
    private fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This assignment replaces the NEW_TASK flag set above, leaving only the read grant
            // the viewing app needs to open the content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // getUriForFile requires a provider registered under the package name plus
            // ".fileprovider" whose paths cover the download directory.
            FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        // When no app handles the Excel MIME type this throws, and itemClick catches it to show
        // its toast.
        startActivity(intent)
    }

    /**
     * The outer edges get the full spacing and each inner side of a column gets half, so with
     * spacing 48px the gap between two columns is 24 + 24 = 48px, matching the edges.
     */
    class GridItemDecoration(private val spacing: Int, private val spanCount: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the first and last columns get offsets, so with more than two columns the
            // middle ones get none; a view with no adapter position gives -1 here and also matches
            // neither branch.
            when (parent.getChildAdapterPosition(view) % spanCount) {
                0 -> {
                    outRect.left = spacing
                    outRect.top = 0
                    outRect.right = spacing / 2
                    outRect.bottom = spacing
                }
                spanCount - 1 -> {
                    outRect.left = spacing / 2
                    outRect.top = 0
                    outRect.right = spacing
                    outRect.bottom = spacing
                }
            }
        }
    }
}
