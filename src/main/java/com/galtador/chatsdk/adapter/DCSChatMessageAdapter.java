/*
 * Renders one chat conversation in a RecyclerView, with a left, right or middle row layout for
 * each message depending on its item type, and text, voice, image or video content inside it.
 * Binding goes from convert to bindMessage, which sets the avatar and the sending state, and then
 * to bindItemContent, which fills the content area. Voice playback is tracked by the shared
 * playingPosition field, which the click handlers, the playback callbacks and the bind code all
 * read and write; each change is followed by a notify call so rows redraw. Resend, FAQ voting and
 * vote reply messages are handed back to the owning DCSChatActivity.
 */
package com.galtador.chatsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.callback.ResultListener;
import com.galtador.chatsdk.image.BaseImageLoader;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatsdk.manager.AudioPlayer;
import com.galtador.chatsdk.manager.ChatApi;
import com.galtador.chatsdk.manager.DCSCenterManager;
import com.galtador.chatsdk.manager.FileDownloader;
import com.galtador.chatsdk.model.BaseMessageModel;
import com.galtador.chatsdk.model.DCSFaqVoteModel;
import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.galtador.chatsdk.ui.activity.DCSPhotoPreviewActivity;
import com.galtador.chatsdk.utils.AskListParser;
import com.galtador.chatsdk.utils.ChatMessageStore;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.utils.DateUtils;
import com.galtador.chatsdk.utils.SpanUtils;
import com.galtador.chatsdk.widget.DCSImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter built on BaseMultiItemQuickAdapter: each item's view type chooses the layout
 * registered in the constructor, and all binding goes through bindMessage.
 */
public class DCSChatMessageAdapter extends BaseMultiItemQuickAdapter {

    private static final String TAG = DCSChatMessageAdapter.class.getSimpleName();

    /**
     * The same list object that the constructor passes to super, read by position to compare
     * timestamps with the next row and to update vote results.
     */
    List<BaseMessageModel> messageList = new ArrayList<BaseMessageModel>();
    Context context;

    /**
     * Created on the thread that builds the adapter, normally the UI thread, and used to move
     * download results back to that thread before touching the model or starting playback.
     */
    Handler handler = new Handler();

    /**
     * Adapter position of the voice message now playing, or -1 when none. Rows compare it with
     * their own position to choose the animated or the still voice icon.
     */
    public int playingPosition = -1;
    /**
     * Cast from the constructor's context, so the adapter can only be built with a
     * DCSChatActivity; any other Context throws ClassCastException.
     */
    DCSChatActivity chatActivity ;
    protected int photoHeight;
    protected int photoWidth;
    protected int voiceMinWidth;
    protected int voiceMaxWidth;
    /**
     * Widest a text bubble may be, in pixels, worked out once in initSizes from the screen width.
     */
    protected int maxItemWidth;
    int screenWidth;

    /**
     * Called by the base adapter for each row it binds; items are cast to BaseMessageModel, so the
     * data list must hold only that type.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        BaseMessageModel message = (BaseMessageModel)item;
        bindMessage(helper, message);
    }

    public DCSChatMessageAdapter(Context context, List<BaseMessageModel> data) {
        super(data);

        this.messageList = data;
        this.context = context;
        chatActivity = (DCSChatActivity)context;

        // Type 2 is the left (incoming) layout, 1 the right (own) layout and 3 the middle layout,
        // which shows only a time and a line of text.
        addItemType(2, R.layout.dcs_chat_adapter_left);
        addItemType(1, R.layout.dcs_chat_adapter_right);
        addItemType(3, R.layout.dcs_chat_adapter_mid);

        initSizes();
    }

    /**
     * Sizes are worked out once from the screen width, so a later rotation or screen width change
     * is not picked up.
     */
    private void initSizes() {
        screenWidth = ChatUtils.getScreenWidth(context);
        // Worked example: a 1080 px wide screen at density 3 gives 1080 - 390 - 8 = 682 px for
        // text bubbles.
        maxItemWidth = screenWidth - ChatUtils.dipToPx(context, 130.0F) - 8;
        // On the same screen this is 1080 - 585 = 495 px, the width a voice bubble gains over a 60
        // second clip.
        voiceMaxWidth = screenWidth - ChatUtils.dipToPx(context, 195.0F);
        // Width of a zero-length voice bubble, 18% of the screen: 194 px on a 1080 px screen,
        // since the cast truncates 194.4.
        voiceMinWidth = (int) (screenWidth * 0.18f);
        // Image and video thumbnails are square, one third of the screen wide: 360 by 360 px on a
        // 1080 px screen.
        photoWidth = screenWidth / 3;
        photoHeight = photoWidth;
    }



