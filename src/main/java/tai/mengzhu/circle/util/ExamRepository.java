/*
 * Every public method is static and goes through db(), which opens a shared connection on first
 * use and keeps it. Reads go through query, which builds a SELECT with a fixed column order that
 * matches the ExamModel constructor. Writes go through update, which sets one integer column on
 * the row with the model's id. The paged lookups bind their filter values first, then count and
 * offset, to ? placeholders; PAGE places count and offset after ORDER BY.
 */
package tai.mengzhu.circle.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.ExamModel;

/**
 * The question bank in SQLite. On first use the table is filled from assets/questions.txt, one
 * question a line: title|a|b|c|d|answer|analysis|level|flag|subType. The favourite, wrong and
 * practice records are columns of the same table, so they are kept across restarts.
 */
public class ExamRepository {
    private static final String TABLE = "question";
    /**
     * Appended after "ORDER BY", this gives "ORDER BY id LIMIT ? OFFSET ?". Its two placeholders
     * take the last two arguments, count and then offset.
     */
    private static final String PAGE = "id LIMIT ? OFFSET ?";
    /**
     * This order fixes the cursor indexes used in query: 0 is id, 1 to 7 are title through
     * analysis, 8 is favorite and 9 is practice_times. Changing one means changing the other.
     */
    private static final String COLUMNS = "id, title, a, b, c, d, answer, analysis, favorite, practice_times";

    /**
     * openedFor and database are read and written only inside the synchronized db(), so both are
     * guarded by the class lock.
     */
    private static App openedFor;
    private static SQLiteDatabase database;

    /**
     * Synchronized on the class, so two threads calling for the first time at once open only one
     * helper.
     */
    private static synchronized SQLiteDatabase db() {
        // A new App (a new process) opens the database again, from its own files.
        if (database == null || openedFor != App.getInstance()) {
            if (database != null) {
                database.close();
            }
            openedFor = App.getInstance();
            // If exam.db does not exist yet, getWritableDatabase runs Helper.onCreate, so the
            // first call of all also imports the questions.
            database = new Helper(openedFor).getWritableDatabase();
        }
        return database;
    }

    public static List<ExamModel> getAllQuestions() {
        return query(null, null, null);
    }

    /** 100 questions in random order. */
    public static List<ExamModel> getRandomQuestions() {
        // This text replaces "id" after ORDER BY. If the table has fewer than 100 rows, all of
        // them are returned, shuffled.
        return query(null, null, "RANDOM() LIMIT 100");
    }

    public static List<ExamModel> getFavorites() {
        return query("favorite = 1", null, null);
    }

    public static int getFavoriteCount() {
        // queryNumEntries returns a long count of the rows that match, and the cast narrows it to
        // int.
        return (int) DatabaseUtils.queryNumEntries(db(), TABLE, "favorite = 1");
    }

    /** Flips the question's favourite mark, in the model and in the database. */
    public static void toggleFavorite(ExamModel model) {
        // Any value other than 1 becomes 1 and 1 becomes 0; for example, 0 becomes 1 and 1 becomes
        // 0.
        model.setFavorite(model.getFavorite() == 1 ? 0 : 1);
        update(model, "favorite", model.getFavorite());
    }

    public static int getWrongCount() {
        return (int) DatabaseUtils.queryNumEntries(db(), TABLE, "wrong = 1");
    }

    public static void addWrong(ExamModel model) {
        // Only ever sets wrong to 1; no method here clears it.
        update(model, "wrong", 1);
    }

    /** Keeps the question's practice times. */
    public static void saveRecord(ExamModel model) {
        update(model, "practice_times", model.getPracticeTimes());
    }

    public static List<ExamModel> getQuestions(int level, int count, int offset) {
        // The argument order must match the placeholders. For example, level 2, count 20 and
        // offset 40 run "level = 2 ORDER BY id LIMIT 20 OFFSET 40", which returns rows 41 to 60 of
        // that level.
        return query("level = ?", args(level, count, offset), PAGE);
    }

    public static List<ExamModel> getQuestionsBySubType(String subType, int level, int count, int offset) {
        return query("sub_type = ? AND level = ?", args(subType, level, count, offset), PAGE);
    }

    public static List<ExamModel> getQuestionsByFlag(int level, int flag, int count, int offset) {
        return query("level = ? AND flag = ?", args(level, flag, count, offset), PAGE);
    }

    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    private static void update(ExamModel model, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // id is the primary key, so at most one row changes; an id with no row changes nothing.
        db().update(TABLE, values, "id = ?", new String[]{String.valueOf(model.getId())});
    }

    private static List<ExamModel> query(String where, String[] args, String orderAndLimit) {
        // With where and orderAndLimit both null this reads "SELECT id, ... FROM question ORDER BY
        // id", which returns every row.
        String sql = "SELECT " + COLUMNS + " FROM " + TABLE + (where == null ? "" : " WHERE " + where)
                + " ORDER BY " + (orderAndLimit == null ? "id" : orderAndLimit);
        List<ExamModel> list = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(new ExamModel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getInt(8), c.getInt(9)));
            }
        }
        return list;
    }

    private static class Helper extends SQLiteOpenHelper {
        private final Context context;

        Helper(Context context) {
            // Schema version 1; onUpgrade does nothing, so the table is built only by onCreate.
            super(context, "exam.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The favorite, wrong and practice_times columns default to 0, so every imported
            // question starts unmarked and unpractised.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, a TEXT, b TEXT, c TEXT,"
                    + " d TEXT, answer TEXT, analysis TEXT, level INTEGER, flag INTEGER, sub_type TEXT,"
                    + " favorite INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, practice_times INTEGER DEFAULT 0)");
            String[] names = {"title", "a", "b", "c", "d", "answer", "analysis", "level", "flag", "sub_type"};
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("questions.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // The limit -1 keeps empty trailing fields, so a line ending in "||" still
                    // gives ten parts. A line with fewer than ten fields makes parts[i] throw. No
                    // id is given, so SQLite numbers the rows 1, 2, 3 in file order.
                    String[] parts = line.split("\\|", -1);
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < names.length; i++) {
                        values.put(names[i], parts[i]);
                    }
                    db.insert(TABLE, null, values);
                }
            } catch (IOException e) {
                // An unreadable asset becomes an unchecked exception, so the getWritableDatabase
                // call that triggered onCreate fails instead of returning a database.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
