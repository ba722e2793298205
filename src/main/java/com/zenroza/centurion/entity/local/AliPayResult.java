package com.zenroza.centurion.entity.local;

import java.util.Map;

/**
 * Result of PayTask.payV2: the SDK returns a map with "resultStatus" ("9000" paid, "8000" being
 * confirmed, anything else failed) and "result" (the signed result string). A null map or a
 * missing key leaves the value null.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
