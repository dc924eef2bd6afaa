package app.data.cache;

import app.settings.AppContextHolder;

import com.telvetec.Models.AdDialog;
import com.telvetec.Models.AdDialogDao;

import java.util.List;

/**
 * Per-account access to stored AdDialog rows, with one instance per account index.
 */
public class AdDialogCache {
    private static volatile AdDialogCache[] instances = new AdDialogCache[3];
    private AdDialogDao dao;
    private AdDialogCache(int account) {
        AppContextHolder.getApplicationLoader();
        dao = AppContextHolder.getDaoSession(account).getAdDialogDao();
    }
    /**
     * num must be 0, 1 or 2 to match the array size, or ArrayIndexOutOfBoundsException is thrown.
     * The second null check inside the lock stops two threads from both creating an instance.
     */
    public static AdDialogCache getInstance(int num) {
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
        dao.f();
    }

    /**
     * Returns the first match, or null when no row has this id.
     */
    public AdDialog getById(long id) {
        i.b.a.j.g_2<AdDialog> result = dao.x();
        result.p(AdDialogDao.Properties.Id.a(id));
        List<AdDialog> list = result.l();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public AdDialog getByNotificationId(long notificationMessageId)
    {
        i.b.a.j.g_2<AdDialog> result = dao.x();
        result.p(AdDialogDao.Properties.NotificationId.a(notificationMessageId));
        List<AdDialog> list = result.l();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<AdDialog> getAllOrderedByPosition() {
        i.b.a.j.g_2<AdDialog> result = dao.x();
        result.m(AdDialogDao.Properties.Position);
        return result.l();
    }

    /**
     * Uses the same ExpireTime condition as deleteExpired, checked against the current time in
     * milliseconds, so change both together.
     */
    public List<AdDialog> getExpired() {
        i.b.a.j.g_2<AdDialog> result = dao.x();
        result.p(AdDialogDao.Properties.ExpireTime.c(System.currentTimeMillis()));
        return result.l();
    }

    /**
     * Sums unread counts over the rows matched on Mute with false. An empty result gives 0.
     */
    public int getUnreadCount()
    {
        i.b.a.j.g_2<AdDialog> result = dao.x();
        result.p(AdDialogDao.Properties.Mute.a(false));
        int unread=0;
        for(AdDialog dialog :result.l())
        {
            unread+=dialog.getUnreadCount();
        }
        return unread;
    }

    public void deleteById(long id)
    {
        dao.g(id);
    }

    public void deleteExpired()
    {
        i.b.a.j.g_2<AdDialog> result = dao.x();
        result.p(AdDialogDao.Properties.ExpireTime.c(System.currentTimeMillis()));
        result.d().d();
    }

    public void deleteByPosition(int position)
    {
        i.b.a.j.g_2<AdDialog> result = dao.x();
        result.p(AdDialogDao.Properties.Position.a(position));
        result.d().d();
    }
    public void update(AdDialog dialog)
    {
        // Drop whatever occupies this position, then reuse the id of a dialog with the same notification id
        deleteByPosition(dialog.getPosition());
        // The position was cleared first, so a dialog at that same position with this notification
        // id is already gone and its id is not reused. When nothing is found, the dialog keeps its
        // own id.
        AdDialog dialog1 = getByNotificationId(dialog.getNotificationId());
        if(dialog1!=null)
            dialog.setId(dialog1.getId());
        dao.q(dialog);
    }

    public void delete(AdDialog dialog) {
        dao.A(dialog);
    }


}
