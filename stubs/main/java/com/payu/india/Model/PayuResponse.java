// Stand-in for PayU India SDK's PayuResponse (the SDK is not served).
package com.payu.india.Model;

import java.util.ArrayList;

public class PayuResponse {
    /**
     * Only the cash-card list; PayU's PayuResponse also has net banking and card lists.
     */
    private final ArrayList<PaymentDetails> cashCard = new ArrayList<>();

    public ArrayList<PaymentDetails> getCashCard() {
        return cashCard;
    }
}
