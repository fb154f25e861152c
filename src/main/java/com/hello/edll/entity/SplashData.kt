/*
 * Immutable value holding an Int resource and three display strings, compared by content.
 */
package com.hello.edll.entity

data class SplashData(
    val bgRes: Int,
    val title: String,
    val subTitle: String,
    val buttonText: String
)
