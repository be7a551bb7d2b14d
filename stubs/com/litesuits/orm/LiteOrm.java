// Stand-in for LiteOrm (com.litesuits.orm): stores the annotated models in Android's SQLite, one table per class.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final Gson GSON = new Gson();

    private final SQLiteDatabase db;
    private final Map<Class<?>, Mapping> mappings = new HashMap<>();
    private boolean debugged;

    private LiteOrm(Context context, String name) {
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    /**
     * This stub returns the same single-table store as newSingleInstance, unlike the library,
     * where the cascade instance also saves, loads and deletes the objects a model is linked to
     * through its relation annotations.
     */
    public static LiteOrm newCascadeInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public long insert(Object entity) {
        return insert(entity, ConflictAlgorithm.None);
    }

    public long insert(Object entity, ConflictAlgorithm algorithm) {
        Mapping m = mapping(entity.getClass());
        List<Field> fields = new ArrayList<>();
        for (Field f : m.fields) {
            if (f != m.key || !m.autoKey || !isUnset(get(f, entity))) {
                fields.add(f);
            }
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : fields) {
            columns.append(columns.length() == 0 ? "`" : ", `").append(f.getName()).append('`');
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        String sql = "INSERT" + algorithm.getAlgorithm() + " INTO `" + m.table + "`"
                + (fields.isEmpty() ? " DEFAULT VALUES" : " (" + columns + ") VALUES (" + marks + ")");
        log(sql);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, fields.get(i), get(fields.get(i), entity));
            }
            long rowId = statement.executeInsert();
            Class<?> keyType = m.key == null ? null : m.key.getType();
            if (rowId != -1 && m.autoKey && isUnset(get(m.key, entity))) {
                if (keyType == int.class || keyType == Integer.class) {
                    set(m.key, entity, (int) rowId);
                } else if (keyType == long.class || keyType == Long.class) {
                    set(m.key, entity, rowId);
                }
            }
            return rowId;
        } catch (SQLException e) {
            Log.e(TAG, "insert failed", e);
            return -1;
        } finally {
            statement.close();
        }
    }

    public int save(Collection<?> entities) {
        int saved = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (insert(entity, ConflictAlgorithm.Replace) != -1) {
                    saved++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Mapping m = mapping(qb.getQueryClass());
        String sql = "SELECT * FROM `" + m.table + "`"
                + (TextUtils.isEmpty(qb.getWhere()) ? "" : " WHERE " + qb.getWhere())
                + (TextUtils.isEmpty(qb.getOrderBy()) ? "" : " ORDER BY " + qb.getOrderBy());
        log(sql);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, qb.getWhereArgs());
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(qb.getQueryClass());
                for (Field f : m.fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        set(f, entity, read(cursor, index, f));
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int delete(Object entity) {
        Mapping m = mapping(entity.getClass());
        if (m.key == null) {
            return 0;
        }
        Object key = get(m.key, entity);
        log("DELETE FROM `" + m.table + "` WHERE `" + m.key.getName() + "`=" + key);
        return db.delete("`" + m.table + "`", "`" + m.key.getName() + "`=?",
                new String[]{key instanceof Boolean ? ((Boolean) key ? "1" : "0") : String.valueOf(key)});
    }

    public <T> int delete(Class<T> claxx) {
        return deleteAll(claxx);
    }

    public <T> int deleteAll(Class<T> claxx) {
        Mapping m = mapping(claxx);
        log("DELETE FROM `" + m.table + "`");
        return db.delete("`" + m.table + "`", "1", null);
    }

    /** The table, columns and key of a model class; the table is made (or given new columns) on first use. */
    private synchronized Mapping mapping(Class<?> claxx) {
        Mapping m = mappings.get(claxx);
        if (m != null) {
            return m;
        }
        m = new Mapping();
        Table table = claxx.getAnnotation(Table.class);
        m.table = table != null ? table.value() : claxx.getName().replace('.', '_');
        Field fallbackKey = null;
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || f.isSynthetic()
                        || f.getAnnotation(Ignore.class) != null) {
                    continue;
                }
                f.setAccessible(true);
                // Every column is named after its field in this stub, unlike the library, where an
                // @Column annotation can give a field a different column name.
                m.fields.add(f);
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null && m.key == null) {
                    m.key = f;
                    m.autoKey = pk.value() == AssignType.AUTO_INCREMENT;
                } else if (fallbackKey == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                    fallbackKey = f;
                }
            }
        }
        if (m.key == null && fallbackKey != null) {
            m.key = fallbackKey;
            m.autoKey = "INTEGER".equals(sqlType(fallbackKey.getType()));
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(m.table).append("` (");
        for (int i = 0; i < m.fields.size(); i++) {
            Field f = m.fields.get(i);
            sql.append(i == 0 ? "`" : ", `").append(f.getName()).append("` ").append(sqlType(f.getType()));
            if (f == m.key) {
                sql.append(m.autoKey && "INTEGER".equals(sqlType(f.getType()))
                        ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        log(sql.append(')'));
        db.execSQL(sql.toString());
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + m.table + "`)", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        for (Field f : m.fields) {
            if (!columns.contains(f.getName())) {
                db.execSQL("ALTER TABLE `" + m.table + "` ADD COLUMN `" + f.getName() + "` " + sqlType(f.getType()));
            }
        }
        mappings.put(claxx, m);
        return m;
    }

    private static String sqlType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return type == byte[].class ? "BLOB" : "TEXT";
    }

    private static void bind(SQLiteStatement statement, int index, Field f, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if ("INTEGER".equals(sqlType(f.getType()))) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else if (value instanceof String || value instanceof Character) {
            statement.bindString(index, value.toString());
        } else {
            // Values of any other type are written as Gson JSON text in this stub, unlike the
            // library, which stores Serializable objects as serialized bytes in a BLOB column.
            statement.bindString(index, GSON.toJson(value, f.getGenericType()));
        }
    }

    private static Object read(Cursor cursor, int index, Field f) {
        Class<?> t = f.getType();
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getLong(index) != 0;
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == byte[].class) {
            return cursor.getBlob(index);
        } else if (t == String.class) {
            return cursor.getString(index);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        return GSON.fromJson(cursor.getString(index), f.getGenericType());
    }

    private static boolean isUnset(Object key) {
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            if (value != null || !f.getType().isPrimitive()) {
                f.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> claxx) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no no-argument constructor in " + claxx.getName(), e);
        }
    }

    private void log(Object sql) {
        if (debugged) {
            Log.d(TAG, sql.toString());
        }
    }

    private static final class Mapping {
        String table;
        final List<Field> fields = new ArrayList<>();
        Field key;
        boolean autoKey;
    }
}
