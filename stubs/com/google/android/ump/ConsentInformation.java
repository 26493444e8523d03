// Stand-in for Google's User Messaging Platform (com.google.android.ump.ConsentInformation). No
// consent service is reachable here: the update decides by the device's region setting, a country
// of the EEA, the United Kingdom or Switzerland requiring privacy options, and answers later on
// the main thread, as the rest of this stand-in does.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ConsentInformation {
    private static final List<String> REGULATED_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH");

    private PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
            PrivacyOptionsRequirementStatus.UNKNOWN;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        String country = Locale.getDefault().getCountry();
        new Handler(Looper.getMainLooper()).post(() -> {
            privacyOptionsRequirementStatus = REGULATED_COUNTRIES.contains(country)
                    ? PrivacyOptionsRequirementStatus.REQUIRED
                    : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequirementStatus;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
