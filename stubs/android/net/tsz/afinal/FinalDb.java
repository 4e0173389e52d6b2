package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for afinal's FinalDb (net.tsz.afinal), which is not served: the members the app calls, on
 * Android's SQLite. One table per entity class, named as afinal names it (the class name with '.'
 * replaced by '_'), with an "id" INTEGER PRIMARY KEY AUTOINCREMENT column and one column per other
 * field. The where and order clauses the caller passes are used as given; values saved go in as
 * parameters.
 */
public class FinalDb {
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * isDebug is ignored in this stub. In afinal it turns on logging of each SQL statement.
     */
    public static FinalDb create(Context context, String dbName, boolean isDebug) {
        return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Inserts the entity; its id is given by the database. */
    public void save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                if (v != null) {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(entity.getClass()), null, values);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        String sql = "SELECT * FROM " + table(clazz) + " WHERE " + strWhere
                + (orderBy == null ? "" : " ORDER BY " + orderBy);
        List<T> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    if (f.getType() == int.class) {
                        f.setInt(entity, c.getInt(i));
                    } else if (f.getType() == long.class) {
                        f.setLong(entity, c.getLong(i));
                    } else {
                        f.set(entity, c.getString(i));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(table(clazz), strWhere, null);
    }

    private String table(Class<?> clazz) {
        String name = clazz.getName().replace('.', '_');
        synchronized (tables) {
            if (tables.add(clazz)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : columns(clazz)) {
                    boolean number = f.getType() == int.class || f.getType() == long.class;
                    sql.append(", ").append(f.getName()).append(number ? " INTEGER" : " TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }
        }
        return name;
    }

    /** The entity's fields, id included. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The entity's fields without id. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = fields(clazz);
        list.removeIf(f -> f.getName().equals("id"));
        return list;
    }
}
