/*
 * Maps BaseMessageModel objects to rows of the BASE_MESSAGE_MODEL SQLite table through greenDAO,
 * with a Long primary key stored in "_id". createTable and dropTable manage the schema, the two
 * bindValues methods turn an entity into insert or update parameters, and readKey and readEntity
 * turn cursor rows back into entities. Every mapping method relies on the same twenty-column
 * order, given by the Property ordinals 0 to 19. Statement parameters count from 1, so property n
 * binds at index n+1, while cursor columns are read at offset+n. After an insert,
 * updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.galtador.chatsdk.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galtador.chatsdk.model.BaseMessageModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_MESSAGE_MODEL".
*/
public class BaseMessageModelDao extends AbstractDao<BaseMessageModel, Long> {

    public static final String TABLENAME = "BASE_MESSAGE_MODEL";

    /**
     * Properties of entity BaseMessageModel.
    */
    public static class Properties {
        /**
         * Property ordinals must match the column order in createTable and the offsets read in
         * readEntity; the fourth argument marks messageId as the primary key, and the last
         * argument is the SQL column name.
         */
        public final static Property messageId = new Property(0, Long.class, "messageId", true, "_id");
        public final static Property itemType = new Property(1, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property actTime = new Property(2, String.class, "actTime", false, "ACT_TIME");
        public final static Property actType = new Property(3, String.class, "actType", false, "ACT_TYPE");
        public final static Property actDirection = new Property(4, String.class, "actDirection", false, "ACT_DIRECTION");
        public final static Property actOperId = new Property(5, String.class, "actOperId", false, "ACT_OPER_ID");
        public final static Property content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property isSucc = new Property(7, Long.class, "isSucc", false, "IS_SUCC");
        public final static Property localPath = new Property(8, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property localImagePath = new Property(9, String.class, "localImagePath", false, "LOCAL_IMAGE_PATH");
        public final static Property fileTime = new Property(10, int.class, "fileTime", false, "FILE_TIME");
        public final static Property isRead = new Property(11, int.class, "isRead", false, "IS_READ");
        /**
         * From this property on, the Java field names use underscores, and they match the getter
         * and setter names the binding code calls.
         */
        public final static Property localMessageId = new Property(12, String.class, "local_message_id", false, "LOCAL_MESSAGE_ID");
        public final static Property usefulType = new Property(13, String.class, "useful_type", false, "USEFUL_TYPE");
        public final static Property noUsefulReason = new Property(14, String.class, "no_useful_reason", false, "NO_USEFUL_REASON");
        public final static Property customerId = new Property(15, String.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property isRobot = new Property(16, boolean.class, "isRobot", false, "IS_ROBOT");
        public final static Property recognition = new Property(17, String.class, "recognition", false, "RECOGNITION");
        public final static Property receiver = new Property(18, String.class, "receiver", false, "RECEIVER");
        public final static Property faqSessionId = new Property(19, String.class, "faqSessionId", false, "FAQ_SESSION_ID");
    }


    public BaseMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields (ITEM_TYPE, FILE_TIME, IS_READ, IS_ROBOT) are NOT NULL
        // because the entity always has a value for them; the object-typed fields map to nullable
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_MESSAGE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: messageId
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 1: itemType
                "\"ACT_TIME\" TEXT," + // 2: actTime
                "\"ACT_TYPE\" TEXT," + // 3: actType
                "\"ACT_DIRECTION\" TEXT," + // 4: actDirection
                "\"ACT_OPER_ID\" TEXT," + // 5: actOperId
                "\"CONTENT\" TEXT," + // 6: content
                "\"IS_SUCC\" INTEGER," + // 7: isSucc
                "\"LOCAL_PATH\" TEXT," + // 8: localPath
                "\"LOCAL_IMAGE_PATH\" TEXT," + // 9: localImagePath
                "\"FILE_TIME\" INTEGER NOT NULL ," + // 10: fileTime
                "\"IS_READ\" INTEGER NOT NULL ," + // 11: isRead
                "\"LOCAL_MESSAGE_ID\" TEXT," + // 12: local_message_id
                "\"USEFUL_TYPE\" TEXT," + // 13: useful_type
                "\"NO_USEFUL_REASON\" TEXT," + // 14: no_useful_reason
                "\"CUSTOMER_ID\" TEXT," + // 15: customer_id
                "\"IS_ROBOT\" INTEGER NOT NULL ," + // 16: isRobot
                "\"RECOGNITION\" TEXT," + // 17: recognition
                "\"RECEIVER\" TEXT," + // 18: receiver
                "\"FAQ_SESSION_ID\" TEXT);"); // 19: faqSessionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseMessageModel entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();
 
        Long messageId = entity.getMessageId();
        // A null messageId leaves index 1 unbound and so NULL, which lets the INTEGER PRIMARY KEY
        // AUTOINCREMENT column assign a new id on insert.
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        // Primitive getters cannot be null, so they are bound without a check.
        stmt.bindLong(2, entity.getItemType());
 
        String actTime = entity.getActTime();
        if (actTime != null) {
            stmt.bindString(3, actTime);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(4, actType);
        }
 
        String actDirection = entity.getActDirection();
        if (actDirection != null) {
            stmt.bindString(5, actDirection);
        }
 
        String actOperId = entity.getActOperId();
        if (actOperId != null) {
            stmt.bindString(6, actOperId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        Long isSucc = entity.getIsSucc();
        // isSucc is a nullable Long at property ordinal 7, so it binds at index 8 only when
        // present.
        if (isSucc != null) {
            stmt.bindLong(8, isSucc);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(9, localPath);
        }
 
        String localImagePath = entity.getLocalImagePath();
        if (localImagePath != null) {
            stmt.bindString(10, localImagePath);
        }
        stmt.bindLong(11, entity.getFileTime());
        stmt.bindLong(12, entity.getIsRead());
 
        String local_message_id = entity.getLocal_message_id();
        if (local_message_id != null) {
            stmt.bindString(13, local_message_id);
        }
 
        String useful_type = entity.getUseful_type();
        if (useful_type != null) {
            stmt.bindString(14, useful_type);
        }
 
        String no_useful_reason = entity.getNo_useful_reason();
        if (no_useful_reason != null) {
            stmt.bindString(15, no_useful_reason);
        }
 
        String customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindString(16, customer_id);
        }
        // SQLite has no boolean type, so isRobot is stored as 1 for true and 0 for false.
        stmt.bindLong(17, entity.getIsRobot() ? 1L: 0L);
 
        String recognition = entity.getRecognition();
        if (recognition != null) {
            stmt.bindString(18, recognition);
        }
 
        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(19, receiver);
        }
 
        String faqSessionId = entity.getFaqSessionId();
        if (faqSessionId != null) {
            stmt.bindString(20, faqSessionId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseMessageModel entity) {
        // Same binding as the DatabaseStatement overload but on Android's SQLiteStatement
        // directly; the indices in both methods must stay the same as the other.
        stmt.clearBindings();
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        stmt.bindLong(2, entity.getItemType());
 
        String actTime = entity.getActTime();
        if (actTime != null) {
            stmt.bindString(3, actTime);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(4, actType);
        }
 
        String actDirection = entity.getActDirection();
        if (actDirection != null) {
            stmt.bindString(5, actDirection);
        }
 
        String actOperId = entity.getActOperId();
        if (actOperId != null) {
            stmt.bindString(6, actOperId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        Long isSucc = entity.getIsSucc();
        if (isSucc != null) {
            stmt.bindLong(8, isSucc);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(9, localPath);
        }
 
        String localImagePath = entity.getLocalImagePath();
        if (localImagePath != null) {
            stmt.bindString(10, localImagePath);
        }
        stmt.bindLong(11, entity.getFileTime());
        stmt.bindLong(12, entity.getIsRead());
 
        String local_message_id = entity.getLocal_message_id();
        if (local_message_id != null) {
            stmt.bindString(13, local_message_id);
        }
 
        String useful_type = entity.getUseful_type();
        if (useful_type != null) {
            stmt.bindString(14, useful_type);
        }
 
        String no_useful_reason = entity.getNo_useful_reason();
        if (no_useful_reason != null) {
            stmt.bindString(15, no_useful_reason);
        }
 
        String customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindString(16, customer_id);
        }
        stmt.bindLong(17, entity.getIsRobot() ? 1L: 0L);
 
        String recognition = entity.getRecognition();
        if (recognition != null) {
            stmt.bindString(18, recognition);
        }
 
        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(19, receiver);
        }
 
        String faqSessionId = entity.getFaqSessionId();
        if (faqSessionId != null) {
            stmt.bindString(20, faqSessionId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset+0; a NULL
        // there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseMessageModel readEntity(Cursor cursor, int offset) {
        // Columns are read by offset plus ordinal, which lets the same entity sit after other
        // columns in a joined cursor; with offset 5, itemType is read from cursor column 6.
        BaseMessageModel entity = new BaseMessageModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.getInt(offset + 1), // itemType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actDirection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // actOperId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // isSucc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // localPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // localImagePath
            cursor.getInt(offset + 10), // fileTime
            cursor.getInt(offset + 11), // isRead
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // local_message_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // useful_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // no_useful_reason
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // customer_id
            cursor.getShort(offset + 16) != 0, // isRobot
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // recognition
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // receiver
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // faqSessionId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseMessageModel entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // readEntity, so both must change together.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemType(cursor.getInt(offset + 1));
        entity.setActTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActDirection(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActOperId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSucc(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLocalPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocalImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileTime(cursor.getInt(offset + 10));
        entity.setIsRead(cursor.getInt(offset + 11));
        entity.setLocal_message_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUseful_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNo_useful_reason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustomer_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsRobot(cursor.getShort(offset + 16) != 0);
        entity.setRecognition(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReceiver(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFaqSessionId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BaseMessageModel entity, long rowId) {
        // After an insert the SQLite row id is the generated _id, so it is stored back into the
        // entity so that later updates and deletes can find its row.
        entity.setMessageId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseMessageModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseMessageModel entity) {
        // Unlike getKey, this reads the entity directly, so a null entity throws
        // NullPointerException.
        return entity.getMessageId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
}
