// Stand-in for RichText's callback.OnImageClickListener (library not served by Maven Central).
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    /**
     * @param imageUrls the sources of all images of the text, in order
     * @param position  the index of the tapped one
     */
    void imageClicked(List<String> imageUrls, int position);
}