    /**
     * Any exception while binding is logged and swallowed, so a bad message leaves a partly bound
     * row instead of crashing the list.
     */
    protected void bindMessage(final BaseViewHolder helper, final BaseMessageModel model){
        try {
            switch (helper.getItemViewType()) {
                case 2:
                    // Incoming rows pick their avatar from actDirection: one drawable for "2",
                    // another for any other value. A null actDirection throws and ends up in the
                    // catch below.
                    if (model.getActDirection().equals("2")) {
                        helper.setImageResource(R.id.iv_head_photo, R.drawable.dcs_chat_icon_woman);
                    } else {
                        helper.setImageResource(R.id.iv_head_photo, R.drawable.dcs_chat_icon_robot);
                    }

                    bindItemContent(helper, model);
                    break;
                case 1:
                    // A non-empty user_photo_path is loaded into a 35 dp square with the default
                    // account icon as placeholder and error image; an empty path shows that
                    // default icon directly.
                    if (!DCSCenterManager.getInstance(context).initModel.user_photo_path.equals("")) {
                        ImageHelper.displayOrDownloadImage((Activity) context, (DCSImageView) helper.getView(R.id.iv_head_photo)
                                , DCSCenterManager.getInstance(context).initModel.user_photo_path, R.drawable.dcs_ic_account_circle_blue
                                , R.drawable.dcs_ic_account_circle_blue, ChatUtils.dipToPx(context, 35.0F), ChatUtils.dipToPx(context, 35.0F)
                                , new BaseImageLoader.DisplayListener() {
                                    @Override
                                    public void onComplete(View view, String url, Bitmap bitmap) {
                                        ((DCSImageView)view).setImageBitmap(bitmap);
                                    }
                                });
                    }else{
                        helper.setImageResource(R.id.iv_head_photo, R.drawable.dcs_ic_account_circle_blue);
                    }

                    bindItemContent(helper, model);
                    // isSucc 0 means still sending (spinner shown), 1 means sent (overlay hidden),
                    // and any other value means failed (resend icon shown).
                    if (model.getIsSucc()==0) {
                        helper.setVisible(R.id.fl_sending, true);
                        helper.setVisible(R.id.progressBar, true);
                        helper.setVisible(R.id.iv_resend, false);
                        // mark the message as failed if it is still sending after 10 seconds
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Rechecked when the timer fires, because the send may have
                                    // succeeded during the 10 seconds; only a message still at 0
                                    // becomes 2, the failed state.
                                    if (model.getIsSucc()==0) {
                                        model.setIsSucc(new Long(2));
                                        DCSChatMessageAdapter.this.notifyDataSetChanged();
                                        // Only messages that already carry a local id are written
                                        // back to the store with their failed state.
                                        if (model.getLocal_message_id()!=null){
                                            ChatMessageStore.saveMessage(context, model);
                                        }
                                        LoggerHolder.getLogger().info("message", model.toString());
                                    }
                                }catch (Exception e){
                                    LoggerHolder.getLogger().error(TAG+":Handler:-->", e.toString());
                                }
                            }

                        }, 10000);
                    } else if (model.getIsSucc()==1) {
                        // Hiding the whole fl_sending frame removes both the spinner and the
                        // resend icon at once.
                        helper.setVisible(R.id.fl_sending, false);
                    } else {
                        helper.setVisible(R.id.fl_sending, true);
                        helper.setVisible(R.id.progressBar, false);
                        helper.setVisible(R.id.iv_resend, true);
                        // The listener is set again on each bind, so it always holds the model and
                        // holder of the current bind; the position is read at click time.
                        helper.getView(R.id.iv_resend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onResendClick(helper.getAdapterPosition(), model);
                            }
                        });
                    }

                    break;
                case 3:
                    // The last row always shows its time. Note that setGone(id, true) in this
                    // adapter library makes the view VISIBLE, and false makes it GONE.
                    if (helper.getAdapterPosition()==messageList.size()-1) {
                        helper.setGone(R.id.tv_time, true);
                    } else {
                        BaseMessageModel mm = messageList.get(helper.getAdapterPosition() + 1);
                        // Other rows show the time only when DateUtils.isOverOneMinuteApart
                        // returns true for this message and the next one.
                        if (DateUtils.isOverOneMinuteApart(model.getActTime(), mm.getActTime())){
                            helper.setGone(R.id.tv_time, true);
                        }else{
                            helper.setGone(R.id.tv_time, false);
                        }
                    }
                    // The text is set even when the label is hidden, so the value is current if a
                    // later bind shows it again.
                    helper.setText(R.id.tv_time, DateUtils.normalizeDateTime(model.getActTime()));
                    helper.setText(R.id.tv_name, model.getContent());
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            LoggerHolder.getLogger().error(TAG, e.toString());
        }
    }
    /**
     * Fills the content area shared by left and right rows: the time label, then one of four
     * content kinds chosen by actType. Each branch sets ll_text, ll_record and fl_photo itself,
     * because recycled views keep whatever the last bind left visible.
     */
    public void bindItemContent(final BaseViewHolder helper, final BaseMessageModel model){
        try {
            // Same time label rule as the middle rows: shown on the last row, or when
            // isOverOneMinuteApart is true for this message and the next one.
            if (helper.getAdapterPosition()==messageList.size()-1) {
                helper.setGone(R.id.tv_time, true);
            } else {
                BaseMessageModel mm = messageList.get(helper.getAdapterPosition() + 1);
                if (DateUtils.isOverOneMinuteApart(model.getActTime(), mm.getActTime())){
                    helper.setGone(R.id.tv_time, true);
                }else{
                    helper.setGone(R.id.tv_time, false);
                }
            }
            helper.setText(R.id.tv_time, DateUtils.normalizeDateTime(model.getActTime()));
            // An unknown actType, or one of these in other casing, falls to default and leaves the
            // content views as the recycled view had them.
            switch (model.getActType()) {
                case "text":
                    helper.setGone(R.id.ll_text, true);
                    helper.setGone(R.id.ll_record, false);
                    helper.setGone(R.id.fl_photo, false);
                    // base text message
                    if (helper.getItemViewType() == 2) {
                        // set max width for appearance
                        ((TextView) helper.getView(R.id.tv_text)).setMaxWidth(maxItemWidth);
                        // split off the FAQ vote question, if any
                        String content;
                        // When the fixed marker string is present, the text before it is shown as
                        // the answer and the marker plus everything after it is treated as the
                        // vote block.
                        if (model.getContent().indexOf("<b>以上答案是否解决了您的问题？</b>")!=-1){
                            content = model.getContent().substring(0, model.getContent().indexOf("<b>以上答案是否解决了您的问题？</b>"));
                            // The vote block, starting at the marker itself, is handed to
                            // AskListParser.applyFaqVote, which works on this same model before
                            // its vote fields are read below.
                            String xxx = model.getContent().substring(model.getContent().indexOf("<b>以上答案是否解决了您的问题？</b>"));
                            helper.setGone(R.id.ll_is_useful, true);
                            helper.setGone(R.id.view_line, true);
                            AskListParser.applyFaqVote(model, xxx);
                            // Useful_type null means not voted yet, so both thumbs are grey; "1"
                            // highlights the up thumb and "2" the down thumb. Any other value
                            // leaves the icons as the recycled view had them.
                            if (model.getUseful_type()==null){
                                helper.setImageResource(R.id.iv_userful, R.drawable.dcs_ic_thumb_up_gray);
                                helper.setImageResource(R.id.iv_no_userful, R.drawable.dcs_ic_thumb_down_gray);
                                helper.setTextColor(R.id.tv_useful, context.getResources().getColor(R.color.dcs_color_left_text));
                                helper.setTextColor(R.id.tv_no_useful, context.getResources().getColor(R.color.dcs_color_left_text));
                            }else if (model.getUseful_type().equals("1")){
                                helper.setImageResource(R.id.iv_userful, R.drawable.dcs_ic_thumb_up_blue);
                                helper.setImageResource(R.id.iv_no_userful, R.drawable.dcs_ic_thumb_down_gray);
                                helper.setTextColor(R.id.tv_useful, context.getResources().getColor(R.color.dcs_colorTop));
                                helper.setTextColor(R.id.tv_no_useful, context.getResources().getColor(R.color.dcs_color_left_text));
                            }else if (model.getUseful_type().equals("2")){
                                helper.setImageResource(R.id.iv_userful, R.drawable.dcs_ic_thumb_up_gray);
                                helper.setImageResource(R.id.iv_no_userful, R.drawable.dcs_ic_thumb_down_blue);
                                helper.setTextColor(R.id.tv_useful, context.getResources().getColor(R.color.dcs_color_left_text));
                                helper.setTextColor(R.id.tv_no_useful, context.getResources().getColor(R.color.dcs_colorTop));
                            }
                            helper.getView(R.id.ll_userful).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A vote is accepted only while this message sits at adapter
                                    // position 0, and only when it has no vote yet and the parser
                                    // gave it a vote model for this option.
                                    if (helper.getAdapterPosition() == 0) {
                                        if (model.getUseful_type() == null && model.getUserfulModel()!=null) {
                                            DCSFaqVoteModel userfulModel = model.getUserfulModel();
                                            // The message's FAQ session id, when present, is
                                            // copied onto the vote model before it is sent.
                                            if (model.getFaqSessionId() != null) {
                                                userfulModel.setFaqSessionId(model.getFaqSessionId());
                                            }
                                            submitFaqVote(userfulModel, helper.getAdapterPosition());
                                        }
                                    }
                                }
                            }) ;
                            helper.getView(R.id.ll_no_userful).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same position, no-vote-yet and session id rules as the
                                    // useful button, but this option first asks for a reason in a
                                    // dialog before the vote is sent.
                                    if (helper.getAdapterPosition() == 0) {
                                        if (model.getUseful_type() == null && model.getNoUserfulModel()!=null) {
                                            DCSFaqVoteModel noUserfulModel = model.getNoUserfulModel();
                                            if (model.getFaqSessionId() != null) {
                                                noUserfulModel.setFaqSessionId(model.getFaqSessionId());
                                            }
                                            showReasonDialog(noUserfulModel, helper.getAdapterPosition());
                                        }
                                    }
                                }
                            }) ;

                        }else{
                            // Without the marker the whole content is shown and the vote row and
                            // its divider are hidden.
                            content = model.getContent();
                            helper.setGone(R.id.ll_is_useful, false);
                            helper.setGone(R.id.view_line, false);
                        }
                        // a rich list follows the text
                        if (content.indexOf("\n【")!= -1) {
                            // Text followed by a list block: a newline and then a 【 bracket start
                            // the list. Everything from that bracket on goes to a nested
                            // RecyclerView.
                            helper.setGone(R.id.ll_recycler_view, true);

                            // The +1 skips the newline, so the parsed list starts at the bracket;
                            // for "Hi\n【A】" this gives "【A】" as the list and "Hi" as the text.
                            String listStr = content.substring(content.indexOf("\n【") + 1 );
                            String withoutList = content.substring(0, content.indexOf("\n【"));
                            DCSRichListAdapter adapter = new DCSRichListAdapter(
                                    context,
                                    R.layout.dcs_item_rich_list,
                                    AskListParser.parseRichList(listStr));
                            // A new DCSRichListAdapter and layout manager are attached on each
                            // bind, replacing whatever the recycled row held before.
                            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.richlist_recycler_view) ;
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context) ;
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(layoutManager);

                            content = withoutList ;
                        } else {
                            helper.setGone(R.id.ll_recycler_view, false);
                        }

                        // Newlines become <br/> because the text is rendered as HTML, where plain
                        // newlines would collapse.
                        String html = content.replaceAll("\n", "<br/>");
                        LoggerHolder.getLogger().info("content:-->", html);
                        try{
                            // Renders the HTML into tv_text with RichText. autoFix is off so the
                            // fix callback below sets each image's size itself, and clicks on
                            // images open the photo preview.
                            RichText
                                    .fromHtml(html)
                                    .singleLoad(false)
                                    .scaleType(ImageHolder.ScaleType.center_inside)
                                    .autoFix(false)
                                    .resetSize(true)
                                    .fix(new ImageFixCallback() {
                                        @Override
                                        public void onInit(ImageHolder holder) {
                                            LoggerHolder.getLogger().info("onInit:-->", "in");
                                        }
                                        @Override
                                        public void onLoading(ImageHolder holder) {
                                        }
                                        @Override
                                        public void onSizeReady(ImageHolder holder, int width, int height, ImageHolder.SizeHolder imageSize) {
                                            LoggerHolder.getLogger().info("onSizeReady:-->", "in");
                                            // Images no wider than the bubble keep their own size;
                                            // wider ones are shrunk to maxItemWidth with the
                                            // aspect ratio kept.
                                            if(maxItemWidth>=width) {
                                                holder.setSize(width, height);
                                                holder.setScaleType(ImageHolder.ScaleType.center_inside);
                                            }else {
                                                // Worked example: a 1364 x 800 image with
                                                // maxItemWidth 682 gives 682 * 800 / 1364 = 400, so
                                                // it is drawn at 682 x 400. Multiplying before
                                                // dividing keeps integer precision.
                                                int scale =  maxItemWidth * height / width;
                                                LoggerHolder.getLogger().info("scale:-->", "mMaxItemWidth:"+maxItemWidth+"\nimageWidth:"+width+"\nheight:"+scale);
                                                LoggerHolder.getLogger().info("height:-->", scale+ "");
                                                holder.setSize(maxItemWidth, scale);
                                                holder.setScaleType(ImageHolder.ScaleType.center_inside);
                                            }
                                        }
                                        @Override
                                        public void onImageReady(ImageHolder holder, int width, int height) {
                                            LoggerHolder.getLogger().info("onImageReady:-->", "in");
                                        }
                                        @Override
                                        public void onFailure(ImageHolder holder, Exception e) {
                                            LoggerHolder.getLogger().info("onFailure:-->", "in");
                                        }
                                    })
                                    .imageClick(new OnImageClickListener() {
                                        @Override
                                        public void imageClicked(List<String> list, int index) {
                                            // The clicked image's URL from RichText's list is
                                            // opened in the preview activity, which is given the
                                            // save directory, with the modal enter and exit
                                            // animations.
                                            mContext.startActivity(DCSPhotoPreviewActivity.createIntent(mContext, ChatUtils.getSaveDir(mContext), list.get(index)));
                                            ((Activity)mContext).overridePendingTransition(R.anim.dcs_modal_in, R.anim.dcs_modal_out);
                                        }
                                    })
                                    .done(new Callback() {
                                        @Override
                                        public void done(boolean success) {
                                            // After RichText finishes, emoji spans at size 20 are
                                            // applied to the rendered text; the cast needs the
                                            // TextView's text to be a SpannableString at that
                                            // point.
                                            helper.setText(R.id.tv_text, SpanUtils.applyEmojiSpan(context, (SpannableString)((TextView) helper.getView(R.id.tv_text)).getText(), 20));
                                        }
                                    })
                                    .into(((TextView) helper.getView(R.id.tv_text)));
                        }catch (Exception e){
                            LoggerHolder.getLogger().error("richtext:-->", e.toString());
                        }
                    } else {
                        ((TextView) helper.getView(R.id.tv_text)).setMaxWidth(maxItemWidth+ ChatUtils.dipToPx(context, 20.0F));
                        StringBuilder content = new StringBuilder(model.getContent());

                        // Own (right) text messages skip HTML and the list and vote handling:
                        // plain text with emoji spans, and a bubble 20 dp wider than incoming
                        // text.
                        helper.setText(R.id.tv_text, SpanUtils.applyEmojiSpan(context, content.toString(), 20));
                    }
                    break;
                case "voice":

                    helper.setGone(R.id.ll_text, false);
                    helper.setGone(R.id.ll_record, true);
                    helper.setGone(R.id.fl_photo, false);
                    // set audio duration

                    helper.setText(R.id.iv_record_time, model.getFileTime() + "''");

                    try {
                        // control the width of voice record shape bg
                        ViewGroup.LayoutParams lp = helper.getView(R.id.ll_voice_bg).getLayoutParams();
                        // Bubble width grows linearly with the clip's seconds: with 194 px minimum
                        // and 495 px span, a 30 second clip gets 194 + 495 / 60 * 30 = 441 px.
                        // Clips over 60 seconds grow past the span.
                        lp.width = (int) (voiceMinWidth + voiceMaxWidth / 60f * model.getFileTime());
                        helper.getView(R.id.ll_voice_bg).setLayoutParams(lp);
                    } catch (Exception e) {
                        LoggerHolder.getLogger().error("ll_voice_bg:-->", e.toString());
                    }

                    // voice-type item click for play / stop
                    try {
                        // The click is passed on with the holder's position read at click time, so
                        // it matches playingPosition even after rows move.
                        helper.getView(R.id.ll_voice_bg).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleVoiceClick(model, helper.getAdapterPosition());
                            }
                        });

                        // getIsRead 1 hides the iv_no_read marker; for other values the else
                        // branch calls setGone(R.id.tv_text, true), which makes tv_text visible.
                        if (model.getIsRead()==1) {
                            helper.setGone(R.id.iv_no_read, false);
                        }else{
                            helper.setGone(R.id.tv_text, true);
                        }
                        // audio playback UI
                        if (playingPosition == helper.getAdapterPosition()) {
                            // The row at playingPosition gets the animated drawable for its side;
                            // other rows get the still icon. That is why playback start and stop
                            // refresh the list.
                            if (helper.getItemViewType() == 2) {
                                ((DCSImageView)helper.getView(R.id.iv_record)).setImageResource(R.drawable.dcs_anim_voice_left_playing);
                            } else if (helper.getItemViewType() == 1) {
                                ((DCSImageView)helper.getView(R.id.iv_record)).setImageResource(R.drawable.dcs_anim_voice_right_playing);
                            }
                            // The cast needs the drawable set just above to be an animation list;
                            // a row type other than 1 or 2 would keep the old drawable, and a
                            // non-animation one fails here and is logged.
                            AnimationDrawable animation = (AnimationDrawable) ((DCSImageView)helper.getView(R.id.iv_record)).getDrawable();
                            animation.start();
                        } else {
                            if (helper.getItemViewType() == 2) {
                                ((DCSImageView)helper.getView(R.id.iv_record)).setImageResource(R.drawable.dcs_voice_left_normal);
                            } else if (helper.getItemViewType() == 1) {
                                ((DCSImageView)helper.getView(R.id.iv_record)).setImageResource(R.drawable.dcs_voice_right_normal);
                            }
                        }
                    }catch (Exception e){
                        LoggerHolder.getLogger().error("TYPE_CHAT_VOICE:-->", e.toString());
                    }
                    break;
                case "image":
                    helper.setGone(R.id.ll_text, false);
                    helper.setGone(R.id.ll_record, false);
                    helper.setGone(R.id.fl_photo, true);

                    helper.setGone(R.id.iv_play, false);
                    helper.setGone(R.id.tv_video_time, false);
                    String url1;
                    // Images prefer a local file when one exists at getLocalPath; otherwise
                    // content is used as a path appended to AppConfig.fileDownloadUrl.
                    if (ChatUtils.isLocalFileExists(model.getLocalPath())){
                        url1 = model.getLocalPath();
                    }else{
                        url1 = AppConfig.fileDownloadUrl+model.getContent();
                    }
                    ImageHelper.displayOrDownloadImage((Activity)context, (DCSImageView) helper.getView(R.id.iv_photo), url1,
                            R.drawable.dcs_ic_holder_light, R.drawable.dcs_ic_holder_light, photoWidth, photoHeight
                            , new BaseImageLoader.DisplayListener() {
                                @Override
                                public void onComplete(View view, final String url, Bitmap bitmap) {
                                    // The preview click is only set once the image has loaded,
                                    // using the URL the loader reports back.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            mContext.startActivity(DCSPhotoPreviewActivity.createIntent(mContext, ChatUtils.getSaveDir(mContext), url));
                                            ((Activity)mContext).overridePendingTransition(R.anim.dcs_modal_in, R.anim.dcs_modal_out);
                                        }
                                    });
                                }
                            });

                    break;
                case "video":
                    helper.setGone(R.id.ll_text, false);
                    helper.setGone(R.id.ll_record, false);
                    helper.setGone(R.id.fl_photo, true);

                    helper.setGone(R.id.iv_photo, true);
                    helper.setGone(R.id.iv_play, true);
                    helper.setGone(R.id.tv_video_time, true);
                    // The local thumbnail's existence decides for both the thumbnail and the video
                    // source: both local, or both built from the same remote content URL.
                    boolean isLocalExists = ChatUtils.isLocalFileExists(model.getLocalImagePath());
                    // Seconds are padded to two digits: 7 gives "00:07" and 45 gives "00:45".
                    if (model.getFileTime()<10){
                        helper.setText(R.id.tv_video_time, "00:0"+model.getFileTime());
                    }else{
                        helper.setText(R.id.tv_video_time, "00:"+model.getFileTime());
                    }
                    final String url2;
                    final String videoUrl;
                    if (isLocalExists){
                        url2 = model.getLocalImagePath();
                        videoUrl = model.getLocalPath();
                    }else{
                        url2 = AppConfig.fileDownloadUrl+model.getContent();
                        videoUrl = AppConfig.fileDownloadUrl+model.getContent();
                    }
                    // Unlike the image branch, this listener puts the loaded bitmap into the view
                    // itself before setting the click.
                    ImageHelper.displayOrDownloadImage((Activity)context, (DCSImageView) helper.getView(R.id.iv_photo), url2,
                            R.drawable.dcs_ic_holder_light, R.drawable.dcs_ic_holder_light, photoWidth, photoHeight
                            , new BaseImageLoader.DisplayListener() {
                                @Override
                                public void onComplete(View view, final String url, Bitmap bitmap) {
                                    ((DCSImageView)view).setImageBitmap(bitmap);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // The preview activity is given videoUrl rather than
                                            // the thumbnail URL the loader reports.
                                            mContext.startActivity(DCSPhotoPreviewActivity.createIntent(mContext, ChatUtils.getSaveDir(mContext), videoUrl));
                                            ((Activity)mContext).overridePendingTransition(R.anim.dcs_modal_in, R.anim.dcs_modal_out);
                                        }
                                    });
                                }
                            });
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            LoggerHolder.getLogger().error(TAG, e.toString());
        }
    }

    /**
     * Without a local file, any current playback is stopped and the clip is downloaded before
     * playing. With one, a click on the row now playing stops it, and any other click starts this
     * clip.
     */
    private void handleVoiceClick(final BaseMessageModel model, final int position) {
        if (TextUtils.isEmpty(model.getLocalPath())) {
            stopVoice();
            downloadAndPlayVoice(model, position);
        } else {
            if (AudioPlayer.isPlaying() && getPlayingPosition() == position) {
                stopVoice();
            } else {
                startVoice(model, position);
            }
        }
    }

    /**
     * playingPosition is set before the download starts, so the row is marked as pending; a stop
     * or a click on another row changes it, and the result below then does not play.
     */
    private void downloadAndPlayVoice(final BaseMessageModel model, final int position) {
        setPlayingPosition(position);
        FileDownloader.getInstance(mContext).download(
                model.getContent(), new FileDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(final File file) {
                        // The download callback may arrive off the UI thread, so the model update
                        // and playback are posted to the adapter's handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                model.setLocalPath(file.getAbsolutePath());
                                // Plays only if this row is still the one marked to play, so a
                                // download finishing after the user stopped or picked another clip
                                // stays silent. The local path is stored either way, so the next
                                // click plays without downloading.
                                if (getCurrentPlayingPosition() == position) {
                                    startVoice(model, position);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        // On failure only a toast is shown.
                        ChatUtils.showToast(mContext, R.string.dcs_download_audio_failure);
                    }
                });
    }

    /**
     * Returns the same field as getCurrentPlayingPosition.
     */
    int getPlayingPosition() {
        return playingPosition;
    }

    void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    int getCurrentPlayingPosition() {
        return playingPosition;
    }

    /**
     * Stops the shared AudioPlayer and clears the playing row. A full refresh is used because the
     * row that was animating is not known here.
     */
    public void stopVoice() {
        AudioPlayer.stop();
        playingPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Starts the clip, marks it read and makes it the playing row, then refreshes every row so the
     * old playing row returns to the still icon and this one animates.
     */
    void startVoice(final BaseMessageModel model, final int position) {
        AudioPlayer.play(model.getLocalPath(), new AudioPlayer.PlaybackListener() {
            @Override
            public void onError() {
                // Playback errors and normal completion are handled the same way: the playing
                // position is cleared and only this row is redrawn.
                playingPosition = -1;
                notifyItemChanged(position);
            }

            @Override
            public void onCompletion() {
                playingPosition = -1;
                notifyItemChanged(position);
            }
        });
        // Marked read in memory only; nothing here writes the read flag to the message store.
        model.setIsRead(1);
        playingPosition = position;

        notifyDataSetChanged();

    }
    /**
     * resend message operation
     */
    void onResendClick(int position, BaseMessageModel message) {
        showResendDialog(position, message);
    }

    /**
     * shows a confirmation dialog for resending a message
     */
    void showResendDialog(final int position, final BaseMessageModel model) {
        // Confirming hands the position and model to the activity's handleResend; cancelling only
        // closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getString(R.string.dcs_chat_resend_message));
        dialog.setPositiveButton(context.getString(R.string.dcs_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                chatActivity.handleResend(position, model);
            }
        });
        dialog.setNegativeButton(context.getString(R.string.dcs_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();
    }

    /**
     * Lists the vote model's reason strings; picking one records it on the model and submits the
     * "not useful" vote right away, and Cancel drops the vote.
     */
    void showReasonDialog(final DCSFaqVoteModel model, final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getString(R.string.dcs_choose_reason));

        dialog.setItems(model.getReason(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                model.setChooseReason(model.getReason()[i]);
                submitFaqVote(model, position);
            }
        });

        dialog.setNegativeButton(context.getString(R.string.dcs_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();
    }

    /**
     * Sends the vote through ChatApi; on success the message at position gets the chosen option
     * (and reason, for option "2"), is redrawn and saved. onError does nothing, so the thumbs stay
     * grey and voting remains open.
     */
    void submitFaqVote(final DCSFaqVoteModel model, final int position){

        ChatApi.faqVote(context, model, position, new ResultListener<DCSFaqVoteModel>() {
            @Override
            public void onResult(DCSFaqVoteModel DCSFaqVoteModel) {
                // update UI
                messageList.get(position).setUseful_type(model.getOption());
                // A reason is stored only for option "2", and only when one was chosen in the
                // dialog.
                if (model.getOption().equals("2") )
                    if (model.getChooseReason()!=null) {
                        messageList.get(position).setNo_useful_reason(model.getChooseReason());
                    }
                // The redraw uses the position held by the vote model, while the update and save
                // above use the position argument.
                notifyItemChanged(model.getPosition());
                // The updated message is written to the store so the vote shows again after a
                // reload.
                ChatMessageStore.saveMessage(context, messageList.get(position));
                // The vote reply text is passed on to the activity, which shows it as a reply line.
                if (DCSFaqVoteModel.getBackMessage()!=null) {
                    chatActivity.sendTextMessage(DCSFaqVoteModel.getBackMessage());
                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }

}
