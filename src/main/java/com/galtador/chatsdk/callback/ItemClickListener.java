/*
 * Reports a clicked list item with its position, type and model.
 */
package com.galtador.chatsdk.callback;

public interface ItemClickListener<T> {
    void onItemClick(int pos, int type, T modle);
}
