/*
 * Makes the LoggedUsers model read and write a row of the Realm table "class_LoggedUsers" instead
 * of plain Java fields. Column positions are resolved once into a LoggedUsersColumnInfo, and both
 * the instance accessors and the static helpers use it. The static methods cover the whole
 * lifecycle: defining the schema and table, checking an existing file against the expected six
 * columns, building or updating managed objects from JSON or from unmanaged objects, bulk
 * inserting through native table calls, and copying a managed object back out to a plain one. A
 * proxy takes its realm, row and column info from the thread-local BaseRealm.objectContext. That
 * context must be set before the proxy is constructed and cleared afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torvobex.attendant.modelclasses.LoggedUsers;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one row of class_LoggedUsers. Its state lives only in proxyState and
 * columnInfo, which injectObjectContext fills from the thread's object context.
 */
public class LoggedUsersRealmProxy extends LoggedUsers
    implements RealmObjectProxy, LoggedUsersRealmProxyInterface {

    /**
     * Holds the column index of each of the six fields. Indices are looked up by column name, so
     * the accessors work whatever order the columns have in the file.
     */
    static final class LoggedUsersColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column index of the primary-key column driverId. The five fields below hold the indices
         * of the other columns in the same way.
         */
        public long driverIdIndex;
        public long navigationSpchStatusIndex;
        public long boardSpchStatusIndex;
        public long nxtDestSpchStatusIndex;
        public long bdaySpchStatusIndex;
        public long speechSettingsStatusIndex;

        /**
         * Each index comes from getValidColumnIndex, which is given the realm path and the class
         * name along with the column name. The same values are also collected in a name-to-index
         * map sized for the six fields.
         */
        LoggedUsersColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.driverIdIndex = getValidColumnIndex(path, table, "LoggedUsers", "driverId");
            indicesMap.put("driverId", this.driverIdIndex);
            this.navigationSpchStatusIndex = getValidColumnIndex(path, table, "LoggedUsers", "navigationSpchStatus");
            indicesMap.put("navigationSpchStatus", this.navigationSpchStatusIndex);
            this.boardSpchStatusIndex = getValidColumnIndex(path, table, "LoggedUsers", "boardSpchStatus");
            indicesMap.put("boardSpchStatus", this.boardSpchStatusIndex);
            this.nxtDestSpchStatusIndex = getValidColumnIndex(path, table, "LoggedUsers", "nxtDestSpchStatus");
            indicesMap.put("nxtDestSpchStatus", this.nxtDestSpchStatusIndex);
            this.bdaySpchStatusIndex = getValidColumnIndex(path, table, "LoggedUsers", "bdaySpchStatus");
            indicesMap.put("bdaySpchStatus", this.bdaySpchStatusIndex);
            this.speechSettingsStatusIndex = getValidColumnIndex(path, table, "LoggedUsers", "speechSettingsStatus");
            indicesMap.put("speechSettingsStatus", this.speechSettingsStatusIndex);

            // Registers the name-to-index map with the base ColumnInfo, so lookups by field name
            // see the same indices as the typed fields above.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final LoggedUsersColumnInfo otherInfo = (LoggedUsersColumnInfo) other;
            this.driverIdIndex = otherInfo.driverIdIndex;
            this.navigationSpchStatusIndex = otherInfo.navigationSpchStatusIndex;
            this.boardSpchStatusIndex = otherInfo.boardSpchStatusIndex;
            this.nxtDestSpchStatusIndex = otherInfo.nxtDestSpchStatusIndex;
            this.bdaySpchStatusIndex = otherInfo.bdaySpchStatusIndex;
            this.speechSettingsStatusIndex = otherInfo.speechSettingsStatusIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final LoggedUsersColumnInfo clone() {
            return (LoggedUsersColumnInfo) super.clone();
        }

    }
    /**
     * Column indices for this proxy's table, cast from the object context's column info. Null
     * until injectObjectContext runs.
     */
    private LoggedUsersColumnInfo columnInfo;
    /**
     * Realm, row, default-value flag and excluded fields for this object. Every accessor treats
     * null here as "context not injected yet" and injects it on first use.
     */
    private ProxyState<LoggedUsers> proxyState;
    /**
     * Field names in declaration order, built once at class load. The list is wrapped
     * unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("driverId");
        fieldNames.add("navigationSpchStatus");
        fieldNames.add("boardSpchStatus");
        fieldNames.add("nxtDestSpchStatus");
        fieldNames.add("bdaySpchStatus");
        fieldNames.add("speechSettingsStatus");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only callers that have first filled BaseRealm.objectContext for this thread can build a
     * proxy, because the realm, row and column info are read from it. The null check is needed
     * because an accessor called from the model's constructor may already have injected the
     * context. setConstructionFinished ends the phase in which setters only store default values.
     */
    LoggedUsersRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current thread's object context into this proxy: the column info is cast to
     * LoggedUsersColumnInfo, and a fresh ProxyState is bound to the context's realm and row. It
     * must run while that context is still set. The callers in this class clear the context in a
     * finally block right after construction.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LoggedUsersColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LoggedUsers>(LoggedUsers.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$driverId() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // checkIfValid runs before every read, so a closed or otherwise invalid realm raises an
        // error instead of reading through a stale row.
        proxyState.getRealm$realm().checkIfValid();
        // The stored long is narrowed to int by the cast, so a value outside int range wraps. For
        // example, 4294967297 comes back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.driverIdIndex);
    }

    public void realmSet$driverId(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }

        // While the object is being built, the key is never written here. The row already carries
        // the primary key it was created with, so the call is dropped silently.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Once construction has finished, any attempt to change the primary key throws after the
        // validity check, whatever the value.
        throw new RealmException("Primary key field 'driverId' cannot be changed after object was created.");
    }
    @SuppressWarnings("cast")
    public int realmGet$navigationSpchStatus() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reads the column through the same validity check and long-to-int narrowing as
        // realmGet$driverId.
        return (int) proxyState.getRow$realm().getLong(columnInfo.navigationSpchStatusIndex);
    }

    public void realmSet$navigationSpchStatus(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }

        // During construction, a value set by the model's constructor counts as a default. It is
        // written only when the context allowed default values, and otherwise dropped, so stored
        // data is kept when a proxy wraps an existing row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            // The default is written through the table at this row's index, with true as the final
            // argument. After construction, writes go through Row.setLong instead.
            row.getTable().setLong(columnInfo.navigationSpchStatusIndex, row.getIndex(), value, true);
            return;
        }

        // After construction, the realm is validated first. The write itself still needs an open
        // write transaction on that realm.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.navigationSpchStatusIndex, value);
    }
    @SuppressWarnings("cast")
    public int realmGet$boardSpchStatus() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Same read path as the other int getters: check validity, read the long, narrow to int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.boardSpchStatusIndex);
    }

    public void realmSet$boardSpchStatus(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }

        // Same construction rule as realmSet$navigationSpchStatus: write only when defaults are
        // accepted, and otherwise drop the value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.boardSpchStatusIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.boardSpchStatusIndex, value);
    }
    @SuppressWarnings("cast")
    public int realmGet$nxtDestSpchStatus() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Same checked read and int narrowing as the other int columns.
        return (int) proxyState.getRow$realm().getLong(columnInfo.nxtDestSpchStatusIndex);
    }

    public void realmSet$nxtDestSpchStatus(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }

        // Defaults are applied while under construction only if the context accepts them.
        // Otherwise the call is a no-op.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.nxtDestSpchStatusIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.nxtDestSpchStatusIndex, value);
    }
    @SuppressWarnings("cast")
    public int realmGet$bdaySpchStatus() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Same checked read and int narrowing as the other int columns.
        return (int) proxyState.getRow$realm().getLong(columnInfo.bdaySpchStatusIndex);
    }

    public void realmSet$bdaySpchStatus(int value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }

        // Same default-value rule as the other int setters during construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bdaySpchStatusIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bdaySpchStatusIndex, value);
    }
    @SuppressWarnings("cast")
    public String realmGet$speechSettingsStatus() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the int columns, this read can return null, because the column is created
        // nullable in initTable.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.speechSettingsStatusIndex);
    }

    public void realmSet$speechSettingsStatus(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            // Null is stored with setNull rather than setString. This column accepts it because it
            // is the only one created NULLABLE.
            if (value == null) {
                row.getTable().setNull(columnInfo.speechSettingsStatusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.speechSettingsStatusIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, null and non-null values take the same two routes through the row
        // instead of the table.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.speechSettingsStatusIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.speechSettingsStatusIndex, value);
        }
    }
    /**
     * Creates the LoggedUsers schema only when the realm schema lacks it. Otherwise the existing
     * entry is returned as is, without comparing its properties. The three flags on each property
     * line up with initTable: driverId is primary key, indexed and required; the four int fields
     * are only required; speechSettingsStatus has none of these, matching its NULLABLE column.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("LoggedUsers")) {
            realmObjectSchema = realmSchema.create("LoggedUsers");
            realmObjectSchema.add(new Property("driverId", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.add(new Property("navigationSpchStatus", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("boardSpchStatus", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("nxtDestSpchStatus", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("bdaySpchStatus", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("speechSettingsStatus", RealmFieldType.STRING, false, false, false));
        } else {
            realmObjectSchema = realmSchema.get("LoggedUsers");
        }
        return realmObjectSchema;
    }

    /**
     * The hasTable check decides whether columns are added. If the table already exists, it is
     * returned without adding or checking anything. New columns are added in the same order as
     * FIELD_NAMES, so a fresh table has driverId at index 0 and speechSettingsStatus at index 5.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.hasTable("class_LoggedUsers")) {
            table = sharedRealm.getTable("class_LoggedUsers");
            table.addColumn(RealmFieldType.INTEGER, "driverId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "navigationSpchStatus", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "boardSpchStatus", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "nxtDestSpchStatus", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "bdaySpchStatus", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "speechSettingsStatus", Table.NULLABLE);
            // driverId gets a search index and becomes the primary key. validateTable later
            // requires both on existing files.
            table.addSearchIndex(table.getColumnIndex("driverId"));
            table.setPrimaryKey("driverId");
        } else {
            table = sharedRealm.getTable("class_LoggedUsers");
        }
        return table;
    }

    /**
     * Checks an existing file in a fixed order: the table exists, the column count, then each
     * field's presence, type and nullability. Schema mismatches throw
     * RealmMigrationNeededException carrying the file path; the one exception is a null
     * primary-key value.
     */
    public static LoggedUsersColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_LoggedUsers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'LoggedUsers' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_LoggedUsers");
        final long columnCount = table.getColumnCount();
        // Count rules: 5 columns always throw. 7 columns log "expected 6 but was 7" and continue
        // when allowExtraColumns is true, and throw when it is false. Exactly 6 skips the check.
        if (columnCount != 6) {
            if (columnCount < 6) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 6 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 6 but was " + columnCount);
            }
        }
        // Maps every column name to its type, so the checks below are lookups by name and do not
        // depend on column order. Extra columns enter the map but are never checked.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices resolved here are what the nullability and primary-key checks below use.
        // They are also returned to the caller on success.
        final LoggedUsersColumnInfo columnInfo = new LoggedUsersColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("driverId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'driverId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("driverId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'driverId' in existing Realm file.");
        }
        // A nullable driverId column still passes if no row holds null. A null key raises
        // IllegalStateException instead of a migration exception.
        if (table.isColumnNullable(columnInfo.driverIdIndex) && table.findFirstNull(columnInfo.driverIdIndex) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'driverId'. Either maintain the same type for primary key field 'driverId', or remove the object with null value before migration.");
        }
        // The table's primary key must be exactly the driverId column, and that column must also
        // have a search index.
        if (table.getPrimaryKey() != table.getColumnIndex("driverId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'driverId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("driverId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'driverId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("navigationSpchStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'navigationSpchStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("navigationSpchStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'navigationSpchStatus' in existing Realm file.");
        }
        // Each int field must be stored as a non-nullable INTEGER column to match Java's int. A
        // nullable column throws, even if it holds no nulls.
        if (table.isColumnNullable(columnInfo.navigationSpchStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'navigationSpchStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'navigationSpchStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("boardSpchStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'boardSpchStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("boardSpchStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'boardSpchStatus' in existing Realm file.");
        }
        // Same type and non-null rules as navigationSpchStatus.
        if (table.isColumnNullable(columnInfo.boardSpchStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'boardSpchStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'boardSpchStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nxtDestSpchStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'nxtDestSpchStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nxtDestSpchStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'nxtDestSpchStatus' in existing Realm file.");
        }
        // Same type and non-null rules as the other int fields.
        if (table.isColumnNullable(columnInfo.nxtDestSpchStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'nxtDestSpchStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'nxtDestSpchStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("bdaySpchStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bdaySpchStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bdaySpchStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'bdaySpchStatus' in existing Realm file.");
        }
        // Same type and non-null rules as the other int fields.
        if (table.isColumnNullable(columnInfo.bdaySpchStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'bdaySpchStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'bdaySpchStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("speechSettingsStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'speechSettingsStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("speechSettingsStatus") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'speechSettingsStatus' in existing Realm file.");
        }
        // For the String field the rule is reversed: the column must be nullable, and a required
        // column throws.
        if (!table.isColumnNullable(columnInfo.speechSettingsStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'speechSettingsStatus' is required. Either set @Required to field 'speechSettingsStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all six fields matched. The caller receives the indices resolved
        // above.
        return columnInfo;
    }

    public static String getTableName() {
        // Internal table name: the model name with a "class_" prefix, the same literal used by
        // initTable and validateTable.
        return "class_LoggedUsers";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list built in the static block.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static LoggedUsers createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty, so no field is skipped when createObjectInternal builds the object.
        final List<String> excludeFields = Collections.<String> emptyList();
        LoggedUsers obj = null;
        if (update) {
            Table table = realm.getTable(LoggedUsers.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for an absent key. A missing driverId therefore skips
            // the lookup and reaches the IllegalArgumentException below.
            if (!json.isNull("driverId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("driverId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set just for this construction and cleared in finally, so a
                    // failing constructor cannot leave it on the thread. The false flag makes
                    // constructor-time setters leave the stored values alone.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(LoggedUsers.class), false, Collections.<String> emptyList());
                    obj = new io.realm.LoggedUsersRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("driverId")) {
                if (json.isNull("driverId")) {
                    // A JSON null key is passed to createObjectInternal as a null primary-key
                    // value.
                    obj = (io.realm.LoggedUsersRealmProxy) realm.createObjectInternal(LoggedUsers.class, null, true, excludeFields);
                } else {
                    // JSONObject.getInt converts numeric values to int, so 7.9 in the JSON becomes
                    // key 7.
                    obj = (io.realm.LoggedUsersRealmProxy) realm.createObjectInternal(LoggedUsers.class, json.getInt("driverId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'driverId'.");
            }
        }
        // A present but null value for a non-nullable field throws. By then the object has already
        // been created or found, and earlier writes stay in the open transaction unless the caller
        // cancels it.
        if (json.has("navigationSpchStatus")) {
            if (json.isNull("navigationSpchStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'navigationSpchStatus' to null.");
            } else {
                ((LoggedUsersRealmProxyInterface) obj).realmSet$navigationSpchStatus((int) json.getInt("navigationSpchStatus"));
            }
        }
        // Same null rule as navigationSpchStatus. Absent keys leave the current or default value
        // in place.
        if (json.has("boardSpchStatus")) {
            if (json.isNull("boardSpchStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'boardSpchStatus' to null.");
            } else {
                ((LoggedUsersRealmProxyInterface) obj).realmSet$boardSpchStatus((int) json.getInt("boardSpchStatus"));
            }
        }
        // Same null rule and partial-update behaviour as the fields above.
        if (json.has("nxtDestSpchStatus")) {
            if (json.isNull("nxtDestSpchStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nxtDestSpchStatus' to null.");
            } else {
                ((LoggedUsersRealmProxyInterface) obj).realmSet$nxtDestSpchStatus((int) json.getInt("nxtDestSpchStatus"));
            }
        }
        // Same null rule and partial-update behaviour as the fields above.
        if (json.has("bdaySpchStatus")) {
            if (json.isNull("bdaySpchStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bdaySpchStatus' to null.");
            } else {
                ((LoggedUsersRealmProxyInterface) obj).realmSet$bdaySpchStatus((int) json.getInt("bdaySpchStatus"));
            }
        }
        // The only field where a JSON null is accepted. It clears the stored string.
        if (json.has("speechSettingsStatus")) {
            if (json.isNull("speechSettingsStatus")) {
                ((LoggedUsersRealmProxyInterface) obj).realmSet$speechSettingsStatus(null);
            } else {
                ((LoggedUsersRealmProxyInterface) obj).realmSet$speechSettingsStatus((String) json.getString("speechSettingsStatus"));
            }
        }
        // Returns either the proxy wrapping the existing row or the newly created managed object.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static LoggedUsers createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        LoggedUsers obj = new LoggedUsers();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("driverId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has moved past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
                } else {
                    ((LoggedUsersRealmProxyInterface) obj).realmSet$driverId((int) reader.nextInt());
                }
                // Set only after the key was read successfully. It is checked once the object is
                // closed, because keys can arrive in any order.
                jsonHasPrimaryKey = true;
            } else if (name.equals("navigationSpchStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Non-nullable int fields reject a JSON null in the same way as the key.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'navigationSpchStatus' to null.");
                } else {
                    ((LoggedUsersRealmProxyInterface) obj).realmSet$navigationSpchStatus((int) reader.nextInt());
                }
            } else if (name.equals("boardSpchStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Same null rejection as the other int fields.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'boardSpchStatus' to null.");
                } else {
                    ((LoggedUsersRealmProxyInterface) obj).realmSet$boardSpchStatus((int) reader.nextInt());
                }
            } else if (name.equals("nxtDestSpchStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Same null rejection as the other int fields.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'nxtDestSpchStatus' to null.");
                } else {
                    ((LoggedUsersRealmProxyInterface) obj).realmSet$nxtDestSpchStatus((int) reader.nextInt());
                }
            } else if (name.equals("bdaySpchStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Same null rejection as the other int fields.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bdaySpchStatus' to null.");
                } else {
                    ((LoggedUsersRealmProxyInterface) obj).realmSet$bdaySpchStatus((int) reader.nextInt());
                }
            } else if (name.equals("speechSettingsStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is skipped and null is stored, which this nullable field
                    // allows.
                    reader.skipValue();
                    ((LoggedUsersRealmProxyInterface) obj).realmSet$speechSettingsStatus(null);
                } else {
                    ((LoggedUsersRealmProxyInterface) obj).realmSet$speechSettingsStatus((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their whole value, so extra JSON content
                // is ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            // An object without driverId fails here, after the whole object has been consumed and
            // before anything is written.
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'driverId'.");
        }
        // The managed copy returned by copyToRealm replaces the unmanaged instance, so the caller
        // gets the realm-backed object.
        obj = realm.copyToRealm(obj);
        return obj;
    }

    /**
     * Turns an arbitrary LoggedUsers into one managed by this realm. If update is true and a row
     * with the same driverId exists, that row is updated; otherwise a new row is created through
     * copy. The cache maps each source object to its managed result, so the same source within one
     * operation yields one row.
     */
    public static LoggedUsers copyOrUpdate(Realm realm, LoggedUsers object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes before the same-file check. An object from the same file but
        // owned by another thread's realm is rejected, not returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a realm at this path is returned unchanged, with no copy
        // and no update.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object copied earlier in the same operation returns its cached managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LoggedUsers) cachedRealmObject;
        } else {
            LoggedUsers realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(LoggedUsers.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Looks up the source object's driverId in the primary-key column. No match turns
                // canUpdate off, so copy creates a fresh row instead.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$driverId());
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(LoggedUsers.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.LoggedUsersRealmProxy();
                        // The new proxy is cached before update runs, so later references to the
                        // same source object resolve to this row.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed row keyed by the source object's driverId, then copies the five other
     * fields through the managed setters. driverId is not set again, because the setter throws
     * once construction has finished.
     */
    public static LoggedUsers copy(Realm realm, LoggedUsers newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LoggedUsers) cachedRealmObject;
        } else {
            // The false flag means constructor-time defaults are not written. The field copies
            // below supply every value.
            LoggedUsers realmObject = realm.createObjectInternal(LoggedUsers.class, ((LoggedUsersRealmProxyInterface) newObject).realmGet$driverId(), false, Collections.<String>emptyList());
            // Caching before the field copies maps the source object to this row while its fields
            // are still being filled.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((LoggedUsersRealmProxyInterface) realmObject).realmSet$navigationSpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$navigationSpchStatus());
            ((LoggedUsersRealmProxyInterface) realmObject).realmSet$boardSpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$boardSpchStatus());
            ((LoggedUsersRealmProxyInterface) realmObject).realmSet$nxtDestSpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$nxtDestSpchStatus());
            ((LoggedUsersRealmProxyInterface) realmObject).realmSet$bdaySpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$bdaySpchStatus());
            ((LoggedUsersRealmProxyInterface) realmObject).realmSet$speechSettingsStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$speechSettingsStatus());
            return realmObject;
        }
    }

    /**
     * Writes one object straight through the native table pointer, without creating a proxy, and
     * returns the row index. An object already managed by a realm at this path only returns its
     * own row index. A driverId that is already present throws a duplicate-key error.
     */
    public static long insert(Realm realm, LoggedUsers object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LoggedUsers.class);
        long tableNativePtr = table.getNativeTablePointer();
        LoggedUsersColumnInfo columnInfo = (LoggedUsersColumnInfo) realm.schema.getColumnInfo(LoggedUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // The int key is autoboxed into an Integer, so it can be handed on as an Object when
        // reporting a duplicate.
        Object primaryKeyValue = ((LoggedUsersRealmProxyInterface) object).realmGet$driverId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$driverId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created already carrying its primary key, so the other columns are filled
            // by index afterwards.
            rowIndex = table.addEmptyRowWithPrimaryKey(((LoggedUsersRealmProxyInterface) object).realmGet$driverId(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row index for this object before the fields are written.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.navigationSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$navigationSpchStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.boardSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$boardSpchStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nxtDestSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$nxtDestSpchStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bdaySpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$bdaySpchStatus(), false);
        // A null string is not written. The column keeps whatever the new row was given at
        // creation.
        String realmGet$speechSettingsStatus = ((LoggedUsersRealmProxyInterface) object).realmGet$speechSettingsStatus();
        if (realmGet$speechSettingsStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.speechSettingsStatusIndex, rowIndex, realmGet$speechSettingsStatus, false);
        }
        return rowIndex;
    }

    /**
     * Same steps as the single insert, but the table, native pointer, column info and key column
     * are fetched once for the whole iterator. Objects already in the cache are skipped. If the
     * iterator yields the same instance twice, it is inserted once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LoggedUsers.class);
        long tableNativePtr = table.getNativeTablePointer();
        LoggedUsersColumnInfo columnInfo = (LoggedUsersColumnInfo) realm.schema.getColumnInfo(LoggedUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        LoggedUsers object = null;
        while (objects.hasNext()) {
            // Every element must be a LoggedUsers, or the cast throws ClassCastException.
            object = (LoggedUsers) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from the same file only record their existing row index, and
                    // no row is added.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((LoggedUsersRealmProxyInterface) object).realmGet$driverId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$driverId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((LoggedUsersRealmProxyInterface) object).realmGet$driverId(), false);
                } else {
                    // A second object with a key already in the table throws, so rows inserted
                    // earlier in the batch remain in the open transaction.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.navigationSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$navigationSpchStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.boardSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$boardSpchStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.nxtDestSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$nxtDestSpchStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bdaySpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$bdaySpchStatus(), false);
                String realmGet$speechSettingsStatus = ((LoggedUsersRealmProxyInterface) object).realmGet$speechSettingsStatus();
                if (realmGet$speechSettingsStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.speechSettingsStatusIndex, rowIndex, realmGet$speechSettingsStatus, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same driverId is reused and overwritten
     * instead of raising a duplicate-key error. Every non-key column is written, including
     * speechSettingsStatus.
     */
    public static long insertOrUpdate(Realm realm, LoggedUsers object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LoggedUsers.class);
        long tableNativePtr = table.getNativeTablePointer();
        LoggedUsersColumnInfo columnInfo = (LoggedUsersColumnInfo) realm.schema.getColumnInfo(LoggedUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((LoggedUsersRealmProxyInterface) object).realmGet$driverId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$driverId());
        }
        // A new row is added only when the key lookup finds nothing. Otherwise the found row index
        // is used below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((LoggedUsersRealmProxyInterface) object).realmGet$driverId(), false);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.navigationSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$navigationSpchStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.boardSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$boardSpchStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nxtDestSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$nxtDestSpchStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bdaySpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$bdaySpchStatus(), false);
        String realmGet$speechSettingsStatus = ((LoggedUsersRealmProxyInterface) object).realmGet$speechSettingsStatus();
        if (realmGet$speechSettingsStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.speechSettingsStatusIndex, rowIndex, realmGet$speechSettingsStatus, false);
        } else {
            // Null is written explicitly so an update clears an old value. For example, a row 5
            // holding a string, overwritten by an object with driverId 5 and a null string, ends
            // up null.
            Table.nativeSetNull(tableNativePtr, columnInfo.speechSettingsStatusIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Setup is done once, objects already in the cache are skipped,
     * and an existing key overwrites its row instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LoggedUsers.class);
        long tableNativePtr = table.getNativeTablePointer();
        LoggedUsersColumnInfo columnInfo = (LoggedUsersColumnInfo) realm.schema.getColumnInfo(LoggedUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        LoggedUsers object = null;
        while (objects.hasNext()) {
            object = (LoggedUsers) objects.next();
            if(!cache.containsKey(object)) {
                // Objects managed by a realm at this path are mapped to their own row index, with
                // no write.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((LoggedUsersRealmProxyInterface) object).realmGet$driverId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$driverId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((LoggedUsersRealmProxyInterface) object).realmGet$driverId(), false);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.navigationSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$navigationSpchStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.boardSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$boardSpchStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.nxtDestSpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$nxtDestSpchStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bdaySpchStatusIndex, rowIndex, ((LoggedUsersRealmProxyInterface) object).realmGet$bdaySpchStatus(), false);
                String realmGet$speechSettingsStatus = ((LoggedUsersRealmProxyInterface) object).realmGet$speechSettingsStatus();
                if (realmGet$speechSettingsStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.speechSettingsStatusIndex, rowIndex, realmGet$speechSettingsStatus, false);
                } else {
                    // As in the single version, null clears the column so updated rows do not keep
                    // stale strings.
                    Table.nativeSetNull(tableNativePtr, columnInfo.speechSettingsStatusIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new plain LoggedUsers holding all six values. With maxDepth
     * 0, a call at depth 0 copies and a call at depth 1 returns null; a null input also returns
     * null. The cache keeps one plain copy per source and remembers the lowest depth it was built
     * at.
     */
    public static LoggedUsers createDetachedCopy(LoggedUsers realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LoggedUsers unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (LoggedUsers) cachedObject.object;
            }
            unmanagedObject = (LoggedUsers) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new LoggedUsers();
            // A first visit creates the plain object and caches it together with the current depth
            // before its fields are copied.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((LoggedUsersRealmProxyInterface) unmanagedObject).realmSet$driverId(((LoggedUsersRealmProxyInterface) realmObject).realmGet$driverId());
        ((LoggedUsersRealmProxyInterface) unmanagedObject).realmSet$navigationSpchStatus(((LoggedUsersRealmProxyInterface) realmObject).realmGet$navigationSpchStatus());
        ((LoggedUsersRealmProxyInterface) unmanagedObject).realmSet$boardSpchStatus(((LoggedUsersRealmProxyInterface) realmObject).realmGet$boardSpchStatus());
        ((LoggedUsersRealmProxyInterface) unmanagedObject).realmSet$nxtDestSpchStatus(((LoggedUsersRealmProxyInterface) realmObject).realmGet$nxtDestSpchStatus());
        ((LoggedUsersRealmProxyInterface) unmanagedObject).realmSet$bdaySpchStatus(((LoggedUsersRealmProxyInterface) realmObject).realmGet$bdaySpchStatus());
        ((LoggedUsersRealmProxyInterface) unmanagedObject).realmSet$speechSettingsStatus(((LoggedUsersRealmProxyInterface) realmObject).realmGet$speechSettingsStatus());
        // The plain copy's values no longer follow the row after this returns.
        return unmanagedObject;
    }

    /**
     * Overwrites the five non-key fields of a managed row with the values of newObject through the
     * managed setters, inside the caller's write transaction. driverId is left alone: it is the
     * key used to find this row, and its setter throws after construction.
     */
    static LoggedUsers update(Realm realm, LoggedUsers realmObject, LoggedUsers newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((LoggedUsersRealmProxyInterface) realmObject).realmSet$navigationSpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$navigationSpchStatus());
        ((LoggedUsersRealmProxyInterface) realmObject).realmSet$boardSpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$boardSpchStatus());
        ((LoggedUsersRealmProxyInterface) realmObject).realmSet$nxtDestSpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$nxtDestSpchStatus());
        ((LoggedUsersRealmProxyInterface) realmObject).realmSet$bdaySpchStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$bdaySpchStatus());
        ((LoggedUsersRealmProxyInterface) realmObject).realmSet$speechSettingsStatus(((LoggedUsersRealmProxyInterface) newObject).realmGet$speechSettingsStatus());
        // Returns the same managed instance it received, now holding newObject's values.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or one from a closed realm prints "Invalid object" instead of reading
        // its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like LoggedUsers =
        // [{driverId:5},{navigationSpchStatus:1},{boardSpchStatus:0},{nxtDestSpchStatus:0},{bdaySpchStatus:1},{speechSettingsStatus:null}].
        StringBuilder stringBuilder = new StringBuilder("LoggedUsers = [");
        stringBuilder.append("{driverId:");
        stringBuilder.append(realmGet$driverId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{navigationSpchStatus:");
        stringBuilder.append(realmGet$navigationSpchStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boardSpchStatus:");
        stringBuilder.append(realmGet$boardSpchStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nxtDestSpchStatus:");
        stringBuilder.append(realmGet$nxtDestSpchStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bdaySpchStatus:");
        stringBuilder.append(realmGet$bdaySpchStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speechSettingsStatus:");
        // A null string prints as the text null.
        stringBuilder.append(realmGet$speechSettingsStatus() != null ? realmGet$speechSettingsStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // The static helpers use this accessor to find a managed object's realm and row, for
        // example to detect objects already stored in the target file.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash depends on which row this is (realm path, table name, row index), not on the
        // field values. It therefore agrees with equals.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves. For row 7
        // this adds 7.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Objects must have exactly the same class, so a plain LoggedUsers is never equal to a
        // proxy, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        LoggedUsersRealmProxy aLoggedUsers = (LoggedUsersRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aLoggedUsers.proxyState.getRealm$realm().getPath();
        // Two proxies are equal only if they point into the same realm file, the same table and
        // the same row index. Their field values are never compared.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLoggedUsers.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aLoggedUsers.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
