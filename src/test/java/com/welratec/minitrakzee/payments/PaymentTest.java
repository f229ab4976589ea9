/*
 * These Robolectric tests drive the vehicle recharge flow in PaymentActivity: from sign-in,
 * through the profile's payment row, to the prepaid or postpaid recharge screen, the confirmation,
 * the terms page and the payment history. The helpers build on each other: openPayments signs in
 * and waits for a loaded recharge form, billed fills in vehicles, duration and gateway until a
 * bill exists, and confirm moves on to the confirmation screen. The screens fill in bills, history
 * and statuses later, so tests poll with AppRunner.waitFor instead of asserting at once. current
 * idles before it reads the navigation host, so every check sees the destination after pending
 * navigation has run.
 */
package com.welratec.minitrakzee.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.StripeTestHooks;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.PaymentOverviewItem;
import com.welratec.minitrakzee.ui.payment2.AddPaymentFragment;
import com.welratec.minitrakzee.ui.payment2.AddPaymentPostPaidFragment;
import com.welratec.minitrakzee.ui.payment2.AddPaymentPrepaidFragment;
import com.welratec.minitrakzee.ui.payment2.PaymentActivity;
import com.welratec.minitrakzee.ui.payment2.PaymentConfirmationFragment;
import com.welratec.minitrakzee.ui.payment2.PaymentTermCondition;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.payment.PrepaidToConfirmationDirections;

