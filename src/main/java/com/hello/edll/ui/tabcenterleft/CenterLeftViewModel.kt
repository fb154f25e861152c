/*
 * Loads spreadsheet listings for the left tab and publishes them through LiveData. The two asset
 * methods read names under excel/<folder> on the IO dispatcher and post (folder, file name) pairs
 * to the same excelListLiveData, so whichever call finishes last sets what observers see.
 * obtainFiles lists the directory from ExcelHelper.getExcelDir and posts the result to
 * fileListLiveData.
 */
package com.hello.edll.ui.tabcenterleft

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bin.david.smarttable.utils.ExcelHelper
import com.hello.edll.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CenterLeftViewModel(private val context: Context) : BaseViewModel() {

    val excelListLiveData = MutableLiveData<MutableList<Pair<String, String>>?>()

    val fileListLiveData = MutableLiveData<MutableList<File>>()

    fun obtainExcelList(name: String) = viewModelScope.launch(Dispatchers.IO) {

        val files = context.resources.assets.list("excel/$name")
        // Each pair is (folder, asset file name); when list returns null, data stays null and null
        // is posted.
        val data = files?.map { Pair(name, it) }?.toMutableList()
        excelListLiveData.postValue(data)
    }

    fun obtainExcelListAll(titles: List<String>) = viewModelScope.launch(Dispatchers.IO) {

        val datas = mutableListOf<Pair<String, String>>()

        titles.forEach { title ->

            val files = context.resources.assets.list("excel/$title")

            files?.forEach {
                datas.add(Pair(title, it))
            }
        }
        // Pairs follow titles order, then asset listing order; an empty titles list posts an empty
        // list, never null.
        excelListLiveData.postValue(datas)
    }


    fun obtainFiles() = viewModelScope.launch {

        val dir = File(
            ExcelHelper.getExcelDir(context)
        )

        val files = mutableListOf<File>()

        if (dir.canRead() && dir.isDirectory) {
            val children = dir.listFiles()
            if (!children.isNullOrEmpty()) {
                files.addAll(
                    children
                )
            }
        }
        // Reverses the listFiles order; an unreadable path, a non-directory or an empty directory
        // posts an empty list.
        fileListLiveData.postValue(files.reversed().toMutableList())
    }
}
