/*
 * Reads the required PDF URL for the terms screen from its navigation Bundle and holds it. The
 * value comes from PaymentConfirmationToTermConditionAction.getArguments. Equality and hashing
 * follow the URL alone.
 */
package app.ui.payment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.helpers.StringHelper;

public final class PaymentTermConditionArgs {
    public final String pdfUrl;

    public PaymentTermConditionArgs(String str) {
        Intrinsics.checkNotNullParameter(str, "pdfUrl");
        this.pdfUrl = str;
    }

    public static final PaymentTermConditionArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(PaymentTermConditionArgs.class.getClassLoader());
        // A missing key and a null value throw separate IllegalArgumentExceptions. Any non-null
        // string is accepted without checking its form.
        if (bundle.containsKey("pdfUrl")) {
            // getString also returns null when the key holds a non-String value, so a wrongly
            // typed argument is reported as a null value.
            String string = bundle.getString("pdfUrl");
            if (string != null) {
                return new PaymentTermConditionArgs(string);
            }
            throw new IllegalArgumentException("Argument \"pdfUrl\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"pdfUrl\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two instances are equal when their URL strings are equal.
            return (obj instanceof PaymentTermConditionArgs) && Intrinsics.areEqual(this.pdfUrl, ((PaymentTermConditionArgs) obj).pdfUrl);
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
        return StringHelper.appendTwoStrings(StringHelper.newBuilderFrom("PaymentTermConditionArgs(pdfUrl="), this.pdfUrl, ")");
    }
}
