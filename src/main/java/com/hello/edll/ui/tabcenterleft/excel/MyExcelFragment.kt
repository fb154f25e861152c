/*
 * Shows the files from CenterLeftViewModel in a list through MyExcelAdapter. notifyData asks the
 * view model to obtainFiles. It runs on every onResume, and the adapter also calls it after
 * deleting the last file. The fileListLiveData observer then replaces the adapter's list and shows
 * or hides the empty text. The toolbar is made visible only when the hide_toolbar argument is
 * absent or false.
 */
package com.hello.edll.ui.tabcenterleft.excel

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.edll.R
import com.hello.edll.base.BaseFragment
import com.hello.edll.extension.hide
import com.hello.edll.extension.initCustomToolbar
import com.hello.edll.extension.show
import com.hello.edll.ui.tabcenterleft.CenterLeftViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyExcelFragment(hideToolbar: Boolean = false) : BaseFragment() {

    init {
        // Kept in the arguments, which the system hands back when it recreates the fragment.
        if (hideToolbar) arguments = Bundle().apply { putBoolean("hide_toolbar", true) }
    }

    /**
     * Gives false when there are no arguments, as with the default constructor.
     */
    val hideToolbar get() = arguments?.getBoolean("hide_toolbar") ?: false

    private val model: CenterLeftViewModel by viewModel()

    /**
     * Lazy, so one adapter is built per fragment instance on first use and the same one is used by
     * the observer and the RecyclerView.
     */
    private val myExcelAdapter: MyExcelAdapter by lazy {
        MyExcelAdapter(this@MyExcelFragment)
    }

    override fun getLayout(): Int = R.layout.fragment_moban

    override fun initialSubscribe() {
        model.fileListLiveData.observe(viewLifecycleOwner, Observer {
            // The list is cleared first so it matches only the latest emission. A null or empty
            // result leaves it empty and shows tv_empty.
            myExcelAdapter.list.clear()
            if (!it.isNullOrEmpty()) {
                myExcelAdapter.list.addAll(it)
                requireView().findViewById<AppCompatTextView>(R.id.tv_empty).hide()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_empty).show()
            }
        myExcelAdapter.notifyDataSetChanged()
        })
    }

    override fun initialView() {
        context?.initCustomToolbar(
            requireView().findViewById(R.id.my_toolbar), getString(R.string.tv_edit_record),
            actionBack = { findNavController().navigateUp() }
        )
        // Nothing here hides the toolbar. When hideToolbar is true, it keeps whatever visibility
        // the layout gives it.
        if (!hideToolbar) {
            requireView().findViewById<View>(R.id.my_toolbar).show()
        }
        requireView().findViewById<RecyclerView>(R.id.rcl_list).let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = myExcelAdapter
        }
    }

    fun notifyData(){
        model.obtainFiles()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so files added, renamed or removed while the screen was away
        // show up.
        notifyData()
    }
}
