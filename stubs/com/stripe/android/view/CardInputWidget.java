// Stand-in for Stripe's CardInputWidget: Stripe is a billing service no machine here reaches. A
// real View: three fields, card number (child 0), expiry MM/YY (child 1) and CVC (child 2); only
// the member the app calls.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;

public class CardInputWidget extends LinearLayout {
    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        number = field(context, "Card number", 3f, InputType.TYPE_CLASS_NUMBER);
        expiry = field(context, "MM/YY", 1.5f, InputType.TYPE_CLASS_DATETIME);
        cvc = field(context, "CVC", 1f, InputType.TYPE_CLASS_NUMBER);
    }

    private EditText field(Context context, String hint, float weight, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    /** The card as entered, or null while any field is incomplete or invalid. */
    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        String digits = number.getText().toString().replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{13,19}") || !luhn(digits)) {
            return null;
        }
        String exp = expiry.getText().toString().replaceAll("\\s", "");
        // Any 3 or 4 digit CVC passes for every card here, while Stripe's widget checks the CVC
        // length against the card brand.
        if (!exp.matches("\\d{2}/?\\d{2}") || !cvc.getText().toString().matches("\\d{3,4}")) {
            return null;
        }
        int month = Integer.parseInt(exp.substring(0, 2));
        int year = 2000 + Integer.parseInt(exp.substring(exp.length() - 2));
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year * 12 + month < thisMonth) {
            return null;
        }
        // Stripe's widget puts the full card number and CVC into the params, but this stub keeps
        // only the last four digits and the expiry.
        return new PaymentMethodCreateParams(digits.substring(digits.length() - 4), month, year);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
