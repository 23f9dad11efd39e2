/*
 * Gives SubscribePricingAdapter and RawSubscribePricingAdapter one object holding a plan row's
 * purchase button, name view and price view. inflate makes the row unattached, adds it to the
 * parent only on request, and hands it to bind. bind checks buttonPurchase, textViewPlanName and
 * textViewPlanPrice in that order, and builds the binding only when all three exist.
 */
package kr.pelvara.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.pelvara.common.R$id;
import kr.pelvara.common.R$layout;

/**
 * View binding for the row_subscribe_pricing layout: a LinearLayoutCompat root holding one premium plan.
 */
public final class RowSubscribePricingBinding implements ViewBinding {
    public final AppCompatButton buttonPurchase;
    private final LinearLayoutCompat rootView;
    public final AppCompatTextView textViewPlanName;
    public final AppCompatTextView textViewPlanPrice;

    private RowSubscribePricingBinding(LinearLayoutCompat linearLayoutCompat, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayoutCompat;
        this.buttonPurchase = appCompatButton;
        this.textViewPlanName = appCompatTextView;
        this.textViewPlanPrice = appCompatTextView2;
    }

    public static RowSubscribePricingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The returned view is the row itself, since attachToRoot is false; the parent is passed
        // only for its layout params.
        View inflate = layoutInflater.inflate(R$layout.row_subscribe_pricing, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RowSubscribePricingBinding bind(View view) {
        // id always holds the view currently sought, so a row that has buttonPurchase but no
        // textViewPlanName reports textViewPlanName and checks nothing further.
        int id = R$id.buttonPurchase;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = R$id.textViewPlanName;
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, id);
            if (appCompatTextView != null) {
                id = R$id.textViewPlanPrice;
                AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
                if (appCompatTextView2 != null) {
                    return new RowSubscribePricingBinding((LinearLayoutCompat) view, appCompatButton, appCompatTextView, appCompatTextView2);
                }
            }
        }
        // getResourceName gives the package:id/name form, e.g.
        // kr.pelvara.common:id/textViewPlanPrice.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
