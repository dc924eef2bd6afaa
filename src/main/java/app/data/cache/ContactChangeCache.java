/*
 * Stores contact change events for one account in a greenDAO table, with one instance per account
 * index created on the first getInstance call. add writes each change, but for a PHOTO change it
 * first removes that user's earlier photo rows. getLatestChanges reads back the newest rows by
 * descending id.
 */
package app.data.cache;

import app.settings.AppContextHolder;

import com.telvetec.Models.ContactChange;
import com.telvetec.Models.ContactChangeDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import org.telegram.messenger.UserConfig;

public class ContactChangeCache {
    private static volatile ContactChangeCache[] instances = new ContactChangeCache[UserConfig.MAX_ACCOUNT_COUNT];
    private ContactChangeDao dao;
    private ContactChangeCache(int account) {
        AppContextHolder.getApplicationLoader();
        dao = AppContextHolder.getDaoSession(account).getContactChangeDao();
    }
    public static ContactChangeCache getInstance(int num) {
        ContactChangeCache localInstance = instances[num];
        if (localInstance == null) {
            synchronized (ContactChangeCache.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new ContactChangeCache(num);
                }
            }
        }
        return localInstance;
    }
    public void clear() {
        dao.deleteAll();
    }
    public List<ContactChange> getLatestChanges() {
        QueryBuilder<ContactChange> query = dao.queryBuilder();
        // Highest ids come first and the result is capped at 200 rows. Older rows stay stored but
        // are not returned.
        query.orderDesc(ContactChangeDao.Properties.Id);
        query.limit(200);
        return query.list();
    }

    public void deleteById(Long id)
    {
        dao.deleteByKey(id);
    }

    private void deletePhotoChanges(int userId)
    {
        try {
            QueryBuilder<ContactChange> query = dao.queryBuilder();
            // The change type is matched as the enum's name() string, so photo changes must be
            // stored under that exact string for this delete to find them.
            query.where(ContactChangeDao.Properties.UserId.eq(userId),ContactChangeDao.Properties.ChangeType.eq(ChangeType.PHOTO.name()));
            query.buildDelete().executeDeleteWithoutDetachingEntities();
        }
        catch (Exception ex)
        {
        }
    }

    public void add(ContactChange change) {
        // Only the latest photo change per user is kept
        if(change.getChangeType().equals(ChangeType.PHOTO.name()))
        {
            deletePhotoChanges(change.getUserId());
        }
        dao.insert(change);
    }

    /**
     * Values are persisted as their name() strings, so renaming a constant stops matching rows
     * that are already stored.
     */
    public enum ChangeType {
        NAME,
        USERNAME,
        PHOTO,
        PHONE,
        PHONEHIDE,
        PHONEUNHIDE
    }


}
