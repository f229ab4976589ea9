/*
 * Holds the payment overview item required by the payment confirmation screen and rebuilds it from
 * a navigation Bundle. Equality and hashing follow the item alone, so two instances holding equal
 * items are interchangeable in sets and maps.
 */
package app.ui.payment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Parcelable;

import com.welratec.minitrakzee.model.PaymentOverviewItem;

import java.io.Serializable;

import app.helpers.StringHelper;

public final class PaymentConfirmationArgs {
    public final PaymentOverviewItem paymentData;

    public PaymentConfirmationArgs(PaymentOverviewItem paymentOverviewItem) {
        Intrinsics.checkNotNullParameter(paymentOverviewItem, "paymentData");
        this.paymentData = paymentOverviewItem;
    }

    /**
     * Three failures each throw instead of using a default: a missing key, a class that is neither
     * Parcelable nor Serializable, and a null value.
     */
    public static final PaymentConfirmationArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set so the Bundle can unmarshal the app's own item class.
        bundle.setClassLoader(PaymentConfirmationArgs.class.getClassLoader());
        if (bundle.containsKey("paymentData")) {
            // The check is made on the declared class, not on the stored value; a value of another
            // type fails at the cast below with ClassCastException.
            if (Parcelable.class.isAssignableFrom(PaymentOverviewItem.class) || Serializable.class.isAssignableFrom(PaymentOverviewItem.class)) {
                PaymentOverviewItem paymentOverviewItem = (PaymentOverviewItem) bundle.get("paymentData");
                if (paymentOverviewItem != null) {
                    return new PaymentConfirmationArgs(paymentOverviewItem);
                }
                throw new IllegalArgumentException("Argument \"paymentData\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(PaymentOverviewItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"paymentData\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Instances are equal when they hold equal items, as Intrinsics.areEqual decides,
            // which also handles null.
            return (obj instanceof PaymentConfirmationArgs) && Intrinsics.areEqual(this.paymentData, ((PaymentConfirmationArgs) obj).paymentData);
        }
        return true;
    }

    @Override
    public int hashCode() {
        PaymentOverviewItem paymentOverviewItem = this.paymentData;
        if (paymentOverviewItem != null) {
            // Returning the item's own hash keeps hashCode consistent with equals.
            return paymentOverviewItem.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilderFrom("PaymentConfirmationFragmentArgs(paymentData=").append(this.paymentData).append(")").toString();
    }
}
