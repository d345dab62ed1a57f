/*
 * Runs a customer-service chat screen that starts with a robot answering questions and can hand
 * the user over to a human agent over a web socket. Messages of every kind (text, image, voice,
 * video, system notices) are built here, stored through ChatMessageStore, shown newest-first in
 * messageList and then sent to the robot API, the server log or the socket. askOrResetSession
 * decides whether the current session can be reused or a new session id must be made;
 * requestSession registers the session and, on first use, opens the socket. Socket callbacks at
 * the end drive the robot/agent/queue state held in the boolean fields, and most UI changes are
 * posted through the shared handler.
 */
package com.galtador.chatsdk.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dxjia.ffmpeg.library.FFmpegNativeHelper;

import com.b.a.a.a.listener.RecognizeListener;
import com.b.a.a.b.recognition.SpeechRecognizer;
import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.adapter.DCSChatMessageAdapter;
import com.galtador.chatsdk.adapter.DCSChatSuggestedAdapter;
import com.galtador.chatsdk.callback.ChatEventListener;
import com.galtador.chatsdk.callback.ItemClickListener;
import com.galtador.chatsdk.callback.ResultListener;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatsdk.manager.ChatApi;
import com.galtador.chatsdk.manager.DCSCenterManager;
import com.galtador.chatsdk.manager.DCSWebSocketManager;
import com.galtador.chatsdk.manager.NoScrollLineLayoutManager;
import com.galtador.chatsdk.model.BaseMessageModel;
import com.galtador.chatsdk.model.DCSBaseRequestModel;
import com.galtador.chatsdk.model.DCSBaseUpLoadOneFileRequestModel;
import com.galtador.chatsdk.model.DCSSocketResponseModel;
import com.galtador.chatsdk.model.DCSSocketTypeModel;
import com.galtador.chatsdk.model.IRobotAskListModel;
import com.galtador.chatsdk.utils.ChatMessageStore;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.utils.DateUtils;
import com.galtador.chatsdk.widget.DCSCustomKeyboardLayout;
import com.galtador.chatsdk.widget.popview.DCSChatEvaluatePopWindow;
import com.galtador.chatsdk.widget.popview.DCSLeaveMessagePopWindow;
import com.galtador.chatsdk.widget.popview.DCSRecordPopWindow;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that owns the chat list, the input bar and the session state; it listens to socket
 * events as a ChatEventListener and to the custom keyboard's panel events as a KeyboardListener.
 */
public class DCSChatActivity extends DCSBaseActivity implements ChatEventListener, DCSCustomKeyboardLayout.KeyboardListener {
    private static final String TAG = DCSChatActivity.class.getSimpleName();

    @BindView(R2.id.text_voice)
    TextView textVoice;

    @BindView(R2.id.list_recycler_view)
    RecyclerView listRecyclerView;

    @BindView(R2.id.customKeyboardLayout)
    DCSCustomKeyboardLayout customKeyboardLayout;

    @BindView(R2.id.iv_voice)
    ImageView ivVoice;

    @BindView(R2.id.iv_more)
    ImageView ivMore;

    @BindView(R2.id.iv_emoji)
    ImageView ivEmoji;

    @BindView(R2.id.et_input)
    EditText etInput;

    @BindView(R2.id.messages_rv)
    public RecyclerView messagesRv;

    @BindView(R2.id.ll_not_send)
    LinearLayout llNotSend;

    @BindView(R2.id.btn_send)
    Button btnSend;

    @BindView(R2.id.ll_chat_bottom)
    LinearLayout llChatBottom;


    /**
     * Question passed in through the intent extra "iRobotAskListModel"; when present it is asked
     * as soon as the first session is registered instead of the welcome greeting.
     */
    IRobotAskListModel robotAskModel;

    DCSChatSuggestedAdapter suggestedAdapter;
    /**
     * Backing list for the suggestion popup; it is cleared and refilled in place so the adapter
     * built over it in initView sees each update.
     */
    List<IRobotAskListModel> suggestedList = new ArrayList<>();

    DCSChatMessageAdapter messageAdapter;
    /**
     * Newest message is at index 0 and the layout manager is reversed, so index 0 draws at the
     * bottom; every new message is inserted with add(0, ...) and scrollToBottom scrolls to
     * position 0.
     */
    List<BaseMessageModel> messageList = new ArrayList<>();

    DCSChatEvaluatePopWindow evaluatePopWindow;
    DCSRecordPopWindow recordPopWindow;
    DCSLeaveMessagePopWindow leaveMessagePopWindow;
    /**
     * True while the input bar shows the hold-to-talk button instead of the text field.
     */
    boolean voiceMode = false;
    /**
     * True while the robot answers; false once a human agent is connected, which changes how
     * sending, resending, uploading and the back key behave.
     */
    public boolean robotMode = true;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the UI thread; network and recognizer callbacks use it to touch views and
     * messageList.
     */
    private Handler handler = new Handler();

    NoScrollLineLayoutManager layoutManager;
    /**
     * Set only when a full page of stored history was loaded; the scroll listener loads the next
     * page only while it is true.
     */
    boolean hasMoreHistory = false;
    FFmpegNativeHelper ffmpegHelper;

    /**
     * Cleared after the first registered session, so the socket is opened once by requestSession
     * and later sessions go straight to resumeRobotAsk.
     */
    private boolean firstConnect = true;

    DCSWebSocketManager webSocketManager;

    /**
     * Stays true until sendRobotAnswer runs once; it makes resumeRobotAsk add the robot notice and
     * lets a null question trigger the welcome request.
     */
    private boolean greetPending = true;
    /**
     * Set in onPause and cleared by the acknowledge or done socket callbacks, which reload unread
     * history when they see it still set.
     */
    public boolean paused = false;
    /**
     * True between a queue response and a connect or failure response; it turns the menu button
     * into opening the leave-message window.
     */
    private boolean queueing = false;
    private boolean spareFlag = false;
    private boolean destroyed = false;
    /**
     * Set by disconnectSession; while true, askOrResetSession skips both reuse checks and always
     * starts a new session, and a successful session registration clears it.
     */
    boolean chatEnded = false;
    /**
     * Millisecond time of the last activity; compared with the current time against a five-minute
     * window in askOrResetSession.
     */
    private long lastActiveTime = 0L;
    /**
     * Agent id from the latest seat or connect response; used as receiver for user messages and as
     * sender of local echoes in agent mode.
     */
    public String currentAgentId = "";
    /**
     * Number of photos picked in one batch when more than one; with photoIndex it lets askRobot
     * send a single robot request for the whole batch.
     */
    public int pendingPhotoCount = 0;
    public int photoIndex = 1;
    /**
     * Session ids that have been marked ended, always mapped to true; applyTheme reads the entry
     * for the current session id.
     */
    HashMap<String, Boolean> endedSessions = new HashMap<>();
    /**
     * Session id in use when an agent seat was assigned; connectSocket makes a fresh id if the
     * current one still equals it.
     */
    String lastSessionId = "";
    SpeechRecognizer asrClient;
    /**
     * Zero-based page of stored history to query next; pageSize rows are read per page.
     */
    private int historyPage = 0;
    private int pageSize = 20;


