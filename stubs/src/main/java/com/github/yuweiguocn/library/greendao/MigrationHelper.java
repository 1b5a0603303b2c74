// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn.library.greendao): on a schema
// upgrade it copies the rows of the given DAOs' tables aside, lets the listener drop and recreate all tables,
// then puts the rows back into the new tables (columns both schemas share; new NOT NULL columns of primitive
// properties get 0), all through greenDAO's Database.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {

        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Table name -> columns of the saved copy, for the tables that existed before the upgrade.
        Map<String, List<String>> saved = new LinkedHashMap<>();
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            String table = config.tablename;
            if (saved.containsKey(table) || !tableExists(db, table)) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
            saved.put(table, columnsOf(db, temp));
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (DaoConfig config : configs) {
            String table = config.tablename;
            List<String> oldColumns = saved.remove(table);
            if (oldColumns == null) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Property property : config.properties) {
                String column = property.columnName;
                String value;
                if (oldColumns.contains(column)) {
                    value = quote(column);
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append(quote(column));
                select.append(value);
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
