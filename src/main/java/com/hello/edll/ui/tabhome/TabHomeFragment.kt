/*
 * Builds the home tab screen. It has a banner that asks for storage permission before starting
 * Excel creation, two horizontal lists filled with fixed data, and a vertical article list fed by
 * HomeViewModel. initialView wires the clicks and adapters, then asks the model for eight
 * articles. initialSubscribe observes the model's article LiveData and copies each non-null result
 * into the adapter that initialView created.
 */
package com.hello.edll.ui.tabhome

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.requestPermission
import com.hello.edll.extension.startCreateExcel
import com.hello.edll.recycler.RecyclerAdapter
import com.hello.edll.recycler.deployAdapter
import com.hello.edll.ui.tabhome.article.Article
import com.hello.edll.ui.tabhome.hot.Recommand
import com.hello.edll.ui.tabhome.hot.VideoType
import com.hello.edll.video.VideoPlayActivity
import kotlinx.android.synthetic.main.fragment_tab_home2.*
import kotlin.random.Random
import org.koin.androidx.viewmodel.ext.android.viewModel

class TabHomeFragment : BaseFragment() {
    override fun getLayout(): Int = R.layout.fragment_tab_home2
    private val model: HomeViewModel by viewModel()
    /**
     * Assigned in initialView and read by the observer in initialSubscribe. If the observer runs
     * before initialView has assigned it, the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wenzhangAdapter: RecyclerAdapter<Article>

    override fun initialView() {
        iv_banner.setOnClickListener {
            // Excel creation is passed as grantedBlock, so it is tied to the permission request
            // for both storage permissions and is not called directly on click.
            requestPermission(
                arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                grantedBlock = { requireContext().startCreateExcel() })
        }
        // Each item pairs a drawable resource with a label. A click picks the lesson type by list
        // position, not by item, so reordering dataList means reordering the when branches below.
        rclBaseKecheng.deployAdapter<Pair<Int, String>>(R.layout.item_base_kecheng) {
            dataList = arrayListOf(
                R.mipmap.btn_wsxs to "我是新手",
                R.mipmap.btn_jcrm to "基础入门",
                R.mipmap.btn_zjjj to "中级进阶",
                R.mipmap.btn_gxbg to "高效办公"
            )
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            onConvert { holder, item, pos ->
                holder.convertView.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.first)
                holder.convertView.findViewById<TextView>(R.id.tvName).run { text = item.second }
            }
            // Positions 0 to 3 map, in dataList order, to the beginner, started, middle and high
            // VideoType values passed as "video_type". Any other position does nothing.
            onItemClick { view, item, pos ->
                when (pos) {
                    0 -> findNavController().navigate(
                        R.id.action_to_more_lesson,
                        bundleOf("video_type" to VideoType.BEGINNER_LESSON)
                    )
                    1 -> findNavController().navigate(
                        R.id.action_to_more_lesson,
                        bundleOf("video_type" to VideoType.STARTED_LESSON)
                    )
                    2 -> findNavController().navigate(
                        R.id.action_to_more_lesson,
                        bundleOf("video_type" to VideoType.MIDDLE_LESSON)
                    )
                    3 -> findNavController().navigate(
                        R.id.action_to_more_lesson,
                        bundleOf("video_type" to VideoType.HIGH_LESSON)
                    )
                }
            }
        }
        tv_jinxuan_more.setOnClickListener {
            findNavController().navigate(R.id.action_to_jinxuan)
        }

        rclJinXuan.deployAdapter<Recommand>(R.layout.item_recommand) {
            dataList = arrayListOf(
                Recommand(getString(R.string.recommend1), R.mipmap.fm_xbbxjq, 2.4f),
                Recommand(getString(R.string.recommend3), R.mipmap.fm_cqmbgbb, 0.4f),
                Recommand(getString(R.string.recommend4), R.mipmap.fm_nx, 3.1f)
            )
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            onConvert { holder, item, pos ->
                holder.convertView.findViewById<AppCompatImageView>(R.id.iv_bg)
                    .setImageResource(item.drawableRes)
                holder.convertView.findViewById<AppCompatTextView>(R.id.tv_name).run { text = item.name }
                holder.convertView.findViewById<AppCompatTextView>(R.id.tv_watch).run {
                    // The float is shown through its toString, so 2.4f appears in the watch_num
                    // text as "2.4".
                    text = getString(R.string.watch_num, item.watchNum.toString())
                }
            }
            // The pid is chosen by position. Positions 1 and 2 have their own values, and position
            // 0 falls to the else branch.
            onItemClick { view, item, pos ->
                startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                    putExtra(
                        "pid", when (pos) {
                            1 -> "iqy_a_19rrhrhbnt"
                            2 -> "iqy_a_19rrifu7bs"
                            else -> "iqy_a_19rrhujj29"
                        }
                    )
                })
            }
        }

        iv_zaixian.setOnClickListener {
            findNavController().navigate(R.id.action_to_zhiye)
        }
        tv_zhiye_more.setOnClickListener {
            findNavController().navigate(R.id.action_to_zhiye)
        }
        tv_wenzhang_more.setOnClickListener {
            findNavController().navigate(R.id.action_to_article)
        }
        // The Article type comes from the lateinit field. No dataList is set here, because the
        // list is filled later by the observer in initialSubscribe.
        wenzhangAdapter = rclWenzhang.deployAdapter(R.layout.item_rcl_article) {
            onConvert { holder, item, pos ->
                holder.convertView.findViewById<AppCompatTextView>(R.id.tv_name).run {
                    text = item.title
                }
                holder.convertView.findViewById<AppCompatTextView>(R.id.tv_sub_title).run {
                    text = item.typeTitle
                }
                holder.convertView.findViewById<AppCompatTextView>(R.id.tv_see_more).run {
                    // The count is random on every bind. The whole part is 0 to 3 from nextInt(4)
                    // and the digit after the point is 0 to 8 from nextInt(9), for example "2.7".
                    // The shown value changes whenever a row is rebound while scrolling.
                    text = getString(
                        R.string.watch_num,
                        Random.nextInt(4).toString() + "." + Random.nextInt(9)
                    )
                }
                // An imageRes below 1, for example 0 when an article has no picture, falls back to
                // the aa_qsy drawable.
                holder.convertView.findViewById<AppCompatImageView>(R.id.iv_pic)
                    .setImageResource(if (item.imageRes < 1) R.mipmap.aa_qsy else item.imageRes)
            }
            onItemClick { view, item, pos ->
                Bundle().run {
                    // The clicked Article goes as a Parcelable under the "article" key to the
                    // webview destination.
                    putParcelable("article", item)
                    findNavController().navigate(R.id.action_to_webview, this)
                }
            }
        }
        // Nothing is returned here. The articles reach the list only through allArticlesLiveData,
        // observed in initialSubscribe.
        model.obtainArticles(8)
    }

    override fun initialSubscribe() {
        // Using viewLifecycleOwner removes the observer when the fragment's view is destroyed, so
        // no emission updates a view that is gone.
        model.allArticlesLiveData.observe(viewLifecycleOwner, Observer {
            it?.run {
                // Null emissions are skipped. The adapter's existing list is cleared and refilled
                // in place rather than replaced, and then the whole list is redrawn with
                // notifyDataSetChanged.
                wenzhangAdapter.dataList.run {
                    clear()
                    addAll(it)
                }
                wenzhangAdapter.notifyDataSetChanged()
            }
        })
    }
}
