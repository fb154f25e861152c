/*
 * Adapter that binds Article objects to view-binding rows and navigates to the web view with the
 * tapped article. It keeps its own copy of the list, which updateList replaces wholesale. The
 * fragment is held weakly and serves as the inflater context and the source of localized strings.
 */
package com.hello.edll.ui.tabhome.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.hello.edll.R
import com.hello.edll.databinding.ItemRclArticleBinding
import java.lang.ref.WeakReference
import kotlin.random.Random

class ArticleGroupAdapter(fragment: Fragment) :
    RecyclerView.Adapter<ArticleGroupAdapter.ViewHolder>() {

    /**
     * Owned copy, so later changes to the caller's list do not show until updateList is called
     * again.
     */
    private val list = mutableListOf<Article>()
    //承载上下文是Fragment
    private val fragmentRef = WeakReference(fragment)

    override fun getItemCount(): Int = list.size

    /**
     * Full refresh with notifyDataSetChanged; there is no diffing, so every visible row rebinds.
     */
    fun updateList(data: List<Article>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /*
        输入上下文是当前viewGroup，通过 请求ViewBinding辅助类绑定当前item的布局
        返回：自定义的ViewHolder，承载ViewBinding 供onBindViewHolder使用
        */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemRclArticleBinding.inflate(
                LayoutInflater.from(fragmentRef.get()!!.context), parent, false
            )
        )

    //绑定持有者
    /*
        传入持有者 和 position
        取出 holderView 进行写数据
        */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.holderView.also { ui ->
            ui.tvName.text = item.title

            ui.tvSubTitle.text = item.typeTitle

            // Same "2.7"-style random text as the fragment version; if the weak reference is
            // cleared, getString is not called and the text becomes null.
            ui.tvSeeMore.text = fragmentRef.get()?.getString(
                R.string.watch_num,
                "${Random.nextInt(4)}.${Random.nextInt(9)}"
            )
        }

        // The listener captures this bind's item, and rebinding replaces it, so a recycled row
        // opens the article it currently shows.
        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("article", item)
            // The NavController is found from the clicked view's hierarchy.
            Navigation.findNavController(it).navigate(R.id.action_to_webview, bundle)
        }

        // Same placeholder rule: an imageRes below 1 shows R.mipmap.aa_qsy.
        holder.holderView.ivPic.setImageResource(if (item.imageRes < 1) R.mipmap.aa_qsy else item.imageRes)

    }

    /*
        内部viewHolder，整个 ItemView 使用viewBinding接收
        */
    class ViewHolder(val holderView: ItemRclArticleBinding) :
        RecyclerView.ViewHolder(holderView.root)

}
