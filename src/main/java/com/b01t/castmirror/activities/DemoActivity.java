/*
 * Screen built from ad data read from a local file and parsed with Gson. It shows a logo, a
 * description and a button whose text may carry a name and a label joined by "##". The navigate
 * button opens the Play Store URL from the same data, and skip goes to MainActivity. Back closes
 * the whole task instead of returning to an earlier screen.
 */
package com.b01t.castmirror.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.databinding.DemoBinding;

import com.b01t.castmirror.R;
import com.b01t.castmirror.utils.extensions.FileUtilsKt;
import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;

import java.util.List;
import java.util.ListIterator;

import interfaces.ActivityView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;


public final class DemoActivity extends BaseActivity<DemoBinding> implements View.OnClickListener {
    private AdDataResponse adDataResponse;

    public DemoActivity() {
        super(DemoBindingInflater.INSTANCE);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and every activity below it in the same task.
        finishAffinity();
    }

    @Override
    protected ActivityView getActivityView() {
        // Returns null, so this screen supplies no ActivityView callbacks to BaseActivity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private final void init() {

        String data = FileUtilsKt.readeDataFromFile(this);
        // Gson returns null for null or empty input, and the following check then throws instead
        // of leaving adDataResponse null.
        AdDataResponse response = new Gson().fromJson(data, AdDataResponse.class);
        Intrinsics.checkNotNullExpressionValue(response, "Gson().fromJson(data, AdDataResponse::class.java)");
        this.adDataResponse = response;
        ChangeStatus changeStatus = adDataResponse.getChangeStatus();
        try {
            // Wrapped in try because a failure while loading the logo should not stop the rest of
            // the screen from being set up.
            Glide.with(this)
                    .load(changeStatus != null ? changeStatus.getAppLogo() : null)
                    .into(getBinding().ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getBinding().tvDescription.setText(changeStatus != null ? changeStatus.getDescription() : null);
        // The button text holds "name##label" when both parts are present.
        boolean hasTwoParts = false;
        if (changeStatus != null) {
            String buttonText = changeStatus.getButtonText();
            if (buttonText != null) {
                // Kotlin's Regex.split keeps trailing empty parts, so they are dropped before
                // counting: "Open##Install" gives 2 parts, while "Open##" gives ["Open", ""], then
                // ["Open"], so the result is not two.
                hasTwoParts = dropTrailingEmpty(new Regex("##").split(buttonText, 0)).toArray(new String[0]).length == 2;
            }
        }
        if (hasTwoParts) {
            String buttonText = changeStatus.getButtonText();
            String[] splitedData = buttonText != null ? dropTrailingEmpty(new Regex("##").split(buttonText, 0)).toArray(new String[0]) : null;
            getBinding().tvName.setText(splitedData != null ? splitedData[0] : null);
            getBinding().tvNavigate.setText(splitedData != null ? splitedData[1] : null);
        } else {
            // With one part or three or more, the whole unsplit text goes on the navigate button
            // and tvName is left unchanged.
            getBinding().tvNavigate.setText(changeStatus != null ? changeStatus.getButtonText() : null);
        }
        bindClickListeners();
    }

    // Removes the empty parts at the end of the list.
    private static List<String> dropTrailingEmpty(List<String> list) {
        // Walks backward from the end. After previous() returns a non-empty item, nextIndex() is
        // that item's index, so adding 1 gives the count to keep. For ["a","b",""] the result is
        // take(2). An empty list, or a list of only empty strings, gives an empty list.
        if (!list.isEmpty()) {
            ListIterator<String> iterator = list.listIterator(list.size());
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    return CollectionsKt.take(list, iterator.nextIndex() + 1);
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    private final void bindClickListeners() {
        getBinding().tvNavigate.setOnClickListener(this);
        getBinding().tvSkip.setOnClickListener(this);
    }

    private final void openPlayStore(String playStoreUrl) {
        // A null URL does nothing, so the button stays on this screen.
        if (playStoreUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(playStoreUrl));
            startActivity(intent);
        }
    }

    private final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives "comeFromDemo" set to true; finish() then removes this screen from
        // the back stack.
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Boxed so that a null view yields a null id, which matches neither branch.
        Integer id = v != null ? v.getId() : null;
        if ((id != null && id.intValue() == R.id.tvNavigate)) {
            ChangeStatus changeStatus = adDataResponse.getChangeStatus();
            openPlayStore(changeStatus != null ? changeStatus.getPlayStoreUrl() : null);
        } else if ((id != null && id.intValue() == R.id.tvSkip)) {
            navigateToMain();
        }
    }
}
