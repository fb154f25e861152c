/*
 * Reads a UTF-8 JSON file from assets and parses it with Gson into the given class.
 */
package com.hello.edll.extension

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * 从assets读取json文件, 拼接字符串再解析
 * @param context Context
 * @param fileName String
 * @param classOfT Class<T>
 * @return T?
 */
fun <T> Gson.fromFile(context: Context, fileName: String, classOfT: Class<T>): T? {
    val builder = StringBuilder()
    // Names that contain ".json" anywhere are kept; otherwise "config" becomes "config.json".
    val file = if (!fileName.contains(".json")) {
        // 没有后缀, 构造一个
        "$fileName.json"
    } else {
        fileName
    }
    val bufferedReader =
        BufferedReader(InputStreamReader(context.assets.open(file), StandardCharsets.UTF_8))
    var str: String? = null
    // Lines are concatenated without newlines; use closes the reader even if reading fails.
    bufferedReader.use { reader -> while (reader.readLine()?.also { str = it } != null) builder.append(str) }
    return this.fromJson(builder.toString(), classOfT)
}
