package com.hello.edll.ui.tabhome.article

import android.os.Parcel
import android.os.Parcelable

data class Article(
    val title: String = "",
    var imageRes: Int = 0,
    val url: String = "",
    val typeTitle: String = ""
): Parcelable {

    // A missing string is read back as "null"
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    /**
     * Fields are written in the same order the Parcel constructor reads them (title, imageRes,
     * url, typeTitle); changing the order on one side shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(imageRes)
        parcel.writeString(url)
        parcel.writeString(typeTitle)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article = Article(parcel)

        override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
    }
}
