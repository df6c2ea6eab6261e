/*
 * Maps Diameter objects, each an id plus an optional integer, to the DIAMETER SQLite table. It
 * uses the same bind and read layout as the other DAOs: ordinal n is read at cursor offset n and
 * bound at index n+1. Unlike a primitive key, the id here is a nullable Long in an AUTOINCREMENT
 * column. A new entity can therefore be inserted without an id and receive one from SQLite.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.Diameter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIAMETER".
*/
public class DiameterDao extends AbstractDao<Diameter, Long> {

    public static final String TABLENAME = "DIAMETER";

    /**
     * Properties of entity Diameter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a boxed Long rather than a primitive long, so null can mean the entity has no
         * id yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Diameter = new Property(1, Integer.class, "diameter", false, "DIAMETER");
    }


    public DiameterDao(DaoConfig config) {
        super(config);
    }
    
    public DiameterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite choose ids larger than any used before in the table,
        // including ids of rows since deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIAMETER\" INTEGER);"); // 1: diameter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAMETER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Diameter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert gets NULL for _id and SQLite assigns the next
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            // bindLong widens the int value to a long; a null diameter stays NULL.
            stmt.bindLong(2, diameter);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Diameter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(2, diameter);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The null check lets a cursor whose _id column is NULL produce a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Diameter readEntity(Cursor cursor, int offset) {
        Diameter entity = new Diameter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // diameter
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Diameter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiameter(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /**
     * After an entity with a null id is inserted and SQLite assigns, say, rowid 5, setId(5) makes
     * the object match its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Diameter entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Diameter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true once the entity has an id, whether the caller set it or it was copied back
     * after an insert.
     */
    @Override
    public boolean hasKey(Diameter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
