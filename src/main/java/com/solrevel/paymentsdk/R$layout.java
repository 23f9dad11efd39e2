/*
 * Holds three layout resource IDs as final int fields, each assigned exactly once by the static
 * initializer when the class loads.
 */
package com.solrevel.paymentsdk;

public abstract class R$layout {
    public static final int activity_tosspayment;
    public static final int view_payment_widget;
    public static final int view_tosspayment;

    static {
        activity_tosspayment = 2131558455;
        view_payment_widget = 2131558742;
        view_tosspayment = 2131558743;
    }
}
