/*
 * Displays payment records in a RecyclerView, one row per entry of the public items list, which
 * starts empty and is filled or replaced by the caller. getItemCount reads the list's size, so the
 * adapter must be notified after the list changes. On bind, each row shows the recharge date, a
 * currency symbol, the billing amount, an object count and the customer's name, email and phone.
 * Each row also gets a PaymentHistoryClickListener built from its holder and item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.PaymentHistoryItem;

import java.util.ArrayList;
import java.util.Currency;

public final class PaymentHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public ArrayList<PaymentHistoryItem> items;

    public PaymentHistoryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentViewHolder viewHolder = (PaymentViewHolder) holder;
        // The item is looked up by the holder's adapter position rather than the position
        // argument; the two agree during a normal bind.
        PaymentHistoryItem item = items.get(viewHolder.getAdapterPosition());
        View itemView = viewHolder.itemView;
        ((TextView) itemView.findViewById(R.id.tvPaymentDate)).setText(item.getRechargeDate());

        // Currency.getInstance only accepts ISO 4217 codes and throws for anything else, including
        // null. The catch below keeps the raw unit in that case. A known code such as "USD"
        // becomes its symbol for the default locale, for example "$".
        String currencyUnit = item.getCurrencyUnit();
        try {
            currencyUnit = Currency.getInstance(currencyUnit).getSymbol();
        } catch (Exception e) {
            // not a known currency code: show the unit as it is
        }
        ((TextView) itemView.findViewById(R.id.tvPayment)).setText(currencyUnit);

        ((TextView) itemView.findViewById(R.id.tvPaymentValue)).setText(String.valueOf(item.getBillingAmount()));
        ((TextView) itemView.findViewById(R.id.tvTotalObject)).setText(
                String.valueOf(item.getTotalObjects()) + " " + context.getString(R.string.payment_objects));
        ((TextView) itemView.findViewById(R.id.tvCustomerName)).setText(item.getCustomerName());
        ((TextView) itemView.findViewById(R.id.tvCustomerEmail)).setText(item.getCustomerEmail());
        ((TextView) itemView.findViewById(R.id.tvCustomerPhone)).setText(item.getCustomerPhone());

        // The listener holds the item captured at this bind, and a later rebind replaces it with a
        // new one.
        viewHolder.itemView.setOnClickListener(new PaymentHistoryClickListener(viewHolder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_payment_overview_item, parent, false);
        return new PaymentViewHolder(view);
    }

    public final class PaymentViewHolder extends RecyclerView.ViewHolder {
        // The adapter this holder belongs to
        final PaymentHistoryAdapter adapter = PaymentHistoryAdapter.this;

        public PaymentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
