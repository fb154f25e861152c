// Part of the LitePal stand-in (LitePal is served by no registry here; this class has no
// counterpart in it): the SQLite database behind LitePal and LitePalSupport. Each model class gets
// a table named after the class, with an "id" key and one column per non-static, non-transient
// field (booleans and whole numbers as INTEGER, 0/1 for booleans; decimals as REAL; the rest as
// TEXT), created the first time the class is used.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LitePalDatabase {

    /**
     * LitePal changes tables when the version in litepal.xml rises, but this stub never changes
     * its version and only runs CREATE TABLE IF NOT EXISTS, so a field added to a class whose
     * table already exists gets no column.
     */
    private static final String DATABASE_NAME = "litepal.db";
    private static final int DATABASE_VERSION = 1;

    private static LitePalDatabase sInstance;

    private final SQLiteOpenHelper mHelper;
    private final Set<Class<?>> mTablesReady = new HashSet<>();
    private final Map<Class<?>, List<Field>> mFields = new HashMap<>();

    private LitePalDatabase(Context context) {
        mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made when their class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static synchronized void initialize(Context context) {
        if (sInstance != null) {
            sInstance.mHelper.close();
        }
        sInstance = new LitePalDatabase(context.getApplicationContext());
    }

    public static synchronized LitePalDatabase get() {
        if (sInstance == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        return sInstance;
    }

    public synchronized boolean saveOrUpdate(LitePalSupport model, String conditions, String[] args) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Class<?> modelClass = model.getClass();
        ensureTable(db, modelClass);
        ContentValues values = toValues(model);
        String table = tableName(modelClass);
        db.beginTransaction();
        try {
            int updated = db.update(table, values, conditions, args);
            if (updated == 0) {
                db.insertOrThrow(table, null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    synchronized <T> List<T> find(Class<T> modelClass, String conditions, String[] args) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        List<Field> fields = fieldsOf(modelClass);
        try (Cursor cursor = db.query(tableName(modelClass), null, conditions, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        readField(cursor, index, field, model);
                    }
                }
                result.add(model);
            }
        }
        return result;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * The stored fields of the class and its superclasses up to LitePalSupport.
     */
    private List<Field> fieldsOf(Class<?> modelClass) {
        List<Field> fields = mFields.get(modelClass);
        if (fields != null) return fields;
        fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // Unlike LitePal, which fills a model's id field from its row on find and save,
                // this stub never writes or reads a field named id; only AUTOINCREMENT sets that
                // column.
                if (field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        mFields.put(modelClass, fields);
        return fields;
    }

    private void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        if (mTablesReady.contains(modelClass)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableName(modelClass))
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fieldsOf(modelClass)) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                if (!column.nullable()) sql.append(" NOT NULL");
                if (column.unique()) sql.append(" UNIQUE");
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
        mTablesReady.add(modelClass);
    }

    private static String sqlType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class
                || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        // Other types, such as java.util.Date and byte[], give null here, so their fields are
        // never stored; LitePal keeps dates as INTEGER and byte arrays as BLOB.
        return null;
    }

    private ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : fieldsOf(model.getClass())) {
            String name = field.getName();
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static void readField(Cursor cursor, int index, Field field, Object model) {
        Class<?> type = field.getType();
        boolean isNull = cursor.isNull(index);
        Object value;
        if (type == boolean.class) {
            value = !isNull && cursor.getInt(index) != 0;
        } else if (type == Boolean.class) {
            value = isNull ? null : cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            value = isNull ? (type == int.class ? 0 : null) : cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = isNull ? (type == long.class ? 0L : null) : cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = isNull ? (type == short.class ? (short) 0 : null) : cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = isNull ? (type == byte.class ? (byte) 0 : null) : (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            value = isNull ? (type == float.class ? 0f : null) : cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = isNull ? (type == double.class ? 0d : null) : cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String text = isNull ? null : cursor.getString(index);
            value = text == null || text.isEmpty() ? (type == char.class ? '\0' : null) : text.charAt(0);
        } else {
            value = isNull ? null : cursor.getString(index);
        }
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }
}
