/*
 * Shows the summary of one pending payment passed in navigation arguments, starts payment through
 * ClickListener, and reports the Stripe outcome to the server. initViews reads the arguments,
 * builds the Stripe client from paymentKey, and fills the detail rows. It also observes an
 * activity-scoped PaymentViewModel for the terms URL, the vehicle lists and the add-payment
 * result. After ClickListener calls confirmPayment, onActivityResult receives the PaymentIntent,
 * writes its status, id and JSON into paymentData, and calls addPayment. The addPaymentLiveData
 * observer then hides the loader and either resets the view model and returns to the overview, or
 * shows a toast.
 */
package com.welratec.minitrakzee.ui.payment2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.Result
import app.di.DefaultAppServices
import app.map.makeToastForServerException
import app.ui.payment.PaymentConfirmationArgs
import app.viewmodel.PaymentViewModel
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.PaymentOverviewItem
import com.welratec.minitrakzee.model.PaymentVehicleItem
import com.welratec.minitrakzee.widget.DetailScreenTextView
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentConfirmationFragment : BaseFragment() {
    /**
     * Set from the navigation arguments in initViews; ClickListener and the Stripe callback both
     * read and write it.
     */
    lateinit var paymentData: PaymentOverviewItem
    private lateinit var paymentViewModel: PaymentViewModel
    /**
     * Empty until paymentInfoLiveData delivers a success; ClickListener ignores terms taps while
     * it is empty.
     */
    var pdfUrl: String = ""
    /**
     * Only initialized when paymentKey is non-empty; with an empty key the screen backs out
     * instead.
     */
    lateinit var stripe: Stripe
    /**
     * Rebuilt by ClickListener on each pay tap.
     */
    var selectedVehicles = arrayListOf<PaymentVehicleItem.VehicleDetail>()
    /**
     * Starts as an empty item and is replaced when vehicleItemLiveData succeeds; a pay tap before
     * then matches no vehicles.
     */
    var vehicleItem = PaymentVehicleItem()

    override fun getLayoutId() = R.layout.fragment_payment_confirmation

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Scoping to the activity shares this view model, and its live data, with the other
        // payment fragments of the same activity.
        paymentViewModel = ViewModelProvider(getBaseContext()).get(PaymentViewModel::class.java)
        paymentViewModel.paymentInfoLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    pdfUrl = it.data.termsAndCondition
                }

                is Result.Error -> {
                    // A failed payment-info load leaves pdfUrl empty, so the terms button stays
                    // inert.
                    it.makeToastForServerException(getBaseContext())
                }

                else -> {}
            }
        }
        // Only success replaces vehicleItem; any other result keeps the previous lists.
        paymentViewModel.vehicleItemLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    vehicleItem = it.data
                }

                else -> {}
            }
        }
        arguments?.let {
            paymentData = PaymentConfirmationArgs.fromBundle(requireArguments()).paymentData
            // An empty publishable key makes the screen toast and go back, since no Stripe client
            // can be built.
            if (paymentData.paymentKey.isNotEmpty()) {
                stripe = Stripe(getBaseContext(), paymentData.paymentKey)
            } else {
                getBaseContext().showToast(getString(R.string.payment_invalid_key))
                getBaseContext().onBackPressed()
            }
        }
        requireView().run {
            findViewById<DetailScreenTextView>(R.id.dsTvName).setValueText(paymentData.name)
            findViewById<DetailScreenTextView>(R.id.dsTvEmail).setValueText(paymentData.email)
            findViewById<DetailScreenTextView>(R.id.dsTvMobile).setValueText(paymentData.mobileNo)
            if (DefaultAppServices.instance == null) {
                DefaultAppServices.instance = DefaultAppServices()
            }
            // The amount is followed by the stored currency unit, e.g. billAmount 25 and unit
            // "EUR" give "25 EUR".
            findViewById<DetailScreenTextView>(R.id.dsTvAmount).setValueText(
                "${paymentData.billAmount} " + DefaultAppServices.instance!!.preferences().getStringOrEmpty("currency_unit")
            )
            findViewById<AppCompatImageButton>(R.id.btnBack).setOnClickListener(ClickListener(CLICK_ACTION_BACK, this@PaymentConfirmationFragment))
            // Every add-payment result, success or error, ends the loading indicator shown by
            // ClickListener.
            paymentViewModel.addPaymentLiveData.observe(viewLifecycleOwner) { it1 ->
                getBaseContext().hideLoading()
                when (it1) {
                    is Result.Success -> {
                        // Only a payment that Stripe confirmed leaves this screen; a server
                        // success for a failed payment keeps the user here.
                        if (paymentData.status == "success") {
                            // Navigate and clean the live data value
                            paymentViewModel.run {
                                // LiveData hands its latest value to new observers, so these are
                                // reset to stop a later visit from replaying the old success and
                                // navigating away at once.
                                vehicleIdLiveData.value = null
                                paymentModeLiveData.value = null
                                paymentLiveData.value = null
                                addPaymentLiveData.value = null
                                vehicleSelectLiveData.value = null
                                currencyLiveData.value = null
                                rechargeForLiveData.value = null
                                billingLiveData.value = null
                                // Text values are reset to empty strings rather than null.
                                taxLiveData.value = ""
                                projectLiveData.value = ""
                                messageLiveData.value = ""
                            }
                            NavHostFragment.findNavController(this@PaymentConfirmationFragment)
                                .navigate(ActionOnlyNavDirections(R.id.action_paymentConfirmationFragment_to_paymentOverviewFragment))
                        }
                    }

                    is Result.Error -> {
                        // A "FAIL" reply gets a toast chosen by the local Stripe status; any other
                        // error uses the generic server-error toast.
                        if (it1.message == "FAIL") {
                            if (paymentData.status == "success") {
                                Toast.makeText(getBaseContext(), getString(R.string.payment_valid_message), Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(getBaseContext(), getString(R.string.payment_valid_message_failed), Toast.LENGTH_LONG).show()
                            }
                        } else {
                            it1.makeToastForServerException(getBaseContext())
                        }
                    }

                    else -> {}
                }
            }
            findViewById<AppCompatButton>(R.id.btnPay).setOnClickListener(ClickListener(CLICK_ACTION_PAY, this@PaymentConfirmationFragment))
            findViewById<AppCompatButton>(R.id.dsTvView).setOnClickListener(ClickListener(CLICK_ACTION_TERMS, this@PaymentConfirmationFragment))
        }
        // date time
        val dateInMillis: Long = Date().getTime()
        // The pattern gives weekday, month, day, 24-hour time, zone and year, always in English,
        // whatever the device locale is.
        val sd = SimpleDateFormat("E MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH)
        // If formatting fails, the row shows an empty value.
        val d1 = try {
            sd.format(Date(dateInMillis))
        } catch (th: Exception) {
            th.printStackTrace()
            ""
        }
        // The recharge date is the time this screen was built, not the time of payment.
        requireView().findViewById<DetailScreenTextView>(R.id.dsTvRechargeDate).setValueText(d1)
    }

    /**
     * This deprecated activity-result callback is where this fragment receives the outcome of
     * stripe.confirmPayment.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handle the result of stripe.confirmPayment
        val activity = WeakReference<BaseActivity>(getBaseContext())
        stripe.onPaymentResult(
            requestCode, data,
            object : ApiResultCallback<PaymentIntentResult> {
                override fun onSuccess(result: PaymentIntentResult) {
                    val paymentIntent = result.intent
                    val status = paymentIntent.status
                    // The full intent is stored as JSON before the status check, so both branches
                    // send it to the server.
                    paymentData.responseJson = Gson().toJson(paymentIntent)
                    // The literal "success" set here is the value the addPaymentLiveData observer
                    // compares against.
                    if (status == StripeIntent.Status.Succeeded) {
                        if (activity.get() != null) {
                            paymentData.status = "success"
                            paymentData.bankRefId = paymentIntent.id.toString()
                            paymentViewModel.addPayment(paymentData)
                            getBaseContext().showToast(getString(R.string.payment_completed_message))
                        }
                    } else {
                        if (activity.get() != null) {
                            if (status != null) {
                                // Other statuses store the enum name, e.g. RequiresPaymentMethod
                                // becomes "RequiresPaymentMethod"; a null status keeps whatever
                                // value status already held.
                                paymentData.status = status.name
                            }
                            paymentData.bankRefId = paymentIntent.id.toString()
                            paymentViewModel.addPayment(paymentData)
                            // The error message is appended directly to the failure string, with
                            // no separator, or nothing is appended when it is null.
                            val text = getString(R.string.payment_failed) + (paymentIntent.lastPaymentError?.message ?: "")
                            getBaseContext().showToast(text)
                        }
                    }
                }

                // Even when the confirmation call itself fails, a "Failed" record with an empty
                // reference is still sent to the server.
                override fun onError(e: Exception) {
                    if (activity.get() != null) {
                        paymentData.status = "Failed"
                        paymentData.bankRefId = ""
                        paymentViewModel.addPayment(paymentData)
                        getBaseContext().showToast(getString(R.string.payment_failed))
                    }
                }
            })
    }
}
