/*
 * Reads per-account phone contact operation records from a greenDAO table whose rows are
 * MessageItem entities tagged with an OperationType name. getByType returns the rows for any type
 * string. getDeletedNames and getDeletedMap collect the names of rows tagged DeleteType. getByType
 * and getDeletedMap run under the class lock, the same lock getInstance uses.
 */
package app.data.cache;

import app.settings.AppContextHolder;

import com.telvetec.Models.MessageItem;
import com.telvetec.Models.PhoneContactsDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.messenger.UserConfig;

public class PhoneContactCache {

    private static volatile PhoneContactCache[] instances = new PhoneContactCache[UserConfig.MAX_ACCOUNT_COUNT];
    private PhoneContactsDao dao;

    private PhoneContactCache(int account) {
        AppContextHolder.getApplicationLoader();
        dao = AppContextHolder.getDaoSession(account).getPhoneContactsDao();
    }

    public static PhoneContactCache getInstance(int num) {
        PhoneContactCache localInstance = instances[num];
        if (localInstance == null) {
            synchronized (PhoneContactCache.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new PhoneContactCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    public ArrayList<String> getDeletedNames() {
        ArrayList<String> names = new ArrayList<String>();
        QueryBuilder<MessageItem> query = dao.queryBuilder();
        query.where(PhoneContactsDao.Properties.Type.eq(OperationType.DeleteType.name()));
        // Names are kept in query order, duplicates included.
        for (MessageItem deleteItem : query.list()) {
            names.add(deleteItem.getName());
        }
        return names;
    }

    public List<MessageItem> getByType(String type) {
        synchronized (PhoneContactCache.class) {
            QueryBuilder<MessageItem> query = dao.queryBuilder();
            query.where(PhoneContactsDao.Properties.Type.eq(type));
            return query.list();
        }
    }

    public HashMap<String, String> getDeletedMap() {
        synchronized (PhoneContactCache.class) {
            HashMap<String, String> map = new HashMap<String, String>();
            QueryBuilder<MessageItem> query = dao.queryBuilder();
            query.where(PhoneContactsDao.Properties.Type.eq(OperationType.DeleteType.name()));
            for (MessageItem deleteItem : query.list()) {
                // Each name maps to itself, so the map works as a set of deleted names and
                // duplicate names collapse into one entry.
                map.put(deleteItem.getName(), deleteItem.getName());
            }
            return map;
        }
    }

    /**
     * Stored as name() strings, and the Type column is compared with these exact strings, case
     * included.
     */
    public enum OperationType {
        NewType,
        updateType,
        DeleteType,
        DeleteCleanType
    }
}
