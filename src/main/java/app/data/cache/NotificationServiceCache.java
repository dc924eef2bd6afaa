/*
 * Gives per-account access to one greenDAO table, with one instance per account index created
 * lazily under a class lock; its only operation, clear, deletes every row.
 */
package app.data.cache;

import app.settings.AppContextHolder;

import com.telvetec.Models.NotificaionMessageServiceDao;

import org.telegram.messenger.UserConfig;

public class NotificationServiceCache {
    private static volatile NotificationServiceCache[] instances = new NotificationServiceCache[UserConfig.MAX_ACCOUNT_COUNT];
    private NotificaionMessageServiceDao dao;
    /**
     * The account index this instance was created for; only the constructor reads it.
     */
    private int accountId;
    private NotificationServiceCache(int account) {
        this.accountId = account;
        AppContextHolder.getApplicationLoader();
        dao = AppContextHolder.getDaoSession(accountId).getNotificaionMessageServiceDao();
    }
    public static NotificationServiceCache getInstance(int num) {
        NotificationServiceCache localInstance = instances[num];
        if (localInstance == null) {
            synchronized (NotificationServiceCache.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new NotificationServiceCache(num);
                }
            }
        }
        return localInstance;
    }


    public void clear() {
        dao.deleteAll();
    }



}
