/*
 * Keeps folder info rows for one account in a greenDAO table and mirrors them in an in-memory
 * list. getAll fills the list on first use, ordered by ascending id. save and deleteByFilterId
 * write to the table and then set the list to null so the next read reloads it. getById scans the
 * list for a matching filter id. Exceptions are reported to Firebase Crashlytics rather than
 * thrown.
 */
package app.data.cache;

import app.settings.AppContextHolder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.FolderDao;
import com.telvetec.Models.FolderInfo;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.UserConfig;

public class FolderCache {
    private static volatile FolderCache[] instances = new FolderCache[UserConfig.MAX_ACCOUNT_COUNT];
    private FolderDao dao;
    /**
     * Null means not loaded or stale; getAll reloads it from the table.
     */
    private List<FolderInfo> cachedFolders;

    private FolderCache(int accountNum) {
        dao = AppContextHolder.getDaoSession(accountNum).getFolderDao();
    }

    public static FolderCache getInstance(int instanceNum) {
        FolderCache localInstance = instances[instanceNum];
        if (localInstance == null) {
            synchronized (PhoneContactCache.class) {
                localInstance = instances[instanceNum];
                if (localInstance == null) {
                    instances[instanceNum] = localInstance = new FolderCache(instanceNum);
                }
            }
        }
        return localInstance;
    }

    public void save(FolderInfo folderInfo) {
        try {
            if (folderInfo == null)
                return;
            dao.insertOrReplace(folderInfo);
            // The list is invalidated only after the write succeeds, so a failed write leaves the
            // cached list as it was.
            cachedFolders = null;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    public FolderInfo getById(int id) {
        try {
            // getAll assigns cachedFolders as a side effect, so its return value is not needed
            // here.
            if (cachedFolders == null)
                getAll();
            // Linear scan in id order; the first folder whose filter id matches is returned, and
            // null if none does.
            for (FolderInfo info : cachedFolders) {
                if (info.getFilterId() == id) {
                    return info;
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return null;
    }

    public List<FolderInfo> getAll() {
        try {

            if (cachedFolders == null) {
                // The list is set to empty before the query runs. If the query throws, that empty
                // list stays cached and is returned, and later calls do not query again until save
                // or deleteByFilterId resets it to null.
                cachedFolders = new ArrayList<FolderInfo>();
                QueryBuilder<FolderInfo> query = dao.queryBuilder();
                query.where(FolderDao.Properties.Id.isNotNull());
                query.orderAsc(FolderDao.Properties.Id);
                cachedFolders = query.list();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        return cachedFolders;
    }



    public void deleteByFilterId(int filterId)
    {
        try
        {
            QueryBuilder<FolderInfo> query = dao.queryBuilder();
            query.where(FolderDao.Properties.FilterId.eq(filterId));
            query.buildDelete().executeDeleteWithoutDetachingEntities();
            cachedFolders=null;
        }catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
