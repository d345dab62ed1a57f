// Stand-in for RichText's callback.Callback (library not served by Maven Central).
package com.zzhoujay.richtext.callback;

public interface Callback {
    /**
     * Called once the text is shown and every image has loaded or failed.
     *
     * @param imageLoadDone false when at least one image failed
     */
    void done(boolean imageLoadDone);
}
