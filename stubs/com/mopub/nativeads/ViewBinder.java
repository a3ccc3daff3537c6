// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
package com.mopub.nativeads;

public class ViewBinder {
    final int layoutId;
    int titleId;
    int textId;
    int mainImageId;
    int iconImageId;
    int callToActionId;
    int privacyInformationIconImageId;
    int sponsoredTextId;

    private ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final ViewBinder viewBinder;

        public Builder(int layoutId) {
            viewBinder = new ViewBinder(layoutId);
        }

        public Builder titleId(int titleId) {
            viewBinder.titleId = titleId;
            return this;
        }

        public Builder textId(int textId) {
            viewBinder.textId = textId;
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            viewBinder.mainImageId = mainImageId;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            viewBinder.iconImageId = iconImageId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            viewBinder.callToActionId = callToActionId;
            return this;
        }

        public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            viewBinder.privacyInformationIconImageId = privacyInformationIconImageId;
            return this;
        }

        public Builder sponsoredTextId(int sponsoredTextId) {
            viewBinder.sponsoredTextId = sponsoredTextId;
            return this;
        }

        /**
         * Returns the builder's own instance, so later builder calls still change it; MoPub's
         * build makes a new ViewBinder instead.
         */
        public ViewBinder build() {
            return viewBinder;
        }
    }
}
