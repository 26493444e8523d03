// Stand-in for Google's User Messaging Platform (com.google.android.ump.ConsentRequestParameters):
// the request of a consent information update, with no options here.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
