/*
 * Links saved-message ids to message ids for one account in a greenDAO table. add and
 * getByMessageId fold a two-part message id into one long in the same way, so lookups match what
 * was stored. Failures are logged with LogHelper and swallowed: add and delete fail silently, and
 * getByMessageId returns null.
 */
package app.data.cache;

import app.settings.AppContextHolder;
import app.settings.LogHelper;

import com.telvetec.Models.SavedMessage;
import com.telvetec.Models.SavedMessagesDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import org.telegram.messenger.UserConfig;

public class SavedMessagesCache {
    private static volatile SavedMessagesCache[] instances = new SavedMessagesCache[UserConfig.MAX_ACCOUNT_COUNT];
    private SavedMessagesDao dao;

    private SavedMessagesCache(int account) {
        dao = AppContextHolder.getDaoSession(account).getSavedMessagesDao();
    }

    public static SavedMessagesCache getInstance(int num) {
        SavedMessagesCache localInstance = instances[num];
        if (localInstance == null) {
            synchronized (PhoneContactCache.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new SavedMessagesCache(num);
                }
            }
        }
        return localInstance;
    }

    public void add(int selfId, long savedMessageId, long messageIdPart1, long messageIdPart2) {
        try {
            // The second part, when present, goes into the upper 32 bits
            long messageId = messageIdPart2 != 0 ? (messageIdPart1 | (messageIdPart2 << 32)) : messageIdPart1;

            SavedMessage item = new SavedMessage();
            item.setSelfUserId(selfId);
            item.setSavedMessageId(savedMessageId);
            item.setMessageId(messageId);
            dao.insert(item);
        } catch (Exception ex) {
            LogHelper.log("SavedMessagesException", ex.toString());
        }
    }

    public SavedMessage getByMessageId(int selfId, long messageIdPart1, long messageIdPart2) {
        try {
            // Same packing as in add. For example, part1 5 and part2 2 give 5 | (2 << 32) =
            // 8589934597, while a part2 of 0 leaves part1 unchanged. Any bits of part1 above bit
            // 31 are ORed with the shifted part2.
            long messageId = messageIdPart2 != 0 ? (messageIdPart1 | (messageIdPart2 << 32)) : messageIdPart1;

            QueryBuilder<SavedMessage> query = dao.queryBuilder();
            query.where(SavedMessagesDao.Properties.SelfUserId.eq(selfId),
                    SavedMessagesDao.Properties.MessageId.eq(messageId));

            List<SavedMessage> list = query.list();
            if (list != null && list.size() > 0)
                return list.get(list.size() - 1);

        } catch (Exception ex) {
            LogHelper.log("SavedMessagesException", ex.toString());
        }
        return null;
    }

    public void deleteBySavedMessageId(int selfId, long savedMessageId) {
        try {
            QueryBuilder<SavedMessage> query = dao.queryBuilder();
            query.where(SavedMessagesDao.Properties.SelfUserId.eq(selfId),
                    SavedMessagesDao.Properties.SavedMessageId.eq(savedMessageId));
            // Removes every row for this pair of self id and saved id.
            query.buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            LogHelper.log("SavedMessagesException", ex.toString());
        }
    }
}
