// Stand-in for the HMS billing service, not rebuilt: it answers later, unpaid (30000; 30012 for an order it
// holds no payment for). Only a test sets paid: pay then answers 0. It signs nothing, so checkSign fails.
package com.huawei.android.hms.agent;

import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.HashSet;
import java.util.Set;

public final class HMSAgent {

    public static final class Pay {
        public static boolean paid;
        private static final Set<String> paidRequestIds = new HashSet<>();

        public static void pay(final PayReq payReq, final PayHandler handler) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (paid) {
                    paidRequestIds.add(payReq.getRequestId());
                    handler.onResult(0, new PayResultInfo(payReq.getRequestId(), payReq.amount));
                } else {
                    handler.onResult(30000, null);
                }
            });
        }

        public static void getOrderDetail(final OrderRequest request, final GetOrderHandler handler) {
            new Handler(Looper.getMainLooper()).post(() -> {
                int code = paidRequestIds.contains(request.getRequestId()) ? 0 : 30012;
                handler.onResult(code, new OrderResult(code, code == 0 ? "paid" : "no payment", request.getRequestId()));
            });
        }
    }
}
