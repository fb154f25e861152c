/*
 * Shows a PDF bundled in the app's assets with the barteksc PDFView library, under a toolbar whose
 * back button pops the navigation stack.
 */
package com.hello.edll.ui.tabhome.article

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.hello.edll.R
import com.hello.edll.base.BaseFragment

class PdfFragment : BaseFragment() {

    override fun getLayout() = R.layout.fragment_pdf

    /**
     * The PDFView builder only records options until load() runs, so source, annotations, scroll
     * handle and fit policy must all be chained before it.
     */
    override fun initialView() {

        //返回
        requireView().findViewById<View>(R.id.my_toolbar).also {
            it.findViewById<LinearLayout>(R.id.toolbar_back).setOnClickListener {
                // Returns to the previous destination in the navigation graph.
                findNavController().navigateUp()
            }

            //toolbar title
            it.findViewById<AppCompatTextView>(R.id.toolbar_title).text = getString(R.string.pdf)
        }

        //PDF初始化
        requireView().findViewById<PDFView>(R.id.pdfView)
            .fromAsset("excelkey.pdf")//设置pdf文件地址
            .enableAnnotationRendering(true)// 渲染注释
            .scrollHandle(DefaultScrollHandle(context))//设置滚动条
            .pageFitPolicy(FitPolicy.BOTH) //自动适应宽高
            .load()//加载
    }


}
