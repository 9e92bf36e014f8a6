/*
 * Generic CRUD over a ContentProvider. Each operation turns the passed object into a content URI
 * from its TableName annotation, then calls the application ContentResolver. It logs and swallows
 * SQLException and IllegalStateException, so callers get an empty list or false instead of an
 * exception. Subclasses implement fromCursor to turn rows back into objects, and may override
 * getInsertValues or getUpdateValues; otherwise values come from reflection over DbColumn fields
 * and their getters. For queries and deletes the passed object only selects the table, and its
 * field values are never used as criteria.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * T is the row object type; each subclass binds it and implements fromCursor.
 */
public abstract class BaseDbHelper<T> {
    public static String authority = Constants.AUTHORITY;

    /**
     * Simple class name of the concrete subclass, so log lines show which helper wrote them.
     */
    protected final String logTag = getClass().getSimpleName();

    /**
     * Calls getContentResolver on the held context with no null check of its own, so callers must
     * pass isContextNull first.
     */
    private ContentResolver getContentResolver3() {
        return AppContextHolder.getContext().getContentResolver();
    }

    /**
     * Logs and returns true when no application context is held; every CRUD method checks this
     * before touching the resolver.
     */
    private boolean isContextNull() {
        if (AppContextHolder.getContext() == null) {
            Logger2.error(logTag, "judgeContextIsNull -> is null");
            return true;
        }
        return false;
    }

