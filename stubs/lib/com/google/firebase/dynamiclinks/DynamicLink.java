// Stand-in for Firebase Dynamic Links' DynamicLink and its builders: builds the long dynamic link
// https://<domain>/?link=<deep link>&apn=<package>&ibi=<iOS bundle>&isi=<App Store id>&st=<title>&sd=<description>
// &si=<image> from the parameters given (parameters left unset are left out), and asks FirebaseDynamicLinks for
// a short link to a long one.
package com.google.firebase.dynamiclinks;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private final FirebaseDynamicLinks dynamicLinks;
        private Uri link;
        private String domain;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;
        private SocialMetaTagParameters socialMetaTagParameters;
        private Uri longLink;

        Builder(FirebaseDynamicLinks dynamicLinks) {
            this.dynamicLinks = dynamicLinks;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            androidParameters = parameters;
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            iosParameters = parameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            socialMetaTagParameters = parameters;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (link == null || domain == null) {
                throw new IllegalArgumentException("A dynamic link needs a link and a domain");
            }
            Uri.Builder builder = new Uri.Builder().scheme("https").authority(domain).path("/");
            builder.appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                appendIfSet(builder, "apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                appendIfSet(builder, "ibi", iosParameters.bundleId);
                appendIfSet(builder, "isi", iosParameters.appStoreId);
            }
            if (socialMetaTagParameters != null) {
                appendIfSet(builder, "st", socialMetaTagParameters.title);
                appendIfSet(builder, "sd", socialMetaTagParameters.description);
                if (socialMetaTagParameters.imageUrl != null) {
                    appendIfSet(builder, "si", socialMetaTagParameters.imageUrl.toString());
                }
            }
            return new DynamicLink(builder.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri source = longLink != null ? longLink : buildDynamicLink().getUri();
            return dynamicLinks.shorten(source);
        }

        private static void appendIfSet(Uri.Builder builder, String key, String value) {
            if (value != null) {
                builder.appendQueryParameter(key, value);
            }
        }
    }

    public static final class AndroidParameters {
        private final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            // The calling app's package, read from the running application (Firebase takes it from its app context).
            public Builder() {
                String name = null;
                try {
                    Application application = (Application) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                    if (application != null) {
                        name = application.getPackageName();
                    }
                } catch (ReflectiveOperationException e) {
                    // If the lookup fails or finds no running application, packageName stays null
                    // and buildDynamicLink then leaves apn out of the link altogether.
                    name = null;
                }
                packageName = name;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        private final String bundleId;
        private final String appStoreId;

        private IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        private final String title;
        private final String description;
        private final Uri imageUrl;

        private SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
