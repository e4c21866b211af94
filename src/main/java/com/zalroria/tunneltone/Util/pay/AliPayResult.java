/*
 * Parses a semicolon-separated payment result string and keeps only the value of its resultStatus
 * entry.
 */
package com.zalroria.tunneltone.Util.pay;

import android.text.TextUtils;

public class AliPayResult {

    private String resultStatus;

    public AliPayResult(String rawResult) {

        // For a null or empty input, resultStatus stays null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = extractField(resultParam, "resultStatus");
            }
        }

    }

    private String extractField(String item, String field) {
        String prefix = field + "={";
        // Takes the text between "resultStatus={" and the last "}", so "resultStatus={abc}" yields
        // "abc".
        return item.substring(item.indexOf(prefix) + prefix.length(), item.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

}
