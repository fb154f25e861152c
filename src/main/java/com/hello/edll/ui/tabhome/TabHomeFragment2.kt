/*
 * Shows a three-page home screen in which a row of three text tabs and a ViewPager2 stay in step.
 * Tapping a tab stores its index in itemSelectPosition, restyles the tabs through updateItem and
 * moves the pager. Swiping the pager does the same restyling through the page-change callback. The
 * adapter's page order must match the tab indices 0 to 2 that updateItem and the click listeners
 * use.
 */
package com.hello.edll.ui.tabhome

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.ui.tabhome.article.ArticleFragment
import com.hello.edll.ui.tabhome.hot.HotFragment
import com.hello.edll.ui.tabhome.occupation.OccupationFragment
import kotlinx.android.synthetic.main.fragment_tab_home.*

class TabHomeFragment2 : BaseFragment() {
    // Shared by the click listeners, the page callback and updateItem; 0 and 1 pick the first two
    // tabs, and any other value picks the third.
    private var itemSelectPosition = 0 //表示默认选中第0个
    private lateinit var tabHomeAdapter:TabHomeAdapter

    override fun getLayout(): Int = R.layout.fragment_tab_home
    //    标签
    private val tabItems :ArrayList<String> by lazy {
         // Lazy, so getString runs only on first use from updateItem, once the fragment has a
         // context; index order matches tv_hot, tv_occupation and tv_article.
         arrayListOf(getString(R.string.tv_hot),getString(R.string.tv_occupation),getString(R.string.tv_article))
    }

    override fun initialView() {
//        设置初始的三个图片
        updateItem()

// 根据 tab 变更页面
        tv_hot.setOnClickListener {
            itemSelectPosition = 0
            updateItem()
            // If the page actually changes, this also fires onPageSelected, which repeats
            // updateItem with the same index.
            vp_list.currentItem = itemSelectPosition
        }
        tv_occupation.setOnClickListener {
            itemSelectPosition = 1
            updateItem()
            vp_list.currentItem = itemSelectPosition
        }
        tv_article.setOnClickListener {
            itemSelectPosition = 2
            updateItem()
            vp_list.currentItem = itemSelectPosition
        }
//加载适配器
        tabHomeAdapter=TabHomeAdapter(this)
        // The adapter is set after the first updateItem call, so the tabs are already styled for
        // page 0 when the pager first shows.
        vp_list.adapter =tabHomeAdapter

//滑动页面时同步更新选中的标签
        vp_list.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                itemSelectPosition = position
                updateItem()
            }
        })
    }

    override fun initialSubscribe() {

    }

    // The selected tab loses its text and shows an image background, and the other two get their
    // label back with no background. For example, index 1 blanks tv_occupation, gives it
    // aa_sy_zi_zy, and restores tabItems[0] and tabItems[2] on the other two.
    private fun updateItem() {
        when (itemSelectPosition) {
            0->{
                tv_hot.text = ""
                tv_hot.setBackgroundResource(R.mipmap.aa_sy_zi_rm)
                tv_occupation.text = tabItems[1]
                tv_occupation.background = null
                tv_article.text = tabItems[2]
                tv_article.background = null
            }
            1->{
                tv_occupation.text = ""
                tv_occupation.setBackgroundResource(R.mipmap.aa_sy_zi_zy)
                tv_hot.text = tabItems[0]
                tv_hot.background = null
                tv_article.text = tabItems[2]
                tv_article.background = null
            }
            else->{
                tv_article.text = ""
                tv_article.setBackgroundResource(R.mipmap.aa_sy_zi_wz)
                tv_occupation.text = tabItems[1]
                tv_occupation.background = null
                tv_hot.text = tabItems[0]
                tv_hot.background = null
            }
        }
    }

    /****
     * viewpager2 adapter
     */
    class TabHomeAdapter(fragment: Fragment):FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {

            // The else branch covers position 2, so ArticleFragment lines up with tv_article.
            return when(position){
                0->HotFragment()
                1 ->OccupationFragment()
                else -> ArticleFragment()

            }
        }

        override fun getItemCount(): Int {
          // Must stay 3 to match the three tab views and the branches in updateItem.
          return 3
        }

    }
}
