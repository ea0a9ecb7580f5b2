/*
 * Table-level database contract whose query arguments follow the SQLite order: columns, selection,
 * args, groupBy, having, orderBy.
 */
package app.registry;

import android.content.ContentValues;
import android.database.Cursor;

public interface DatabaseOps {
    void insert(String table, ContentValues values);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(String table, String whereClause, String[] whereArgs);
}
