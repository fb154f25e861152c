/*
 * Koin modules: one shared Retrofit client for the video API, the VideoService built from it, and
 * three view models given the Android context.
 */
package com.hello.edll.module

import com.hello.edll.ui.mine.MineViewModel
import com.hello.edll.ui.tabcenterleft.CenterLeftViewModel
import com.hello.edll.ui.tabhome.HomeViewModel
import com.hello.edll.video.VideoService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val videoModule = module {
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl("http://video.api.example/api/v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Built from the Retrofit single, so every injection shares one client.
    single<VideoService> {
        get<Retrofit>().create(VideoService::class.java)
    }
}

val videoViewModelModule = module {
    viewModel {
        // Besides the context, the second constructor argument is resolved from Koin by type.
        MineViewModel(androidContext(),get())
    }

    viewModel {
        HomeViewModel(androidContext())
    }

    viewModel {
        CenterLeftViewModel(androidContext())
    }
}
