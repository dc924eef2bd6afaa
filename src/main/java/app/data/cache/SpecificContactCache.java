/*
 * Tracks favorite and secret contacts for one account in a greenDAO table and in two in-memory
 * maps from user id to row id. load rebuilds both maps from all rows: FAVORITE rows go to
 * favoriteIds and every other type goes to otherIds. Writes update the table and the matching map
 * together. The maps are null until load or clear runs, so one of those must be called before the
 * getters, deleteSecrets, remove or addSecret.
 */
package app.data.cache;

import app.settings.AppContextHolder;

import com.telvetec.Models.SpecificContact;
import com.telvetec.Models.SpecificContactDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;

import org.telegram.messenger.UserConfig;

public class SpecificContactCache {
    private static volatile SpecificContactCache[] instances = new SpecificContactCache[UserConfig.MAX_ACCOUNT_COUNT];
    private SpecificContactDao dao;
    HashMap<Integer,Long> favoriteIds;
    HashMap<Integer,Long> otherIds;
    private SpecificContactCache(int account) {
        AppContextHolder.getApplicationLoader();
        dao = AppContextHolder.getDaoSession(account).getSpecificContactDao();
    }

    public static SpecificContactCache getInstance(int num) {
        SpecificContactCache localInstance = instances[num];
        if (localInstance == null) {
            synchronized (SpecificContactCache.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new SpecificContactCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
        favoriteIds=new HashMap<Integer, Long>();
        otherIds=new HashMap<Integer, Long>();
    }

    public HashMap<Integer, Long> getFavorites()
    {
        // Returns the live map, so any change the caller makes alters this cache.
        return  favoriteIds;
    }

    public HashMap<Integer, Long> getOthers()
    {
        return  otherIds;
    }

    public void load() {
        favoriteIds=new HashMap<Integer, Long>();
        otherIds=new HashMap<Integer, Long>();
        for(SpecificContact item : dao.loadAll())
        {
            // Any type other than the FAVORITE name lands in otherIds. A later row with the same
            // user id replaces an earlier one in its map.
            if(item.getType().equals(ContactKind.FAVORITE.name()))
                favoriteIds.put(item.getUserId(),item.getId());
            else otherIds.put(item.getUserId(),item.getId());
        }
    }

    public void deleteSecrets()
    {
        QueryBuilder<SpecificContact> query = dao.queryBuilder();
        query.where(SpecificContactDao.Properties.Type    .eq(ContactKind.Secret.name()));
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        // Clears all of otherIds, which can also hold loaded rows of non-FAVORITE types other than
        // Secret.
        otherIds.clear();
    }

    public void remove(int userId,boolean secret)
    {
        QueryBuilder<SpecificContact> query = dao.queryBuilder();
        query.where(SpecificContactDao.Properties.UserId.eq(userId));
        // The delete matches on user id alone and removes that user's rows of every type; the
        // secret flag only picks which map entry is dropped.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        if(secret)otherIds.remove(userId);
        else favoriteIds.remove(userId);
    }

    public void addSecret(int userId)
    {
        SpecificContact contact=new SpecificContact(userId, ContactKind.Secret.name(),null);
        long id = dao.insert(contact);
        // Keyed by userId like load, using the value dao.insert returned.
        otherIds.put(userId,id);
    }


    public enum ContactKind {
        FAVORITE,
        Secret
    }


}
