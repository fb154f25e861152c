package com.hello.edll.ui.tabhome.hot

/**
 * All fields are var, so mutating one changes equals and hashCode.
 */
data class Recommand(
    var name: String,
    var drawableRes: Int,
    var watchNum: Float
)
