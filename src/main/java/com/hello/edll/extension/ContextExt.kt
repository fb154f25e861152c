/*
 * Android extension helpers that work independently of each other. They read the platform status
 * bar height, look up app resources by name and load a .webp bitmap from assets. They also launch
 * POIExcelModeActivity in new or edit mode through Intent extras, pick a writable download
 * directory, copy a stream into a file and wire up a custom toolbar layout. The only link between
 * them is that initCustomToolbar uses dp2px to convert its top margin. No function holds state
 * between calls.
 */
package com.hello.edll.extension

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bin.david.smarttable.POIExcelModeActivity
import com.hello.edll.R
import com.orhanobut.logger.Logger

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * Reads the platform's own "status_bar_height" dimen from the android package and returns its size
 * in pixels, or 0 when the platform has no such resource.
 */
fun Context.statusBarHeight(): Int {

    var result = 0
    val resourceId = this.getResources()
        .getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 for an unknown name, so that case leaves result at 0.
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

/**
 * Looks the name up in this app's package under the given type, so getResourceId("ic_x", "mipmap")
 * finds R.mipmap.ic_x. Returns 0 when nothing matches, which callers must check before use.
 */
fun Context.getResourceId(name: String, resDirName: String = "drawable"): Int {
    return resources.getIdentifier(name, resDirName, packageName)

}


/**
 * Does the same lookup as statusBarHeight through the Fragment's resources, which throws
 * IllegalStateException while the fragment is not attached.
 */
fun Fragment.statusHeight(): Int {

    var result = 0
    val resourceId = this.resources
        .getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}


/**
 * Lowercases with Locale.ROOT so the result does not change with the device language, and replaces
 * only plain spaces: "Hello World" becomes "hello_world".
 */
fun String.convert(): String {
    return this.lowercase(Locale.ROOT).replace(" ", "_")
}

/**
 * The ".webp" extension is appended here, so callers pass the bare asset name. Returns null on an
 * IOException or when the data cannot be decoded.
 */
fun Context.getImageFromAssetsFile(fileName: String): Bitmap? {
    Logger.d(fileName)
    var image: Bitmap? = null
    val am = this.getAssets()
    try {
        val inputStream: InputStream = am.open("$fileName.webp")
        image = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return image
}


/**
 * Sends only the "mode" extra, so the activity gets no "path" to open.
 */
fun Context.startCreateExcel() {

    startActivity(
        Intent(
            this,
            POIExcelModeActivity::class.java
        ).apply {
            putExtra("mode", POIExcelModeActivity.MODE_NEW)
        })
}

/**
 * Sends MODE_EDIT together with the source file path under the "path" key.
 */
fun Context.startEditExcel(srcPath: String) {

    startActivity(
        Intent(
            this,
            POIExcelModeActivity::class.java
        ).apply {
            putExtra("mode", POIExcelModeActivity.MODE_EDIT)
            putExtra("path", srcPath)
        })
}


/**
 * Uses the public Downloads folder name for external storage and "DOWNLOADS" as the subfolder
 * under internal files.
 */
fun Context.getExcelDownLoadDir(): String {
    return getExcelDownLoadDir(Environment.DIRECTORY_DOWNLOADS, "DOWNLOADS")
}

// Prefers external storage; falls back to the app's internal files dir, or "" if neither can be created.
private fun Context.getExcelDownLoadDir(
    publicDirName: String,
    internalDirName: String
): String {
    var result = ""
    val sdCardExist = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    if (sdCardExist) {
        val sdCardDir: File = Environment.getExternalStorageDirectory()
        // Builds a path such as <external root>/Download/<package name>.
        val dirPath: String = sdCardDir.absolutePath + File.separator +
                publicDirName + File.separator + this.getPackageName()
        val path = File(dirPath);
        if (path.exists()) {
            return dirPath
        } else {
            // When mkdirs fails, control falls through to the internal-storage path below.
            if (path.mkdirs()) {
                return dirPath
            }
        }
    }
    val internalDir = this.filesDir
    val dirPath = internalDir.absolutePath + File.separator +
            internalDirName
    val path = File(dirPath);
    // && binds tighter than ||, so this is true for an existing directory or a newly created one.
    // If a plain file already sits at that path and mkdirs fails, result stays "".
    if (path.exists() && path.isDirectory() || path.mkdirs()) {
        result = dirPath
    }
    return result
}

/**
 * Closes both streams when done. On an error the partial target is deleted and the error is
 * thrown on to the caller.
 */
fun Fragment.copy(fileInputStream: InputStream, target: File) {

    // Declared outside try so that catch and finally can reach it. It stays null when the
    // FileOutputStream constructor itself fails.
    var outStream: FileOutputStream? = null
    try {
        outStream = FileOutputStream(target);
        val buffer = ByteArray(1024);
        var len: Int
        // Stores each read count in len and ends when read returns -1 at end of stream.
        while ((fileInputStream.read(buffer).also { len = it }) > 0) {
            outStream.write(buffer, 0, len);
        }
    } catch (e: Exception) {
        e.printStackTrace();
        // Only a file this copy wrote is deleted.
        if (outStream != null) target.delete()
        // The caller sees the original exception, and finally still runs afterwards to close both
        // streams.
        throw e
    } finally {
        // Close errors are only logged, so they never replace the copy's own result or exception.
        try {
            fileInputStream.close();
            outStream?.close();
        } catch (e: IOException) {
            e.printStackTrace();
        }
    }

}


/**
 * The view must contain toolbar_back, iv_left, toolbar_title and toolbar_submit, and its
 * layoutParams must be MarginLayoutParams. Otherwise the findViewById results or the cast below
 * throw.
 */
fun Context.initCustomToolbar(
    view: View, title: String = "", submit: String = "",
    colorRes: Int? = null,
    titleAppearanceResId: Int? = null,
    submitAppearanceResId: Int? = null,
    topMargin: Float = 0F,
    actionBack: (() -> Unit)? = null,
    actionSubmit: (() -> Unit)? = null
) {

    view.findViewById<LinearLayout>(R.id.toolbar_back).setOnClickListener { actionBack?.invoke() }
    // A single colorRes tints the back icon and also colors any text whose appearance id is null.
    colorRes?.let { colorRes ->
        view.findViewById<AppCompatImageView>(R.id.iv_left).imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    view.context,
                    colorRes
                )
            );
    }
    val toolbarTitle = view.findViewById<AppCompatTextView>(R.id.toolbar_title);
    toolbarTitle.text = title

    // An appearance id takes priority over colorRes for the text. With both given, the title uses
    // the appearance while the icon is still tinted.
    if (titleAppearanceResId == null) {
        colorRes?.let {
            toolbarTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    it
                )
            )
        }
    } else {
        toolbarTitle.setTextAppearance(this, titleAppearanceResId)
    }

    val toolbarSubmit = view.findViewById<AppCompatTextView>(R.id.toolbar_submit);
    toolbarSubmit.text = submit
    if (submitAppearanceResId == null) {
        colorRes?.let {
            toolbarSubmit.setTextColor(
                ContextCompat.getColor(
                    this,
                    it
                )
            )
        }
    } else {
        toolbarSubmit.setTextAppearance(this, submitAppearanceResId)
    }
    toolbarSubmit.apply {

       // The listener is attached even when submit is empty. A null actionSubmit makes the click
       // do nothing.
       setOnClickListener { actionSubmit?.invoke() }
    }


    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    // Converts dp to px and truncates, so 24dp at density 2.0 gives a 48px top margin.
    params.topMargin = dp2px(topMargin).toInt()
    view.layoutParams = params
}

/**
 * Returns the unrounded float, so 10dp at density 3.0 gives 30f.
 */
fun Context.dp2px(value: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        resources.displayMetrics
    )
}
