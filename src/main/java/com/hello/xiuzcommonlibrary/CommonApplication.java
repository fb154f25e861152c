/*
 * Sets up app-wide services when the process starts: statistics, the LitePal database, Umeng
 * analytics, then two Logger adapters. Both adapters override isLoggable to return false, so
 * Logger calls write nothing to logcat or to the CSV disk log.
 */
package com.hello.xiuzcommonlibrary;

import android.app.Application;

import androidx.annotation.Nullable;

import com.hello.xiuzcommonlibrary.log.CsvFormatStrategy;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.shineyie.android.base.constant.MarcketChannel;
import com.shineyie.android.statistic.StatisticManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

/**
 * Application
 */
public class CommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Statistics are started before the other SDKs.
        StatisticManager.init(this, MarcketChannel.OTHERS, false);
        //LitePal
        LitePal.initialize(this);
        //友盟
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Umeng is initialised first, so page collection is set on a configured SDK.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //Logger
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Returning false for every priority and tag suppresses all logcat output through
                // Logger.
                return false;
            }
        });
        // The CSV strategy is built for the disk adapter, which below also refuses every message.
        FormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder().build(getApplicationContext());
        Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;

            }
        });
    }
}
