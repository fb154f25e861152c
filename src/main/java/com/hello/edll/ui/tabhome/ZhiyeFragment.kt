/*
 * Fills a RecyclerView with three fixed Zhiye cards through deployAdapter and binds each card's
 * image, title and tag into the row views. Tapping a card opens VideoPlayActivity with a "pid"
 * extra chosen by the tapped row's position.
 */
package com.hello.edll.ui.tabhome

import android.content.Intent
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.recycler.deployAdapter
import com.hello.edll.video.VideoPlayActivity
import kotlinx.android.synthetic.main.fragment_zhiye.*
import kotlinx.android.synthetic.main.item_rcl_zhiye.view.*

class ZhiyeFragment : BaseFragment() {
    override fun getLayout(): Int = R.layout.fragment_zhiye

    override fun initialView() {
       rclZhiye.deployAdapter<Zhiye>(R.layout.item_rcl_zhiye){
           // The order here matters, because onItemClick maps each position to a pid by index, not
           // by the item's content.
           dataList= arrayListOf(
                   Zhiye("轻松应对职场难题", R.mipmap.fm_cwhj,"财务会计"),
                   Zhiye("高手养成记", R.mipmap.fm_xzgl,"行政管理"),
                   Zhiye("数据分析必备", R.mipmap.fm_cpyy,"产品运营"))
           onConvert {holder, item, _ ->
            holder.convertView.iv_pic.setImageResource(item.imageRes)
            holder.convertView.tv_name.text=item.title
            holder.convertView.tv_tag.text=item.tag
           }
           onItemClick {_, _, position ->
               startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                 // Positions 0 to 2 follow the dataList order; the else branch applies only to
                 // positions past 2, which these three items do not produce.
                 putExtra("pid",when(position){
                     0->"iqy_a_19rrhrhbnt"
                     1-> "iqy_a_19rrgi62bt"
                     2->"iqy_a_19rrht44zx"
                     else->"iqy_a_19rrgi5o1p"
                 })
               })
           }
       }
    }

    override fun initialSubscribe() {
    }

}
