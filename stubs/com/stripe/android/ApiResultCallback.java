// Stand-in for Stripe's ApiResultCallback: Stripe is a billing service no machine here reaches;
// the two callbacks the app implements.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
