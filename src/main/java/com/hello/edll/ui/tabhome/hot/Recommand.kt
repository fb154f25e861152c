/*
 * Mutable record of a name, a drawable resource id and a float watch count.
 */
package com.hello.edll.ui.tabhome.hot

data class Recommand(
    var name: String,
    var drawableRes: Int,
    var watchNum: Float
)
