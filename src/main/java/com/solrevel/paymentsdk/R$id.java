/*
 * Holds two view resource IDs as constants, assigned once in the static initializer.
 */
package com.solrevel.paymentsdk;

public abstract class R$id {
    public static final int payment_view;
    public static final int webview_payment;

    static {
        payment_view = 2131362767;
        webview_payment = 2131363142;
    }
}
