/*
 * Binds the item_music_view layout, a LinearLayout root with two text views. inflate builds the
 * tree from the caller's parent and hands it to bind. bind looks up tvArtist, then tvName, and
 * throws a NullPointerException naming the first one absent. The root fills both rootView and
 * llMusic.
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

public final class ItemMusicViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind passes the root view for both parameters.
     */
    public final LinearLayout llMusic;
    public final AppCompatTextView tvArtist;
    public final AppCompatTextView tvName;

    private ItemMusicViewBinding(LinearLayout linearLayout, LinearLayout linearLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayout;
        this.llMusic = linearLayout2;
        this.tvArtist = appCompatTextView;
        this.tvName = appCompatTextView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMusicViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_music_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemMusicViewBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before a missing text view is reported.
        LinearLayout linearLayout = (LinearLayout) view;
        // i tracks the current lookup; with tvName absent, i equals R.id.tvName at the throw.
        int i = R.id.tvArtist;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvArtist);
        if (appCompatTextView != null) {
            i = R.id.tvName;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvName);
            if (appCompatTextView2 != null) {
                return new ItemMusicViewBinding(linearLayout, linearLayout, appCompatTextView, appCompatTextView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
