/*
 * Generic ORMLite data-access base: each instance gets the cached Dao for its entity class from
 * DatabaseHelper and wraps create, delete and query calls around it. If the Dao can't be obtained,
 * mDao stays null and every operation does nothing, returning null, an empty list or a null
 * builder. SQLExceptions are printed and swallowed, so callers can't tell a failed query from an
 * empty result. Subclasses supply update and can use the exposed builders for custom statements.
 */
package app.db.dao;

import app.db.helper.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseDao<T, ID> {

    public Dao<T, ID> mDao;

    public BaseDao(DatabaseHelper helper) {
        // Reads T from the subclass's declaration; for example, class UserDao extends
        // BaseDao<User, Long> yields User. The subclass must extend BaseDao directly with concrete
        // type arguments, or the ParameterizedType or Class cast throws.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        initDao(helper, (Class) type.getActualTypeArguments()[0]);
    }

    public BaseDao(DatabaseHelper helper, Class clazz) {
        initDao(helper, clazz);
    }

    private void initDao(DatabaseHelper helper, Class clazz) {
        // A null helper or a failed getDao leaves mDao null, which turns every later call on this
        // DAO into a no-op.
        if (null != helper) {
            try {
                mDao = helper.getDao(clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void add(T t) {
        try {
            if (mDao != null) {
                mDao.create(t);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void addList(Collection<T> collection) {
        try {
            if (mDao != null) {
                mDao.create(collection);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(T data) {
        try {
            if (mDao != null) {
                mDao.delete(data);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public abstract void update(T data);

    public T query(ID id) {
        T result = null;
        try {
            if (mDao != null) {
                // Returns null both when no row matches and when the Dao is missing or the query
                // throws.
                result = mDao.queryForId(id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public List<T> queryForAll() {
        List<T> list = new ArrayList<>();
        try {
            if (mDao != null) {
                // The pre-built empty list is what callers get when mDao is null or the query
                // fails.
                list = mDao.queryForAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;

    }

    public List<T> queryForEquals(String fieldName, Object value) {
        List<T> list = new ArrayList<>();
        try {
            if (mDao != null) {
                // fieldName is the ORMLite column name, matched by equality against value.
                list = mDao.queryForEq(fieldName, value);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public QueryBuilder getQueryBuilder() {
        QueryBuilder queryBuilder = null;
        // Each builder getter returns null when mDao is null, so callers must check before
        // chaining.
        if (mDao != null) {
            queryBuilder = mDao.queryBuilder();
        }
        return queryBuilder;
    }

    public UpdateBuilder getUpdateBuilder() {
        UpdateBuilder updateBuilder = null;
        if (mDao != null) {
            updateBuilder = mDao.updateBuilder();
        }

        return updateBuilder;
    }

    public DeleteBuilder getDeleteBuilder() {
        DeleteBuilder deleteBuilder = null;
        if (mDao != null) {
            deleteBuilder = mDao.deleteBuilder();
        }
        return deleteBuilder;
    }


    public Dao<T, ID> getDao() {
        return mDao;
    }
}
