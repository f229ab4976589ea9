/*
 * Loads the payment navigation graph into the host fragment and picks its start from the stored
 * payment type before installing it.
 */
package com.welratec.minitrakzee.ui.payment2;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.welratec.minitrakzee.R;

import app.base.BaseActivity;
import app.di.DefaultAppServices;

/**
 * The host screen of the payment graph. It starts on the post-paid recharge for payment type 2
 * and on the prepaid recharge otherwise.
 */
public final class PaymentActivity extends BaseActivity {

    public PaymentActivity() {
        super(R.layout.activity_payment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The NavHostFragment is part of the layout, so it exists after super.onCreate.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostPayment)).getNavController();
        NavGraph graph = navController.getNavInflater().inflate(R.xml.nav_payment);
        // Makes the shared services on first use, so the preferences below can be read.
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = new DefaultAppServices();
        }
        // Any other value, including an unset one, keeps the graph's own start destination.
        if (DefaultAppServices.instance.preferences().getIntValue("paymentType") == 2) {
            graph.setStartDestination(R.id.addPaymentPostPaidFragment);
        }
        // Set only after the start destination is chosen, since setGraph opens that destination.
        navController.setGraph(graph);
    }
}
