// Stand-in for Facebook Audience Network's load configurations (one per ad kind there; here one,
// typed by the ad's listener) and their builders.
package com.facebook.ads;

public class LoadAdConfig<L> {
    final L listener;

    LoadAdConfig(L listener) {
        this.listener = listener;
    }

    public static class Builder<L> {
        private L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
