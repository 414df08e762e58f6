// Stand-in for the HMS SDK's order detail.
package com.huawei.hms.support.api.pay;

public class OrderResult {
    private final int returnCode;
    private final String returnDesc;
    private final String requestId;
    public String sign;

    public OrderResult(int returnCode, String returnDesc, String requestId) {
        this.returnCode = returnCode;
        this.returnDesc = returnDesc;
        this.requestId = requestId;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public String getRequestId() {
        return requestId;
    }
}
