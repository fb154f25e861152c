/*
 * Shows a two-column grid of lessons chosen by the "video_type" fragment argument. initialView
 * picks a title and copies one of the HomeViewModel lesson lists into the shared list field. It
 * then sets up the toolbar, whose back action navigates up, and attaches the adapter. The adapter
 * reads that field, so initialView must run before any binding. Tapping a cell starts
 * VideoPlayActivity with the lesson's pid.
 */
package com.hello.edll.ui.tabhome.hot

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.getResourceId
import com.hello.edll.extension.initCustomToolbar
import com.hello.edll.ui.tabhome.HomeViewModel
import com.hello.edll.video.VideoPlayActivity
import com.hello.xiuzcommonlibrary.bean.VideoClass
import kotlinx.android.synthetic.main.fragment_more.*
import kotlinx.android.synthetic.main.item_video_list.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MoreFragment : BaseFragment() {
    private val model by lazy { getViewModel<HomeViewModel>() }
    /**
     * Falls back to ALL when there are no arguments or the key is missing.
     */
    private val videoType by lazy { arguments?.getString("video_type") ?: VideoType.ALL }
    /**
     * Both lateinit fields are assigned only in initialView, and reading them earlier throws.
     */
    private lateinit var title: String
    private lateinit var list: MutableList<VideoClass>
    override fun initialView() {
        if (videoType == VideoType.BEGINNER_LESSON) {
            title = getString(R.string.recommend1)
            // toMutableList makes a new list, so later changes to the view model's list are not
            // shown here.
            list = model.beginnerLesson.toMutableList()
        } else if (videoType == VideoType.STARTED_LESSON) {
            title = getString(R.string.recommend2)
            list = model.startedLesson.toMutableList()

        } else if (videoType == VideoType.MIDDLE_LESSON) {
            title = getString(R.string.recommend3)
            list = model.middleLesson.toMutableList()

        } else if (videoType == VideoType.HIGH_LESSON) {
            title = getString(R.string.recommend4)
            list = model.highLesson.toMutableList()
        } else {
            // Covers ALL and any string that matches none of the four lesson types.
            title = getString(R.string.more_lesson)
            list = model.allLesson.toMutableList()
        }
        // 设置Toolbar
        context?.initCustomToolbar(
            my_toolbar,
            title,
            "",
            null,
            null,
            null,
            0f,
            {
                // Back arrow on the toolbar pops this destination from the navigation stack.
                findNavController().navigateUp()
            }
        )
        // Two cells per row.
        rcl_hot_lesson.layoutManager = GridLayoutManager(context, 2)
        rcl_hot_lesson.adapter = HotLessonAdapter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_more
    }

    inner class HotLessonAdapter : RecyclerView.Adapter<HotLessonAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_video_list, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val vc = list[position]
            // A null result means the lesson has no picture path, so a bundled mipmap is used
            // instead.
            val picPath = model.findPic(vc.pid)
            if (picPath == null) {
                // Cycles through tp_1 to tp_3 by position: for example, position 4 gives 4 % 3 + 1
                // = 2, which is "tp_2". If the lookup returns null, nothing is loaded.
                context?.getResourceId("tp_${position % 3 + 1}", "mipmap")?.let {
                    // Glide tied to the fragment stops the load when the fragment is destroyed,
                    // and aa_qsy shows while loading and on error.
                    Glide.with(this@MoreFragment).load(it)
                        .error(R.mipmap.aa_qsy).placeholder(R.mipmap.aa_qsy)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.view.iv_pic)
                }
            } else
                Glide.with(this@MoreFragment).load(picPath)
                    .error(R.mipmap.aa_qsy).placeholder(R.mipmap.aa_qsy)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.view.iv_pic)
            holder.view.tv_name1.text = vc.itemNameStr

            // The listener is set on every bind, so a recycled holder opens the pid of the item it
            // now shows.
            holder.itemView.setOnClickListener {
                startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                    putExtra("pid", vc.pid)
                })
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Keeps the inflated view so the synthetic item_video_list accessors can be called on it.
         */
        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    }
}
