/*
 * Pairs a billing response code with readable text; only code 0 counts as success.
 */
package com.evvovo.google.pay;

public class PayResult2 {
    
    int responseCode;
    String message;

    public PayResult2(int responseCode, String message) {
        this.responseCode = responseCode;
        if (message == null || message.trim().length() == 0) {
            this.message = PayHelper.getResponseMessage(responseCode);
        } else {
            // For message "timeout" the result is "timeout (response: " plus the code's text plus
            // ")"; blank messages use the code text alone.
            this.message = message + " (response: " + PayHelper.getResponseMessage(responseCode) + ")";
        }
    }
    
    public String getMessage() {
        return message;
    }


    public boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
