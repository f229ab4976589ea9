/*
 * Click listener for a payment history row that keeps the row's holder and payment item. On click
 * it only checks that the holder's adapter reference is not null.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.PaymentHistoryItem;

import java.util.Objects;

public final class PaymentHistoryClickListener implements View.OnClickListener {
    public final PaymentHistoryAdapter.PaymentViewHolder owner;
    public final PaymentHistoryItem payment;

    @Override
    public final void onClick(View view) {
        // Objects.requireNonNull throws NullPointerException if the holder's adapter field is
        // null.
        Objects.requireNonNull(this.owner.adapter);
    }

    public PaymentHistoryClickListener(PaymentHistoryAdapter.PaymentViewHolder owner, PaymentHistoryItem payment) {
        this.owner = owner;
        this.payment = payment;
    }
}
