/*
 * Builds one instance of each entity DAO for a database and records which entity class each one
 * serves, so the session's generic entity calls can find the right DAO. Each DAO gets a private
 * clone of the master's DaoConfig with a fresh identity scope of the requested type, so cached
 * entities are not shared between sessions. The getters return those fixed instances.
 */
package com.telvetec.Models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one database, each with its own copy of the DaoConfig and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are set once in the constructor, so every getter returns the same instance for the
     * life of the session.
     */
    private final AdDialogDao adDialogDao;
    private final ContactChangeDao contactChangeDao;
    private final FolderDao folderDao;
    private final NotificaionMessageServiceDao notificaionMessageServiceDao;
    private final PhoneContactsDao phoneContactsDao;
    private final SavedMessagesDao savedMessagesDao;
    private final SpecificContactDao specificContactDao;
    private final SpecialContactDao specialContactDao;
    private final UserStoryDao userStoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each pair creates a DAO and maps its entity class to it. The entity class is not always
        // named after its DAO: FolderInfo goes to FolderDao and MessageItem to PhoneContactsDao.
        adDialogDao = new AdDialogDao(config(daoConfigMap, AdDialogDao.class, type), this);
        registerDao(AdDialog.class, adDialogDao);
        contactChangeDao = new ContactChangeDao(config(daoConfigMap, ContactChangeDao.class, type), this);
        registerDao(ContactChange.class, contactChangeDao);
        folderDao = new FolderDao(config(daoConfigMap, FolderDao.class, type), this);
        registerDao(FolderInfo.class, folderDao);
        notificaionMessageServiceDao = new NotificaionMessageServiceDao(config(daoConfigMap, NotificaionMessageServiceDao.class, type), this);
        registerDao(NotificaionMessageService.class, notificaionMessageServiceDao);
        phoneContactsDao = new PhoneContactsDao(config(daoConfigMap, PhoneContactsDao.class, type), this);
        registerDao(MessageItem.class, phoneContactsDao);
        savedMessagesDao = new SavedMessagesDao(config(daoConfigMap, SavedMessagesDao.class, type), this);
        registerDao(SavedMessage.class, savedMessagesDao);
        specificContactDao = new SpecificContactDao(config(daoConfigMap, SpecificContactDao.class, type), this);
        registerDao(SpecificContact.class, specificContactDao);
        specialContactDao = new SpecialContactDao(config(daoConfigMap, SpecialContactDao.class, type), this);
        registerDao(SpecialContact.class, specialContactDao);
        userStoryDao = new UserStoryDao(config(daoConfigMap, UserStoryDao.class, type), this);
        registerDao(UserStory.class, userStoryDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's config untouched, so each session starts with its own empty
        // identity scope. A DAO class not registered in AppDaoMaster has no entry in the map, so
        // get returns null and the clone call throws NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.None no cache is kept and every load builds a new object. With
        // Session, loads by the same key return the cached object.
        config.initIdentityScope(type);
        return config;
    }

    public AdDialogDao getAdDialogDao() {
        return adDialogDao;
    }

    public ContactChangeDao getContactChangeDao() {
        return contactChangeDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public NotificaionMessageServiceDao getNotificaionMessageServiceDao() {
        return notificaionMessageServiceDao;
    }

    public PhoneContactsDao getPhoneContactsDao() {
        return phoneContactsDao;
    }

    public SavedMessagesDao getSavedMessagesDao() {
        return savedMessagesDao;
    }

    public SpecificContactDao getSpecificContactDao() {
        return specificContactDao;
    }

    public SpecialContactDao getSpecialContactDao() {
        return specialContactDao;
    }

    public UserStoryDao getUserStoryDao() {
        return userStoryDao;
    }
}
