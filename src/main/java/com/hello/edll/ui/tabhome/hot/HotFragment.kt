/*
 * Builds a home tab screen that sends taps either to a lesson list destination or to a video
 * player. Image and text clicks navigate through one nav graph action and pass a VideoType under
 * the "video_type" key. Other clicks start VideoPlayActivity with a "pid" string extra.
 * initialView sets up two lists: a horizontal strip fed by a fixed four-item list built from
 * resources, and a two-column grid fed by the HomeViewModel. Both adapters are inner classes, so
 * they use the fragment's getString, layoutInflater, startActivity and shared model.
 */
package com.hello.edll.ui.tabhome.hot

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.getResourceId
import com.hello.edll.ui.tabhome.HomeViewModel
import com.hello.edll.video.VideoPlayActivity
import com.hello.xiuzcommonlibrary.view.CircleImageView
import kotlinx.android.synthetic.main.fragment_hot.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class HotFragment : BaseFragment() {
    /**
     * Shared HomeViewModel resolved through Koin; HotLessonAdapter reads its items and picture
     * paths from it when that adapter is constructed at the end of initialView.
     */
    private val model: HomeViewModel by viewModel()

    override fun getLayout(): Int {
        return R.layout.fragment_hot
    }
    /**
     * Nothing is subscribed here; the grid reads model data directly in its adapter instead.
     */
    override fun initialSubscribe() {}

    override fun initialView() {
        // All four level images go to the same destination and differ only in the VideoType placed
        // under the "video_type" key.
        iv_1.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_more_lesson, bundleOf(
                    "video_type" to VideoType.BEGINNER_LESSON
                )
            )
        }
        iv_2.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_more_lesson, bundleOf(
                    "video_type" to VideoType.STARTED_LESSON
                )
            )
        }
        iv_3.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_more_lesson, bundleOf(
                    "video_type" to VideoType.MIDDLE_LESSON
                )
            )
        }
        iv_4.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_more_lesson, bundleOf(
                    "video_type" to VideoType.HIGH_LESSON
                )
            )
        }

        // Both "more" links pass VideoType.ALL, so they reach the same destination with identical
        // arguments.
        tv_more_recommand_lesson.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_more_lesson, bundleOf(
                    "video_type" to VideoType.ALL
                )
            )
        }
        tv_more_hot_lesson.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_more_lesson, bundleOf(
                    "video_type" to VideoType.ALL
                )
            )
        }

        // These images open specific videos directly through fixed pid extras and skip the lesson
        // list.
        appCompatImageView4.setOnClickListener {
            startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                putExtra("pid", "iqy_a_19rrgi62bt")
            })
        }
        appCompatImageView3.setOnClickListener {
            startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                putExtra("pid", "iqy_a_19rrh752bx")
            })
        }
        // Each adapter is created once per view setup; the recommendations scroll sideways and the
        // hot lessons fill a grid of two columns.
        rcl_recommand.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcl_recommand.adapter = RecommandAdapter()
        rcl_hot_lesson.layoutManager = GridLayoutManager(context, 2)
        rcl_hot_lesson.adapter = HotLessonAdapter()
    }


    inner class RecommandAdapter : RecyclerView.Adapter<RecommandAdapter.ViewHolder>() {
        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

        /**
         * Built when the adapter is constructed inside initialView, so getString needs the
         * fragment attached; each entry holds a name, a cover mipmap and a watch number.
         */
        private val list = arrayListOf(
            Recommand(getString(R.string.recommend1), R.mipmap.aa_sy_fm1, 2.4f),
            Recommand(getString(R.string.recommend2), R.mipmap.aa_sy_fm2, 1.8f),
            Recommand(getString(R.string.recommend3), R.mipmap.aa_sy_fm3, 0.4f),
            Recommand(getString(R.string.recommend4), R.mipmap.aa_sy_fm4, 3.1f)
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommandAdapter.ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_recommand, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecommandAdapter.ViewHolder, position: Int) {


            val dataItem = list[position]
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bg).setImageResource(dataItem.drawableRes)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_name).text = dataItem.name
            // watchNum is turned into text with toString and inserted into the watch_num string,
            // so 2.4f appears as "2.4".
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_watch).text =
                getString(R.string.watch_num, dataItem.watchNum.toString())
            holder.itemView.setOnClickListener {
                startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                    // pid starts at the position-0 value, so any position outside 0..3 would keep
                    // it; the list has exactly four entries, matching the four branches.
                    var pid = "iqy_a_19rrhujj29"
                    when (position) {
                        0 -> {
                            pid = "iqy_a_19rrhujj29"
                        }
                        1 -> {
                            pid = "iqy_a_19rrh10nc5"
                        }
                        2 -> {
                            pid = "iqy_a_19rrhrhbnt"
                        }
                        3 -> {
                            pid = "iqy_a_19rrifu7bs"
                        }
                    }

                    putExtra("pid", pid)

                })
            }
        }


        /**
         * Always four, the size of the hard-coded list.
         */
        override fun getItemCount(): Int {
            return list.size
        }
    }


    inner class HotLessonAdapter : RecyclerView.Adapter<HotLessonAdapter.ViewHolder>() {
        /**
         * Filled from model.takeValue(4) when the adapter is constructed; this same instance backs
         * both getItemCount and onBindViewHolder.
         */
        val list = model.takeValue(4)

        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotLessonAdapter.ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_video_list, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val vc = list[position]
            // findPic is looked up by this item's pid; a null result takes the bundled-image
            // branch.
            val picPath = model.findPic(vc.pid)
            if (picPath == null) {
                // No remote picture: fall back to one of the bundled tp_1..tp_3 images
                context?.apply {
                    // position % 3 + 1 cycles through 1, 2 and 3, so position 4 gives "tp_2"; if
                    // context is null the branch is skipped and no image request is made for this
                    // row.
                    val resId = this.getResourceId("tp_${position % 3 + 1}", "mipmap")
                    // Glide is bound to this fragment's lifecycle; aa_qsy shows while loading and
                    // on failure, and DiskCacheStrategy.ALL caches both the source and the
                    // transformed result.
                    Glide.with(this@HotFragment).load(resId).error(R.mipmap.aa_qsy).placeholder(R.mipmap.aa_qsy)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.itemView.findViewById<CircleImageView>(R.id.iv_pic))
                }
            } else {
                // Same request chain as the fallback, but it loads the path returned by findPic.
                Glide.with(this@HotFragment).load(picPath).error(R.mipmap.aa_qsy).placeholder(R.mipmap.aa_qsy)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.itemView.findViewById<CircleImageView>(R.id.iv_pic))
            }
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_name1).apply {
                text = vc.itemNameStr
            }

            // The listener captures this row's vc, so the player receives the pid of the item
            // bound at this position.
            holder.itemView.setOnClickListener {
                startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                    putExtra("pid", vc.pid)
                })
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
