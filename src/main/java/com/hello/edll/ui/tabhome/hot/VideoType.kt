/*
 * String constants that are matched against MoreFragment's "video_type" argument, so callers must
 * pass these exact values.
 */
package com.hello.edll.ui.tabhome.hot

@Retention(AnnotationRetention.RUNTIME)
annotation class VideoType {
    companion object {
        val BEGINNER_LESSON = "beginner_lesson"//初级课程
        val STARTED_LESSON = "started_lesson"//入门
        val MIDDLE_LESSON = "middle_lesson"//中级
        val HIGH_LESSON = "hight_lesson"//高级
        val ALL = "all"
    }
}
