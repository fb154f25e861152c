/*
 * Gives view models a coroutine scope on the IO dispatcher. Failures in that scope are logged and
 * turned into a message and a loading-off signal through two LiveData fields. Clearing the view
 * model cancels every coroutine it started.
 */
package com.hello.edll.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hello.edll.constant.XIUZ
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseViewModel : ViewModel(), CoroutineScope {

    private val job by lazy { SupervisorJob() }

    /**
     * A timeout maps to a fixed message. Any other error posts its own message, or the text "null"
     * when it has none. postValue is used because this runs off the main thread.
     */
    val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        Log.e(XIUZ, throwable.toString())
        if (throwable is SocketTimeoutException) {
            onJobError("网络超时")
        } else {
            onJobError(
                throwable.message.toString()
            )
        }
    } + Dispatchers.IO

    override val coroutineContext: CoroutineContext get() = Dispatchers.IO + job + handler

    val messageLiveData by lazy { MutableLiveData<String>() }
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    open fun onJobError(msg: String) {
        messageLiveData.postValue(msg)
        loadingLiveData.postValue(false)
    }

}
