/*
 * Maps CalculatorHistoryDetail objects to rows of one SQLite table for greenDAO. Properties lists
 * the seven columns with ordinals 0 to 6, and every method here relies on that order: bindValues
 * writes entity fields to statement slots 1 to 7, while readKey and both readEntity methods read
 * cursor columns at offset plus ordinal. After an insert the base class passes the new row id to
 * updateKeyAfterInsert, which stores it in the entity, and getKey and hasKey read that same field.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALCULATOR_HISTORY_DETAIL".
 */
public class CalculatorHistoryDetailDao extends AbstractDao<CalculatorHistoryDetail, Long> {

    public static final String TABLENAME = "CALCULATOR_HISTORY_DETAIL";

    /**
     * Properties of entity CalculatorHistoryDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie c_d_id to the _id column; the other properties
         * follow the column order of createTable.
         */
        public final static Property C_d_id = new Property(0, Long.class, "c_d_id", true, "_id");
        public final static Property Shouliao_id = new Property(1, String.class, "shouliao_id", false, "SHOULIAO_ID");
        public final static Property Diameter = new Property(2, String.class, "diameter", false, "DIAMETER");
        public final static Property Count = new Property(3, String.class, "count", false, "COUNT");
        public final static Property Volume = new Property(4, String.class, "volume", false, "VOLUME");
        public final static Property Unit_price = new Property(5, String.class, "unit_price", false, "UNIT_PRICE");
        public final static Property Total_price = new Property(6, String.class, "total_price", false, "TOTAL_PRICE");
    }


    public CalculatorHistoryDetailDao(DaoConfig config) {
        super(config);
    }

    public CalculatorHistoryDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite assign a new row id whenever _id is left null, and never
        // reuse one from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"CALCULATOR_HISTORY_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: c_d_id
                "\"SHOULIAO_ID\" TEXT," + // 1: shouliao_id
                "\"DIAMETER\" TEXT," + // 2: diameter
                "\"COUNT\" TEXT," + // 3: count
                "\"VOLUME\" TEXT," + // 4: volume
                "\"UNIT_PRICE\" TEXT," + // 5: unit_price
                "\"TOTAL_PRICE\" TEXT);"); // 6: total_price
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALCULATOR_HISTORY_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalculatorHistoryDetail entity) {
        // Clearing first matters because null fields are skipped below; without it a slot would
        // keep the value bound for the previous entity instead of SQL NULL.
        stmt.clearBindings();

        Long c_d_id = entity.getC_d_id();
        if (c_d_id != null) {
            // Statement slots are 1-based, one more than the Properties ordinal; a null key stays
            // unbound so the database generates it.
            stmt.bindLong(1, c_d_id);
        }

        String shouliao_id = entity.getShouliao_id();
        if (shouliao_id != null) {
            stmt.bindString(2, shouliao_id);
        }

        String diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindString(3, diameter);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(4, count);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(5, volume);
        }

        String unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindString(6, unit_price);
        }

        String total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindString(7, total_price);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalculatorHistoryDetail entity) {
        // Same binding as the DatabaseStatement version; the two must change together or rows will
        // be written differently depending on statement type.
        stmt.clearBindings();

        Long c_d_id = entity.getC_d_id();
        if (c_d_id != null) {
            stmt.bindLong(1, c_d_id);
        }

        String shouliao_id = entity.getShouliao_id();
        if (shouliao_id != null) {
            stmt.bindString(2, shouliao_id);
        }

        String diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindString(3, diameter);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(4, count);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(5, volume);
        }

        String unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindString(6, unit_price);
        }

        String total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindString(7, total_price);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, which is non-zero when its columns
        // follow another table's in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CalculatorHistoryDetail readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 3, for example, diameter
        // comes from column 5 and total_price from column 9. A SQL NULL becomes a Java null.
        CalculatorHistoryDetail entity = new CalculatorHistoryDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // c_d_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shouliao_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // diameter
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // count
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // volume
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unit_price
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // total_price
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CalculatorHistoryDetail entity, int offset) {
        // Fills an existing object in place with the same column mapping as the constructor path
        // above.
        entity.setC_d_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShouliao_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDiameter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVolume(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnit_price(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal_price(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CalculatorHistoryDetail entity, long rowId) {
        // Writes the row id chosen by SQLite into the entity, so a later update or delete of the
        // same object targets the inserted row.
        entity.setC_d_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CalculatorHistoryDetail entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getC_d_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CalculatorHistoryDetail entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getC_d_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back into inserted entities
        // through updateKeyAfterInsert.
        return true;
    }

}
