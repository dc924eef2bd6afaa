package app.data.cache;

import app.settings.AppContextHolder;

import com.telvetec.Models.ContactChange;
import com.telvetec.Models.ContactChangeDao;

import java.util.List;

/**
 * Per-account store of contact changes. Change types are saved as ChangeType names.
 */
public class ContactChangeCache {
    private static volatile ContactChangeCache[] instances = new ContactChangeCache[3];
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
        dao.f();
    }
    public List<ContactChange> getLatestChanges() {
        i.b.a.j.g_2<ContactChange> result = dao.x();
        result.o(ContactChangeDao.Properties.Id);
        result.k(200);
        return result.l();
    }

    public void deleteById(Long id)
    {
        dao.g(id);
    }

    /**
     * Failures are swallowed so that add still stores the new change when this delete fails.
     */
    private void deletePhotoChanges(int userId)
    {
        try {
            i.b.a.j.g_2<ContactChange> result = dao.x();
            result.p(ContactChangeDao.Properties.UserId.a(userId),ContactChangeDao.Properties.ChangeType.a(ChangeType.PHOTO.name()));
            result.d().d();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * getChangeType() must not be null, or equals throws before anything is stored.
     */
    public void add(ContactChange change) {
        // Only the latest photo change per user is kept
        if(change.getChangeType().equals(ChangeType.PHOTO.name()))
        {
            deletePhotoChanges(change.getUserId());
        }
        dao.o(change);
    }

    /**
     * Rows store name(), so renaming a constant stops matching rows already saved.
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
