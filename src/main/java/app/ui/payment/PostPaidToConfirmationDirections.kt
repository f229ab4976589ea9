/*
 * Navigation action that leads from the post-paid add-payment fragment to the payment confirmation
 * fragment and carries one PaymentOverviewItem. getArguments packs that item into a Bundle under
 * the key "paymentData". Equality and hashing depend only on that item, so two actions carrying
 * equal data are interchangeable as map keys or in comparisons.
 */
package app.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.PaymentOverviewItem
import java.io.Serializable

class PostPaidToConfirmationDirections(val paymentData: PaymentOverviewItem) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_addPaymentPostPaidFragment_to_paymentConfirmationFragment

    override fun getArguments(): Bundle
        {
            val result = Bundle()
            // The check is made on the declared class, so Parcelable is chosen when the type
            // implements both interfaces. If it implements neither, building the arguments throws.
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
        // The classes must match exactly, so an instance of a subclass never counts as equal.
        if (other == null || javaClass != other.javaClass) return false

        other as PostPaidToConfirmationDirections

        if (paymentData != other.paymentData) return false
        return true
    }

    override fun hashCode(): Int {
        return paymentData.hashCode()
    }

    override fun toString(): String {
        return "ActionAddPaymentPostPaidFragmentToPaymentConfirmationFragment(paymentData=$paymentData)"
    }
}
