/*
 * Sets up process-wide services when the application is created: Paper storage first, then a Koin
 * container holding the view model and video modules.
 */
package com.hello.edll

import com.hello.edll.module.videoModule
import com.hello.edll.module.videoViewModelModule
import com.hello.xiuzcommonlibrary.CommonApplication
import io.paperdb.Paper
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class App : CommonApplication() {

    override fun onCreate() {
        super.onCreate()

        // Paper must be set up before any book is read or written.
        Paper.init(this)

        startKoin {
            androidLogger()
            androidContext(this@App)
            modules(arrayListOf(videoViewModelModule, videoModule))
        }
    }
}
