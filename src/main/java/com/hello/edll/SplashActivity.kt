/*
 * Shows a three-page onboarding pager of background images, with a matching title, subtitle,
 * button label and indicator dot. BgAdapter supplies one full-size image view per page, while the
 * page-change callback copies the selected page's texts into the shared views. The button moves
 * forward one page at a time and, on the last page, opens MainActivity and finishes. The
 * start_flag entry in Paper is set to false as soon as the views are set up.
 */
package com.hello.edll

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hello.edll.entity.SplashData
import io.paperdb.Paper
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {

    /**
     * Page data; its order and size drive the adapter, the indicator count and the last-page
     * check.
     */
    private val splashs by lazy {
        arrayListOf(
                SplashData(R.mipmap.yd_1, "课程专题", "计划教学，从新手到进阶", "下一页"),
                SplashData(R.mipmap.yd_2, "专注计时", "番茄钟工作法，提升工作效率", "下一页"),
                SplashData(R.mipmap.yd_3, "放松冥想", "在放松宁静中与自我对话 ", "进入")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initialView()
    }

    private fun initialView() {
        findViewById<BannerIndicator>(R.id.circleindicator).setCount(splashs.size)
        findViewById<ViewPager2>(R.id.vp_bg).adapter = BgAdapter(this, splashs)
        findViewById<ViewPager2>(R.id.vp_bg).registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val data = splashs[position]
                        findViewById<AppCompatTextView>(R.id.tv_titile1).text = data.title
                        findViewById<AppCompatTextView>(R.id.tv_titile2).text = data.subTitle
                        findViewById<AppCompatButton>(R.id.btn_next).text = data.buttonText
                        findViewById<BannerIndicator>(R.id.circleindicator).setCurrentPosition(position)
                    }
                }
        )
        findViewById<AppCompatButton>(R.id.btn_next).setOnClickListener {
            // With three pages, indices 0 and 1 step forward, while index 2 equals size - 1 and
            // ends the splash.
            if (findViewById<ViewPager2>(R.id.vp_bg).currentItem != splashs.size - 1) {
                findViewById<ViewPager2>(R.id.vp_bg).currentItem++
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
        // Written on every creation, before any page is viewed, so leaving the splash early still
        // stores the flag.
        Paper.book().write("start_flag", false)
    }

    class BgAdapter(
            splashActivity: SplashActivity,
            val splashs: ArrayList<SplashData>
    ) : RecyclerView.Adapter<BgAdapter.ViewHolder>() {
        /**
         * Held weakly so the adapter does not keep the activity alive; onCreateViewHolder assumes
         * the activity still exists when views are created.
         */
        private val activity = WeakReference(splashActivity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = activity.get()!!
            return ViewHolder(
                    AppCompatImageView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bg.setImageResource(splashs[position].bgRes)
        }

        override fun getItemCount(): Int {
            return splashs.size
        }

        class ViewHolder(val bg: AppCompatImageView) : RecyclerView.ViewHolder(bg)
    }
}
