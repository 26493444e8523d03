/*
 * Binds the dialog_buy_adfree_pending layout, whose root is a LinearLayout, and its llapp, tvBuy
 * and tvDesc children to final fields. The inflate methods create the layout and hand the root to
 * bind, which looks the children up in order. On the first one absent it throws, naming that
 * child, instead of returning a partial binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

public final class BuyAdFreePendingDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout appLayout;

    public final AppCompatTextView buyText;

    public final AppCompatTextView descText;

    private BuyAdFreePendingDialogBinding(LinearLayout rootView, LinearLayout appLayout,
            AppCompatTextView buyText, AppCompatTextView descText) {
        this.rootView = rootView;
        this.appLayout = appLayout;
        this.buyText = buyText;
        this.descText = descText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BuyAdFreePendingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BuyAdFreePendingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the new view itself for bind; when attachToParent is
        // true it is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_buy_adfree_pending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BuyAdFreePendingDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.llapp;
            LinearLayout appLayout = ViewBindings.findChildViewById(rootView, id);
            if (appLayout == null) {
                break missingId;
            }

            id = R.id.tvBuy;
            AppCompatTextView buyText = ViewBindings.findChildViewById(rootView, id);
            if (buyText == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            // The root cast comes after all three lookups succeed, so a missing child is reported
            // first and a root that is not a LinearLayout then fails with ClassCastException.
            return new BuyAdFreePendingDialogBinding((LinearLayout) rootView, appLayout, buyText,
                    descText);
        }
        // id still holds the last id tried; a root lacking only tvDesc yields the resource name of
        // R.id.tvDesc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
