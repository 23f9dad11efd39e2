/*
 * Keeps typed references to one payment row's views, so an adapter can fill them without searching
 * the view tree on each bind. inflate creates the row and passes it to bind, which looks up each
 * required child by id and throws at the first one that is absent; the private constructor only
 * stores what bind found. getRoot returns the row itself, which is what a ViewHolder wraps.
 */
package kr.pelvara.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.pelvara.common.R$id;
import kr.pelvara.common.R$layout;

/**
 * View binding for the row_payment layout: a LinearLayoutCompat root holding one point product.
 */
public final class RowPaymentBinding implements ViewBinding {
    public final AppCompatButton buttonBuy;
    public final AppCompatImageView imageViewPointMark;
    private final LinearLayoutCompat rootView;
    public final AppCompatTextView textViewAmount;
    public final AppCompatTextView textViewPrice;
    public final AppCompatTextView textViewTimeTicketDescription;

    private RowPaymentBinding(LinearLayoutCompat linearLayoutCompat, AppCompatButton appCompatButton, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = linearLayoutCompat;
        this.buttonBuy = appCompatButton;
        this.imageViewPointMark = appCompatImageView;
        this.textViewAmount = appCompatTextView;
        this.textViewPrice = appCompatTextView2;
        this.textViewTimeTicketDescription = appCompatTextView3;
    }

    public static RowPaymentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row rather than the parent, while the
        // parent still shapes its layout params; attaching is then done by hand so bind always
        // receives the row.
        View inflate = layoutInflater.inflate(R$layout.row_payment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RowPaymentBinding bind(View view) {
        // id is reassigned before each lookup so that, when one comes back null, the error below
        // names that view; lookups run in field order and stop at the first failure.
        int id = R$id.buttonBuy;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = R$id.imageViewPointMark;
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = R$id.textViewAmount;
                AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, id);
                if (appCompatTextView != null) {
                    id = R$id.textViewPrice;
                    AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView2 != null) {
                        id = R$id.textViewTimeTicketDescription;
                        AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView3 != null) {
                            // The cast requires the layout's root to be a LinearLayoutCompat; any
                            // other root throws ClassCastException here.
                            return new RowPaymentBinding((LinearLayoutCompat) view, appCompatButton, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; e.g. a row lacking only textViewPrice throws
        // "Missing required view with ID: kr.pelvara.common:id/textViewPrice".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
