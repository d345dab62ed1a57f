/*
 * Delivers the result of a message query as one DCSQueryMessageModel.
 */
package com.galtador.chatsdk.callback;

import com.galtador.chatsdk.model.DCSQueryMessageModel;

public interface QueryListener {
    void onQueryResult(DCSQueryMessageModel queryMessageModel);
}
