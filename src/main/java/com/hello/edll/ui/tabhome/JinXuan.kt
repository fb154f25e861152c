/*
 * One featured card: title, lesson pid and watch-count text, all defaulting empty.
 */
package com.hello.edll.ui.tabhome

data class JinXuan(
    val name: String = "",
    val pid: String = "",
    val watch: String = ""
)
