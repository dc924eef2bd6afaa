/*
 * Wraps a greenDAO table of AdDialog rows for one account, with one instance per account index
 * created on the first getInstance call. Lookups by id, notification id, position and expiry each
 * build a fresh query. update keeps at most one row per position by deleting that position's
 * occupant before writing. Callers get the instance with getInstance before making any other call.
 */
package app.data.cache;

import app.settings.AppContextHolder;

import com.telvetec.Models.AdDialog;
import com.telvetec.Models.AdDialogDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import org.telegram.messenger.UserConfig;

public class AdDialogCache {
    /**
     * One slot per account index. It is volatile so that the double-checked creation in
     * getInstance publishes a fully built instance. An index outside 0 to MAX_ACCOUNT_COUNT-1
     * makes getInstance throw ArrayIndexOutOfBoundsException.
     */
    private static volatile AdDialogCache[] instances = new AdDialogCache[UserConfig.MAX_ACCOUNT_COUNT];
    private AdDialogDao dao;
    private AdDialogCache(int account) {
        AppContextHolder.getApplicationLoader();
        dao = AppContextHolder.getDaoSession(account).getAdDialogDao();
    }
    public static AdDialogCache getInstance(int num) {
        // The slot is read once without the lock and again inside it, so two threads racing for
        // the same account cannot both construct an instance.
        AdDialogCache localInstance = instances[num];
        if (localInstance == null) {
            synchronized (AdDialogCache.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new AdDialogCache(num);
                }
            }
        }
        return localInstance;
    }


    public void clear() {
        dao.deleteAll();
    }

    public AdDialog getById(long id) {
        QueryBuilder<AdDialog> query = dao.queryBuilder();
        query.where(AdDialogDao.Properties.Id.eq(id));
        List<AdDialog> list = query.list();
        // Only the first match is returned, and null when no row has this id.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public AdDialog getByNotificationId(long notificationMessageId)
    {
        QueryBuilder<AdDialog> query = dao.queryBuilder();
        query.where(AdDialogDao.Properties.NotificationId.eq(notificationMessageId));
        List<AdDialog> list = query.list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<AdDialog> getAllOrderedByPosition() {
        QueryBuilder<AdDialog> query = dao.queryBuilder();
        query.orderAsc(AdDialogDao.Properties.Position);
        return query.list();
    }

    public List<AdDialog> getExpired() {
        QueryBuilder<AdDialog> query = dao.queryBuilder();
        // Matches rows whose expiry is strictly earlier than the current wall-clock time in
        // milliseconds, so a row expiring at exactly this millisecond is not included.
        query.where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis()));
        return query.list();
    }

    /**
     * Sums unread counts over the rows matched on Mute with false. An empty query gives 0.
     */
    public int getUnreadCount()
    {
        QueryBuilder<AdDialog> query = dao.queryBuilder();
        query.where(AdDialogDao.Properties.Mute.eq(false));
        int unread=0;
        for(AdDialog dialog :query.list())
        {
            unread+=dialog.getUnreadCount();
        }
        return unread;
    }

    public void deleteById(long id)
    {
        dao.deleteByKey(id);
    }

    public void deleteExpired()
    {
        QueryBuilder<AdDialog> query = dao.queryBuilder();
        query.where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis()));
        // Deletes in SQL without detaching cached entities, so AdDialog objects already loaded
        // stay in memory after their rows are gone.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteByPosition(int position)
    {
        QueryBuilder<AdDialog> query = dao.queryBuilder();
        query.where(AdDialogDao.Properties.Position.eq(position));
        query.buildDelete().executeDeleteWithoutDetachingEntities();
    }
    public void update(AdDialog dialog)
    {
        // Drop whatever occupies this position, then reuse the id of a dialog with the same notification id
        deleteByPosition(dialog.getPosition());
        AdDialog existing = getByNotificationId(dialog.getNotificationId());
        if(existing!=null)
            dialog.setId(existing.getId());
        // With the reused id, insertOrReplace overwrites the earlier row for the same notification
        // instead of adding a second one. Without a match the dialog is written with whatever id
        // it already carries.
        dao.insertOrReplace(dialog);
    }

    public void insert(AdDialog dialog) {
        dao.insert(dialog);
    }

    public void delete(AdDialog dialog) {
        dao.delete(dialog);
    }

    public int getCount() {
        // count() returns a long, and the cast to int truncates it.
        return (int) dao.count();
    }


}
