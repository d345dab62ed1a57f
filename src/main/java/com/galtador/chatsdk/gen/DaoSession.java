/*
 * Holds the DAO instances for one greenDAO session. The constructor copies the DaoMaster's config
 * for BaseMessageModelDao, sets that copy up with the requested identity scope, and registers the
 * new DAO so the session's generic entity operations can find it.
 */
package com.galtador.chatsdk.gen;

import com.galtador.chatsdk.model.BaseMessageModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig baseMessageModelDaoConfig;

    private final BaseMessageModelDao baseMessageModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so each session gets its own identity scope and cache instead of
        // sharing the master's; a missing map entry would throw NullPointerException here.
        baseMessageModelDaoConfig = daoConfigMap.get(BaseMessageModelDao.class).clone();
        baseMessageModelDaoConfig.initIdentityScope(type);

        baseMessageModelDao = new BaseMessageModelDao(baseMessageModelDaoConfig, this);

        // Registering under the entity class lets the inherited session methods route
        // BaseMessageModel objects to this DAO.
        registerDao(BaseMessageModel.class, baseMessageModelDao);
    }

    public BaseMessageModelDao getBaseMessageModelDao() {
        return baseMessageModelDao;
    }

}