    /**
     * Sets the layout and binds the annotated views before calling the base onCreate, so the views
     * are bound by the time the base class's onCreate runs; any exception is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.dcs_activity_dcs_chat);

            ButterKnife.bind(this);

            super.onCreate(savedInstanceState);

            context = this;

        } catch (Exception e) {
            LoggerHolder.getInstance().error("onCreate:", e.toString());
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the helpers the screen needs: title, menu text, keyboard panels, record popup, socket
     * manager and speech recognizer from AppConfig values. The ffmpeg helper is created in a
     * posted runnable, so it exists only after the current UI message has finished; recognizeVoice
     * relies on it to convert audio.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // An empty configured title falls back to the default chat title string; the same
            // expression is repeated in switchToRobot and resetToRobotMode.
            setTitleText(DCSCenterManager.getInstance(context).initModel.serviceTitleString.equals("") ? getString(R.string.dcs_title_chat) : DCSCenterManager.getInstance(context).initModel.serviceTitleString);

            textMenu.setVisibility(View.VISIBLE);
            textMenu.setText(getString(R.string.dcs_chat_labour));

            customKeyboardLayout.init(this, etInput,this);

            recordPopWindow = new DCSRecordPopWindow(this);

            webSocketManager = new DCSWebSocketManager(this, this);
            asrClient = new SpeechRecognizer.RecognizerBuilder()
                    .appKey(AppConfig.apiKey)
                    .appSecret(AppConfig.apiSecret)
                    .url(AppConfig.recognitionUrl)
                    .signature(AppConfig.recognitionPath)
                    .platform(AppConfig.brandName)
                    .build();

            RichText.initCacheDir(this);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ffmpegHelper = new FFmpegNativeHelper();
                }
            });
        } catch (Exception e) {
            LoggerHolder.getInstance().error("initView:", e.toString());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // Reads the optional start question only when extras exist, leaving robotAskModel null
            // otherwise, which later selects the greeting path.
            if (getIntent().getExtras() != null) {
                if (getIntent().getParcelableExtra("iRobotAskListModel") != null) {
                    robotAskModel = getIntent().getParcelableExtra("iRobotAskListModel");
                }
            }

            suggestedAdapter = new DCSChatSuggestedAdapter(this, R.layout.dcs_item_chat_suggested, suggestedList);
            RecyclerView.LayoutManager listRecyclerViewlayoutManager = new LinearLayoutManager(this);
            listRecyclerView.setAdapter(suggestedAdapter);
            listRecyclerView.setLayoutManager(listRecyclerViewlayoutManager);

            messageAdapter = new DCSChatMessageAdapter(this, messageList);

            // Vertical layout with reverseLayout true, matching the newest-first order of
            // messageList.
            layoutManager = new NoScrollLineLayoutManager(this, LinearLayoutManager.VERTICAL, true);
            layoutManager.setScrollEnabled(true);

            messagesRv.setAdapter(messageAdapter);
            messagesRv.setLayoutManager(layoutManager);

            bindClickListeners();
        } catch (Exception e) {
            LoggerHolder.getInstance().error("processLogic:",e.toString());
        }
    }

    /**
     * Loads unread history from the server, stores it and marks everything read, then fills the
     * list from the local store rather than from the server reply, so the first page shows stored
     * and fetched messages alike. It then adds the load-more footer, increments historyPage and
     * always starts a new session, even when the request failed to return data.
     */
    public void bindClickListeners() {
        ChatApi.getUnreadChatHistory(context, new ResultListener<List<BaseMessageModel>>() {
            @Override
            public void onResult(List<BaseMessageModel> bases) {
                if (bases != null) {
                    ChatMessageStore.saveMessages(context, bases);
                    ChatMessageStore.markAllRead(context);
                }
                // Inserts page 0 at the front; with pageSize 20 the query returns up to 20 newest
                // stored rows.
                messageList.addAll(0, ChatMessageStore.queryMessages(DCSChatActivity.this, historyPage, pageSize));
                messageAdapter.notifyDataSetChanged();
                // Threshold is pageSize - 1, so with pageSize 20 a first page of 19 or 20 rows is
                // treated as possibly having more and shows the footer; 18 rows do not.
                int mostItemNum = pageSize - 1;
                if (messageList.size() >= mostItemNum) {
                    messageAdapter.addFooterView(createFooterView(0));
                    hasMoreHistory = true;
                }
                scrollToBottom();
                historyPage++;
                resetSession(robotAskModel, null);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Inflates the load-more footer with the list's parent for layout parameters but without
     * attaching it; the adapter owns where it is placed.
     */
    private View createFooterView(int layoutId) {
        View footerView = getLayoutInflater().inflate(R.layout.dcs_chat_footview_toscroll, (ViewGroup)messagesRv.getParent(), false);
        return footerView;
    }

    /**
     * Decides whether the current session can be reused before sending. With a callback it reports
     * success through the callback; without one it sends askModel to the robot. Otherwise it
     * starts a new session and passes the same arguments on.
     */
    private void askOrResetSession(final IRobotAskListModel askModel,
                                   final ResultListener<String> callback) {
        // First reuse check: the chat is not ended and either the last activity was within 300000
        // ms (5*60*1000, five minutes) or nothing is stored yet. lastActiveTime starts at 0, so on
        // a first call this check passes only when the store is empty.
        if (!chatEnded && (System.currentTimeMillis() - lastActiveTime <= (5*60*1000) || ChatMessageStore.getLastMessage(this) == null)) {
            if (callback != null) {
                callback.onResult(ChatApi.successCode);
            } else {
                sendRobotAnswer(askModel);
            }
            return;
        }
        // The store is known to hold a message here, because the first check would otherwise have
        // passed unless chatEnded is set.
        BaseMessageModel lastMessage = ChatMessageStore.getLastMessage(this);
        // Refreshes lastActiveTime from the stored last message; for example a last message
        // stamped three minutes ago gives a difference of 180000 ms, inside the window.
        lastActiveTime = DateUtils.parseDateTime(lastMessage.getActTime());
        // Second reuse check also needs the last stored message to be from the robot; a recent
        // message from an agent or the user still leads to a new session.
        if (!chatEnded && System.currentTimeMillis() - lastActiveTime <= 5*60*1000 && lastMessage.isRobot) {
            if (callback != null) {
                callback.onResult(ChatApi.successCode);
            } else {
                sendRobotAnswer(askModel);
            }
        } else {
            LoggerHolder.getInstance().debug("resetid:","come in");
            resetSession(askModel, callback);
        }
    }

    /**
     * Replaces the session id with a freshly created one before registering it, so every call
     * produces a new server session.
     */
    private void resetSession(final IRobotAskListModel askModel, final ResultListener<String> callback) {
        DCSCenterManager.getInstance(this).setSessionId(ChatUtils.createSessionId());
        requestSession(askModel, callback);
    }

    /**
     * Registers the current session through saveCallHistory. On success it clears chatEnded, then
     * either answers the caller's callback, or on the first connection asks the intent question
     * and opens the socket, or resumes the robot ask. Failures are only logged, so a waiting
     * upload callback is never called in that case.
     */
    private void requestSession(final IRobotAskListModel askModel, final ResultListener<String> callback) {
        ChatApi.saveCallHistory(this, new ResultListener<DCSBaseRequestModel>() {
            @Override
            public void onResult(DCSBaseRequestModel requestModel) {
                chatEnded = false;
                if (callback != null) {
                    callback.onResult(ChatApi.successCode);
                }
                else if (firstConnect) {
                    // The field is tested but the argument is asked; callers on this first path
                    // pass robotAskModel or null.
                    if (robotAskModel != null) {
                        resumeRobotAsk(askModel);
                    }
                    firstConnect = false;
                    reconnectSocket();
                } else {
                    resumeRobotAsk(askModel);
                }
            }

            @Override
            public void onError(String error) {
                LoggerHolder.getInstance().info("saveCallHistory:onReqFailed-->", error);
            }
        });
    }

    /**
     * Returns true only when the current session id is mapped to true in endedSessions; an id
     * never marked gives null and therefore false.
     */
    public boolean applyTheme() {
        return endedSessions.get(DCSCenterManager.getInstance(context).initModel.getSeesionId())!=null && endedSessions.get(DCSCenterManager.getInstance(context).initModel.getSeesionId());
    }

    /**
     * Menu action when not queueing: in robot mode requests a human agent by posting the queue
     * notice and sending a connect; with an agent and an ended session sends a disconnect; with a
     * live agent session hides the panels and opens the evaluation window.
     */
    public void endChat() {
        if (robotMode) {
            addSystemNotice(context.getString(R.string.dcs_chat_inqueue));
            connectSocket();
        } else if (applyTheme()) {
            webSocketManager.sendSocketModel(DCSSocketTypeModel.TYPE_DISCONNECT);
        } else {
            customKeyboardLayout.hidePanels();
            evaluatePopWindow = new DCSChatEvaluatePopWindow(this, DCSCenterManager.getInstance(context).initModel.seesionId, true, false, false);
        }
    }

    /**
     * Restores the robot menu text and title and sets robotMode; unlike resetToRobotMode it leaves
     * queueing unchanged.
     */
    public void switchToRobot() {
        textMenu.setText(getString(R.string.dcs_chat_labour));
        robotMode = true;
        setTitleText(DCSCenterManager.getInstance(context).initModel.serviceTitleString.equals("") ? getString(R.string.dcs_title_chat) : DCSCenterManager.getInstance(context).initModel.serviceTitleString);
    }

    /**
     * Enters agent mode. If the session is already marked ended the menu shows the end-chat text
     * via markSessionEnded, otherwise it shows the evaluate text.
     */
    public void switchToAgent() {
        if (applyTheme()) {
            markSessionEnded();
        } else {
            textMenu.setText(getString(R.string.dcs_chat_evaluate));
        }
        robotMode = false;
    }

    @Override
    protected void initEvents() {
        // Every text change refreshes the send button and may request suggestions for the current
        // text.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                refreshInputState();
            }
        });

        // Picking a suggestion hides the popup and sends that question in place of the typed text.
        suggestedAdapter.setItemClickListener(new ItemClickListener<IRobotAskListModel>() {
            @Override
            public void onItemClick(int position, int id, IRobotAskListModel askModel) {
                listRecyclerView.setVisibility(View.GONE);
                sendAskItem(askModel);
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled, and only for non-blank input; the listener
                // returns true for every action, so the editor's default handling never runs.
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEND:

                        if(!etInput.getText().toString().trim().equals("")){
                            sendAskItem(null);
                            LoggerHolder.getInstance().error("onEditorAction","IME_ACTION_SEND");
                        }
                        break;


                }

                return true;
            }
        });


        // A press on the message list closes the keyboard panels and resets both toggle icons;
        // returning false lets the list still scroll.
        messagesRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    customKeyboardLayout.hidePanels();
                    ivVoice.setImageResource(R.drawable.dcs_icon_chat_voice);
                    ivEmoji.setImageResource(R.drawable.dcs_icon_chat_face);
                }
                return false;
            }
        });

        // Every recorder outcome restores the hold-to-talk button and closes the popup; only a
        // finished recording sends the file, before the reset.
        recordPopWindow.setCallback(new DCSRecordPopWindow.RecordCallback() {


            @Override
            public void onRecordFinished(int recordTime, String filePath) {
                LoggerHolder.getInstance().info("onAudioRecorderFinish", "recorder:time-->" + recordTime + "\nfilePath:-->" + filePath);
                sendVoiceFile(new File(filePath),recordTime);
                finishVoiceRecording();
            }

            @Override
            public void onRecordStart() {
                finishVoiceRecording();
            }

            @Override
            public void onRecordFailed() {
                finishVoiceRecording();
            }

            @Override
            public void onRecordReset() {
                finishVoiceRecording();
            }
        });

        // Maps the hold-to-talk gesture onto the record popup: press starts recording, move
        // switches between normal and cancel states, release lets the popup finish, and a
        // cancelled gesture stops the recorder. Returning true keeps the move and release events
        // coming to this view.
        textVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startVoiceRecording();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        updateVoiceSlide(x, y);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        recordPopWindow.onTouchRelease();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        recordPopWindow.recorder.cancel();
                        recordPopWindow.resetState();
                        break;
                    }
                }

                return true;
            }
        });

        // The more panel and text input go together, so voice mode is switched off whenever this
        // panel is toggled.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivEmoji.setImageResource(R.drawable.dcs_icon_chat_face);
                customKeyboardLayout.toggleMorePanel();
                resetToTextInput();
                scrollToBottom();
            }
        });

        // Toggles voice mode and always resets the emoji icon, since the emoji panel is not shown
        // alongside the voice button.
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
                ivEmoji.setImageResource(R.drawable.dcs_icon_chat_face);
                scrollToBottom();
            }
        });

        // Blank or space-only input is ignored; the same trimmed-text check guards the keyboard
        // send action.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!etInput.getText().toString().trim().equals("")){
                    sendAskItem(null);
                    scrollToBottom();
                }
            }
        });

        // The icon shows the keyboard image while the emoji panel is open; the panel state is read
        // before the toggle, so the icon matches the state after it.
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customKeyboardLayout.isEmojiPanelShowing()) {
                    ivEmoji.setImageResource(R.drawable.dcs_icon_chat_face);
                } else {
                    ivEmoji.setImageResource(R.drawable.dcs_icon_chat_key);
                }
                customKeyboardLayout.toggleEmojiPanel();
                resetToTextInput();
            }
        });

        // Because the layout is reversed, the last visible position is the oldest end at the top.
        // When it reaches messageList.size() - 1 the next stored page is loaded; both the scroll
        // and the idle-state callbacks check this, and hasMoreHistory is cleared inside
        // loadNextHistoryPage so the two cannot start a second load.
        messagesRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!hasMoreHistory) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() + 1 == messageList.size()) {
                    loadNextHistoryPage();
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (!hasMoreHistory) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() + 1 == messageList.size()) {
                    loadNextHistoryPage();
                }
            }
        });

    }

    /**
     * Forces text input: clears voiceMode and shows the edit field instead of the hold-to-talk
     * view without touching the send button.
     */
    protected void resetToTextInput() {
        voiceMode = false;
        ivVoice.setImageResource(R.drawable.dcs_icon_chat_voice);
        etInput.setVisibility(View.VISIBLE);
        textVoice.setVisibility(View.GONE);
    }

    /**
     * Shows the popup and the pressed look, resets the timeout and press flags, puts the popup in
     * state 2 and starts the recorder; the flags must be set before start so updateVoiceSlide
     * accepts moves.
     */
    protected void startVoiceRecording() {
        recordPopWindow.show();
        textVoice.setBackground(getResources().getDrawable(R.drawable.dcs_chat_voice_isrecord));
        textVoice.setText(getResources().getString(R.string.dcs_chat_voice_isrecord));
        recordPopWindow.timedOut = false;
        recordPopWindow.touchDown = true;
        recordPopWindow.setState(2);
        recordPopWindow.recorder.start();
    }

    /**
     * Moves are ignored once the popup timed out, if the recorder is not running, or after
     * release; otherwise the popup shows state 3 while isCancelSlide reports the finger in the
     * cancel zone and state 2 elsewhere.
     */
    protected void updateVoiceSlide(int x, int y) {
        if(!recordPopWindow.timedOut && recordPopWindow.recording && recordPopWindow.touchDown) {
            if (recordPopWindow.isCancelSlide(x, y)) {
                recordPopWindow.setState(3);
            } else {
                recordPopWindow.setState(2);
            }
        }
    }

    protected void finishVoiceRecording() {
        textVoice.setBackground(getResources().getDrawable(R.drawable.dcs_chat_voice_normal));
        textVoice.setText(getResources().getString(R.string.dcs_chat_voice_normal));
        recordPopWindow.dismiss();
    }

    /**
     * Closes any leave-message window already showing before making a new one, so at most one
     * stays visible.
     */
    protected void showLeaveMessage() {
        if (leaveMessagePopWindow != null && leaveMessagePopWindow.isShowing()) {
            leaveMessagePopWindow.dismiss();
        }
        leaveMessagePopWindow = new DCSLeaveMessagePopWindow(this);
    }

    /**
     * While queueing the menu offers leaving a message instead of ending or requesting a chat.
     */
    @Override
    protected void onMenuClick() {
        if (queueing) {
            showLeaveMessage();
        } else {
            endChat();
        }
    }

    /**
     * Leaving is immediate in robot mode or after the session ended; in a live agent session the
     * evaluation window is opened instead.
     */
    @Override
    protected void onBackClick() {
        if (applyTheme() || robotMode) {
            super.onBackClick();
        } else {
            evaluatePopWindow = new DCSChatEvaluatePopWindow(context, DCSCenterManager.getInstance(context).initModel.getSeesionId(), false, true, true);
        }
    }

    /**
     * Sends the typed text or a picked suggestion. The work is posted so it runs on the UI thread,
     * and the input is cleared inside the same runnable after the text has been read; clearing it
     * earlier would send an empty question.
     */
    public void sendAskItem(final IRobotAskListModel askModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (robotMode) {
                    if (askModel == null) {
                        IRobotAskListModel askModel1 = new IRobotAskListModel();
                        askModel1.setAsk_name(etInput.getText().toString().trim());
                        askOrResetSession(askModel1, null);
                    } else {
                        askOrResetSession(askModel, null);
                    }
                } else {
                    sendToAgent(askModel);
                }
                etInput.setText("");
            }
        });
    }

    /**
     * Agent-mode send: builds an outgoing text (direction "1", pending status 0) addressed to
     * currentAgentId, stores it to get the stored copy, shows it at the top and passes it to the
     * socket.
     */
    public void sendToAgent(IRobotAskListModel askModel) {
        BaseMessageModel messageModel = new BaseMessageModel();
        messageModel.setActOperId(DCSCenterManager.getInstance(context).getConsumerId());
        messageModel.setActTime(DateUtils.nowDateTime());
        messageModel.setActType("text");
        messageModel.setActDirection("1");
        if (askModel != null) {
            messageModel.setContent(askModel.getAsk_name());
        } else {
            messageModel.setContent(etInput.getText().toString().trim());
        }
        messageModel.setIsRead(1);
        messageModel.setIsRobot(false);
        messageModel.setIsSucc(0L);
        messageModel.setReceiver(currentAgentId);
        // The millisecond timestamp doubles as the local message id; later status and upload
        // replies find the entry by this id.
        messageModel.setLocal_message_id(System.currentTimeMillis() + "");

        final BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
        messageList.add(0, newMessage);

        scrollToBottom();
        messageAdapter.notifyDataSetChanged();

        sendMessageItem(newMessage, 0);
    }

    /**
     * Retries a failed message. Robot-mode text is re-queued and asked again with position 0,
     * which is where resendMessage just placed it; robot-mode media goes through dispatchMessage;
     * in agent mode every type is re-queued and sent over the socket.
     */
    public void handleResend(int position, final BaseMessageModel messageModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (robotMode) {
                    if (messageModel.getActType().equals("text")) {
                        BaseMessageModel newMessage = resendMessage(messageModel);
                        scrollToBottom();
                        askRobot(0, newMessage.getContent());
                    } else {
                        dispatchMessage(messageModel);
                    }
                } else {
                    BaseMessageModel newMessage = resendMessage(messageModel);
                    scrollToBottom();
                    sendMessageItem(newMessage, 0);
                }
            }
        });
    }

    /**
     * Resends a media message in robot mode. Empty content means the upload never finished, so
     * voice is recognized first and then uploaded, and other media is uploaded directly. Content
     * present means the upload finished, so only the server log and the robot request are
     * repeated.
     */
    public void dispatchMessage(BaseMessageModel messageModel) {
        BaseMessageModel newMessage = resendMessage(messageModel);
        scrollToBottom();
        if (messageModel.getContent() == null || messageModel.getContent().equals("")) {
            if ("voice".equals(messageModel.getActType())) {
                recognizeVoice(messageModel, new ResultListener<BaseMessageModel>() {
                    @Override
                    public void onResult(BaseMessageModel simpleResponse) {
                        uploadMessageFile(0, simpleResponse);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            } else {
                uploadMessageFile(0, newMessage);
            }
        } else {
            sendMessageToServer(0, newMessage);
            if ("voice".equals(messageModel.getActType())) {
                // A non-empty recognition is echoed as a text bubble prefixed by the voice label;
                // the robot is then asked with the recognition, which may be empty.
                if (!messageModel.getRecognition().equals("")) {
                    sendTextMessage(context.getResources().getString(R.string.dcs_voice_armmanager) + messageModel.getRecognition());
                }
                askRobot(-1, messageModel.getRecognition());
            } else {
                askRobot(-1, ChatApi.defaultReplyKey);
            }
        }
    }

    /**
     * Removes the old entry from the list and the store, marks it pending again, gives it a new
     * time and local id and clears its message id so the store saves it as a new row. The stored
     * copy goes back at index 0 and is returned for the caller's follow-up.
     */
    public BaseMessageModel resendMessage(BaseMessageModel messageModel)
    {
        messageList.remove(messageModel);
        ChatMessageStore.deleteMessage(context, messageModel.getMessageId());
        messageModel.setIsSucc(0L);
        messageModel.setActTime(DateUtils.nowDateTime());
        messageModel.setLocal_message_id(System.currentTimeMillis() + "");
        messageModel.setMessageId(null);

        BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
        messageList.add(0, newMessage);

        messageAdapter.notifyDataSetChanged();
        return newMessage;
    }

    /**
     * Adds a system line. In robot mode, for any text other than the queue notice, it adds a
     * stored robot notice (direction "3") unless the newest message, from the list or else the
     * store, is already from the robot. Otherwise it adds an unstored "connect_message" (direction
     * "2"); the chat-over text is stored and also ends the session.
     */
    public void addSystemNotice(String message) {
        BaseMessageModel messageModel = new BaseMessageModel();
        messageModel.setActOperId("");
        messageModel.setActTime(DateUtils.nowDateTime());
        messageModel.setLocal_message_id(System.currentTimeMillis() + "");
        messageModel.setIsSucc(1L);
        messageModel.setIsRead(1);
        if (robotMode && !context.getResources().getString(R.string.dcs_chat_inqueue).equals(message)) {
            BaseMessageModel lastMessage = null;
            if (messageList.size() > 0) {
                lastMessage = messageList.get(0);
            } else if (ChatMessageStore.getLastMessage(this) != null) {
                lastMessage = ChatMessageStore.getLastMessage(this);
            }
            // Keeps the robot notice from repeating: with a robot message on top nothing is added.
            if (lastMessage != null && lastMessage.getIsRobot()) {
                return;
            }
            messageModel.setIsRobot(true);
            messageModel.setActDirection("3");
            messageModel.setActType("isrobot");
            messageModel.setContent(message);
            final BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
            messageList.add(0, newMessage);
            messageAdapter.notifyDataSetChanged();
        } else {
            messageModel.setIsRobot(false);
            messageModel.setActDirection("2");
            messageModel.setActType("connect_message");
            messageModel.setContent(message);
            // This entry is shown but not stored, so it disappears after reload unless it is the
            // chat-over text saved below.
            messageList.add(0, messageModel);
            messageAdapter.notifyDataSetChanged();
            if (message.equals(context.getString(R.string.dcs_chat_man_over))) {
                ChatMessageStore.saveMessage(context, messageModel);
                disconnectSession();
            }
            scrollToBottom();
        }

    }

    /**
     * Sends an existing image file; missing files are ignored silently. In robot mode the robot
     * notice comes first, subject to addSystemNotice's duplicate check.
     */
    private void sendImageFile(File file) {
        if (file.exists())
        {
            if (robotMode) {
                addSystemNotice(context.getString(R.string.dcs_chat_name_robot));
            }
            sendImagePath(file.getPath());
        }
    }

    /**
     * Shows the image at once with empty content and pending status, then checks or renews the
     * session and uploads it at position 0; the upload reply fills the content with the media id.
     */
    private void sendImagePath(final String mediaPath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final BaseMessageModel messageModel = new BaseMessageModel();
                messageModel.setActOperId(DCSCenterManager.getInstance(context).getConsumerId());
                messageModel.setActTime(DateUtils.nowDateTime());
                messageModel.setActType("image");
                messageModel.setActDirection("1");
                messageModel.setContent("");
                messageModel.setLocalPath(mediaPath);
                messageModel.setIsSucc(0L);
                messageModel.setIsRead(1);
                messageModel.setLocal_message_id(System.currentTimeMillis() + "");

                final BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);

                messageList.add(0, newMessage);
                messageAdapter.notifyDataSetChanged();
                scrollToBottom();

                askOrResetSession(null, new ResultListener<String>() {
                    @Override
                    public void onResult(String resultInfo) {
                        uploadMessageFile(0, newMessage);
                    }

                    @Override
                    public void onError(String error) {
                    }

                });
            }
        });
    }

    /**
     * Sends a recorded voice file only if it exists; the record duration in fileTime travels with
     * the message.
     */
    private void sendVoiceFile(File file, final int fileTime) {
        if (file.exists())
        {
            if (robotMode) {
                addSystemNotice(context.getString(R.string.dcs_chat_name_robot));
            }
            sendVoiceMessage(file.getAbsolutePath(), fileTime);
        }
    }

    /**
     * Shows the voice message, resets the adapter's playing position, then after the session check
     * runs speech recognition and uploads the message together with its recognition text.
     */
    private void sendVoiceMessage(final String mediaPath, final int fileTime) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try
                {
                    final BaseMessageModel messageModel = new BaseMessageModel();
                    messageModel.setActOperId(DCSCenterManager.getInstance(context).getConsumerId());
                    messageModel.setActTime(DateUtils.nowDateTime());
                    messageModel.setActType("voice");
                    messageModel.setActDirection("1");
                    messageModel.setContent("");
                    messageModel.setLocalPath(mediaPath);
                    messageModel.setFileTime(fileTime);
                    messageModel.setIsSucc(0L);
                    messageModel.setIsRead(1);
                    messageModel.setLocal_message_id(System.currentTimeMillis() + "");
                    // This refresh runs before the message is added, and the one below repeats it
                    // after the insert.
                    messageAdapter.notifyDataSetChanged();

                    final BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);

                    messageList.add(0, newMessage);

                    messageAdapter.playingPosition = -1;
                    messageAdapter.notifyDataSetChanged();
                    scrollToBottom();

                    askOrResetSession(null, new ResultListener<String>() {
                        @Override
                        public void onResult(String resultInfo) {
                            recognizeVoice(newMessage, new ResultListener<BaseMessageModel>() {
                                @Override
                                public void onResult(BaseMessageModel simpleResponse) {
                                    uploadMessageFile(0, simpleResponse);
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                        }

                    });
                }catch (Exception ex)
                {
                    LoggerHolder.getInstance().error("sendVoiceMessage:-->",ex.toString());
                }
            }
        });
    }

    /**
     * Runs recognition on a new thread: converts the local audio with the ffmpeg helper, reads the
     * bytes and sends them to the recognizer. Recognition failure stores an empty recognition and
     * still calls back, so the upload goes ahead without text; the callback runs on the
     * recognizer's thread.
     */
    private void recognizeVoice(final BaseMessageModel messageModel, final ResultListener<BaseMessageModel> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If conversion or reading throws, voice stays an empty array, which is
                    // non-null, so recognize is still called with no bytes.
                    byte[] voice = new byte[0];
                    try {
                        voice = ChatUtils.readBytes(ChatUtils.convertAudio(context, ffmpegHelper, messageModel.getLocalPath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (asrClient != null && voice != null) {
                        asrClient.recognize(voice, new RecognizeListener() {
                            @Override
                            public void onError(String error) {
                                LoggerHolder.getInstance().info("onASRFileError",error.toString());
                                messageModel.setRecognition("");
                                callback.onResult(messageModel);
                            }

                            @Override
                            public void onResult(String result) {
                                messageModel.setRecognition(result);
                                callback.onResult(messageModel);
                                LoggerHolder.getInstance().info("onASRFileResult",result.toString());
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LoggerHolder.getInstance().error("asrManagerFromFile:err-->", ex.toString());
                }
            }
        }).start();
    }

    /**
     * Sends a recorded video only if the video file exists; imgFile is the preview image whose
     * path is kept beside the video path.
     */
    private void sendVideoFile(File videoFile, File imgFile, final int fileTime) {
        if (videoFile.exists())
        {
            if (robotMode) {
                addSystemNotice(context.getString(R.string.dcs_chat_name_robot));
            }
            sendVideoMessage(videoFile.getAbsolutePath(), imgFile.getAbsolutePath(), fileTime);
        }
    }

    /**
     * Same flow as images: shown at once with empty content, then uploaded at position 0 after the
     * session check.
     */
    private void sendVideoMessage(final String videoPath, final String imgPath, final int fileTime) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final BaseMessageModel messageModel = new BaseMessageModel();
                messageModel.setActOperId(DCSCenterManager.getInstance(context).getConsumerId());
                messageModel.setActTime(DateUtils.nowDateTime());
                messageModel.setActType("video");
                messageModel.setActDirection("1");
                messageModel.setContent("");
                messageModel.setLocalPath(videoPath);
                messageModel.setLocalImagePath(imgPath);
                messageModel.setFileTime(fileTime);
                messageModel.setIsSucc(0L);
                messageModel.setIsRead(1);
                messageModel.setLocal_message_id(System.currentTimeMillis() + "");

                final BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
                messageList.add(0, newMessage);
                messageAdapter.notifyDataSetChanged();

                scrollToBottom();

                askOrResetSession(null, new ResultListener<String>() {
                    @Override
                    public void onResult(String resultInfo) {
                        uploadMessageFile(0, newMessage);
                    }

                    @Override
                    public void onError(String error) {
                    }

                });
            }
        });
    }

    /**
     * Posts a socket command to the UI thread and, when disconnect is true, also marks the current
     * session ended.
     */
    public void sendSocketType(final DCSSocketTypeModel socketType, final boolean disconnect) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                webSocketManager.sendSocketModel(socketType);
                if (disconnect) {
                    markSessionEnded();
                }
            }
        });
    }

    /**
     * Marks the current session id as ended, which makes applyTheme true for it, and shows the
     * end-chat menu text.
     */
    public void markSessionEnded() {
        endedSessions.put(DCSCenterManager.getInstance(context).initModel.getSeesionId(), true);
        textMenu.setText(getString(R.string.dcs_chat_end_chat));
    }

    /**
     * Tells the server the chat ended, then replaces the session id and sets chatEnded so the next
     * send starts a fresh session, and returns the screen to robot mode.
     */
    public void disconnectSession() {
        webSocketManager.sendSocketModel(DCSSocketTypeModel.TYPE_DISCONNECT);

        DCSCenterManager.getInstance(this).setSessionId(ChatUtils.createSessionId());
        chatEnded = true;
        switchToRobot();
    }

    /**
     * Shows the queue response text. If the top entry already has a message id, the newest entry
     * without one is rewritten with the response and moved to the top; otherwise the top entry
     * itself is rewritten in place. None of these changes are stored here.
     */
    public void applyResponseContent(final DCSSocketResponseModel responseModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reads index 0, so the list must hold at least one message when a queue response
                // arrives.
                if (messageList.get(0).getMessageId() != null) {
                    for (int i = 0; i < messageList.size(); i++) {
                        if (messageList.get(i).getMessageId() == null) {
                            messageList.get(i).setLocal_message_id(System.currentTimeMillis() + "");
                            messageList.get(i).setActTime(DateUtils.nowDateTime());
                            messageList.get(i).setContent(responseModel.getContent());
                            messageList.get(i).setIsRobot(false);
                            BaseMessageModel baseMessageModel = messageList.get(i);
                            // Removing at i and reinserting at 0 moves the entry to the newest
                            // position; return stops after the first match.
                            messageList.remove(i);
                            messageList.add(0, baseMessageModel);

                            messageAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    messageList.get(0).setLocal_message_id(System.currentTimeMillis() + "");
                    messageList.get(0).setActTime(DateUtils.nowDateTime());

                    messageList.get(0).setIsRobot(false);

                    messageList.get(0).setContent(responseModel.getContent());
                    messageAdapter.notifyItemChanged(0);
                }
            }
        });

    }

    /**
     * Resumes the robot conversation on the UI thread: counts the moment as activity, adds the
     * robot notice while the greeting is still pending, and hands askModel to askOrResetSession.
     * Setting lastActiveTime first means the first reuse check passes within that call.
     */
    public void resumeRobotAsk(final IRobotAskListModel askModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                lastActiveTime = System.currentTimeMillis();
                if (greetPending) {
                    addSystemNotice(context.getString(R.string.dcs_chat_name_robot));
                }
                askOrResetSession(askModel, null);
            }
        });
    }

    /**
     * Handles a connect failure response. After destroy it does nothing. It may open the
     * leave-message window, then either fills the top unstored entry with the response or adds a
     * stored connect notice, and in every case ends the session.
     */
    public void handleConnectResponse(final DCSSocketResponseModel responseModel) {
        if (destroyed) {
            return;
        }
        // The leave-message window opens only for response type 10011 that also reports
        // notinworktime.
        if (responseModel.getType() == 10011 && responseModel.isNotinworktime()) {
            showLeaveMessage();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messageList.get(0).getMessageId() == null) {
                    messageList.get(0).setLocal_message_id(System.currentTimeMillis() + "");
                    messageList.get(0).setActTime(responseModel.getTime());
                    messageList.get(0).setIsRobot(false);
                    messageList.get(0).setContent(responseModel.getContent());

                    messageAdapter.notifyDataSetChanged();
                    // The stored copy replaces the list entry so later lookups use the saved row.
                    messageList.set(0, ChatMessageStore.saveMessage(context, messageList.get(0)));
                } else {
                    // An agent id with a session not yet ended opens the evaluation window before
                    // the notice is added.
                    if (!applyTheme() && responseModel.getAgentId() != null) {
                        evaluatePopWindow = new DCSChatEvaluatePopWindow(context, DCSCenterManager.getInstance(context).initModel.getSeesionId(), false, false, false);
                    }

                    BaseMessageModel messageModel = new BaseMessageModel();
                    messageModel.setActOperId(responseModel.getAgentId());
                    messageModel.setActTime(responseModel.getTime());
                    messageModel.setLocal_message_id(System.currentTimeMillis() + "");
                    messageModel.setIsSucc(1L);
                    messageModel.setIsRead(1);
                    messageModel.setIsRobot(false);
                    messageModel.setActDirection("2");
                    messageModel.setActType("connect_message");
                    messageModel.setContent(responseModel.getContent());
                    BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
                    messageList.add(0, newMessage);
                    messageAdapter.notifyDataSetChanged();
                }

                disconnectSession();
            }
        });
    }

    /**
     * Applies a delivery result by local message id: copies status and time onto the first
     * matching entry, updates the store and refreshes; an unknown id changes nothing.
     */
    public void updateMessageStatus(final BaseMessageModel data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < messageList.size(); i++) {
                    if (data.getLocal_message_id().equals(messageList.get(i).getLocal_message_id())) {
                        messageList.get(i).setIsSucc(data.getIsSucc());
                        messageList.get(i).setActTime(data.getActTime());

                        ChatMessageStore.updateMessage(context, messageList.get(i));

                        messageAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Handles the agent-assigned reply for a message. It records the agent id first, then returns
     * unless isSameOperator is true for the top entry. If the top entry has no message id it
     * becomes the seat notice and the incoming message is added; otherwise the top entry is
     * rewritten with the response content.
     */
    public void handleSeatResponse(final DCSSocketResponseModel responseModel, final BaseMessageModel data) {
        currentAgentId = data.getActOperId();
        if (!isSameOperator()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messageList.get(0).getMessageId() == null) {
                    messageList.get(0).setLocal_message_id(System.currentTimeMillis() + "");
                    messageList.get(0).setActTime(responseModel.getTime());
                    messageList.get(0).setIsRobot(false);
                    messageList.get(0).setContent(String.format(context.getString(R.string.dcs_chat_name_seats), responseModel.getAgentId()));

                    messageAdapter.notifyItemChanged(0);
                    messageList.set(0, ChatMessageStore.saveMessage(context, messageList.get(0)));
                    addIncomingMessage(data);
                } else if (messageList.size() > 0) {
                    if (messageList.get(0).getMessageId() == null) {
                        messageList.get(0).setLocal_message_id(System.currentTimeMillis() + "");
                    }
                    messageList.get(0).setActTime(responseModel.getTime());
                    messageList.get(0).setContent(responseModel.getContent());
                    messageList.get(0).setIsRobot(false);
                    // Removing and reinserting index 0 leaves the order unchanged; only the data
                    // refresh below affects the view.
                    BaseMessageModel baseMessageModel = messageList.get(0);
                    messageList.remove(0);
                    messageList.add(0, baseMessageModel);

                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * True when the list is null or empty, or when the top message was neither sent by nor
     * addressed to currentAgentId; callers continue only when it returns true.
     */
    public boolean isSameOperator() {
        return messageList==null || messageList.size()<=0 || (!currentAgentId.equals(messageList.get(0).getActOperId()) && !currentAgentId.equals(messageList.get(0).getReceiver()));
    }

    /**
     * Adds a stored seat notice naming the connected agent, gated by the same isSameOperator check
     * as handleSeatResponse after currentAgentId is updated.
     */
    public void addAgentConnected(final DCSSocketResponseModel responseModel) {
        currentAgentId = responseModel.getAgentId();
        if (!isSameOperator()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseMessageModel messageModel = new BaseMessageModel();
                messageModel.setActOperId(responseModel.getAgentId());
                messageModel.setActTime(DateUtils.nowDateTime());
                messageModel.setLocal_message_id(System.currentTimeMillis() + "");
                messageModel.setIsSucc(1L);
                messageModel.setIsRead(1);
                messageModel.setIsRobot(false);
                messageModel.setActDirection("2");
                messageModel.setActType("connect_message");
                messageModel.setContent(String.format(context.getString(R.string.dcs_chat_name_seats), responseModel.getAgentId()));

                BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
                messageList.add(0, newMessage);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a message arriving from the socket: gives it a new local id, stores it, inserts it at
     * the top and scrolls to it.
     */
    public void addIncomingMessage(final BaseMessageModel data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                data.setLocal_message_id(System.currentTimeMillis() + "");

                ChatMessageStore.saveMessage(context, data);

                messageList.add(0, data);
                messageAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    /**
     * Fetches suggested questions for the query and shows at most three. The input is checked
     * again when the reply comes, so a reply that arrives after the text shrank below two
     * characters is not shown. Example: five results fill the list with items 0 to 2.
     */
    public void requestSuggestions(final String query) {
        ChatApi.suggestedQuestions(this, query, new ResultListener<List<IRobotAskListModel>>() {
            @Override
            public void onResult(List<IRobotAskListModel> irobotSuggestModels) {
                LoggerHolder.getInstance().info(TAG+"irobotSuggested:onReqSuccess", irobotSuggestModels.size() + "");

                suggestedList.clear();

                if (etInput.getText().toString().trim().length() >= 2) {
                    suggestedAdapter.setKeyword(query);

                    if(irobotSuggestModels.size()>3){
                        List<IRobotAskListModel> tempResponsesList = irobotSuggestModels.subList(0,3);
                        suggestedList.addAll(tempResponsesList);
                    }else {
                        suggestedList.addAll(irobotSuggestModels);
                    }

                    suggestedAdapter.notifyDataSetChanged();

                    if (suggestedList.size() > 0) {
                        listRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        listRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String error) {
                LoggerHolder.getInstance().info(TAG+"irobotSuggested:onReqFailed", error.toString());
                listRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the user's robot question as a stored, pending bubble addressed to the project;
     * askRobot later marks it sent when it is at position 0.
     */
    public void addRobotQuestion(IRobotAskListModel askModel)
    {
        BaseMessageModel messageModel = new BaseMessageModel();
        messageModel.setActOperId(DCSCenterManager.getInstance(context).getConsumerId());
        messageModel.setActTime(DateUtils.nowDateTime());
        messageModel.setActType("text");
        messageModel.setActDirection("1");

        messageModel.setContent(askModel.getAsk_name());

        messageModel.setReceiver(AppConfig.project);
        messageModel.setIsSucc(0L);
        messageModel.setIsRead(1);
        messageModel.setIsRobot(true);
        messageModel.setLocal_message_id(System.currentTimeMillis() + "");

        BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
        messageList.add(0, newMessage);

        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the robot on the UI thread. With a question it adds the notice and the question bubble,
     * then asks by id or by name depending on isUserIdToAsk, using position 0 for the bubble just
     * added. Without a question it requests the welcome text only once, because greetPending is
     * cleared on every run.
     */
    private void sendRobotAnswer(final IRobotAskListModel askModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (askModel != null) {
                    if (robotMode) {
                        addSystemNotice(context.getString(R.string.dcs_chat_name_robot));
                    }
                    addRobotQuestion(askModel);
                    if (askModel.isUserIdToAsk()) {
                        askRobot(0, askModel.getAsk_id());
                    } else {
                        askRobot(0, askModel.getAsk_name());
                    }
                }
                else if (greetPending) {
                    askRobot(-1, ChatApi.welcomeKey);
                }
                greetPending = false;
            }
        });
    }

    /**
     * Adds a local text bubble that is already marked sent: in robot mode as from the project with
     * direction "3", otherwise as from the current agent with direction "1". It then raises the
     * new-message notice and logs the message to the server without a position.
     */
    public void sendTextMessage(String message) {
        final BaseMessageModel messageModel = new BaseMessageModel();
        if (robotMode) {
            messageModel.setActOperId(AppConfig.project);
            messageModel.setIsRobot(true);
            messageModel.setActDirection("3");
        } else {
            messageModel.setActOperId(currentAgentId);
            messageModel.setIsRobot(false);
            messageModel.setActDirection("1");
        }
        messageModel.setActTime(DateUtils.nowDateTime());
        messageModel.setActType("text");

        messageModel.setContent(message);
        messageModel.setReceiver(DCSCenterManager.getInstance(context).getConsumerId());
        messageModel.setIsSucc(1L);
        messageModel.setIsRead(1);
        messageModel.setLocal_message_id(System.currentTimeMillis() + "");

        BaseMessageModel newMessage = ChatMessageStore.saveMessage(context, messageModel);
        messageList.add(0, newMessage);

        messageAdapter.notifyDataSetChanged();

        scrollToBottom();

        ChatUtils.notifyNewMessage(context);
        sendMessageToServer(-1, messageList.get(0));
    }

    /**
     * Sends a question to the robot and adds its reply. For a batch of photos each upload calls
     * this with the default reply key, and all but the last only advance photoIndex. Example with
     * three photos: the first call moves the index 1 to 2, the second 2 to 3, and the third (3 < 3
     * is false) resets the counters and sends one request.
     */
    private void askRobot(final int position, final String question) {
        if (pendingPhotoCount != 0 && question.equals(ChatApi.defaultReplyKey) && photoIndex < pendingPhotoCount) {
            photoIndex++;
        } else {
            photoIndex = 1;
            pendingPhotoCount = 0;
            ChatApi.askMessage(this, question, new ResultListener<BaseMessageModel>() {
                @Override
                public void onResult(BaseMessageModel messageModel) {
                    // Position -1 means no user bubble to confirm; otherwise the entry at that
                    // index is marked sent and robot, stored and logged to the server.
                    if (position != -1) {
                        messageList.get(position).setIsRobot(true);
                        messageList.get(position).setIsSucc(1L);
                        ChatMessageStore.updateMessage(context, messageList.get(position));
                        sendMessageToServer(-1, messageList.get(position));
                    }
                    if (messageModel != null) {
                        ChatUtils.notifyNewMessage(context);
                        LoggerHolder.getInstance().info("irobotAsk4JsonMessage:onReqSuccess-->", messageModel.toString());
                        messageModel.setReceiver(DCSCenterManager.getInstance(context).getConsumerId());
                        messageModel.setLocal_message_id(System.currentTimeMillis() + "");
                        messageModel.setIsRobot(true);
                        ChatMessageStore.saveMessage(context, messageModel);
                        messageList.add(0, messageModel);
                        sendMessageToServer(-1, messageModel);

                        // A robot reply of type "101" starts the human-agent request: the queue
                        // notice is added and a socket connect is sent.
                        if (messageModel.getRobotType().equals("101")) {
                            addSystemNotice(context.getString(R.string.dcs_chat_inqueue));
                            connectSocket();
                        }
                    }
                    scrollToBottom();
                    messageAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    LoggerHolder.getInstance().info("irobotAsk4JsonMessage:onReqFailed-->", error);
                }
            });
        }
    }

    /**
     * Sends a leave-message text with a loading indicator. On success it closes the window,
     * re-enables its send button and, if still queueing, cancels the queue; on failure it
     * re-enables the button and shows the error before the failure text.
     */
    public void leaveMessage(String realContent) {
        showLoading();
        ChatApi.saveLeaveMessage(this, realContent, new ResultListener<DCSBaseRequestModel>() {
            @Override
            public void onResult(DCSBaseRequestModel requestModel) {
                ChatUtils.showToast(context, context.getString(R.string.dcs_chat_leave_succ));
                hideLoading();

                if (leaveMessagePopWindow != null) {
                    leaveMessagePopWindow.dismiss();
                }
                if (leaveMessagePopWindow != null) {
                    leaveMessagePopWindow.btnSend.setEnabled(true);
                }
                if (queueing) {
                    webSocketManager.sendSocketModel(DCSSocketTypeModel.TYPE_CANCELQUEUE);
                }
            }

            @Override
            public void onError(String error) {
                if (leaveMessagePopWindow != null) {
                    leaveMessagePopWindow.btnSend.setEnabled(true);
                }
                hideLoading();
                LoggerHolder.getInstance().info("leaveMessageToGaltador:onReqFailed-->", error);
                ChatUtils.showToast(context, error + context.getString(R.string.dcs_chat_leave_fail));
            }
        });
    }

    /**
     * The back key closes, in order of priority, an open keyboard panel, then a visible suggestion
     * list, then in a live agent session opens the evaluation window; only when none applies does
     * it go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && customKeyboardLayout.isPanelShowing()) {
            customKeyboardLayout.hidePanels();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && listRecyclerView.getVisibility() == View.VISIBLE) {
            listRecyclerView.setVisibility(View.GONE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !applyTheme() && !robotMode) {
            evaluatePopWindow = new DCSChatEvaluatePopWindow(context, DCSCenterManager.getInstance(context).initModel.getSeesionId(), false, true, true);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Switches the input bar. Voice mode hides the text field and send button and asks for the
     * audio permission if it is missing; text mode shows the keyboard and re-evaluates the send
     * button and suggestions from the current text.
     */
    private void setVoiceMode(boolean isVoiceMode) {
        voiceMode = isVoiceMode;
        if (voiceMode) {
            ivVoice.setImageResource(R.drawable.dcs_icon_chat_key);
            etInput.setVisibility(View.GONE);
            textVoice.setVisibility(View.VISIBLE);
            llNotSend.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
            checkAudioPermission();
        } else {
            ivVoice.setImageResource(R.drawable.dcs_icon_chat_voice);
            etInput.setVisibility(View.VISIBLE);
            textVoice.setVisibility(View.GONE);
            customKeyboardLayout.showKeyboard();
            refreshInputState();
        }
    }

    /**
     * The send button replaces the extra controls as soon as the trimmed text is non-empty;
     * suggestions are requested from two trimmed characters on and hidden below that.
     */
    private void refreshInputState() {
        if(etInput.getText().toString().trim().length()>0){
            llNotSend.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        }else{
            llNotSend.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
        if (etInput.getText().toString().trim().length() >= 2) {
            requestSuggestions(etInput.getText().toString().trim());
        } else {
            listRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Prepares for recording, then opens the video recorder with request code 0, which
     * onActivityResult uses to tell its result from the photo picker's.
     */
    private void startVideoRecord()
    {
        ChatUtils.prepareVideoRecord(this);
        Intent intent = new Intent(this, DCSRecordVideoActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Opens the photo picker with request code 1; if building or starting the picker throws, a
     * not-supported toast is shown instead.
     */
    private void openPhotoPicker()
    {
        try {
            Intent photopickIntent = DCSPhotoPickerActivity.newIntent(this, null, 9, null, getString(R.string.dcs_send));
            startActivityForResult(photopickIntent, 1);
        } catch (Exception ex) {
            ChatUtils.showToast(this, R.string.dcs_photo_not_support);
        }
    }
    /**
     * Returns true only when the storage write permission is already granted; otherwise it
     * requests it with code 1 and returns false, and the picker opens from
     * onRequestPermissionsResult after a grant.
     */
    private boolean checkStoragePermission() {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * On Android M and later, if any of storage, audio or camera is missing, requests all three
     * with code 3 and returns false; on older versions it always returns true.
     */
    private boolean checkCameraPermissions() {
        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 3);
                hasPermissions = false;
            }
        }
        return hasPermissions;
    }

    /**
     * Returns true only when audio recording is already granted; otherwise it requests it with
     * code 2.
     */
    private boolean checkAudioPermission() {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Entry 0 of the more panel opens the photo picker and entry 1 the video recorder, each only
     * once its permissions are granted.
     */
    @Override
    public void onMoreItemClick(int index) {
        if (index == 0) {
            if (checkStoragePermission()) {
                openPhotoPicker();
            }
        } else if (index == 1) {
            if (checkCameraPermissions()) {
                startVideoRecord();
            }
        }
    }

    @Override
    public void scrollToBottom() {
        messagesRv.scrollToPosition(0);
    }

    @Override
    public void resetEmojiIcon() {
        ivEmoji.setImageResource(R.drawable.dcs_icon_chat_face);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes match those used by the permission checks: 1 storage, 2 audio, 3 storage,
        // audio and camera together.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoPicker();
                } else {
                    ChatUtils.showToast(this, R.string.dcs_sdcard_no_permission);
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After the audio grant the hold-to-talk view is clicked programmatically.
                    textVoice.performClick();
                } else {
                    ChatUtils.showToast(this, R.string.dcs_recorder_no_permission);
                }
                break;
            }
            case 3: {
                if (grantResults.length >= 1) {
                    boolean write = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean record = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                    boolean camera = (grantResults[2] == PackageManager.PERMISSION_GRANTED);
                    // Counts denied permissions among the three results; only zero denied starts
                    // the recorder, otherwise a fixed toast is shown.
                    int openCount = 0;
                    openCount = (write == false) ? openCount+1 : openCount;
                    openCount = (record == false) ? openCount+1 : openCount;
                    openCount = (camera == false) ? openCount+1 : openCount;
                    if (openCount == 0) {
                        startVideoRecord();
                    } else {
                        ChatUtils.showToast(this, "请到设置-权限管理中开启");
                    }
                }
                break;
            }
        }
    }

    /**
     * Loads the next stored page after an 800 ms delay. hasMoreHistory is cleared first so scroll
     * events cannot queue another load, and it is set again only for a full page. Example with
     * pageSize 20: 20 rows keep the footer and advance historyPage, 10 rows or none remove the
     * footer and stop further loads.
     */
    private void loadNextHistoryPage() {
        hasMoreHistory = false;
        messagesRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                final List<BaseMessageModel> data = ChatMessageStore.queryMessages(context, historyPage, pageSize);
                if (data.size() > 0) {
                    messageAdapter.addData(data);
                    int mostItemNum = pageSize - 1;
                    if (data.size() < mostItemNum) {
                        messageAdapter.removeAllFooterView();
                    } else {
                        hasMoreHistory = true;
                        historyPage++;
                    }
                } else {
                    messageAdapter.removeAllFooterView();
                }
            }
        }, 800);
    }

    /**
     * Handles picker and recorder results only when the result is OK; any exception while reading
     * the returned paths is logged and nothing is sent.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {
                    ArrayList<String> imgPaths = DCSPhotoPickerActivity.getSelectedImages(data);
                    // pendingPhotoCount is set only for batches of two or more, so a single photo
                    // asks the robot right after its upload.
                    if (imgPaths.size() > 1) {
                        pendingPhotoCount = imgPaths.size();
                    }
                    for (String path : imgPaths) {
                        sendImageFile(new File(path));
                    }
                } else if (requestCode == 0) {
                    // The recorder returns either a photo path or a video list with the video at
                    // index 0 and its preview image at index 1; the duration is read from the
                    // video file.
                    if (DCSRecordVideoActivity.getPhotoPaths(data) != null ) {
                        sendImageFile(new File(DCSRecordVideoActivity.getPhotoPaths(data).get(0)));
                    } else {
                        sendVideoFile(new File(DCSRecordVideoActivity.getVideoPaths(data).get(0)),
                                new File(DCSRecordVideoActivity.getVideoPaths(data).get(1)),
                                ChatUtils.getMediaDuration(context, DCSRecordVideoActivity.getVideoPaths(data).get(0)));
                    }
                }
            } catch (Exception ex) {
                LoggerHolder.getInstance().error("onActivityResult:-->", ex.toString());
            }
        }
    }

    /**
     * Logs a message to the server through ChatApi.saveMessage. With pos -1 nothing else happens;
     * with a position, that list entry is marked sent and robot, stored and redrawn. Errors are
     * only logged.
     */
    private void sendMessageToServer(final int pos, BaseMessageModel item) {
        ChatApi.saveMessage(this, item, new ResultListener<DCSBaseRequestModel>() {
            @Override
            public void onResult(DCSBaseRequestModel requestModel) {
                LoggerHolder.getInstance().info(TAG, requestModel.toString());
                if (pos != -1) {
                    messageList.get(pos).setIsRobot(true);
                    messageList.get(pos).setIsSucc(1L);

                    ChatMessageStore.updateMessage(context, messageList.get(pos));

                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                LoggerHolder.getInstance().error(TAG, error.toString());
            }
        });
    }

    /**
     * Uploads a media message and finishes it on the UI thread. The reply's message id is the
     * local message id, so if newer messages have shifted the list the entry is searched by id
     * instead of using pos. In robot mode the media id becomes the content, the message is logged
     * to the server and the robot is asked; in agent mode the updated message goes to the agent
     * over the socket.
     */
    private void uploadMessageFile(final int pos, final BaseMessageModel messageModel) {
        ChatApi.uploadMessageFile(this, messageModel, new ResultListener<DCSBaseUpLoadOneFileRequestModel>() {
            @Override
            public void onResult(final DCSBaseUpLoadOneFileRequestModel requestModel) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoggerHolder.getInstance().info(TAG, requestModel.toString());
                        try {
                            if (robotMode) {
                                LoggerHolder.getInstance().info("getLocal_message_id|getMsgId",messageList.get(pos).getLocal_message_id()+"|"+requestModel.getData().getMsgId());
                                if(!messageList.get(pos).getLocal_message_id().equals(requestModel.getData().getMsgId())){
                                    for (int i = 0; i < messageList.size(); i++) {
                                        if (messageList.get(i).getLocal_message_id().equals(requestModel.getData().getMsgId())) {
                                            messageList.get(i).setContent(requestModel.getData().getMedia_id());
                                            messageList.get(i).setIsSucc(1L);
                                            messageList.get(i).setIsRobot(true);
                                            messageList.get(i).setReceiver(AppConfig.project);

                                            ChatMessageStore.updateMessage(context, messageList.get(i));

                                            sendMessageToServer(-1, messageList.get(i));

                                            messageAdapter.notifyDataSetChanged();
                                            LoggerHolder.getInstance().info(TAG, messageList.get(i).toString());

                                            // Voice messages echo a non-empty recognition as a
                                            // text bubble and ask the robot with it; other media
                                            // ask with the default reply key, which askRobot
                                            // counts toward a photo batch.
                                            if ("voice".equals(messageList.get(i).getActType())) {
                                                if (!messageList.get(i).getRecognition().equals("")) {
                                                    sendTextMessage(context.getResources().getString(R.string.dcs_voice_armmanager) + messageList.get(i).getRecognition());
                                                }

                                                askRobot(-1, messageModel.getRecognition());
                                            } else {
                                                askRobot(-1, ChatApi.defaultReplyKey);
                                            }
                                            break;
                                        }
                                    }
                                }else{
                                    messageList.get(pos).setContent(requestModel.getData().getMedia_id());
                                    messageList.get(pos).setIsSucc(1L);
                                    messageList.get(pos).setIsRobot(true);
                                    messageList.get(pos).setReceiver(AppConfig.project);

                                    ChatMessageStore.updateMessage(context, messageList.get(pos));

                                    sendMessageToServer(-1, messageList.get(pos));

                                    messageAdapter.notifyDataSetChanged();
                                    LoggerHolder.getInstance().info(TAG, messageList.get(pos).toString());

                                    if ("voice".equals(messageList.get(pos).getActType())) {
                                        if (!messageList.get(pos).getRecognition().equals("")) {
                                            sendTextMessage(context.getResources().getString(R.string.dcs_voice_armmanager) + messageList.get(pos).getRecognition());
                                        }

                                        askRobot(-1, messageModel.getRecognition());
                                    } else {
                                        askRobot(-1, ChatApi.defaultReplyKey);
                                    }
                                }
                            } else {
                                if(!messageList.get(pos).getLocal_message_id().equals(requestModel.getData().getMsgId())){
                                    for (int i = 0; i < messageList.size(); i++) {
                                        if (messageList.get(i).getLocal_message_id().equals(requestModel.getData().getMsgId())) {
                                            messageList.get(i).setContent(requestModel.getData().getMedia_id());
                                            messageList.get(i).setIsRobot(false);
                                            messageList.get(i).setReceiver(currentAgentId);

                                            ChatMessageStore.updateMessage(context, messageList.get(i));
                                            sendMessageItem(messageList.get(i), i);
                                            LoggerHolder.getInstance().info(TAG, messageList.get(i).toString());
                                            break;
                                        }
                                    }
                                }else{
                                    messageList.get(pos).setContent(requestModel.getData().getMedia_id());
                                    messageList.get(pos).setIsRobot(false);
                                    messageList.get(pos).setReceiver(currentAgentId);

                                    ChatMessageStore.updateMessage(context, messageList.get(pos));
                                    sendMessageItem(messageList.get(pos), pos);
                                    LoggerHolder.getInstance().info(TAG, messageList.get(pos).toString());
                                }
                            }
                        }catch (Exception ex) {
                            LoggerHolder.getInstance().error("richtext:-->",ex.toString());
                        }
                    }
                });
            }

            // A failed upload removes one photo from the pending batch while the batch is
            // unfinished, so the remaining uploads can still reach the count that triggers the
            // single robot request. Example: three photos, one fails while photoIndex is 1, the
            // count drops to 2 and the second success sends the request.
            @Override
            public void onError(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingPhotoCount != 0 && photoIndex < pendingPhotoCount) {
                            pendingPhotoCount--;
                        }
                        LoggerHolder.getInstance().error(TAG, error.toString());
                    }
                });

            }
        });
    }

    protected void sendMessageItem(BaseMessageModel item, int pos) {
        webSocketManager.sendMessage(item);
    }

    /**
     * Stops voice playback and records the pause, so the next acknowledge or done response reloads
     * unread history; focus is dropped only while a keyboard panel is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        messageAdapter.stopVoice();
        paused = true;
        if (customKeyboardLayout.isPanelShowing()) {
            etInput.clearFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches unread messages after a pause, stores them, marks all read and adds them to the
     * newest end of the adapter; failures are ignored.
     */
    public void loadRecentMessages() {
        ChatApi.getUnreadChatHistory(context, new ResultListener<List<BaseMessageModel>>() {
            @Override
            public void onResult(List<BaseMessageModel> bases) {
                if (bases != null) {
                    ChatMessageStore.saveMessages(context, bases);
                    ChatMessageStore.markAllRead(context);
                    messageAdapter.addData(0, bases);

                    scrollToBottom();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Sets destroyed before the socket is told to disconnect, which makes later connect failure
     * responses return without touching views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        try {
            webSocketManager.sendSocketModel(DCSSocketTypeModel.TYPE_DISCONNECT);
            webSocketManager.disconnect();
            RichText.recycle();
        } catch (Exception ex) {
            LoggerHolder.getInstance().error("onDestroy",ex.toString());
        }
    }

    /**
     * Opens the socket; called once, after the first session is registered.
     */
    private void reconnectSocket() {
        webSocketManager.init(this, this);
    }
    /**
     * A session id that was already given to an agent, as recorded in lastSessionId, is replaced
     * before the connect request so the new agent request uses a fresh session.
     */
    private void connectSocket() {
        if (DCSCenterManager.getInstance(context).initModel.getSeesionId().equals(lastSessionId)) {
            DCSCenterManager.getInstance(this).setSessionId(ChatUtils.createSessionId());
        }
        webSocketManager.sendSocketModel(DCSSocketTypeModel.TYPE_CONNECT);
    }

    /**
     * Returns to robot mode and also clears queueing, unlike switchToRobot.
     */
    private void resetToRobotMode() {
        queueing = false;
        textMenu.setText(getString(R.string.dcs_chat_labour));
        robotMode = true;
        setTitleText(DCSCenterManager.getInstance(context).initModel.serviceTitleString.equals("") ? getString(R.string.dcs_title_chat) : DCSCenterManager.getInstance(context).initModel.serviceTitleString);
    }

    @Override
    public void onConnected() {
        // Right after the socket connects the client announces itself with a CONSUMERBACK message.
        webSocketManager.sendSocketModel(DCSSocketTypeModel.TYPE_CONSUMERBACK);
    }

    @Override
    public void onErrorText(String text) {
    }

    @Override
    public void onResponseForMessage(DCSSocketResponseModel response, BaseMessageModel data) {
        addIncomingMessage(data);
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * A queue response puts the screen in the queueing state, changes the menu to cancel-queue and
     * shows the response text on the pending entry.
     */
    @Override
    public void onResponseOk(DCSSocketResponseModel response) {
        queueing = true;
        textMenu.setText(R.string.dcs_chat_cancelqueue);
        applyResponseContent(response);
    }

    /**
     * A seat was assigned for a message: agent mode is entered, queueing stops, the current
     * session id is remembered for connectSocket, the leave-message window closes and the agent id
     * becomes the title.
     */
    @Override
    public void onResponseFailedForMessage(DCSSocketResponseModel response, BaseMessageModel data) {
        switchToAgent();
        queueing = false;
        lastSessionId = DCSCenterManager.getInstance(context).initModel.seesionId;
        if (leaveMessagePopWindow != null) {
            leaveMessagePopWindow.dismiss();
        }
        handleSeatResponse(response, data);
        setTitleText(response.getAgentId());
    }

    @Override
    public void onMessageSent(BaseMessageModel data) {
        addIncomingMessage(data);
    }

    @Override
    public void onResponseFailed(DCSSocketResponseModel response) {
        queueing = false;
        handleConnectResponse(response);
    }

    @Override
    public void onMessageFailed(BaseMessageModel data) {
        updateMessageStatus(data);
    }

    /**
     * The server acknowledged the client: the screen returns to robot mode; a fresh open without a
     * start question sends the greeting, and a return from pause reloads unread messages instead.
     */
    @Override
    public void onResponseAck(DCSSocketResponseModel response) {
        resetToRobotMode();
        if (robotAskModel == null && !paused) {
            resumeRobotAsk(null);
        }
        if (paused) {
            loadRecentMessages();
        }
        paused = false;
    }

    /**
     * An agent connected: the server's session id replaces the local one before agent mode and the
     * connect notice, so applyTheme and later sends use the server id.
     */
    @Override
    public void onResponseDone(DCSSocketResponseModel response) {
        DCSCenterManager.getInstance(context).initModel.setSeesionId(response.getSessionId());
        switchToAgent();
        addAgentConnected(response);
        if (paused) {
            loadRecentMessages();
        }
        paused = false;
        setTitleText(response.getAgentId());
    }

    @Override
    public void onResponseEnd(DCSSocketResponseModel response) {
    }

}
