/*
 * Visibility shorthands; hide frees layout space, invisible keeps it.
 */
package com.hello.edll.extension

import android.view.View

fun View.show(){
    this.visibility = View.VISIBLE
}

fun View.hide(){
    this.visibility = View.GONE
}

fun View.invisible(){
    this.visibility = View.INVISIBLE
}
