package com.galtador.chatsdk;

import android.app.Activity;
import android.content.Intent;

import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatserver.ChatServer;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.util.ChatLauncher;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the chat SDK's tests: starts the chat servers' stand-in once and points the SDK at it, and
 * opens the customer-service home the way the app does, through ChatLauncher.startChat.
 */
@Config(application = TempApp.class) // TEMP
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

    /** Calls ChatLauncher.startChat from a screen of the app and returns the intent it starts. */
    public static Intent startChat() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.startChat(from);
        return shadowOf(from).getNextStartedActivity();
    }
}
