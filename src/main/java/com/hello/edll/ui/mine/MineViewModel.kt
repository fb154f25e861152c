/*
 * Backs a profile screen: it clears and measures the video cache directory, loads `VideoRecord`
 * rows flagged in a chosen column, counts record and collect rows, and counts entries in the Excel
 * directory. Each method starts its own coroutine in `viewModelScope` and reports through
 * LiveData. Blocking work runs on `Dispatchers.IO` and reports with `postValue`. The only state is
 * these LiveData fields.
 */
package com.hello.edll.ui.mine

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bin.david.smarttable.utils.ExcelHelper
import com.hello.edll.R
import com.hello.edll.base.BaseViewModel
import com.hello.edll.video.VideoService
import com.hello.xiuzcommonlibrary.bean.VideoRecord
import com.hello.xiuzcommonlibrary.utils.CacheUtil
import com.hello.xiuzcommonlibrary.utils.VideoUtil
import com.orhanobut.logger.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class MineViewModel(private val context: Context, private val api: VideoService) : BaseViewModel() {
    /**
     * First is true while clearing runs, false once it ends; second is the status text.
     */
    val textLiveData by lazy { MutableLiveData<Pair<Boolean, String>>() }
    val cacheMessageLiveData by lazy { MutableLiveData<String>() }
    val videoRecordLiveData by lazy { MutableLiveData<List<VideoRecord>>() }
    val videoRecordNumLiveData by lazy { MutableLiveData<Pair<Int, Int>>() }
    private val fileNumLiveData : MutableLiveData<Int> = MutableLiveData()
    fun clearCache() = viewModelScope.launch {
        // Set directly because this coroutine runs on the main dispatcher; only the cache call is
        // moved to IO.
        textLiveData.value = Pair(true, context.getString(R.string.start_clear))
        // Failures are swallowed so the finishing update always runs and the busy flag is cleared.
        try {
            withContext(Dispatchers.IO) { CacheUtil.clearCacheFolder(
                File(VideoUtil.getCacheDir(context)),
                System.currentTimeMillis()
            ) }
        }catch (e:Throwable){
            // 清理失败时同样结束清理状态
        }
        textLiveData.value = Pair(false, context.getString(R.string.clear_finish))
    }

    fun obtainCacheSize() = viewModelScope.launch(Dispatchers.IO) {
        cacheMessageLiveData.postValue(
            CacheUtil.formatFileSize(
                CacheUtil.getDirSize(
                    File(
                        VideoUtil.getCacheDir(context)
                    )
                )
            )
        )
    }
    fun obtainVideosRecord(type : String) = viewModelScope.launch (Dispatchers.IO) {
        try {
            // `type` is used as a column name; for example, "collect" selects rows where `collect`
            // is "1".
            val result  = LitePal.where("$type = ? ","1").find(VideoRecord::class.java)
            videoRecordLiveData.postValue(result)
        }catch (e : Throwable){
            Logger.d(e.message)
            // Returning here skips the success message, so it is posted only after a successful
            // load.
            return@launch
        }
        messageLiveData.postValue("获取成功")
    }

    fun obtainVideosRecordNum() = viewModelScope.launch (Dispatchers.IO) {
        try {
            // Two separate queries: first is rows with `record` "1", second is rows with `collect`
            // "1".
            videoRecordNumLiveData.postValue(Pair(LitePal.where("record = ? ","1").find(VideoRecord::class.java).size,LitePal.where("collect = ? ","1").find(VideoRecord::class.java).size))
        }catch (e : Throwable){
            Logger.d(e.message)
        }
    }

    fun getFileNumLiveData(): MutableLiveData<Int> {
        return fileNumLiveData
    }

    //获取文件目录中的文件数量
    fun obtainFilesNum()= viewModelScope.launch {
        val dir : File = File(ExcelHelper.getExcelDir(context))
        val  files : MutableList<File> = ArrayList()
        if (dir.canRead() && dir.isDirectory){
            // Counts every top-level entry, including subdirectories; a null listing adds nothing.
            dir.listFiles()?.let { files.addAll(it) }
        }

        // Posts 0 when the directory is missing, unreadable or not a directory.
        fileNumLiveData.postValue(files.size)
    }
}
