/*
 * Shows the view model's lessons as a two-column grid of cards with a cover image, a title and a
 * made-up watch-count label. initialView adds spacing, then configures the list through
 * deployAdapter: lessons are mapped once into JinXuan cards, onConvert fills each row's views, and
 * a tap starts VideoPlayActivity with the card's pid. initialSubscribe does nothing.
 */
package com.hello.edll.ui.tabhome

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.dp2px
import com.hello.edll.extension.getResourceId
import com.hello.edll.ui.tabcenterleft.moban.MobanMoreFragment.GridItemDecoration
import com.hello.edll.recycler.deployAdapter
import com.hello.edll.video.VideoPlayActivity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Random

class JinXuanFragment : BaseFragment() {
    /**
     * Supplied through Koin; allLesson is read once in initialView, so later changes to it do not
     * reach the grid.
     */
    private val model: HomeViewModel by viewModel()
    override fun getLayout(): Int {
        return R.layout.fragment_jinxuan
    }

    override fun initialView() {

        requireView().findViewById<RecyclerView>(R.id.rclJinXuan)
            .addItemDecoration(GridItemDecoration(16.dp2px(resources.displayMetrics), 2))
        requireView().findViewById<RecyclerView>(R.id.rclJinXuan)
            .deployAdapter<JinXuan>(R.layout.item_rcl_jinxuan) {
                setLayoutManager(GridLayoutManager(context, 2))
                val cards = model.allLesson.map {
                    // The label uses random digits 0–4 and 0–8, e.g. "3.7万人观看", and is drawn again
                    // each time the view is set up.
                    JinXuan(it.itemNameStr,it.pid,"${Random().nextInt(5)}.${Random().nextInt(9)}万人观看")
                }.toMutableList()

                setDataList(cards)
                onConvert { viewHolder, item, position ->
                    val picPath = model.findPic(item.pid)
                    // With no picture for the pid, the cover cycles tp_1 to tp_3 by position
                    // (position 4 gives tp_2); nothing loads when the context or id is null.
                    if (picPath == null){
                        context?.getResourceId("tp_" + (position % 3 + 1), "mipmap")?.apply {
                            Glide.with(requireContext())
                                .load(this)
                                .error(R.mipmap.aa_qsy)
                                .placeholder(R.mipmap.aa_qsy)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolder.convertView.findViewById<ImageView>(R.id.iv_pic))
                        }
                    }else{
                        // Glide shows aa_qsy while loading and on error, and caches both original
                        // and transformed images on disk.
                        Glide.with(requireContext())
                            .load(picPath)
                            .error(R.mipmap.aa_qsy)
                            .placeholder(R.mipmap.aa_qsy)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.convertView.findViewById<ImageView>(R.id.iv_pic))
                    }
                    viewHolder.convertView.findViewById<TextView>(R.id.tv_name).apply {
                        text = item.name
                    }
                    viewHolder.convertView.findViewById<TextView>(R.id.tv_watch).apply {
                        text = item.watch
                    }
                }
                // The pid goes out under the extra key "pid".
                onItemClick { _, item, _ ->
                    startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                        putExtra("pid", item.pid)
                    })
                }
            }
    }

    /**
     * Nothing is observed, because the data is read directly during setup.
     */
    override fun initialSubscribe() {}

}
