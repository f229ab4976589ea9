/*
 * Routes the three buttons on the payment confirmation screen to actions on the fragment that owns
 * them. Each button gets its own listener, built with an action constant, and onClick switches on
 * that constant. The pay path fills the fragment's paymentData with the chosen vehicles and stored
 * preferences, then passes a confirm request to the fragment's stripe instance; the fragment's
 * onActivityResult handles the reply. Because the listener reads and writes fragment state, it can
 * only run after the fragment's initViews has set paymentData and stripe.
 */
package com.welratec.minitrakzee.ui.payment2

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.navigation.fragment.NavHostFragment
import app.di.DefaultAppServices
import app.ui.payment.PaymentConfirmationToTermConditionAction
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.view.CardInputWidget
import com.welratec.minitrakzee.R

// Actions handled by ClickListener
const val CLICK_ACTION_BACK = 0
const val CLICK_ACTION_PAY = 1
const val CLICK_ACTION_TERMS = 2

/**
 * The action code is fixed when the listener is built; a code outside the three constants matches
 * no branch, so the tap does nothing.
 */
class ClickListener(private val action: Int, private val fragment: PaymentConfirmationFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            CLICK_ACTION_BACK -> {
                // Back is left to the host activity's own back handling.
                fragment.getBaseContext().onBackPressed()
            }

            CLICK_ACTION_PAY -> {
                fragment.run {
                    // The list is cleared first so a second tap does not add to vehicles from an
                    // earlier attempt; it is cleared even when a check below stops the payment.
                    selectedVehicles.clear()
                    // With an empty client secret no intent can be confirmed, so the else branch
                    // leaves the screen.
                    if (paymentData.stripeSecret.isNotEmpty()) {
                        val chTermsCondition = requireView().findViewById<AppCompatCheckBox>(R.id.chTermsConditions)
                        if (chTermsCondition.isChecked) {
                            // The card widget returns null params while the card entry cannot be
                            // used; in that case the tap ends silently, with no message.
                            if (requireView().findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCreateParams != null) {
                                val params =
                                    requireView().findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCreateParams

                                if (params != null) {
                                    // vehicleId is a comma-separated list, so "12,15" yields "12"
                                    // and "15", each compared with vehicleId.toString() in all
                                    // three lists; nothing is trimmed, so "12, 15" gives " 15",
                                    // which matches nothing.
                                    val vehicles = paymentData.vehicleId.split(",")
                                    for (id in vehicles) {
                                        selectedVehicles.addAll(vehicleItem.expiredVehicle.filter { item -> item.vehicleId.toString() == id })
                                        selectedVehicles.addAll(vehicleItem.soonToBeExpiredVehicle.filter { item -> item.vehicleId.toString() == id })
                                        selectedVehicles.addAll(vehicleItem.sufficientVehicle.filter { item -> item.vehicleId.toString() == id })
                                    }
                                    // A new list is copied in so paymentData does not share the
                                    // fragment's list, which the next tap clears.
                                    paymentData.vehicleList = ArrayList(selectedVehicles)
                                    // The shared services instance is created lazily before each
                                    // preference read.
                                    if (DefaultAppServices.instance == null) {
                                        DefaultAppServices.instance = DefaultAppServices()
                                    }
                                    // These payment settings are read from preferences at tap
                                    // time, not when the screen opened.
                                    paymentData.paymentType = DefaultAppServices.instance!!.preferences().getIntValue("paymentType")
                                    if (DefaultAppServices.instance == null) {
                                        DefaultAppServices.instance = DefaultAppServices()
                                    }
                                    paymentData.paymentMode = DefaultAppServices.instance!!.preferences().getStringOrEmpty("payment_mode")
                                    if (DefaultAppServices.instance == null) {
                                        DefaultAppServices.instance = DefaultAppServices()
                                    }
                                    paymentData.tariffPlanId = DefaultAppServices.instance!!.preferences().getIntValue("tariff_plan_id")
                                    if (DefaultAppServices.instance == null) {
                                        DefaultAppServices.instance = DefaultAppServices()
                                    }
                                    paymentData.currencyUnit = DefaultAppServices.instance!!.preferences().getStringOrEmpty("currency_unit")
                                    // Combines the card details with the client secret into a
                                    // single confirm request.
                                    val confirmParams = ConfirmPaymentIntentParams
                                        .createWithPaymentMethodCreateParams(params, paymentData.stripeSecret)
                                    // Confirm the payment with the card widget
                                    stripe.confirmPayment(this, confirmParams)
                                    // show progressBar
                                    getBaseContext().showLoading()
                                }
                            }
                        } else {
                            // If the terms box is unticked, the user stays on the screen and only
                            // sees a toast.
                            getBaseContext().showToast(getString(R.string.payment_term_condition_message))
                        }
                    } else {
                        // The user is warned before leaving the screen, because nothing can be
                        // paid with a missing secret.
                        getBaseContext().showToast(getString(R.string.payment_invalid_secret))
                        getBaseContext().onBackPressed()
                    }
                }
            }

            CLICK_ACTION_TERMS -> {
                // pdfUrl stays empty until the payment info loads successfully, so an earlier tap
                // does nothing.
                if (fragment.pdfUrl.isNotEmpty()) {
                    NavHostFragment.findNavController(fragment)
                        .navigate(PaymentConfirmationToTermConditionAction(fragment.pdfUrl))
                }
            }
        }
    }
}
