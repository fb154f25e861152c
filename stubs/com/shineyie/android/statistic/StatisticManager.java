/*
 * Plain stand-in for the maker's statistics SDK (com.shineyie.android.statistic), which no registry serves and
 * which is an analytics service, not rebuilt here: init only keeps what it was given, and sends nothing.
 */
package com.shineyie.android.statistic;

import android.content.Context;

import com.shineyie.android.base.constant.MarcketChannel;

public final class StatisticManager {
    private static MarcketChannel channel;

    private StatisticManager() {
    }

    public static void init(Context context, MarcketChannel marcketChannel, boolean debug) {
        channel = marcketChannel;
    }
}
