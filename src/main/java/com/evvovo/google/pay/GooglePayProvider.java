/*
 * Starts Google Play purchases for this app through a server-issued order. init stores the
 * activity and mode and initializes the PayManager obtained from getInstance. pay asks the app
 * server for an order for the item, then hands the returned product id and order id to PayManager
 * to open the purchase. The host activity must forward its results to onActivityResult so
 * PayManager can finish the flow. release only drops the activity, so a server reply arriving
 * afterwards starts no purchase.
 */
package com.evvovo.google.pay;

import android.app.Activity;
import android.content.Intent;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import com.evvovo.pay.PayProvider;
import com.evvovo.pay2.PayManager;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayProvider implements PayProvider {
    
    /**
     * Set by init and cleared by release; startPurchase does nothing while it is null.
     */
    private Activity activity;
    /**
     * Chooses the order endpoint in pay and is passed on to PayManager.init.
     */
    private boolean storeMode;
    private PayManager payHelper;
    
    @Override
    public void init(Activity activity, boolean storeMode) {
        this.activity = activity;
        this.storeMode = storeMode;
        // onActivityResult forwards to this manager only after init has run.
        payHelper = PayManager.getInstance(activity);
        payHelper.init(activity, storeMode);
    }

    /**
     * get order from server, then start the purchase
     */
    @Override
    public void pay(int item) {
        // Store mode posts to "/google_store_pay_order", otherwise to "/google_pay_order", both
        // under the configured web address.
        String path = storeMode? "/google_store_pay_order" : "/google_pay_order";
        String url = AppConfig.getJavaWebAddress() + path;
        HttpParams params = new HttpParams();
        params.addParam("item", item);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the purchase screen is launched.
        HttpManager.requestObservable(url, params, String.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver(){
                    @Override
                    public void onNext(Object o) {
                        handleOrderResponse((String) o);
                    }

                    public void handleOrderResponse(String payload) {
                        try {
                            JSONObject obj = new JSONObject(payload);
                            // Both fields must be present, or the reply is dropped and nothing is
                            // posted; for example {"oid":"A1","productId":"gold"} leads to
                            // startPurchase("gold", "{\"oid\":\"A1\"}").
                            if (obj.has("oid") && obj.has("productId")) {
                                String orderId = obj.getString("oid");
                                String productId = obj.getString("productId");
                                JSONObject json = new JSONObject();
                                json.put("oid", orderId);
                                startPurchase(productId, json.toString());
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; no failure is posted on the bus.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Request failures are reported under "PAY_GOOGLE_RESULT" with false.
                        RxBus.get().post("PAY_GOOGLE_RESULT", false);
                        LogUtils.logDebugObject("PayGoogle", "onError " + e);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.logDebugObject("PayGoogle", "onComplete ");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Guards against results arriving before init.
        if (payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * trigger google pay event
     * @param productId the product to buy
     * @param orderId JSON object holding the server's order id
     */
    private void startPurchase(String productId, String orderId) {
        // After release the activity is null, so a late order reply does not open a purchase.
        if (activity != null) {
            payHelper.pay(activity, productId, orderId, new PayManager.PayCallback() {
                @Override
                public void onResult(int responseCode, long time) {}
            });
        }
    }

    @Override
    public void release() {
        // payHelper is kept, so onActivityResult can still forward results after release.
        this.activity = null;
    }
}
