/*
 * Keeps bookmarks, saved SMB logins and a file-name blacklist in one SQLite database, which a
 * single process-wide instance opens for writing when it is created. getInstance builds that
 * instance once from the application context. Callers then use its methods, most of which are
 * synchronized on the instance so their reads and writes don't interleave. Login paths are
 * lowercased on save, lookup and removal, so matching ignores case. Insert helpers check for an
 * existing key first, so a duplicate name is skipped instead of colliding with the primary key.
 */
package net.zenmenia.androsamba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseManager {

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static DatabaseManager instance;
    private SQLiteDatabase database;

    /**
     * Holds one login_table row, filled by getLogin; as an inner class, each entry keeps a
     * reference to the manager.
     */
    public class LoginEntry {
        public String path;
        public String username;
        public String password;
        public String domain;
    }

    /**
     * Declares schema version 4. SQLiteOpenHelper calls onCreate on the first open and onUpgrade
     * when it finds an older stored version.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "inno_database", null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS keeps each statement harmless when its table is already present.
            String bookmarkQuery = "CREATE TABLE IF NOT EXISTS bookmark_table" +
                    " (name VARCHAR(200) PRIMARY KEY NOT NULL);";
            db.execSQL(bookmarkQuery);
            String loginQuery = "CREATE TABLE IF NOT EXISTS login_table" +
                    " (path VARCHAR(255) PRIMARY KEY NOT NULL, " +
                    "username VARCHAR(200), " +
                    "password VARCHAR(200), " +
                    "domain VARCHAR(200) );";
            db.execSQL(loginQuery);
            String blacklistQuery = "CREATE TABLE IF NOT EXISTS blacklist" +
                    " ( fname TEXT PRIMARY KEY)";
            db.execSQL(blacklistQuery);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only an upgrade to version 4 does anything: login_table is dropped and rebuilt
            // empty. Saved logins are lost, while the bookmark and blacklist tables survive. Any
            // other target version leaves the schema as it is.
            if (newVersion == 4) {
                db.execSQL("DROP TABLE IF EXISTS login_table");
                String loginQuery = "CREATE TABLE IF NOT EXISTS login_table" +
                        " (path VARCHAR(255) PRIMARY KEY NOT NULL, " +
                        "username VARCHAR(200), " +
                        "password VARCHAR(200), " +
                        "domain VARCHAR(200) );";
                db.execSQL(loginQuery);
            }
        }
    }

    private DatabaseManager(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Opening for writing here runs onCreate or onUpgrade at once, so every later method can
        // use database directly.
        database = databaseHelper.getWritableDatabase();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // The application context keeps the singleton from holding on to whichever activity called
        // first. Making the method synchronized stops two threads from creating two instances.
        if (instance == null)
            instance = new DatabaseManager(context.getApplicationContext());
        return instance;
    }

    /**
     * Returns true when a row exists for the lowercased path; lowercasing matches the form
     * saveLogin stores.
     */
    public synchronized boolean hasLogin(String path) {
        // Converts the path to lowercase
        path = path.toLowerCase();

        Cursor cursor = database.query(
                "login_table",
                new String[]{"path"},
                "path=?",
                new String[]{path},
                null, null, null
        );
        boolean moveToFirst = cursor.moveToFirst();
        cursor.close();
        return moveToFirst;
    }

    /**
     * Looks up credentials first by exact match on the lowercased path, then by scanning every
     * row. Returns null when nothing matches, when the table is empty, or when the exact row lacks
     * a username or password column.
     */
    public LoginEntry getLogin(String path) {
        LoginEntry loginEntry = null;
        Cursor query;
        // Converts the path to lowercase
        path = path.toLowerCase();
        query = database.query("login_table", new String[]{"path", "username", "password", "domain"}, "path=?", new String[]{path}, null, null, null);
        if (query.moveToFirst()) {
            int path_column = query.getColumnIndex("path");
            int username_column = query.getColumnIndex("username");
            int password_column = query.getColumnIndex("password");
            int domain_column = query.getColumnIndex("domain");
            // getColumnIndex gives -1 for a missing column; in that case the entry stays null and
            // an error is logged.
            if (username_column >= 0 && password_column >= 0) {
                loginEntry = new LoginEntry();
                loginEntry.username = query.getString(username_column);
                loginEntry.password = query.getString(password_column);
                loginEntry.domain = query.getString(domain_column);
                loginEntry.path = query.getString(path_column);
            } else {
                Log.e("DatabaseManager", "Column not found!");
            }
        } else {
            query.close();
            // no exact match: take the first stored path contained in the requested one
            query = database.query("login_table", new String[]{"path", "username", "password", "domain"}, null, null, null, null, null);
            query.moveToFirst();
            if (!query.isAfterLast()) {
                int path_column = query.getColumnIndex("path");
                int username_column = query.getColumnIndex("username");
                int password_column = query.getColumnIndex("password");
                int domain_column = query.getColumnIndex("domain");
                do {
                    String querypath = query.getString(path_column);
                    // Rows are tried in query order and the first hit wins. For example, stored
                    // 'x/share' matches a request for 'x/share/docs/a.txt', and the returned entry
                    // carries the stored path, not the requested one.
                    if (path.indexOf(querypath) >= 0) {
                        loginEntry = new LoginEntry();
                        loginEntry.username = query.getString(username_column);
                        loginEntry.password = query.getString(password_column);
                        loginEntry.domain = query.getString(domain_column);
                        loginEntry.path = querypath;
                        break;
                    }
                } while (query.moveToNext());
            }
        }
        // Closes whichever cursor is current: the exact-match cursor, or the full-table cursor
        // that replaced it after the first was closed.
        query.close();
        return loginEntry;
    }

    public synchronized void addBookmark(String name) {
        // Checking before the insert keeps a repeated name from hitting the primary key; a
        // bookmark already present is left unchanged.
        if (!isBookmarked(name)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            database.insert("bookmark_table", null, contentValues);
        }
    }

    public synchronized void addToBlacklist(String fname) {
        // Same pattern as addBookmark: a name that is already blacklisted is skipped.
        if (!isBlacklisted(fname)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("fname", fname);
            database.insert("blacklist", null, contentValues);
        }
    }

    public synchronized boolean isBlacklisted(String fname) {
        Cursor query = database.query(
                "blacklist",
                new String[]{"fname"},
                "fname=?",
                new String[]{fname},
                null, null, null
        );
        // A null cursor counts as not found; otherwise any matching row means the name is
        // blacklisted.
        boolean found = ((query == null) || (query.getCount() <= 0)) ? false : true;
        if (query != null) {
            query.close();
        }
        return found;
    }

    public synchronized void removeBookmark(String name) {
        // Deleting a name that isn't bookmarked removes nothing and raises no error.
        database.delete("bookmark_table", "name=?", new String[]{name});
    }

    public synchronized void removeFromBlacklist(String fname) {
        // Checking first means an unlisted name causes no delete. The nested call to isBlacklisted
        // takes the same lock, which works because synchronized is reentrant.
        if (isBlacklisted(fname)) {
            database.delete(
                    "blacklist",
                    "fname=?",
                    new String[]{fname}
            );
        }
    }

    public synchronized void removeLogin(String path) {
        // Lowercased so the delete hits the key that saveLogin wrote.
        database.delete("login_table", "path=?", new String[]{path.toLowerCase()});
    }

    /**
     * Inserts or updates the credentials for the lowercased path. A null username throws
     * NullPointerException at the equals check.
     */
    public synchronized void saveLogin(String path, String username, String password, String domain) {
        ContentValues contentValues = new ContentValues();

        // Converts the path to lowercase
        path = path.toLowerCase();

        // An empty username saves nothing and leaves any existing entry for the path as it was.
        if (username.equals(""))
            return;
        // A null domain is stored as an empty string, so rows written here never give getLogin a
        // null domain.
        if (domain == null)
            domain = "";
        // hasLogin chooses between insert and update, because path is the primary key and a second
        // insert for the same path would be rejected.
        if (!hasLogin(path)) {
            contentValues.put("path", path);
            contentValues.put("username", username);
            contentValues.put("password", password);
            contentValues.put("domain", domain);
            database.insert("login_table", null, contentValues);
        } else {
            contentValues.put("username", username);
            contentValues.put("password", password);
            contentValues.put("domain", domain);
            database.update("login_table", contentValues, "path=?", new String[]{path});
        }
    }

    public synchronized void clearLogins() {
        // The null where-clause deletes every stored login; bookmarks and the blacklist are
        // untouched.
        database.delete("login_table", null, null);
    }

    public synchronized boolean isBookmarked(String name) {
        Cursor cursor = database.query(
                "bookmark_table",
                new String[]{"name"},
                "name=?",
                new String[]{name},
                null, null, null);
        boolean moveToFirst = cursor.moveToFirst();
        cursor.close();
        return moveToFirst;
    }

    /**
     * Sort types: 0 is name ascending, 1 is name descending, 2 has no ORDER BY, and 3 is the
     * type-2 result reversed. Any other value behaves like 2.
     */
    public synchronized List<String> getBookmarks(int sortType) {
        ArrayList<String> bookmarksList = new ArrayList<>();
        String orderBy = null;
        switch (sortType) {
            case 0:
                orderBy = "name ASC";
                break;
            case 1:
                orderBy = "name DESC";
                break;
            default:
                break;
        }
        Cursor query = database.query("bookmark_table",
                new String[]{"name"},
                null, null, null, null, orderBy);
        // moveToFirst followed by isAfterLast guards against an empty table, which yields an empty
        // list.
        query.moveToFirst();
        if (!query.isAfterLast()) {
            do {
                bookmarksList.add(query.getString(0));
            } while (query.moveToNext());
        }
        query.close();
        // sort type 3 is the reverse of the stored order
        if (bookmarksList.size() > 0 && sortType == 3)
            Collections.reverse(bookmarksList);
        return bookmarksList;
    }

    /**
     * Renames a blacklist entry from current_fname to fname. If fname is already listed,
     * current_fname is simply removed, because the update would clash on the primary key. If
     * current_fname isn't stored, nothing changes.
     */
    public synchronized void updateBlacklist(String fname, String current_fname) {
        if (isBlacklisted(fname))
            removeFromBlacklist(current_fname);
        else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("fname", fname);
            database.update("blacklist", contentValues, "fname=?", new String[]{current_fname});
        }
    }

    public synchronized void loadBlacklist(ArrayList<String> blacklist) {
        Cursor query = database.query("blacklist", new String[]{"fname"}, null, null, null, null, null);
        // The caller's list is emptied first, so afterwards it mirrors the table exactly and stays
        // empty when the table is.
        blacklist.clear();
        if (query.moveToFirst()) {
            do {
                blacklist.add(query.getString(query.getColumnIndex("fname")));
            } while (query.moveToNext());
        }
        query.close();
    }
}
