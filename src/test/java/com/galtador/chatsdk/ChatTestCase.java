package com.galtador.chatsdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatserver.ChatServer;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.util.ChatLauncher;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the chat SDK's tests: starts the chat servers' stand-in once and points the SDK at it, and
 * opens the customer-service home the way the app does, through ChatLauncher.startChat.
 */
public abstract class ChatTestCase extends LoanTestCase {
    static ChatServer server;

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

    /** Calls ChatLauncher.startChat from a screen of the app and returns the intent it starts. */
    public static Intent startChat() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.startChat(from);
        return shadowOf(from).getNextStartedActivity();
    }
}
