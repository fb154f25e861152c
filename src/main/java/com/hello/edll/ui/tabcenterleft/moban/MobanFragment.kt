/*
 * Shows a two-column grid of spreadsheet templates bundled under the app's "excel" asset folder,
 * and lets the user save or open one. The fragment passes the asset folder names to the shared
 * view model, then observes its list of (folder, file name) pairs and shows four randomly picked
 * entries. Tapping an item, after the storage permission request, either opens the saved copy in
 * the download directory with an external viewer or copies the asset there first. The nested
 * decoration spaces the grid cells.
 */
package com.hello.edll.ui.tabcenterleft.moban

import android.Manifest
import android.content.Intent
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
import androidx.navigation.fragment.findNavController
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
import kotlinx.android.synthetic.main.fragment_moban2.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.InputStream

class MobanFragment : BaseFragment() {

    private val model: CenterLeftViewModel by viewModel()
    private lateinit var showDataAdapter: RecyclerAdapter<Pair<String, String>>

    /**
     * Top-level folder names under assets/excel, read once on first use; an empty list if the
     * asset listing returns null.
     */
    private val titles: List<String> by lazy {
        resources.assets.list("excel")?.toMutableList() ?: mutableListOf()
    }

    override fun getLayout(): Int = R.layout.fragment_moban2

    override fun initialView() {
        this.btnMore.setOnClickListener {
            findNavController().navigate(R.id.action_to_moban_more)
        }

        // The span count of 2 must match the GridLayoutManager below so the decoration picks the
        // right column.
        this.rcl_list.addItemDecoration(GridItemDecoration(16.dp2px(resources.displayMetrics), 2))
        showDataAdapter = this.rcl_list.deployAdapter(layout = R.layout.item_rcl_moban) {
            setLayoutManager(GridLayoutManager(context, 2))
            onConvert { holder, data, position ->
                holder.convertView.findViewById<TextView>(R.id.tv_name).text = data.second

                // The saved copy is looked up by file name alone, so templates with the same name
                // in different folders share one saved file.
                val file: File = File(requireContext().getExcelDownLoadDir() + "/${data.second}")
                holder.convertView.findViewById<AppCompatTextView>(R.id.btn_download)
                    .apply { if (file.exists()) hide() else show() }

                // Cycles through eight placeholder images by position, e.g. position 9 gives 9 % 8
                // + 1 = 2, so moban_img2; with no context or a result below 1 it falls back to
                // moban_img3.
                val resId: Int = getContext()?.getResourceId("moban_img${position % 8 + 1}", "mipmap") ?: 0
                val imageRes: Int = if (resId < 1) {
                    R.mipmap.moban_img3
                } else {
                    resId
                }
                holder.convertView.findViewById<ImageView>(R.id.iv_pic).setImageResource(imageRes)

            }

            onItemClick { _, bean, position ->
                requestPermission(
                    arrayListOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // The pair's first value is the asset folder and its second the file name,
                    // e.g. ("A", "b.xls") reads assets/excel/A/b.xls and saves to the download
                    // directory as b.xls.
                    val path: String = requireContext().getExcelDownLoadDir() + "/${bean.second}"
                    val assetPath: String = "excel/${bean.first}/${bean.second}"
                    val file = File(path)
                    itemClick(file, path, assetPath, position)
                }
            }
        }
        // Starts loading; results arrive through excelListLiveData, observed in initialSubscribe.
        model.obtainExcelListAll(titles)
    }

    override fun initialSubscribe() {
        model.excelListLiveData.observe(viewLifecycleOwner, Observer {
            // The empty view shows only when the new list is empty and nothing is already
            // displayed.
            if (it.isNullOrEmpty() && showDataAdapter.dataList.size < 1) {
                tv_empty.show()
            } else {
                tv_empty.hide()
                showDataAdapter.dataList.clear()
                // Each emission replaces the grid with a random four, e.g. ten entries still show
                // only four, in a new order each time.
                showDataAdapter.dataList.addAll(it.orEmpty().shuffled().take(4))
                showDataAdapter.notifyDataSetChanged()
                Logger.d(it)
            }
        })
    }

    /**
     * The existing file decides the branch: present means open, absent means copy from assets; a
     * failure to open, such as no app handling the type, ends in a short toast.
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

    private fun copyFile(assetPath: String, path: String, position: Int) {
        try {
            val inputStream: InputStream = resources.assets.open(assetPath)
            copy(inputStream, File(path))
            //插入到多媒体数据库中，这样在其他应用程序中，也能看到该文件
             MediaScannerConnection.scanFile(
                 context,
                arrayOf(path), arrayOf("application/vnd.ms-excel")
            ) { _, _ -> }

            Toast.makeText(context, "已保存文件到：${path}", Toast.LENGTH_LONG).show()
            // Rebinding this item reruns onConvert, which now finds the file and hides its
            // download button.
            showDataAdapter.notifyItemChanged(position)
        } catch (e: Exception) {
            // copy leaves no partial file, so the button stays.
            e.printStackTrace()
            ToastUtil.showToastShort(context, "保存文件失败")
        }
    }

    /**
     * 打开文件
     */
    private fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Plain file URIs exposed to other apps fail from Android N on, so a FileProvider
            // content URI with a read grant is used there instead.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        startActivity(intent)
    }

    /**
     * With spacing = 16px, both outer edges get 16 and the column gap is 8 + 8 = 16. Every row gets
     * top 16 and bottom 0. Middle columns when spanCount > 2, and NO_POSITION (-1), get no
     * offsets.
     */
    class GridItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildAdapterPosition(view)
            // Remainder 0 is the first column and spanCount - 1 the last; e.g. with spanCount 2
            // and spacing 48, position 3 gives remainder 1, so left 24, top 48, right 48.
            if (position % spanCount == 0) {
                outRect.left = spacing
                outRect.top = spacing
                outRect.right = spacing / 2
                outRect.bottom = 0
            } else if (position % spanCount == spanCount - 1) {
                outRect.left = spacing / 2
                outRect.top = spacing
                outRect.right = spacing
                outRect.bottom = 0
            }
        }
    }
}
