/*
 * Binds the chat screen's input bar, emoji, voice, send and more controls, its two recycler views
 * and the custom keyboard layout into a DCSChatActivity, on top of the title bar fields bound by
 * the parent binding. unbind clears these fields and then lets the parent clear its own.
 */
package com.galtador.chatsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.widget.DCSCustomKeyboardLayout;

public class DCSChatActivity_ViewBinding extends DCSBaseActivity_ViewBinding {
  private DCSChatActivity target;

  public DCSChatActivity_ViewBinding(DCSChatActivity target, View source) {
    // The parent binding runs first, so the title bar fields are set before the chat views; each
    // lookup fails if its id is absent from the layout or holds another view type.
    super(target, source);

    this.target = target;

    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.llChatBottom = Utils.findRequiredViewAsType(source, R.id.ll_chat_bottom, "field 'llChatBottom'", LinearLayout.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
    target.messagesRv = Utils.findRequiredViewAsType(source, R.id.messages_rv, "field 'messagesRv'", RecyclerView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.textVoice = Utils.findRequiredViewAsType(source, R.id.text_voice, "field 'textVoice'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llNotSend = Utils.findRequiredViewAsType(source, R.id.ll_not_send, "field 'llNotSend'", LinearLayout.class);
    target.customKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.customKeyboardLayout, "field 'customKeyboardLayout'", DCSCustomKeyboardLayout.class);
  }

  @Override
  public void unbind() {
    DCSChatActivity target = this.target;
    // Guards against a second unbind; this class keeps its own target reference, separate from the
    // parent's.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmoji = null;
    target.etInput = null;
    target.llChatBottom = null;
    target.listRecyclerView = null;
    target.messagesRv = null;
    target.ivVoice = null;
    target.textVoice = null;
    target.btnSend = null;
    target.ivMore = null;
    target.llNotSend = null;
    target.customKeyboardLayout = null;

    // Called last so the parent also clears the title bar fields and its own target, after which a
    // repeat call to the parent throws as well.
    super.unbind();
  }
}
