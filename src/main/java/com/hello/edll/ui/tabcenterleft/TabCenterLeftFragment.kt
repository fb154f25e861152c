/*
 * Hosts a two-page ViewPager2 with a TabLayout and a create button. TabLayoutMediator labels each
 * tab from tabItems by position, while TabCenterAdapter decides which fragment each position
 * shows, so the two must stay aligned in order and count. The create button asks for storage read
 * and write permissions and starts spreadsheet creation only when both are granted.
 */
package com.hello.edll.ui.tabcenterleft

import android.Manifest
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.startCreateExcel
import com.hello.edll.ui.tabcenterleft.excel.MyExcelFragment
import com.hello.edll.ui.tabcenterleft.moban.MobanFragment
import com.hello.xiuzcommonlibrary.utils.CommonUtil
import com.permissionx.guolindev.callback.RequestCallback
import kotlinx.android.synthetic.main.fragment_tab_center_left.view.*

class TabCenterLeftFragment : BaseFragment() {

    private var tabCenterAdapter: TabCenterAdapter? = null

    // Lazy because getString needs an attached fragment; index 0 pairs with MyExcelFragment and
    // index 1 with MobanFragment in createFragment.
    private val tabItems: ArrayList<String> by lazy {
        arrayListOf(
            getString(R.string.history_record),
            getString(R.string.moban_download)
        )
    }

    override fun getLayout(): Int {
        return R.layout.fragment_tab_center_left
    }

    override fun initialView() {

        requireView().run {

            // Passing the fragment ties the pages to this fragment's child fragment manager and
            // lifecycle.
            viewPager.adapter = TabCenterAdapter(this@TabCenterLeftFragment)

            // attach must come after the adapter is set, since TabLayoutMediator throws when the
            // ViewPager2 has no adapter.
            TabLayoutMediator(tabs, viewPager, object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = tabItems[position]
                }
            }).attach()


        }

        requireView().findViewById<AppCompatImageView>(R.id.btn_create).setOnClickListener {

            CommonUtil.requestPermission(
                this,
                getString(R.string.new_excel),
                object : RequestCallback {

                    override fun onResult(
                        allGranted: Boolean,
                        grantedList: MutableList<String>,
                        deniedList: MutableList<String>
                    ) {
                        // A partial grant, such as read allowed but write denied, does nothing.
                        if (allGranted) {
                            requireContext().startCreateExcel()
                        }
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        }
    }

    override fun initialSubscribe() {

    }

    class TabCenterAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            // Must equal tabItems.size, or tabItems[position] in onConfigureTab goes out of range.
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0)
                MyExcelFragment(true)
            else
                MobanFragment()
        }
    }

}
