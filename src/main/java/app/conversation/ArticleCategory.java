/*
 * Holds one category row read from a database cursor, with its id, name and the row's COUNT value;
 * the cursor must already sit on that row.
 */
package app.conversation;

import android.database.Cursor;

public class ArticleCategory {
    public final String categoryId, categoryName;
    public int count = 0;

    public ArticleCategory(Cursor mCursor) {
        categoryId = mCursor.getString(mCursor.getColumnIndex("CATEGORY_ID"));
        count = mCursor.getInt(mCursor.getColumnIndex("COUNT"));
        categoryName = mCursor.getString(mCursor.getColumnIndex("CATEGORY_NAME"));
    }
}
