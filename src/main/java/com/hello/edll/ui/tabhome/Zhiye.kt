/*
 * Holds one card's title, image resource id and tag label.
 */
package com.hello.edll.ui.tabhome

data class Zhiye(val title:String="",var imageRes:Int=0,val tag:String="")
