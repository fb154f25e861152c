/*
 * Shows a list of VideoRecord entries in one of two modes, record or collect, chosen by the
 * video_type argument. Each new view gets its own CollectListAdapter, which is fed by
 * MineViewModel.videoRecordLiveData. While the list scrolls, the adapter is told which rows are
 * visible, and it follows the fragment's resume, pause and view teardown. delete, updateStart and
 * loadFailed are public entry points: they change the stored record flag, switch between the list
 * and the empty text, or show an error prompt.
 */
package com.hello.edll.ui.mine.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.edll.R
import com.hello.edll.databinding.FragmentListviewBinding
import com.hello.edll.ui.mine.MineViewModel
import com.hello.xiuzcommonlibrary.bean.VideoRecord
import me.leefeng.promptlibrary.PromptDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CollectFragment : Fragment() {

    private lateinit var mBinding: FragmentListviewBinding
    private val model: MineViewModel by lazy { getViewModel() }

    private lateinit var mPromptDialog: PromptDialog
    private lateinit var mAdapter: CollectListAdapter
    private var mType = "record"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPromptDialog = PromptDialog(activity)
        // A missing argument falls back to record, the mode the mine tab passes when it opens the
        // watch list.
        mType = arguments?.getString("video_type") ?: "record"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentListviewBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.apply {
            // Pull-to-refresh is turned off; the list is loaded once per view by
            // obtainVideosRecord at the end of this method.
            swiperefreshList.isEnabled = false
            myToolbar.apply {
                findViewById<LinearLayout>(R.id.toolbar_back).setOnClickListener {
                    findNavController().navigateUp()
                }
                findViewById<AppCompatTextView>(R.id.toolbar_title).text = getString(
                        if (mType == "collect") R.string.my_collect
                        else R.string.tv_watch_record
                )
            }

            rclList.layoutManager = LinearLayoutManager(context)
            val adapter = CollectListAdapter(this@CollectFragment)
            rclList.adapter = adapter
            rclList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast holds because a LinearLayoutManager is installed on this
                    // RecyclerView a few lines above.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val first = layoutManager.findFirstVisibleItemPosition()
                    val last = layoutManager.findLastVisibleItemPosition()
                    adapter.visibleItemPosition(first, last) // 将可视范围通知给 adapter 做一下管理
                }
            })
            // The adapter is kept in a field so the lifecycle callbacks and the public methods
            // below reach the adapter of the current view.
            mAdapter = adapter
        }
        model.videoRecordLiveData.observe(viewLifecycleOwner, Observer {
            // A null or empty list shows the empty text and hides the list; the value is still
            // passed to updateList either way.
            showEmpty(it.isNullOrEmpty())
            mAdapter.updateList(it)
        })
        // Asks for the records of the current mode; the result arrives through the observer
        // registered just above.
        model.obtainVideosRecord(mType)
    }

    private fun showEmpty(isEmpty: Boolean) {
        mBinding.apply {
            tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            rclList.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * The adapter follows the fragment's resume, pause and destroy. It is released in onDestroyView,
     * as each new view makes its own adapter.
     */
    override fun onResume() {
        super.onResume()
        mAdapter.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAdapter.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter.release()
    }

    fun delete(videoRecord: VideoRecord, size: Int) {
        val isRecord = mType == "record"
        // Only the flag of the current mode is cleared before saveOrUpdate stores the record; any
        // mode other than record clears isCollect.
        if (isRecord) videoRecord.isRecord = false else videoRecord.isCollect = false
        videoRecord.saveOrUpdate()
        // size still counts the removed item, so size < 2 means the list is now empty.
        showEmpty(size < 2)
    }

    fun loadFailed() {
        // Shows an error prompt using the player's error message string.
        mPromptDialog.showError(getString(R.string.dkplayer_error_message))
    }

    fun updateStart(isChecked: Boolean, position: Int, size: Int) {
        // Only an unchecked star in collect mode changes the list; checking a star, or any change
        // in record mode, leaves it as is. For example, unchecking the only entry gives size 1, so
        // 1 < 2 and the empty text shows.
        if (mType == "collect" && !isChecked) {
            // 本地的收藏已取消，更新一下播放标签
            mAdapter.updateStart(position)
            showEmpty(size < 2)
        }
    }
}
