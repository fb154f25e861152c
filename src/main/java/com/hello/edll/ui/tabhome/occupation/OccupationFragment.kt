/*
 * Shows a tabbed pager of three banner images with an hour-dependent motto picture and a daily
 * motto line. initialView wires VppicAdapter into the pager, lets TabLayoutMediator build one tab
 * per page titled from tabItems, then resizes those tabs through reflection. A banner tap opens
 * VideoPlayActivity with a "pid" extra chosen by page position.
 */
package com.hello.edll.ui.tabhome.occupation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.dp2px
import com.hello.edll.ui.tabhome.HomeViewModel
import com.hello.edll.video.VideoPlayActivity
import kotlinx.android.synthetic.main.fragment_occupation.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class OccupationFragment : BaseFragment() {

    /**
     * Koin resolves HomeViewModel on first access; only its motto list is read here.
     */
    private val model by viewModel<HomeViewModel>()

    /**
     * Titles are looked up by pager position, so their order must match the banner order in
     * VppicAdapter.list. Being lazy, getString only runs once the fragment is attached.
     */
    private val tabItems: ArrayList<String> by lazy {
        arrayListOf(
            getString(R.string.financial_accounting),
            getString(R.string.administrative_management),
            getString(R.string.product_operations)
        )
    }

    override fun getLayout(): Int = R.layout.fragment_occupation

    override fun initialView() {
        // The adapter is set first because TabLayoutMediator.attach throws if the pager has no
        // adapter yet.
        vp_pic.adapter = VppicAdapter()
        TabLayoutMediator(tabs, vp_pic, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = tabItems[position]
        }).attach()
        // Runs after attach because attach creates the tab views; called earlier, the strip would
        // be empty and the loop would do nothing.
        updateTabLayoutTab()
        // A single Calendar snapshot feeds both the hour check and the day-of-month index, so both
        // read the same moment.
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        // Hours 0–5 and 18–23 use the gy2 image, and hour 17 still gets the daytime one.
        if (6 > hour || 17 < hour) {
            iv_motto.setImageResource(R.mipmap.aa_sy_zy_gy2)
        } else {
            iv_motto.setImageResource(R.mipmap.aa_sy_zy_gy)
        }
        // Cycles through the mottos by day of month, e.g. day 31 with 10 mottos gives index 1.
        // motto must not be empty, since the modulo divides by its size.
        tv_motto.text = model.motto[cal.get(Calendar.DAY_OF_MONTH) % model.motto.size]
    }

    private fun updateTabLayoutTab() {
        // The SDK check picks which private field names to read; getDeclaredField throws
        // NoSuchFieldException if the TabLayout class in use lacks them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //拿到tabLayout的slidingTabIndicator属性
            @SuppressLint("DiscouragedPrivateApi")
            val mTabStripField = tabs.javaClass.getDeclaredField("slidingTabIndicator")
            mTabStripField.isAccessible = true
            val mTabStrip = mTabStripField.get(tabs) as LinearLayout
            for (i in 0 until mTabStrip.childCount) {
                //拿到tabView的textView属性
                val tabView: View = mTabStrip.getChildAt(i)
                val mTextViewField = tabView.javaClass.getDeclaredField("textView")
                mTextViewField.isAccessible = true
                val mTextView = mTextViewField.get(tabView) as TextView
                tabView.setPadding(0, 0, 0, 0)
                //因为我想要的效果是 字多宽线就多宽，所以测量mTextView的宽度
                var width = mTextView.width
                // Width is 0 before the first layout pass; measure(0, 0) passes UNSPECIFIED specs,
                // so measuredWidth becomes the text's natural width.
                if (width == 0) {
                    mTextView.measure(0, 0)
                    width = mTextView.measuredWidth
                }
                //设置tab左右间距
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                // Each tab becomes exactly as wide as its text, with 6dp on each side; if the
                // fragment has no context, both margins fall back to 0.
                params.width = width
                params.leftMargin = context?.dp2px(6f)?.toInt() ?: 0
                params.rightMargin = context?.dp2px(6f)?.toInt() ?: 0
                // Reassigning layoutParams requests a layout so the new width and margins take
                // effect.
                tabView.layoutParams = params
                tabView.invalidate()
            }
        } else {
            //拿到tabLayout的mTabStrip属性
            @SuppressLint("DiscouragedPrivateApi")
            val mTabStripField = tabs.javaClass.getDeclaredField("mTabStrip")
            mTabStripField.isAccessible = true
            val mTabStrip = mTabStripField.get(tabs) as LinearLayout
            // Same steps as the branch above with different field names; edit both branches
            // together.
            for (i in 0 until mTabStrip.childCount) {
                //拿到tabView的mTextView属性
                val tabView: View = mTabStrip.getChildAt(i)
                val mTextViewField = tabView.javaClass.getDeclaredField("mTextView")
                mTextViewField.isAccessible = true
                val mTextView = mTextViewField.get(tabView) as TextView
                tabView.setPadding(0, 0, 0, 0)
                //因为我想要的效果是 字多宽线就多宽，所以测量mTextView的宽度
                var width = mTextView.width
                if (width == 0) {
                    mTextView.measure(0, 0)
                    width = mTextView.measuredWidth
                }
                //设置tab左右间距
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                params.width = width
                params.leftMargin = context?.dp2px(6f)?.toInt() ?: 0
                params.rightMargin = context?.dp2px(6f)?.toInt() ?: 0
                tabView.layoutParams = params
                tabView.invalidate()
            }
        }
    }

    inner class VppicAdapter : RecyclerView.Adapter<VppicAdapter.ViewHolder>() {
        /**
         * Page order and page count come from this list.
         */
        val list = arrayListOf(
            R.mipmap.aa_sy_zy_bn1,
            R.mipmap.aa_sy_zy_bn2,
            R.mipmap.aa_sy_zy_bn3
        )

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            // requireContext throws if the fragment is detached, so holders can only be created
            // while it is attached.
            return ViewHolder(AppCompatImageView(requireContext()).apply {
                // ViewPager2 requires every page to fill the pager.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            })
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.view.setImageResource(list[position])
            // The listener is replaced on every bind, so a recycled holder always opens the video
            // for its current position.
            holder.itemView.setOnClickListener {
                startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                    putExtra(
                        "pid", when (position) {
                            0 -> "iqy_a_19rrhrhbnt"
                            1 -> "iqy_a_19rrgi62bt"
                            2 -> "iqy_a_19rrht44zx"
                            else -> "iqy_a_19rrgi5o1p"
                        }
                    )
                })
            }
        }

        /**
         * Feeds both the pager and the mediator's tab count.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Keeps a typed reference to the same view as itemView so binding can call
         * setImageResource without a cast.
         */
        inner class ViewHolder(val view: AppCompatImageView) : RecyclerView.ViewHolder(view)

    }

}
