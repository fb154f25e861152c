/*
 * Shared keys, codes and a MIME type. XIUZ serves as the log tag, and SUCCESS_CODE equals HTTP OK.
 */
package com.hello.edll.constant

const val PID = "pid"
const val ARTICLE = "article"
const val VID = "vid"
const val RECORD = "record"
const val ZERO = 0
const val COLLECT = "collect"
const val XIUZ = "xiuz"
const val SUCCESS_CODE = 200
const val EXCEL_HISTORY = "excel_history"
const val VIDEO_TYPE = "video_type"
const val EXCEL_TYPE = "application/vnd.ms-excel"
const val START_FLAG = "start_flag"
