// Stand-in for Tapdaq's TapdaqConfig: the settings initialize is given.
package com.tapdaq.sdk;

/**
 * Values are stored but never read; Tapdaq's SDK applies them.
 */
public class TapdaqConfig {
    private STATUS userSubjectToGdpr;
    private STATUS consent;
    private STATUS ageRestrictedUser;
    private boolean autoReloadAds = true;

    public void setUserSubjectToGdprStatus(STATUS status) {
        userSubjectToGdpr = status;
    }

    public void setConsentStatus(STATUS status) {
        consent = status;
    }

    public void setAgeRestrictedUserStatus(STATUS status) {
        ageRestrictedUser = status;
    }

    public void setAutoReloadAds(boolean autoReloadAds) {
        this.autoReloadAds = autoReloadAds;
    }
}
