/*
 * Builds the "mine" tab: clickable rows open About, the privacy policy, feedback, the watch record
 * list and the excel list, and one row asks MineViewModel to clear the cache. initialView wires
 * the clicks and asks the model for the cache size, the record count and the file count.
 * initialSubscribe observes the model's LiveData and writes each result into its row label.
 * mPromptDialog is created in initialView and used by the textLiveData observer, so initialView
 * has to run before that LiveData delivers a value.
 */
package com.hello.edll.ui.mine

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.xiuzcommonlibrary.AboutUsActivity
import com.hello.xiuzcommonlibrary.FeedBackActivity
import com.xiuz.lib_servicetip.CustomerServiceQQ
import com.xiuz.lib_servicetip.startPrivacyPolicyActivity
import kotlinx.android.synthetic.main.fragment_tab_mime.*
import me.leefeng.promptlibrary.PromptDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TabMimeFragment: BaseFragment() {

    private val model: MineViewModel by lazy { getViewModel() }

    private lateinit var mPromptDialog: PromptDialog
    override fun getLayout() = R.layout.fragment_tab_mime
    override fun initialView() {
        mPromptDialog = PromptDialog(activity)

        cl_clear_cache.setOnClickListener {
            model.clearCache()
        }

        cl_about_us.setOnClickListener {
            val intent = Intent(activity, AboutUsActivity::class.java).apply {
                putExtra(AboutUsActivity.LAUNCHRES, R.mipmap.ic_launcher)
                putExtra(AboutUsActivity.VERSION_NAME, CustomerServiceQQ.getQQByCompanyName(getString(R.string.company_name)))
            }
            startActivity(intent)
        }

        cl_yinsi.setOnClickListener {
            startPrivacyPolicyActivity(getString(R.string.app_name), getString(R.string.company_name))
        }

        cl_feedback.setOnClickListener {
            val intent = Intent(activity, FeedBackActivity::class.java)
            startActivity(intent)
        }
        cl_watch_num.setOnClickListener(watchNumClick)
        cl_edit_num.setOnClickListener(
                Navigation.createNavigateOnClickListener(R.id.action_to_myexcel)
        )
        // These calls only start the requests; the values reach the labels through the observers
        // set up in initialSubscribe.
        model.obtainCacheSize()
        model.obtainVideosRecordNum()
        model.obtainFilesNum()
    }

    override fun initialSubscribe() {
        model.textLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { text ->
                if (text.first) {
                    mPromptDialog.showInfo(text.second)
                    tv_clear_cache.text = "${getString(R.string.clean_cache)}\t\t(${getString(R.string.clearing)})"
                } else {
                    tv_clear_cache.setText(R.string.clean_cache)
                    mPromptDialog.showSuccess(text.second)
                }
                // Resetting to null stops a newly attached observer from replaying an old prompt.
                // The reset reaches this observer again, which skips the let block but still runs
                // obtainCacheSize, so the cache size is requested twice per message.
                model.textLiveData.value = null
            }
            model.obtainCacheSize()
        })

        model.cacheMessageLiveData.observe(viewLifecycleOwner, Observer {
            tv_cache.text = if (it.isNullOrEmpty()) "0KB" else it
        })

        model.videoRecordNumLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { num ->
                tv_watch_num.text = num.first.toString()
            }
        })

        model.getFileNumLiveData().observe(viewLifecycleOwner, Observer {
            it?.let { num ->
                tv_edit_num.text = num.toString()
            }
        })
    }

    private val watchNumClick = View.OnClickListener {
        val bundle = bundleOf(
                "video_type" to "record"
        )
        findNavController().navigate(R.id.action_to_collect, bundle)
    }
}
