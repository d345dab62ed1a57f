package com.galtador.chatsdk.utils;

import android.content.Context;

import com.galtador.chatsdk.gen.BaseMessageModelDao;
import com.galtador.chatsdk.gen.DaoMaster;
import com.galtador.chatsdk.gen.DaoSession;
import com.galtador.chatsdk.model.BaseMessageModel;

import java.util.List;

/**
 * 聊天消息的本地存储（greenDAO）。查询按存入顺序倒序，最新的在前。
 */
public class ChatMessageStore {
    private static final String DB_NAME = "dcs_chat_message.db";
    private static DaoSession daoSession;

    private static BaseMessageModelDao dao(Context context) {
        if (daoSession == null) {
            synchronized (ChatMessageStore.class) {
                if (daoSession == null) {
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
                    daoSession = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return daoSession.getBaseMessageModelDao();
    }

    /**
     * 保存一条消息（已有id的覆盖），返回带id的消息
     */
    public static BaseMessageModel saveMessage(Context context, BaseMessageModel message) {
        dao(context).insertOrReplace(message);
        return message;
    }

    public static void saveMessages(Context context, List<BaseMessageModel> messages) {
        dao(context).insertOrReplaceInTx(messages);
    }

    public static void updateMessage(Context context, BaseMessageModel message) {
        dao(context).update(message);
    }

    public static void deleteMessage(Context context, Long messageId) {
        if (messageId != null) {
            dao(context).deleteByKey(messageId);
        }
    }

    /**
     * 第page页（从0起）的消息，每页pageSize条，最新的在前
     */
    public static List<BaseMessageModel> queryMessages(Context context, int page, int pageSize) {
        return dao(context).queryBuilder()
                .orderDesc(BaseMessageModelDao.Properties.messageId)
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
    }

    public static BaseMessageModel getLastMessage(Context context) {
        List<BaseMessageModel> last = queryMessages(context, 0, 1);
        return last.isEmpty() ? null : last.get(0);
    }

    public static int countUnread(Context context) {
        return (int) dao(context).queryBuilder()
                .where(BaseMessageModelDao.Properties.isRead.eq(0))
                .count();
    }

    public static void markAllRead(Context context) {
        List<BaseMessageModel> unread = dao(context).queryBuilder()
                .where(BaseMessageModelDao.Properties.isRead.eq(0))
                .list();
        for (BaseMessageModel message : unread) {
            message.setIsRead(1);
        }
        dao(context).updateInTx(unread);
    }
}
