package com.evvovo.pay2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.evvovo.google.pay.PayHelper;
import com.evvovo.google.pay.PayResult2;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.evvovo.common.base.BaseObserver;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Google Play billing client. A purchase of a server order goes: Google Play's purchase
 * screen for the product, with the order id kept in the purchase → the server verifies the
 * purchase's signature and credits the order (J:/google_pay_verify, or J:/google_store_pay_verify
 * for a screen in store mode, the VIP items, as the orders come from separate endpoints) → the
 * purchase is consumed, so the product can be bought again. Only a purchase the server verified
 * counts as paid: the outcome is posted on the RxBus tag PAY_GOOGLE_RESULT (true once credited),
 * and a purchase that did not go through is told to the user in a toast.
 */
public class PayManager implements PurchasesUpdatedListener {

    public interface PayCallback {
        /** The purchase's response code (OK once the server credited it) and the time it ended. */
        void onResult(int responseCode, long time);
    }

    private static final String TAG = "PayManager";

    private static PayManager instance;

    private final BillingClient billingClient;
    /** The mode each screen was initialised with: true for store mode. */
    private final Map<Activity, Boolean> modes = new WeakHashMap<>();
    /** The purchase under way; Google Play shows one purchase screen at a time. */
    private Order pending;

    /** A purchase of one server order. */
    private static class Order {
        final String productId;
        final String orderId;
        final boolean storeMode;
        final PayCallback callback;
        boolean finished;

        Order(String productId, String orderId, boolean storeMode, PayCallback callback) {
            this.productId = productId;
            this.orderId = orderId;
            this.storeMode = storeMode;
            this.callback = callback;
        }
    }

    private PayManager(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public static synchronized PayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayManager(activity.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sets the screen's mode: store mode (VIP items) has its purchases verified at the store
     * endpoint.
     */
    public void init(Activity activity, boolean storeMode) {
        modes.put(activity, storeMode);
    }

    /**
     * Buys the product for the server order named in payload ({"oid": …}).
     */
    public void pay(Activity activity, String productId, String payload, PayCallback callback) {
        Order order = new Order(productId, readOrderId(payload), Boolean.TRUE.equals(modes.get(activity)), callback);
        if (order.orderId == null) {
            finish(order, BillingResponseCode.DEVELOPER_ERROR, null);
            return;
        }
        pending = order;
        if (billingClient.isReady()) {
            queryProduct(activity, order);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    queryProduct(activity, order);
                } else {
                    finish(order, result.getResponseCode(), null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next purchase connects again.
            }
        });
    }

    private static String readOrderId(String payload) {
        try {
            String oid = new JSONObject(payload).optString("oid");
            return oid.isEmpty() ? null : oid;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private void queryProduct(Activity activity, Order order) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(order.productId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
            if (result.getResponseCode() != BillingResponseCode.OK) {
                finish(order, result.getResponseCode(), null);
                return;
            }
            SkuDetails details = null;
            if (detailsList != null) {
                for (SkuDetails d : detailsList) {
                    if (order.productId.equals(d.getSku())) {
                        details = d;
                    }
                }
            }
            if (details == null) {
                finish(order, BillingResponseCode.ITEM_UNAVAILABLE, null);
            } else if (activity.isFinishing()) {
                finish(order, BillingResponseCode.USER_CANCELED, null);
            } else {
                launch(activity, order, details);
            }
        });
    }

    private void launch(Activity activity, Order order, SkuDetails details) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .setObfuscatedProfileId(order.orderId)
                .build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingResponseCode.OK) {
            finish(order, result.getResponseCode(), null);
        }
    }

    /** Google Play's outcome of the purchase screen. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        Order order = pending;
        if (order == null) {
            return;
        }
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            finish(order, result.getResponseCode(), null);
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(order.productId)) {
                verify(order, purchase);
            }
        }
    }

    /** Has the server verify the purchase and credit its order; consumes it once credited. */
    private void verify(Order order, Purchase purchase) {
        AccountIdentifiers ids = purchase.getAccountIdentifiers();
        String oid = ids != null && ids.getObfuscatedProfileId() != null ? ids.getObfuscatedProfileId() : order.orderId;
        HttpParams params = new HttpParams();
        params.addParam("oid", oid);
        params.addParam("productId", order.productId);
        params.addParam("purchaseToken", purchase.getPurchaseToken());
        params.addParam("purchaseData", purchase.getOriginalJson());
        params.addParam("signature", purchase.getSignature());
        String path = order.storeMode ? "/google_store_pay_verify" : "/google_pay_verify";
        HttpManager.requestObservable(AppConfig.getJavaWebAddress() + path, params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<String>() {
                    @Override
                    public void onNext(String credited) {
                        consume(purchase);
                        finish(order, BillingResponseCode.OK, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e instanceof ApiException ? ((ApiException) e).error : e.getMessage();
                        finish(order, PayHelper.VERIFY_FAILED, message);
                    }
                });
    }

    private void consume(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (result, token) ->
                LogUtils.logDebugObject(TAG, "consume " + token + ": " + result.getResponseCode()));
    }

    /** Ends the purchase once: tells the screens, the user (when it did not go through) and the caller. */
    private void finish(Order order, int responseCode, String message) {
        if (order.finished) {
            return;
        }
        order.finished = true;
        if (pending == order) {
            pending = null;
        }
        PayResult2 result = new PayResult2(responseCode, message);
        LogUtils.logDebugObject(TAG, order.productId + " " + order.orderId + " " + result);
        if (!result.isSuccess()) {
            ToastUtils.showToast((CharSequence) result.getMessage());
        }
        RxBus.get().post("PAY_GOOGLE_RESULT", result.isSuccess());
        if (order.callback != null) {
            order.callback.onResult(responseCode, System.currentTimeMillis());
        }
    }

    /**
     * Google Play's purchase screen is the billing library's own activity, which hands its outcome
     * to onPurchasesUpdated: no activity result belongs to a purchase here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logDebugObject(TAG, "activity result " + requestCode + " ignored");
    }
}
