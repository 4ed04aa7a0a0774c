/*
 * Reads and writes play-history rows through BaseDao, bound to PlayHistoryDBHelper and shared as
 * one lazily built instance. The two writes, update and updateList, run in a manual transaction on
 * a thread connection. For complete videos they first delete any existing complete-video row with
 * the same pid and then call createOrUpdate. When the user is logged in, updateList skips an
 * incoming record if the local copy is newer and not yet saved on the server. The reads return the
 * newest rows first by updateTime and print errors, returning null instead of throwing. clear
 * removes either only rows already saved on the server or the whole table, depending on a
 * PlayHistoryDataManager setting.
 */
package com.cyvenor.auto.vod.histroy.database;

import app.text.TextBuilder;

import app.db.dao.BaseDao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.controller.PlayHistoryDataManager;

import java.sql.SQLException;
import java.util.List;

public class PlayHistoryDao extends BaseDao<PlayHistoryModel, Integer> {

    /**
     * Shared DAO, set only by init.
     */
    public static PlayHistoryDao instance;

    public static final String TAG = "PlayHistoryDao";

    // 播放历史总记录条数上限
    public static final long TOTAL_DEFAULT_COUNT = 100;
    // 异常差错，清除播放历史总记录条数最大值
    public static final long TOTAL_MAX_COUNT = TOTAL_DEFAULT_COUNT * 5;
    // 获取历史记录数量 上限
    public static final long GET_MAX_COUNT = 100;

    /**
     * These names must match PlayHistoryModel's database column names, since every where clause
     * and orderBy uses them.
     */
    public static final String COLUMNS_PID = "pid";
    public static final String COLUMNS_VID = "vid";
    public static final String COLUMNS_UPDATETIME = "updateTime";

    // 播放历史pType
    public static final int PTYPE_COLLECTION = 3; //收藏
    // 播放历史视频类型
    public static final int VIDEO_TYPE_COMPLETE = 1; //普通视频、新闻
    public static final String COLUMNS_VIDEO_TYPE = "videoType";
    public static final String COLUMNS_PTYPE = "pType";
    public final String COLUMNS_IS_SAVEIN_SERVER = "isSaveInServer";

    /**
     * Kept so clear can reach the helper's connection source.
     */
    public PlayHistoryDBHelper historyDBHelper;

    public PlayHistoryDao(PlayHistoryDBHelper helper) {
        super(helper);
        this.historyDBHelper = helper;
    }

    /**
     * A null helper gives null; after the first call, later helpers are ignored and the first
     * instance is returned.
     */
    public static PlayHistoryDao init(PlayHistoryDBHelper helper) {

        if (helper == null) {
            return null;
        }

        if (instance == null) {
            synchronized (PlayHistoryDao.class) {
                if (instance == null) {
                    instance = new PlayHistoryDao(helper);
                }
            }
        }
        return instance;
    }

    /**
     * True only when a local complete-video row for pid exists, is not yet saved on the server,
     * and has a strictly later updateTime. For example, local 200 and incoming 150 gives true and
     * the incoming record is skipped; equal times give false, so the local row is replaced.
     */
    private boolean isLocalHistoryNew(int pid, long updateTime) {
        PlayHistoryModel local = queryForPid(pid);
        if (local != null && !local.isSaveInServer() && local.getUpdateTime() > updateTime) {
            TextBuilder.log("PlayHistoryDao continue pid=", pid, "TAG");
            return true;
        }
        return false;
    }

