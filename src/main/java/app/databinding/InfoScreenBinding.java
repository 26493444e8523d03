/*
 * Binds the info screen layout, whose root is a ConstraintLayout rather than a RelativeLayout. It
 * gathers a ViewPager2, a ViewPagerIndicator, a row of action buttons and three text buttons, all
 * found by id with no nested bindings. inflate creates the tree and defers to bind, which fills
 * every field or throws on the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.b01t.castmirror.R;
import com.b01t.castmirror.utils.view.ViewPagerIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPagerIndicator indicatorViewPager;

  @NonNull
  public final LinearLayout llActionButtonView;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final ViewPager2 vpInfo;

  private InfoScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPagerIndicator indicatorViewPager, @NonNull LinearLayout llActionButtonView,
      @NonNull AppCompatTextView tvBack, @NonNull AppCompatTextView tvNext,
      @NonNull AppCompatTextView tvSkip, @NonNull ViewPager2 vpInfo) {
    this.rootView = rootView;
    this.indicatorViewPager = indicatorViewPager;
    this.llActionButtonView = llActionButtonView;
    this.tvBack = tvBack;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
    this.vpInfo = vpInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params. A true flag with
    // a null parent reaches addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_info_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is updated
    // before each lookup, so that path knows which view was absent.
    missingId: {
      id = R.id.indicatorViewPager;
      ViewPagerIndicator indicatorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewPager == null) {
        break missingId;
      }

      id = R.id.llActionButtonView;
      LinearLayout llActionButtonView = ViewBindings.findChildViewById(rootView, id);
      if (llActionButtonView == null) {
        break missingId;
      }

      id = R.id.tvBack;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vpInfo;
      ViewPager2 vpInfo = ViewBindings.findChildViewById(rootView, id);
      if (vpInfo == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the bound tree's root is one; any other root type
      // throws ClassCastException here.
      return new InfoScreenBinding((ConstraintLayout) rootView, indicatorViewPager,
          llActionButtonView, tvBack, tvNext, tvSkip, vpInfo);
    }
    // For instance, if vpInfo alone is absent, id still equals R.id.vpInfo and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