    /**
     * Queries obj's table with the caller's WHERE clause and no order, collecting each non-null
     * fromCursor result. A null URI, a missing context, no rows or a caught exception returns the
     * rows gathered so far, which may be none.
     */
    public List<T> query2(@NonNull T obj, @Nullable String selectedCondition, @Nullable String[] selectedArgs) {
        ArrayList list = new ArrayList(0);
        Uri uri = buildUri(obj);
        if (uri == null || isContextNull()) {
            Logger2.error(logTag, "update -> get null uri");
            return list;
        }
        Cursor cursor = null;
        try {
            // A null projection requests all columns; selectedArgs fill the ? placeholders in
            // selectedCondition in order.
            cursor = getContentResolver3().query(uri, null, selectedCondition, selectedArgs, null);

            // moveToFirst is false for an empty cursor, so the do-while body only runs when at
            // least one row exists.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    T paramFromCursor = fromCursor(cursor);
                    if (paramFromCursor != null) {
                        list.add(paramFromCursor);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Logger2.error(logTag, "query -> parse data get SQLException" + e.getMessage());
        } catch (IllegalStateException e2) {
            Logger2.error(logTag, "query -> get IllegalStateException");
        } finally {
            // Runs on every exit path, so the cursor is released even when iteration stops on a
            // caught exception.
            CursorUtils.close(cursor);
        }
        return list;
    }

    /**
     * Inserts one row built by getInsertValues. It reports success only when the provider returns
     * a non-null URI; a caught exception counts as failure.
     */
    public boolean insert2(@NonNull T obj) {
        Uri rtnUri;
        Uri insertUri = buildUri(obj);
        if (insertUri == null || isContextNull()) {
            Logger2.error(logTag, "insert -> get null uri");
            return false;
        }

        ContentValues contentValues = getInsertValues(obj);

		try {
			 rtnUri = getContentResolver3().insert(insertUri,contentValues);
		} catch (SQLException e) {
			Logger2.error(logTag, "insert -> get SQLException");
			rtnUri = null;
		} catch (IllegalStateException e2) {
			Logger2.error(logTag, "insert -> get IllegalStateException");
			rtnUri = null;
		}

		if (rtnUri != null) {
			return true;
		}
		return false;
    }

    /**
     * Inserts all objects in one bulkInsert call against the table of the first object, so every
     * item must map to the same table. Returns true only when the reported count equals
     * objects.size(); for example, 5 objects with a reported 4 gives false. Unlike the other
     * operations it has no try/catch, so an SQLException from the provider reaches the caller.
     */
    public boolean bulkInsert2(@NonNull List<T> objects) {
        // An empty list returns false before any URI or resolver work.
        if (objects.size() <= 0) {
            Logger2.error(logTag, "bulkInsert -> objects size is zero");
            return false;
        }
        Uri insertUri = buildUri(objects.get(0));
        if (insertUri == null || isContextNull()) {
            Logger2.error(logTag, "insert -> get null uri");
            return false;
        }
		
		ContentValues[] percentValuesArray = new ContentValues[objects.size()];
		for (int i = 0; i < objects.size(); i++) {
			ContentValues paramtemp = getInsertValues(objects.get(i));
			percentValuesArray[i] = paramtemp;
		}
		
        if (getContentResolver3().bulkInsert(insertUri, percentValuesArray) == objects.size()) {
            return true;
        }
        return false;
    }

    /**
     * Updates rows matching the caller's WHERE clause with getUpdateValues(obj). Returns true
     * whenever the resolver call completes, even with 0 rows changed. It returns false only on a
     * null URI, a missing context or a caught exception, which leaves updateNum at -1.
     */
    public boolean update2(@NonNull T obj, @Nullable String selectedCondition, @Nullable String[] selectedArgs) {
		Uri updateUri = buildUri(obj);
        if (updateUri == null || isContextNull()) {
            Logger2.error(logTag, "update -> get null uri");
            return false;
        }
		ContentValues contentValues = getUpdateValues(obj);
		int updateNum = -1;
		try {
			updateNum = getContentResolver3().update(updateUri, contentValues, selectedCondition, selectedArgs);
		} catch (SQLException e) {
			Logger2.error(logTag, "update -> get SQLException");
		} catch (IllegalStateException e2) {
			Logger2.error(logTag, "update -> get IllegalStateException");
		}
		if (-1 != updateNum) {
			return true;
		}
		return false;
    }

	/**
	 * Same as update2 but with a null selection and arguments, so the provider applies the values
	 * without a row filter.
	 */
	public boolean updateAll(@NonNull T obj) {
		Uri updateUri = buildUri(obj);
        if (updateUri == null || isContextNull()) {
            Logger2.error(logTag, "update -> get null uri");
            return false;
        }
		ContentValues contentValues = getUpdateValues(obj);
		int updateNum = -1;
		try {
			updateNum = getContentResolver3().update(updateUri, contentValues, null, null);
		} catch (SQLException e) {
			Logger2.error(logTag, "update -> get SQLException");
		} catch (IllegalStateException e2) {
			Logger2.error(logTag, "update -> get IllegalStateException");
		}
		if (-1 != updateNum) {
			return true;
		}
		return false;
    }

    /**
     * Deletes rows matching the WHERE clause from obj's table. As in update2, a completed call
     * returns true whatever the count, and -1 marks a caught exception.
     */
    public boolean delete2(@NonNull T obj, @Nullable String selectedCondition, @Nullable String[] selectedArgs) {
		Uri deleteUri = buildUri(obj);
		
        if (deleteUri == null || isContextNull()) {
            Logger2.error(logTag, "delete -> get null uri");
            return false;
        }
		
		int deleteNum = -1;
		try {
			deleteNum = getContentResolver3().delete(deleteUri, selectedCondition, selectedArgs);
		} catch (SQLException e) {
			Logger2.error(logTag, "delete -> get SQLException");
		} catch (IllegalStateException e2) {
			Logger2.error(logTag, "delete -> get IllegalStateException");
		}
		
        if (-1 != deleteNum) {
            return true;
        }
        return false;
    }
	
    /**
     * Maps the current cursor row to an object; query2 and queryWithOrder call it once per row and
     * skip null results.
     */
    @NonNull
    public abstract T fromCursor(@NonNull Cursor cursor);
	
	/**
	 * Builds BASE_PATH plus the table name from the object's TableName annotation. Returns null
	 * only for a null object, which makes every caller stop early.
	 */
	@Nullable
    private Uri buildUri(T info) {
        if (info == null) {
            return null;
        }
        String tableName = getTableName(info);
        return Uri.parse(Constants.BASE_PATH + tableName);
    }

    /**
     * Insert hook that subclasses override to skip reflection; by default it goes through
     * toInsertValues to toContentValues.
     */
    @NonNull
    public ContentValues getInsertValues(@NonNull T obj) {
		return toInsertValues(obj);
    }


    /**
     * Update counterpart of getInsertValues, used by update2 and updateAll.
     */
    @NonNull
    public ContentValues getUpdateValues(@NonNull T obj) {
		return toUpdateValues(obj);
    }

    @NonNull
    public ContentValues toInsertValues(@NonNull T obj) {
        return toContentValues(obj);
    }

    @NonNull
    public ContentValues toUpdateValues(@NonNull T obj) {
        return toContentValues(obj);
    }

	/**
	 * Same as query2 but passes orderBy to the provider unchanged, so callers can add clauses such
	 * as LIMIT after the sort.
	 */
	public List<T> queryWithOrder(@NonNull T obj, @Nullable String selectedCondition, @Nullable String[] selectedArgs,@Nullable String orderBy) {
        ArrayList list = new ArrayList(0);
        Uri uri = buildUri(obj);
        if (uri == null || isContextNull()) {
            Logger2.error(logTag, "update -> get null uri");
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver3().query(uri, null, selectedCondition, selectedArgs, orderBy);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    T paramFromCursor = fromCursor(cursor);
                    if (paramFromCursor != null) {
                        list.add(paramFromCursor);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Logger2.error(logTag, "query -> parse data get SQLException");
        } catch (IllegalStateException e2) {
            Logger2.error(logTag, "query -> get IllegalStateException");
        } finally {
            CursorUtils.close(cursor);
        }
        return list;
    }
	
    /**
     * Calls the public no-argument method named fName on info by reflection and returns its boxed
     * result. A missing or inaccessible method, or an exception thrown inside it, is logged and
     * yields null.
     */
    @Nullable
    private Object getFieldValue(@NonNull T info, @NonNull String fName) {
		Object rtn;
        try {
			Class contentValues = info.getClass();
			// getMethod searches public methods, inherited ones included, so the getter must be
			// public.
			Method fMethod = contentValues.getMethod(fName);
			rtn = fMethod.invoke(info);
        } catch (NoSuchMethodException e) {
			rtn = null;
            Logger2.error(logTag, "getFiledValue -> get Exception");
        } catch (InvocationTargetException e) {
			rtn = null;
            Logger2.error(logTag, "getFiledValue -> get Exception");
        } catch (IllegalAccessException e) {
			rtn = null;
            Logger2.error(logTag, "getFiledValue -> get Exception");
        }
        return rtn;
    }
	
	/**
	 * Reads the TableName annotation from the runtime class of info; without it the name stays
	 * empty and buildUri yields BASE_PATH alone.
	 */
	private String getTableName(@NonNull T info) {
        String rtnTableName = "";
        Class Tclass = info.getClass();
		boolean isAnnotationPresent = Tclass.isAnnotationPresent(TableName.class);
		if (isAnnotationPresent) {
            Annotation annotationTemp = Tclass.getAnnotation(TableName.class);
			boolean isSpecType = annotationTemp instanceof TableName;
			if (isSpecType) {
				rtnTableName = ((TableName) annotationTemp).value();
			}
		}

        return rtnTableName;
    }

    /**
     * Joins values as a comma-separated list of single-quoted strings, e.g. {"a","b"} gives
     * 'a','b'; null or empty input gives an empty string.
     */
    public String joinQuoted(String[] values) {
		StringBuilder result = new StringBuilder();
	    if (values == null || values.length == 0) {
	         return result.toString();
	    }
	
	    final int length = values.length;
	    for (int i = 0; i < length; ++i) {
	        final String value = values[i];
	        result.append("'").append(value).append("'");
	        if (i < length - 1) {
	            result.append(",");
	        }
	    }
	
	    return result.toString();
	}

	/**
	 * Like joinQuoted but for integers, still quoting each one: {1, 23} gives '1','23'. Every
	 * element must be non-null because intValue() is called on it.
	 */
	public String joinIntegers(Integer[] values) {
		StringBuilder result = new StringBuilder();
	    if (values == null || values.length == 0) {
	         return result.toString();
	    }
	
	    final int length = values.length;
	    for (int i = 0; i < length; ++i) {
	        Integer value = values[i];
	        result.append("'").append(value.intValue()).append("'");
	        if (i < length - 1) {
	            result.append(",");
	        }
	    }
	
	    return result.toString();
	}

	/**
	 * Builds ContentValues by reflection from fields declared directly on the runtime class that
	 * carry DbColumn, so superclass fields are not visited. Each field's getter is called and its
	 * result stored under the column key; for example, key score with no methodName calls
	 * getScore. A null result or an unlisted type is skipped with a warning, leaving that column
	 * out.
	 */
	@NonNull
    private ContentValues toContentValues(@NonNull T info) {
        ContentValues contentValues = new ContentValues();

        Class infoClas = info.getClass();
        Field fields[] = infoClas.getDeclaredFields();
        for (Field field : fields) {
            Annotation fAnnotation = field.getAnnotation(DbColumn.class);
            // instanceof is false when the annotation is absent (null), which skips fields without
            // DbColumn.
            boolean isSpecType = fAnnotation instanceof DbColumn;
            if (!isSpecType) {
                continue;
            }
			
			DbColumn dbColumn = (DbColumn) fAnnotation;
			String fkey = dbColumn.value();
            String methodKey = dbColumn.methodName();
            if (TextUtils.isEmpty(methodKey)) {
                // 未指定取值方法时按 getXxx 形式拼接方法名
				methodKey = "get" + fkey.substring(0, 1).toUpperCase(Locale.ENGLISH) + fkey.substring(1);
            }

            Object fd = getFieldValue(info, methodKey);

            // Only these boxed types and byte[] get a put; Byte, Character, other objects and null
            // fall to the warning branch.
            if (fd instanceof String) {
                contentValues.put(fkey, (String) fd);
            } else if (fd instanceof Integer) {
                contentValues.put(fkey, (Integer)fd);
            } else if (fd instanceof Float) {
                contentValues.put(fkey, (Float)fd);
            } else if (fd instanceof Double) {
                contentValues.put(fkey, (Double)fd);
            } else if (fd instanceof Long) {
                contentValues.put(fkey, (Long)fd);
            } else if (fd instanceof Short) {
                contentValues.put(fkey, (Short)fd);
            } else if (fd instanceof Boolean) {
				contentValues.put(fkey, (Boolean)fd);
            } else if (fd instanceof byte[]) {
                contentValues.put(fkey, (byte[])fd);
            } else {
                Logger2.warn(logTag, "makeContentValues get unkown type value");
            }
        }
        return contentValues;
    }
}
