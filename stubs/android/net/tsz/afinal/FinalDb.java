// Stand-in for the afinal library's FinalDb: one SQLite database for the app, a table per entity class.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(Context context) {
		db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		List<Field> fields = table(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(clazz.getSimpleName(), null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				T o = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (isInteger(f) && f.getType() == long.class)
						f.setLong(o, cursor.getLong(i));
					else if (isInteger(f))
						f.setInt(o, cursor.getInt(i));
					else
						f.set(o, cursor.getString(i));
				}
				list.add(o);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void save(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : table(entity.getClass())) {
				Object v = f.get(entity);
				if (v == null)
					values.putNull(f.getName());
				else if (isInteger(f))
					values.put(f.getName(), ((Number) v).longValue());
				else
					values.put(f.getName(), v.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(entity.getClass().getSimpleName(), null, values);
	}

	// Creates the class's table when missing and returns the fields that make its columns.
	private List<Field> table(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + clazz.getSimpleName() + " (");
		for (Field f : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
				continue;
			f.setAccessible(true);
			sql.append(fields.isEmpty() ? "" : ", ").append(f.getName())
					.append(isInteger(f) ? " INTEGER" : " TEXT")
					.append(f.getName().equals("id") ? " PRIMARY KEY" : "");
			fields.add(f);
		}
		db.execSQL(sql.append(")").toString());
		return fields;
	}

	private static boolean isInteger(Field f) {
		return f.getType() == int.class || f.getType() == long.class;
	}
}
