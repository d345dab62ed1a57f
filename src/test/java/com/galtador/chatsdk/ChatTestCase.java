package com.galtador.chatsdk;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.galtador.chatsdk.ui.activity.DCSMainActivity;
import com.galtador.chatserver.ChatServer;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.LoginReq;
import com.lorbelia.util.ChatLauncher;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the chat SDK's tests: starts the chat servers' stand-in once and points the SDK at it, and
 * opens the customer-service home the way the app does, through ChatLauncher.startChat.
 */
public abstract class ChatTestCase extends LoanTestCase {
    static final String PASSWORD = "abc12345";
    protected static ChatServer server;

    @BeforeClass
    public static void startChatServer() throws Exception {
        if (server == null) {
            server = ChatServer.start(0, 0);
        }
        AppConfig.serverHost = "http://127.0.0.1:" + server.getHttpPort() + "/";
        AppConfig.httpBaseUrl = AppConfig.serverHost;
        AppConfig.fileBaseUrl = AppConfig.serverHost;
        AppConfig.fileDownloadUrl = AppConfig.serverHost + "efile/download/";
        AppConfig.socketUrl = "ws://127.0.0.1:" + server.getSocketPort() + "/websocket";
    }

    /** Lays a view out on a phone-sized screen so that its lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }

    /** The texts shown in a view and its children, each followed by '|'. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder shown = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    /**
     * Logs a new user in and keeps its system id as the login screen does, so that the chat knows the
     * user as a consumer of its own; then calls ChatLauncher.startChat from a screen of the app and
     * returns the intent it starts.
     */
    public static Intent startChat() {
        String phone = loginNewUser(PASSWORD);
        UserInfo.getInstance().setSystemId(await(new AccountModel().login(new LoginReq(phone, PASSWORD)).toObservable()).data.systemUserId);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.startChat(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The customer-service home, opened through ChatLauncher, once its lists have loaded. */
    public static DCSMainActivity openHome() {
        DCSMainActivity home = Robolectric.buildActivity(DCSMainActivity.class, startChat()).setup().get();
        final RecyclerView grid = home.findViewById(R.id.classify_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        layout(grid);
        return home;
    }

    /** The chat opened from the home's chat entry, once its welcome has come. */
    public static DCSChatActivity openChat() {
        DCSMainActivity home = openHome();
        home.findViewById(R.id.ll_chat).performClick();
        DCSChatActivity chat = Robolectric.buildActivity(DCSChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView messages = chat.findViewById(R.id.messages_rv);
        waitFor(() -> shown(messages).startsWith("您好，我是智能客服"));
        return chat;
    }

    /** What a list of messages shows, newest first. */
    public static String shown(RecyclerView list) {
        layout(list);
        return texts(list);
    }
}
