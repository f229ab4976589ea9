/*
 * Reads pdfUrl from the navigation arguments and opens it in a WebView, with back leading to the
 * screen before.
 */
package com.welratec.minitrakzee.ui.payment2

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageButton
import app.base.BaseFragment
import app.ui.payment.PaymentTermConditionArgs
import com.welratec.minitrakzee.R

/**
 * Shows the terms and conditions page whose address the confirmation passes as pdfUrl.
 */
class PaymentTermCondition : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_payment_term_condition

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was opened without arguments.
        val pdfUrl = PaymentTermConditionArgs.fromBundle(requireArguments()).pdfUrl
        rootView.findViewById<AppCompatImageButton>(R.id.btnBack).setOnClickListener { getBaseContext().onBackPressed() }
        // The WebView loads the address just as passed in.
        rootView.findViewById<WebView>(R.id.wvTerms).loadUrl(pdfUrl)
    }
}
