/*
 * Stand-in for TelegramGallery (com.tangxiaolv.telegramgallery), which no registry serves.
 * Written for this project from its callers: what the gallery lets the user pick.
 */
package com.tangxiaolv.telegramgallery;

import java.io.Serializable;

public class GalleryConfig implements Serializable {
    final String hintOfPick;
    final String[] filterMimeTypes;

    private GalleryConfig(Build build) {
        this.hintOfPick = build.hintOfPick;
        this.filterMimeTypes = build.filterMimeTypes;
    }

    public static class Build {
        private String hintOfPick;
        private String[] filterMimeTypes = {"image/*"};

        /** The system picker gives one picture, so a single photo is all it returns either way. */
        public Build singlePhoto(boolean singlePhoto) {
            return this;
        }

        public Build hintOfPick(String hintOfPick) {
            this.hintOfPick = hintOfPick;
            return this;
        }

        public Build filterMimeTypes(String[] filterMimeTypes) {
            this.filterMimeTypes = filterMimeTypes;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
