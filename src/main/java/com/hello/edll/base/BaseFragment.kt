/*
 * Base for the app's fragments: subclasses supply a layout id and setup steps, and this class ties
 * them to the view lifecycle.
 */
package com.hello.edll.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayout(); once the view exists, initialView() sets it up and initialSubscribe()
 * starts observing, in that order.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayout(): Int

    abstract fun initialView()

    open fun initialSubscribe() {}

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for each new view, so both steps repeat whenever the fragment's view is recreated.
        initialView()
        initialSubscribe()
    }
}
