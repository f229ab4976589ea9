/*
 * Navigation direction from payment confirmation to the terms screen, carrying the PDF URL as a
 * string argument. PaymentTermConditionArgs.fromBundle reads the same "pdfUrl" key on the
 * receiving side. Equality and hashing depend on the URL alone.
 */
package app.ui.payment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.welratec.minitrakzee.R;

import androidx.navigation.NavDirections;

import app.helpers.StringHelper;

public final class PaymentConfirmationToTermConditionAction implements NavDirections {
    public final String pdfUrl;

    public PaymentConfirmationToTermConditionAction(String str) {
        Intrinsics.checkNotNullParameter(str, "pdfUrl");
        this.pdfUrl = str;
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        // The action id is a navigation resource, so it must exist in the app's navigation graph.
        return R.id.action_paymentConfirmationFragment_to_paymentTermCondition;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        // A new Bundle is built on each call, so changes a caller makes to it do not affect this
        // object.
        Bundle bundle = new Bundle();
        // The key must match the one fromBundle looks up, or the terms screen throws for a missing
        // argument.
        bundle.putString("pdfUrl", this.pdfUrl);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two directions are equal when their URLs are equal.
            return (obj instanceof PaymentConfirmationToTermConditionAction) && Intrinsics.areEqual(this.pdfUrl, ((PaymentConfirmationToTermConditionAction) obj).pdfUrl);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.pdfUrl;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringHelper.appendTwoStrings(StringHelper.newBuilderFrom("ActionPaymentConfirmationFragmentToPaymentTermCondition(pdfUrl="), this.pdfUrl, ")");
    }
}
