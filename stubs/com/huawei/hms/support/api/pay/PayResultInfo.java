// Stand-in for the HMS SDK's pay result.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final String requestId;
    private final String amount;
    public String sign;

    public PayResultInfo(String requestId, String amount) {
        this.requestId = requestId;
        this.amount = amount;
    }
}
