// Stand-in for Firebase Dynamic Links' ShortDynamicLink: the short link made for a long dynamic link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Lacks Firebase's getPreviewLink and getWarnings.
 */
public interface ShortDynamicLink {
    Uri getShortLink();
}