/** Recharge of vehicle subscriptions: the recharge screen, confirm and pay, terms, payment history. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** From the app's start: sign in, the dashboard's profile button, profile row 7 "Payments". */
    private static PaymentActivity openPayments() {
        // Uses the prepaid screen class, so the wait in the longer overload only ends once the
        // sign-in lands on the prepaid form.
        return openPayments("demo", "demo123", AddPaymentPrepaidFragment.class);
    }

    /** The payments of a user, on the recharge screen of the payment type the sign-in stored. */
    private static PaymentActivity openPayments(String user, String password, Class<? extends AddPaymentFragment> screen) {
        // The profile-shape button on the dashboard opens the profile, and
        // AppRunner.follow(dashboard) supplies the screen that the click opened.
        Activity dashboard = AppRunner.signIn(user, password);
        dashboard.findViewById(R.id.ivShape).performClick();
        Activity profile = AppRunner.follow(dashboard);
        RecyclerView rows = profile.findViewById(R.id.rvSettings);
        // Scrolling to adapter position 6 and idling binds that row. Otherwise
        // findViewHolderForAdapterPosition can return null for a row off screen, and the click
        // would throw.
        rows.scrollToPosition(6);
        AppRunner.idle();
        rows.findViewHolderForAdapterPosition(6).itemView.performClick();
        PaymentActivity payment = (PaymentActivity) AppRunner.follow(profile);
        // The wait needs all three conditions: the expected fragment class, a non-empty duration
        // in paymentInfo, and text on the expired-group checkbox. Callers therefore always get a
        // loaded form, and a sign-in that stores the other payment type never passes the wait.
        AppRunner.waitFor(() -> screen.isInstance(current(payment))
                && !((AddPaymentFragment) current(payment)).paymentInfo.getDuration().isEmpty()
                && text(payment, R.id.chExpired).length() > 0);
        return payment;
    }

    /**
     * Idling first lets queued fragment transactions finish. The primary navigation fragment of
     * the nav host's child manager is the destination that is shown.
     */
    private static Fragment current(PaymentActivity activity) {
        AppRunner.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostPayment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A DetailScreenTextView is read through getValue and any other view as a TextView. A view
        // of neither kind makes the cast throw.
        return view instanceof DetailScreenTextView ? ((DetailScreenTextView) view).getValue() : ((TextView) view).getText().toString();
    }

    /** Taps a selection row and picks the entry called {@code name} in the dialog it opens. */
    private static void pick(Activity activity, int rowId, String name) {
        ((DetailScreenTextView) activity.findViewById(rowId)).rootView.performClick();
        // Reads the dialog that the row's click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvData);
        // Robolectric creates no child rows until the list is measured and laid out, here at 480
        // by 800 pixels. Only rows that fit that height are searched, and a name that is not found
        // clicks nothing and raises no error.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                row.performClick();
            }
        }
        // Runs the work that the selection posted, so the next check sees its result.
        AppRunner.idle();
    }

    /** The recharge screen with all vehicles, a duration, the card gateway and a billing amount. */
    private static PaymentActivity billed() {
        // Checks chSufficient in addition to the groups already checked, then waits until the
        // fragment has a billing object.
        PaymentActivity payment = openPayments();
        ((CheckBox) payment.findViewById(R.id.chSufficient)).setChecked(true);
        pick(payment, R.id.dsTvDuration, "1 Month");
        pick(payment, R.id.dsTvGateway, "Card (Stripe)");
        AppRunner.waitFor(() -> ((AddPaymentPrepaidFragment) current(payment)).billing != null);
        return payment;
    }

    private static PaymentConfirmationFragment confirm(PaymentActivity payment) {
        // Proceed only reaches the confirmation when gateway, duration and bill are set;
        // theRechargeNeedsTheCardGatewayAndABill shows the toasts it gives otherwise.
        payment.findViewById(R.id.btnProceed).performClick();
        AppRunner.waitFor(() -> current(payment) instanceof PaymentConfirmationFragment);
        return (PaymentConfirmationFragment) current(payment);
    }

    private static void enterCard(Activity activity) {
        // The widget's first three children are filled in order as card number, expiry and
        // security code.
        ViewGroup card = activity.findViewById(R.id.cardInputWidget);
        ((TextView) card.getChildAt(0)).setText("4242424242424242");
        ((TextView) card.getChildAt(1)).setText("12/40");
        ((TextView) card.getChildAt(2)).setText("123");
    }

    private static String toast() {
        // Returns null while no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rechargeLoadsTheBillAndGoesToTheConfirmation() {
        // The bill is read before confirming, so the confirmation's amount can be compared with
        // it: a bill of B must show as "B INR".
        PaymentActivity payment = billed();
        String bill = text(payment, R.id.dsTvBillAmount);
        assertEquals("1 Month", text(payment, R.id.dsTvDuration));
        assertEquals("Card (Stripe)", text(payment, R.id.dsTvGateway));
        assertNotEquals("", bill);

        confirm(payment);
        assertEquals("Demo User", text(payment, R.id.dsTvName));
        assertEquals("demo@example.com", text(payment, R.id.dsTvEmail));
        assertEquals("9876500001", text(payment, R.id.dsTvMobile));
        assertEquals(bill + " INR", text(payment, R.id.dsTvAmount));
        assertNotEquals("", text(payment, R.id.dsTvRechargeDate));
    }

    @Test
    public void theRechargeNeedsTheCardGatewayAndABill() {
        // With no gateway chosen, Proceed gives a toast and goes nowhere.
        PaymentActivity payment = openPayments();
        payment.findViewById(R.id.btnProceed).performClick();
        assertEquals("Please select a payment gateway", toast());

        // Net banking is refused and the gateway field is left empty.
        pick(payment, R.id.dsTvGateway, "Net banking");
        assertEquals("The payment gateway is not available", toast());
        assertEquals("", text(payment, R.id.dsTvGateway));

        // With the card gateway chosen but no duration, Proceed gives a different toast and the
        // prepaid screen stays.
        pick(payment, R.id.dsTvGateway, "Card (Stripe)");
        payment.findViewById(R.id.btnProceed).performClick();
        assertEquals("Please select a duration and the vehicles to recharge", toast());
        assertTrue(current(payment) instanceof AddPaymentPrepaidFragment);
    }

    @Test
    public void aPaymentTheServiceRefusesSaysSoAndSavesNoRecharge() {
        PaymentActivity payment = billed();
        AddPaymentPrepaidFragment recharge = (AddPaymentPrepaidFragment) current(payment);
        // Waiting until items is non-null makes the count below reflect the loaded history rather
        // than an empty adapter.
        AppRunner.waitFor(() -> recharge.historyAdapter.items != null);
        int paid = recharge.historyAdapter.getItemCount();
        PaymentConfirmationFragment confirmation = confirm(payment);

        // Unlike aPaidRechargeShowsInThePaymentHistory, no success is set on StripeTestHooks here,
        // and the test expects the refusal.
        enterCard(payment);
        ((CheckBox) payment.findViewById(R.id.chTermsConditions)).setChecked(true);
        payment.findViewById(R.id.btnPay).performClick();
        // The toast appears only after the payment attempt returns, so the test polls for its
        // prefix before asserting the full message.
        AppRunner.waitFor(() -> toast() != null && toast().startsWith("Payment failed"));
        assertTrue(toast(), toast().startsWith("Payment failed. Payment not made: "));
        AppRunner.waitFor(() -> !confirmation.paymentData.getStatus().isEmpty());
        // The refused attempt leaves its status in paymentData, and the confirmation stays shown.
        assertEquals("RequiresPaymentMethod", confirmation.paymentData.getStatus());
        assertTrue(current(payment) instanceof PaymentConfirmationFragment);

        payment.findViewById(R.id.btnBack).performClick();
        AppRunner.waitFor(() -> current(payment) instanceof AddPaymentPrepaidFragment);
        AddPaymentPrepaidFragment again = (AddPaymentPrepaidFragment) current(payment);
        // The history count matches the one taken before paying, so the refused payment added no
        // record.
        AppRunner.waitFor(() -> again.historyAdapter.getItemCount() == paid);
    }

    @Test
    public void noBillIsAskedForWhileTheCheckedGroupsHoldNoVehicle() {
        // Only chSufficient and the two unchecked groups matter here: with no vehicle group
        // checked, picking duration and gateway still leaves the bill empty.
        PaymentActivity payment = openPayments();
        ((CheckBox) payment.findViewById(R.id.chExpired)).setChecked(false);
        ((CheckBox) payment.findViewById(R.id.chSoonExpired)).setChecked(false);
        pick(payment, R.id.dsTvDuration, "1 Month");
        pick(payment, R.id.dsTvGateway, "Card (Stripe)");
        assertEquals("", text(payment, R.id.dsTvBillAmount));

        // each group checked: a bill, asked for after any that went before
        for (int id : new int[]{R.id.chExpired, R.id.chSoonExpired, R.id.chSufficient}) {
            ((CheckBox) payment.findViewById(id)).setChecked(true);
        }
        // Once groups are checked, a bill arrives without the "Please select a vehicle" toast ever
        // being shown.
        AppRunner.waitFor(() -> ((AddPaymentPrepaidFragment) current(payment)).billing != null);
        assertFalse(ShadowToast.showedToast("Please select a vehicle"));
    }

    @Test
    public void aPostPaidAccountRechargesOnThePostPaidScreen() {
        // This account's sign-in stores the postpaid type, so openPayments waits for
        // AddPaymentPostPaidFragment instead.
        PaymentActivity payment = openPayments("kiran", "kiran@123", AddPaymentPostPaidFragment.class);
        assertEquals("Postpaid recharge", text(payment, R.id.tvTitle));
        pick(payment, R.id.dsTvDuration, "3 Months");
        pick(payment, R.id.dsTvGateway, "Card (Stripe)");
        AppRunner.waitFor(() -> ((AddPaymentPostPaidFragment) current(payment)).billing != null);
        // For three months on this account the bill is 647.82, and the confirmation shows it with
        // " INR" appended.
        assertEquals("647.82", text(payment, R.id.dsTvBillAmount));

        confirm(payment);
        assertEquals("Kiran Mehta", text(payment, R.id.dsTvName));
        assertEquals("647.82 INR", text(payment, R.id.dsTvAmount));
    }

    @Test
    public void theTermsOpenTheirPageFromTheConfirmation() {
        PaymentActivity payment = billed();
        confirm(payment);
        // The terms row on the confirmation navigates to PaymentTermCondition, whose WebView loads
        // the terms page.
        payment.findViewById(R.id.dsTvView).performClick();
        AppRunner.waitFor(() -> current(payment) instanceof PaymentTermCondition);
        WebView page = payment.findViewById(R.id.wvTerms);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/terms_and_condition.html"));

        // Back from the terms returns to the confirmation, not to the recharge screen.
        payment.findViewById(R.id.btnBack).performClick();
        AppRunner.waitFor(() -> current(payment) instanceof PaymentConfirmationFragment);
    }

    @Test
    public void aPaidRechargeShowsInThePaymentHistory() {
        PaymentActivity payment = billed();
        String bill = text(payment, R.id.dsTvBillAmount);
        AddPaymentPrepaidFragment recharge = (AddPaymentPrepaidFragment) current(payment);
        // The history count is taken after it loads, so that exactly one new record can be
        // expected.
        AppRunner.waitFor(() -> recharge.historyAdapter.items != null);
        int paid = recharge.historyAdapter.getItemCount();
        confirm(payment);

        enterCard(payment);
        ((CheckBox) payment.findViewById(R.id.chTermsConditions)).setChecked(true);
        // Makes the next payment succeed, so btnPay leads to the "Payment completed" toast.
        StripeTestHooks.setNextPaymentSucceeds(true);
        payment.findViewById(R.id.btnPay).performClick();
        AppRunner.waitFor(() -> ShadowToast.showedToast("Payment completed"));
        // After success the flow returns to the prepaid screen, whose history is reloaded.
        AppRunner.waitFor(() -> current(payment) instanceof AddPaymentPrepaidFragment);

        AddPaymentPrepaidFragment overview = (AddPaymentPrepaidFragment) current(payment);
        // The count rises from paid to paid + 1, one record for this payment.
        AppRunner.waitFor(() -> overview.historyAdapter.getItemCount() == paid + 1);
        RecyclerView history = payment.findViewById(R.id.rvPaymentHistory);
        // Measuring with AT_MOST 2000 and laying out creates the rows. Child 0 is expected to be
        // the newest record, carrying this bill and the signed-in name.
        history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        history.layout(0, 0, 480, 2000);
        View row = history.getChildAt(0);
        assertEquals(bill, ((TextView) row.findViewById(R.id.tvPaymentValue)).getText().toString());
        assertEquals("Demo User", ((TextView) row.findViewById(R.id.tvCustomerName)).getText().toString());
    }

    @Test
    public void theConfirmationChecksKeySecretAndTerms() {
        PaymentActivity payment = openPayments();
        // Each step navigates straight to the confirmation with a hand-built item, skipping the
        // recharge screen, to test its checks one at a time.
        PaymentOverviewItem noKey = new PaymentOverviewItem();
        noKey.setStripeSecret("pi_1_secret_x");
        NavHostFragment.findNavController(current(payment)).navigate(new PrepaidToConfirmationDirections(noKey));
        // Idling lets the confirmation run its check on arrival, so the missing-key toast exists
        // before the assert and the flow then falls back to the prepaid screen.
        AppRunner.idle();
        assertEquals("Invalid payment key", toast());
        AppRunner.waitFor(() -> current(payment) instanceof AddPaymentPrepaidFragment);

        PaymentOverviewItem noSecret = new PaymentOverviewItem();
        noSecret.setPaymentKey("pk_test_standin");
        // With a key but no secret, the confirmation stays open until Pay, which reports the
        // missing secret and returns.
        NavHostFragment.findNavController(current(payment)).navigate(new PrepaidToConfirmationDirections(noSecret));
        AppRunner.waitFor(() -> current(payment) instanceof PaymentConfirmationFragment);
        payment.findViewById(R.id.btnPay).performClick();
        assertEquals("Invalid payment secret", toast());
        AppRunner.waitFor(() -> current(payment) instanceof AddPaymentPrepaidFragment);

        // With key and secret set but the terms box unchecked, Pay only gives a toast and the
        // confirmation stays.
        PaymentOverviewItem unchecked = new PaymentOverviewItem();
        unchecked.setPaymentKey("pk_test_standin");
        unchecked.setStripeSecret("pi_1_secret_x");
        NavHostFragment.findNavController(current(payment)).navigate(new PrepaidToConfirmationDirections(unchecked));
        AppRunner.waitFor(() -> current(payment) instanceof PaymentConfirmationFragment);
        enterCard(payment);
        payment.findViewById(R.id.btnPay).performClick();
        assertEquals("Please accept the terms and conditions", toast());
        assertTrue(current(payment) instanceof PaymentConfirmationFragment);
    }
}
