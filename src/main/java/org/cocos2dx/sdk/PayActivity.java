/*
 * Starts one in-app purchase as soon as the activity is created and later reconciles uncertain
 * outcomes through order queries. pay() builds a signed request, hands it to HMSAgent.Pay and
 * stores its request ID as false in a private preferences file. When the pay callback reports a
 * failed signature check or a retryable code, checkPay() walks that file and calls getPayDetail()
 * for every ID still marked false. Each query's answer either removes its ID or leaves it for the
 * next check.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PayActivity extends Activity {

    /**
     * Each key in this file is a request ID, and the value false marks an order whose outcome is
     * not yet confirmed.
     */
    private static final String UNCHECK_PAYREQUESTID_FILE = "pay_request_ids";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pay();
    }

    private void pay() {
        Log.d("pay: ", "begin");

        float price = 0f;

        final PayReq payReq = createPayReq(price);

        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                // A success code still needs the result's signature verified against the embedded
                // public key; only when verification fails are cached orders re-queried.
                if (retCode == 0 && payInfo != null) {
                    boolean checkRst = PaySignUtil.checkSign(payInfo, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiXDWzQQkpOyKZKwM81GbXCuZbmwI4mwhNhkCRgyfTKjZF8T4HjWThyp85BuhACnXyIIIRk2F6ZVGSzfUCnF7058f3BcOxZ3XBaxk/DXDsgfbPsh6aJdi8CimrTj2aVuCOJDnB/Cq6xDKeDoTx0W5HSJhVRQUWcxiPe2W3iomjds5ZQNGpGrDlKvx0YLG9N8W/VSPpd0t0VRwrS313aAQaShHiYgElZQDNJjgtXoxRdQTBLYt+iL8GU93phUPE9YUei1Ay2CYuXJT11qkAIrKZnGwHB/dQhLnHo2cV6uQfEd3CdbxMy9ps2hZUUk1LMls2shaxED/Macmv0DPorOWqwIDAQAB");
                    Log.d("pay: ", "onResult: pay success and checksign=" + checkRst);

                    if (!checkRst) {
                        checkPay();
                    }
                } else if (retCode == -1005) {
                    checkPay();
                } else if (retCode == 30002) { // 支付失败，需要获取支付结果
                    checkPay();
                } else if (retCode == 30005) { // 网络问题导致支付结果返回失败
                    checkPay();
                } else {
                    Log.d("pay: ", "onResult: pay fail=" + retCode);
                }
            }
        });

        // The ID stays in the file until a getPayDetail() answer removes it, so every later check
        // keeps re-querying it.
        addRequestIdToCache(payReq.getRequestId());
    }

    /**
     * Pull up the interface to query the orders that are already in payment
     * 拉起接口 查询已经在支付中的订单
     */
    private void checkPay() {
        SharedPreferences sp = getSharedPreferences(UNCHECK_PAYREQUESTID_FILE, MODE_PRIVATE);
        Map<String, ?> allUnCheckedPays = sp.getAll();
        boolean hasUnConfirmedPayRecorder = false;
        // Every entry whose value is Boolean false starts its own asynchronous query; null entries
        // and non-Boolean values are skipped.
        for (Map.Entry<String, ?> ele : allUnCheckedPays.entrySet()) {
            if (ele == null) {
                continue;
            }
            Object valueObj = ele.getValue();
            if (valueObj == null || !(valueObj instanceof Boolean)) {
                continue;
            }

            if (!(Boolean) valueObj) { // false
                getPayDetail(ele.getKey());
                hasUnConfirmedPayRecorder = true;
            }
        }

        if (!hasUnConfirmedPayRecorder) {
            Log.d("checkPay: ", "no pay to check");
        }
    }

    private void getPayDetail(final String reqId) {
        OrderRequest or = new OrderRequest();
        Log.d("checkPay: ", "begin=" + reqId);
        or.setRequestId(reqId);
        // The signature covers the fields set before getStringForSign, so any new field must be
        // assigned above that call.
        or.setTime(String.valueOf(System.currentTimeMillis()));
        or.setKeyType("1");
        or.setMerchantId("MERCHANT_ID_PLACEHOLDER");

        String content = PaySignUtil.getStringForSign(or);
        or.sign = PaySignUtil.rsaSign(content, "PAY_RSA_PRIVATE_KEY_PLACEHOLDER");

        HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
            @Override
            public void onResult(int retCode, OrderResult checkPayResult) {
                Log.d("checkPay: ", "requId=" + reqId + "  retCode=" + retCode);

                // A missing result, or one whose own return code differs from the callback's,
                // stops here without touching the cache, so the ID is queried again next time.
                if (checkPayResult == null || checkPayResult.getReturnCode() != retCode) {
                    Log.d("checkPay: ", "Pay failed. errorCode=" + retCode);
                    return;
                }

                // Code 0 removes the ID whether or not the signature verifies, using the request
                // ID reported in the result rather than reqId.
                if (retCode == 0) {
                    boolean checkRst = PaySignUtil.checkSign(checkPayResult, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiXDWzQQkpOyKZKwM81GbXCuZbmwI4mwhNhkCRgyfTKjZF8T4HjWThyp85BuhACnXyIIIRk2F6ZVGSzfUCnF7058f3BcOxZ3XBaxk/DXDsgfbPsh6aJdi8CimrTj2aVuCOJDnB/Cq6xDKeDoTx0W5HSJhVRQUWcxiPe2W3iomjds5ZQNGpGrDlKvx0YLG9N8W/VSPpd0t0VRwrS313aAQaShHiYgElZQDNJjgtXoxRdQTBLYt+iL8GU93phUPE9YUei1Ay2CYuXJT11qkAIrKZnGwHB/dQhLnHo2cV6uQfEd3CdbxMy9ps2hZUUk1LMls2shaxED/Macmv0DPorOWqwIDAQAB");
                    if (checkRst) {
                        Log.d("checkPay: ", "Pay successfully, distribution of goods");
                    } else {
                        Log.d("checkPay: ", "Failed to verify signature, pay failed");
                    }
                    removeCacheRequestId(checkPayResult.getRequestId());
                } else if (retCode == 30012 || retCode == 30013) {
                    Log.d("checkPay: ", "Pay failed. errorCode=" + retCode + "  errMsg=" + checkPayResult.getReturnDesc());
                } else if (retCode == 30002) {
                    Log.d("checkPay: ", "Pay failed. errorCode=" + retCode + "  errMsg=" + checkPayResult.getReturnDesc());
                } else if (retCode == 30005) {
                    Log.d("checkPay: ", "A network problem caused the payment to fail. errorCode=" + retCode + "  errMsg=" + checkPayResult.getReturnDesc());
                } else {
                    Log.d("checkPay: ", "Pay failed. errorCode=" + retCode + "  errMsg=" + checkPayResult.getReturnDesc());
                    removeCacheRequestId(reqId);
                }
            }
        });
    }

    private void addRequestIdToCache(String requestId) {
        SharedPreferences sp = getSharedPreferences(UNCHECK_PAYREQUESTID_FILE, MODE_PRIVATE);
        // commit() writes synchronously, so the entry is stored before this method returns.
        sp.edit().putBoolean(requestId, false).commit();
    }

    private void removeCacheRequestId(String requestId) {
        SharedPreferences sp = getSharedPreferences(UNCHECK_PAYREQUESTID_FILE, MODE_PRIVATE);
        sp.edit().remove(requestId).commit();
    }

    /**
     * Build PayReq to initialize order information
     * 构造PayReq对象，初始化订单信息
     */
    private PayReq createPayReq(float totalAmount) {
        PayReq payReq = new PayReq();
        String requestId;

        // The request ID is a 17-digit timestamp plus five zero-padded random digits: nextInt() =
        // -1234567 gives -34567 after % 100000, then 34567 after the sign flip, and 42 would
        // become 00042.
        DateFormat format = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom rand = new SecureRandom();
        int randNum = rand.nextInt() % 100000;
        randNum = randNum < 0 ? -randNum : randNum;
        requestId = format.format(new Date());
        requestId = String.format("%s%05d", requestId, randNum);
        String amount = String.format("%.2f", totalAmount);

        payReq.productName = "test product";
        payReq.productDesc = "test product description";
        payReq.merchantId = "MERCHANT_ID_PLACEHOLDER"; // 商户id，支付帐号id
        payReq.applicationID = "APP_ID_PLACEHOLDER"; // 应用id，应用标识
        payReq.amount = amount; // 支付金额
        payReq.requestId = requestId;
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 1;
        payReq.urlVer = "2";
        payReq.merchantName = "XXX Company (set as your company name here)"; // 商户名称
        payReq.serviceCatalog = "X6";
        payReq.extReserved = "Here to fill in the Merchant reservation information"; // 商户保留信息

        // Fields assigned after this line are not covered by the signature.
        String content = PaySignUtil.getStringForSign(payReq);
        payReq.sign = PaySignUtil.rsaSign(content, "PAY_RSA_PRIVATE_KEY_PLACEHOLDER");

        return payReq;
    }
}
