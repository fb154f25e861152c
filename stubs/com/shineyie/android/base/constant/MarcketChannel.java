/*
 * Plain stand-in for the statistics SDK's market channels (com.shineyie.android.base.constant), which no registry
 * serves: only the channel the app names.
 */
package com.shineyie.android.base.constant;

public enum MarcketChannel {
    OTHERS
}
