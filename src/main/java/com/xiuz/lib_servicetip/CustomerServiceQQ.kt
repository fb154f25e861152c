package com.xiuz.lib_servicetip

/**
 * Customer service QQ numbers of the companies whose apps use this library.
 */
object CustomerServiceQQ {
    // The key is the app's R.string.company_name; keep the two equal.
    private val qqByCompany = mapOf(
        "表格学堂工作室" to "2421172572"
    )

    /**
     * Null for a company without a number.
     */
    fun getQQByCompanyName(name: String): String? = qqByCompany[name]
}
