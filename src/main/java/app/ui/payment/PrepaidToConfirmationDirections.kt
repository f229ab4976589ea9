/*
 * Navigation action that leads from the prepaid add-payment fragment to the payment confirmation
 * fragment and carries one PaymentOverviewItem. getArguments stores that item in a Bundle under
 * the key "paymentData". Equality and the hash code come from that item alone, so actions built
 * with equal data behave as the same action.
 */
package app.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.PaymentOverviewItem
import java.io.Serializable

class PrepaidToConfirmationDirections(val paymentData: PaymentOverviewItem) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_addPaymentPrepaidFragment_to_paymentConfirmationFragment

    override fun getArguments(): Bundle
        {
            val result = Bundle()
            // The test uses the declared class, so Parcelable takes priority over Serializable
            // when the type has both. If it has neither, this method throws instead of returning a
            // Bundle.
            if (Parcelable::class.java.isAssignableFrom(PaymentOverviewItem::class.java)) {
                result.putParcelable("paymentData", this.paymentData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaymentOverviewItem::class.java)) {
                result.putSerializable("paymentData", this.paymentData as Serializable)
            } else {
                throw UnsupportedOperationException(PaymentOverviewItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass is never equal to this one.
        if (other == null || javaClass != other.javaClass) return false

        other as PrepaidToConfirmationDirections

        if (paymentData != other.paymentData) return false
        return true
    }

    override fun hashCode(): Int {
        return paymentData.hashCode()
    }

    override fun toString(): String {
        return "ActionAddPaymentPrepaidFragmentToPaymentConfirmationFragment(paymentData=$paymentData)"
    }
}