    /**
     * 删除已保存到服务器的数据，或清空整表
     */
    public void clear() {
        // Without a helper or connection source there is nothing to clear, so it returns silently.
        if (historyDBHelper == null || historyDBHelper.getConnectionSource() == null) {
            return;
        }
        try {
            // When local history is cached after failures, rows not yet saved on the server are
            // kept so they can still be uploaded.
            if (PlayHistoryDataManager.isCacheLocalHistoryWhenFail()) {
                DeleteBuilder<PlayHistoryModel, Integer> deleteBuilder = getDeleteBuilder();
                if (deleteBuilder != null) {
                    deleteBuilder.where().eq(COLUMNS_IS_SAVEIN_SERVER, true);
                    deleteBuilder.delete();
                }
            } else {
                TableUtils.clearTable(historyDBHelper.getConnectionSource(), PlayHistoryModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row whose vid column equals the argument; errors are printed and swallowed.
     */
    public void delete(int pid) {
        try {
            DeleteBuilder<PlayHistoryModel, Integer> deleteBuilder = getDeleteBuilder();
            if (deleteBuilder != null) {
                deleteBuilder.where().eq(COLUMNS_VID, pid);
                deleteBuilder.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<PlayHistoryModel> getPlayHistory() {
        // Uses the default cap of 100 rows.
        return getPlayHistory(GET_MAX_COUNT);
    }

    /**
     * Returns at most maxCount rows, newest first, limited to videoType 1 and pType 3. It returns
     * null on error or when no query builder is available.
     */
    public List<PlayHistoryModel> getPlayHistory(long maxCount) {
        try {
            if (getQueryBuilder() != null) {
                return getQueryBuilder().orderBy(COLUMNS_UPDATETIME, false).limit(maxCount).where().eq(COLUMNS_VIDEO_TYPE, VIDEO_TYPE_COMPLETE).and().eq(COLUMNS_PTYPE, PTYPE_COLLECTION).query();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns up to 100 of the newest rows whose isSaveInServer is false, for example to upload
     * later.
     */
    public List<PlayHistoryModel> getPlayHistoryNotSaveInServer() {
        try {
            if (getQueryBuilder() != null) {
                return getQueryBuilder().orderBy(COLUMNS_UPDATETIME, false).limit(GET_MAX_COUNT).where().eq(COLUMNS_IS_SAVEIN_SERVER, false).query();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PlayHistoryModel> getAllPlayHistory() {
        try {
            if (getQueryBuilder() != null) {
                return getQueryBuilder().orderBy(COLUMNS_UPDATETIME, false).limit(GET_MAX_COUNT).query();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Either the whole batch is committed or, on any exception inside the loop (including a null
     * list), the batch is rolled back and the exception is printed. Only SQLException from
     * starting, rolling back or ending the connection reaches the caller.
     */
    public void updateList(List<PlayHistoryModel> models, boolean isLogin) throws SQLException {
        final Dao<PlayHistoryModel, Integer> dao = getDao();
        DatabaseConnection transaction = null;
        try {
            // get our connection
            transaction = dao.startThreadConnection();
            // setting it to false will allow us to commit at the end
            dao.setAutoCommit(transaction, false);

            for (PlayHistoryModel model : models) {
                // 同pid的完整视频记录先删除再写入
                if (VIDEO_TYPE_COMPLETE == model.getVideoType()) {
                    // When logged in, a newer unsaved local record wins over the incoming one;
                    // when logged out, incoming records always overwrite.
                    if (isLogin && isLocalHistoryNew(model.getPid(), model.getUpdateTime())) {
                        continue;
                    }
                    DeleteBuilder<PlayHistoryModel, Integer> deleteBuilder = getDeleteBuilder();
                    if (deleteBuilder != null) {
                        deleteBuilder.where().eq(COLUMNS_PID, model.getPid()).and().eq(COLUMNS_VIDEO_TYPE, VIDEO_TYPE_COMPLETE);
                        dao.delete(deleteBuilder.prepare());
                    }
                }
                // Rows of other video types skip the delete and are inserted or updated by their
                // id alone.
                dao.createOrUpdate(model);
            }
            // commit our data into the database
            dao.commit(transaction);
        } catch (Exception e) {
            // if we get an exception in the middle, rollback
            dao.rollBack(transaction);
            e.printStackTrace();
        } finally {
            // close and free our connection resources
            dao.endThreadConnection(transaction);
        }
    }

    /**
     * Returns the first complete-video row for pid, in whatever order the database returns them.
     * It returns null when there is no match, on error, or without a query builder.
     */
    public PlayHistoryModel queryForPid(int pid) {

        if (getQueryBuilder() != null) {
            try {
                List<PlayHistoryModel> playHistoryModels = getQueryBuilder().where().eq(COLUMNS_PID, pid).and().eq(COLUMNS_VIDEO_TYPE, VIDEO_TYPE_COMPLETE).query();
                if (playHistoryModels != null && playHistoryModels.size() > 0) {
                    return playHistoryModels.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void update(PlayHistoryModel model) {
        DatabaseConnection transaction = null;
        final Dao<PlayHistoryModel, Integer> dao = getDao();
        try {
            // get our connection
            transaction = dao.startThreadConnection();
            // setting it to false will allow us to commit at the end
            dao.setAutoCommit(transaction, false);

            // 同pid的完整视频记录先删除再写入
            if (VIDEO_TYPE_COMPLETE == model.getVideoType()) {
                DeleteBuilder<PlayHistoryModel, Integer> deleteBuilder = getDeleteBuilder();
                if (deleteBuilder != null) {
                    deleteBuilder.where().eq(COLUMNS_PID, model.getPid()).and().eq(COLUMNS_VIDEO_TYPE, VIDEO_TYPE_COMPLETE);
                    dao.delete(deleteBuilder.prepare());
                }
            }
            dao.createOrUpdate(model);
            // commit our data into the database
            dao.commit(transaction);
        } catch (Exception e) {
            // if we get an exception in the middle, rollback
            try {
                dao.rollBack(transaction);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            // close and free our connection resources
            try {
                dao.endThreadConnection(transaction);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }
}
