/*
 * Shows the article list from HomeViewModel in a RecyclerView and opens a tapped article in the
 * web view screen. initialView wires the create button, builds the adapter and then asks the model
 * to load. Each list that allArticlesLiveData emits is copied into the adapter by
 * initialSubscribe.
 */
package com.hello.edll.ui.tabhome.article

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.recycler.RecyclerAdapter
import com.hello.edll.recycler.deployAdapter
import com.hello.edll.ui.tabhome.HomeViewModel
import kotlin.random.Random
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticleFragment : BaseFragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate on first access.
     */
    private val model by viewModel<HomeViewModel>()
    /**
     * Assigned in initialView; the observer in initialSubscribe uses it, so it must be set before
     * the first emission is delivered or the lateinit access throws.
     */
    private lateinit var wenzhangAdapter: RecyclerAdapter<Article>

    override fun getLayout() = R.layout.fragment_article

    override fun initialSubscribe() {
        // Bound to viewLifecycleOwner, so delivery stops when the fragment's view is destroyed.
        model.allArticlesLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list rather than appending, so an empty list clears
            // the screen.
            wenzhangAdapter.dataList.clear()
            wenzhangAdapter.dataList.addAll(it)
            wenzhangAdapter.notifyDataSetChanged()
        }
    }

    override fun initialView() {
        //创作pdf
        requireView().findViewById<AppCompatImageView>(R.id.btn_create).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_to_pdf)
        )

        //适配器
        requireView().findViewById<RecyclerView>(R.id.rcl_list).also { rclList ->
            wenzhangAdapter = rclList.deployAdapter(
                R.layout.item_rcl_article2
            ) {
                onConvert { holder, item, position ->
                    val itemView = holder.convertView
                    itemView.findViewById<AppCompatTextView>(R.id.tv_name).text = item.title
                    itemView.findViewById<AppCompatTextView>(R.id.tv_sub_title).text = item.typeTitle

                    // Builds a text such as "2.7": the first digit is 0–3 and the second is 0–8.
                    // It is redrawn on every bind, so it changes when a row scrolls back into
                    // view.
                    itemView.findViewById<AppCompatTextView>(R.id.tv_see_more).text =
                        getString(R.string.watch_num, "${Random.nextInt(4)}.${Random.nextInt(9)}")

                    // An imageRes below 1, including the default 0, falls back to the
                    // R.mipmap.aa_qsy placeholder.
                    itemView.findViewById<AppCompatImageView>(R.id.iv_pic)
                        .setImageResource(if (item.imageRes < 1) R.mipmap.aa_qsy else item.imageRes)
                }

                onItemClick { v, item, _ ->
                    val bundle = Bundle()
                    // Article is Parcelable, so it travels in the bundle under the key "article",
                    // which the web view destination must read with the same key.
                    bundle.putParcelable("article", item)
                    findNavController().navigate(R.id.action_to_webview, bundle)
                }
            }

        }

        // Called after the adapter exists; the results arrive through allArticlesLiveData.
        model.obtainArticles()
    }


}
