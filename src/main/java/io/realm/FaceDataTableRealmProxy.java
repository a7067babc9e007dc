/*
 * Maps FaceDataTable objects onto rows of a Realm table whose seven columns are all nullable
 * strings, with currentTime as the indexed primary key. A proxy gets its realm, row and column
 * indices from BaseRealm.objectContext, either in its constructor or on the first accessor call.
 * After that, every accessor checks the realm and reads or writes the bound row through the
 * indices held in FaceDataTableColumnInfo. Static methods define and validate the schema and
 * table. They also bring data in from JSON, from plain objects by copy or primary-key update, or
 * straight into the table by row index. createDetachedCopy copies data back out into plain
 * objects, and equals and hashCode compare proxies by realm path, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torvobex.attendant.realmdatabase.FaceDataTable;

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
 * Managed view of one FaceDataTable row. The realmGet$/realmSet$ accessors of
 * FaceDataTableRealmProxyInterface read and write the bound row rather than Java fields, and
 * RealmObjectProxy exposes proxyState to the rest of the library.
 */
public class FaceDataTableRealmProxy extends FaceDataTable
    implements RealmObjectProxy, FaceDataTableRealmProxyInterface {

    /**
     * Holds the table column index of each of the seven fields, so accessors address a column by
     * number and never look names up on each read or write. Adding a field means adding an index
     * here and a line in copyColumnInfoFrom, plus entries in FIELD_NAMES, createRealmObjectSchema,
     * initTable and validateTable.
     */
    static final class FaceDataTableColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is found by column name, not by position in FIELD_NAMES. It can therefore
         * differ from the list order when the file's table has extra columns or a different column
         * order.
         */
        public long currentTimeIndex;
        public long eye_gazePointIndex;
        public long eye_horizontal_gazeAngleIndex;
        public long eye_vertical_gazeAngleIndex;
        public long left_eyeIndex;
        public long right_eyeIndex;
        public long mouthIndex;

        /**
         * Resolves each of the seven field names against the given table through
         * getValidColumnIndex. Each index is stored both in its own field and in a name-to-index
         * map, which lets code that knows only a field name find its column.
         */
        FaceDataTableColumnInfo(String path, Table table) {
            // Initial capacity of seven matches the seven entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.currentTimeIndex = getValidColumnIndex(path, table, "FaceDataTable", "currentTime");
            indicesMap.put("currentTime", this.currentTimeIndex);

            this.eye_gazePointIndex = getValidColumnIndex(path, table, "FaceDataTable", "eye_gazePoint");
            indicesMap.put("eye_gazePoint", this.eye_gazePointIndex);

            this.eye_horizontal_gazeAngleIndex = getValidColumnIndex(path, table, "FaceDataTable", "eye_horizontal_gazeAngle");
            indicesMap.put("eye_horizontal_gazeAngle", this.eye_horizontal_gazeAngleIndex);

            this.eye_vertical_gazeAngleIndex = getValidColumnIndex(path, table, "FaceDataTable", "eye_vertical_gazeAngle");
            indicesMap.put("eye_vertical_gazeAngle", this.eye_vertical_gazeAngleIndex);

            this.left_eyeIndex = getValidColumnIndex(path, table, "FaceDataTable", "left_eye");
            indicesMap.put("left_eye", this.left_eyeIndex);

            this.right_eyeIndex = getValidColumnIndex(path, table, "FaceDataTable", "right_eye");
            indicesMap.put("right_eye", this.right_eyeIndex);

            this.mouthIndex = getValidColumnIndex(path, table, "FaceDataTable", "mouth");
            indicesMap.put("mouth", this.mouthIndex);
            
            // Set only after all seven entries are in, so the map handed over is complete.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final FaceDataTableColumnInfo otherInfo = (FaceDataTableColumnInfo) other;
            this.currentTimeIndex = otherInfo.currentTimeIndex;
            this.eye_gazePointIndex = otherInfo.eye_gazePointIndex;
            this.eye_horizontal_gazeAngleIndex = otherInfo.eye_horizontal_gazeAngleIndex;
            this.eye_vertical_gazeAngleIndex = otherInfo.eye_vertical_gazeAngleIndex;
            this.left_eyeIndex = otherInfo.left_eyeIndex;
            this.right_eyeIndex = otherInfo.right_eyeIndex;
            this.mouthIndex = otherInfo.mouthIndex;

            // Takes whatever map the other instance returns, so after this call both instances
            // report the same name-to-index mapping.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final FaceDataTableColumnInfo clone() {
            return (FaceDataTableColumnInfo) super.clone();
        }
        
    }
    /**
     * Both fields must stay without initializers. Java runs a subclass's field initializers only
     * after the FaceDataTable constructor returns, so an initializer would wipe the values that
     * injectObjectContext sets when a setter runs inside that constructor.
     */
    private FaceDataTableColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-value flag and excluded-field list for this proxy. It stays
     * null until injectObjectContext runs, which is what the null checks in every accessor test.
     */
    private ProxyState<FaceDataTable> proxyState;
    /**
     * Field names in schema order, in the same order as the columns added by initTable. The list
     * is unmodifiable because getFieldNames hands out this one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("currentTime");
        fieldNames.add("eye_gazePoint");
        fieldNames.add("eye_horizontal_gazeAngle");
        fieldNames.add("eye_vertical_gazeAngle");
        fieldNames.add("left_eye");
        fieldNames.add("right_eye");
        fieldNames.add("mouth");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The shown callers fill BaseRealm.objectContext before calling this and clear it in a finally
     * block right after. The null check covers a setter in the FaceDataTable constructor having
     * already injected the context. setConstructionFinished then moves all later setter calls off
     * the under-construction path.
     */
    FaceDataTableRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current context's column info, realm, row, default-value flag and excluded fields
     * into a new ProxyState. It runs at most once per proxy because every caller first checks that
     * proxyState is null.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FaceDataTableColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FaceDataTable>(FaceDataTable.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$currentTime() {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // getString already returns String, so the cast has no effect; that is why the method
        // suppresses the cast warning.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currentTimeIndex);
    }

    /**
     * The key cannot be changed through a proxy. During construction the value is ignored, because
     * the row already received its key when it was created, for example by createObjectInternal or
     * addEmptyRowWithPrimaryKey. After construction every call throws, even one passing the value
     * the row already holds.
     */
    public void realmSet$currentTime(String value) {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is used here. Skip the null check for primary key.
        } else {
            // The realm is checked before throwing, so an invalid realm is reported by
            // checkIfValid and not as a key-change error.
            proxyState.getRealm$realm().checkIfValid();
            // Primary key cannot be changed once the object is created.
            throw new RealmException("Primary key field 'currentTime' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$eye_gazePoint() {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eye_gazePointIndex);
    }

    /**
     * There are two paths. While the proxy is under construction, the value is written only if the
     * context accepts default values. copyOrUpdate and the JSON update path pass false there, so
     * values set by the FaceDataTable constructor cannot overwrite stored data. After construction
     * the realm is checked and the row is written directly.
     */
    public void realmSet$eye_gazePoint(String value) {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                // During construction the write goes through the row's table with the row index,
                // passing a final true flag, unlike the direct row write used after construction.
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.eye_gazePointIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(columnInfo.eye_gazePointIndex, row$realm.getIndex(), value, true);
                }
            }
            // Construction-time writes end here, skipping the validity check and the direct row
            // write below.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null value becomes a null cell through setNull. The column accepts it because
        // initTable creates it nullable and validateTable requires that.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eye_gazePointIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.eye_gazePointIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$eye_horizontal_gazeAngle() {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eye_horizontal_gazeAngleIndex);
    }

    /**
     * Uses the same two paths as realmSet$eye_gazePoint: a construction-time write only when
     * defaults are accepted, otherwise a checked direct write with null stored as a null cell.
     */
    public void realmSet$eye_horizontal_gazeAngle(String value) {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.eye_horizontal_gazeAngleIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(columnInfo.eye_horizontal_gazeAngleIndex, row$realm.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eye_horizontal_gazeAngleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.eye_horizontal_gazeAngleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$eye_vertical_gazeAngle() {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eye_vertical_gazeAngleIndex);
    }

    /**
     * Same construction and post-construction paths as the other non-key setters, applied to the
     * vertical angle column.
     */
    public void realmSet$eye_vertical_gazeAngle(String value) {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.eye_vertical_gazeAngleIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(columnInfo.eye_vertical_gazeAngleIndex, row$realm.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eye_vertical_gazeAngleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.eye_vertical_gazeAngleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$left_eye() {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.left_eyeIndex);
    }

    /**
     * Same two-path write as the other non-key setters, applied to the left_eye column.
     */
    public void realmSet$left_eye(String value) {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.left_eyeIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(columnInfo.left_eyeIndex, row$realm.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.left_eyeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.left_eyeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$right_eye() {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.right_eyeIndex);
    }

    /**
     * Same two-path write as the other non-key setters, applied to the right_eye column.
     */
    public void realmSet$right_eye(String value) {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.right_eyeIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(columnInfo.right_eyeIndex, row$realm.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.right_eyeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.right_eyeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mouth() {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mouthIndex);
    }

    /**
     * Same two-path write as the other non-key setters, applied to the mouth column; a null value
     * clears the cell once construction is finished.
     */
    public void realmSet$mouth(String value) {
        if (proxyState == null) {
            // Called in the default constructor for FaceDataTable object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.mouthIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(columnInfo.mouthIndex, row$realm.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mouthIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mouthIndex, value);
        }
    }

    /**
     * Returns the existing schema entry untouched when the name is already present, so repeated
     * calls never add duplicate properties. Otherwise it creates the entry with all seven string
     * properties in FIELD_NAMES order. currentTime is the only property built with two flags set
     * to true, in line with the search index and primary key that initTable puts on that column.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("FaceDataTable")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("FaceDataTable");
            realmObjectSchema.add(new Property("currentTime", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.add(new Property("eye_gazePoint", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("eye_horizontal_gazeAngle", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("eye_vertical_gazeAngle", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("left_eye", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("right_eye", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("mouth", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.get("FaceDataTable");
    }

    /**
     * Creates the backing table on first use and otherwise returns the existing table without
     * looking at its columns; validateTable does that check. New columns are added in FIELD_NAMES
     * order and are all nullable, including the key.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_FaceDataTable")) {
            Table table = sharedRealm.getTable("class_FaceDataTable");
            table.addColumn(RealmFieldType.STRING, "currentTime", true);
            table.addColumn(RealmFieldType.STRING, "eye_gazePoint", true);
            table.addColumn(RealmFieldType.STRING, "eye_horizontal_gazeAngle", true);
            table.addColumn(RealmFieldType.STRING, "eye_vertical_gazeAngle", true);
            table.addColumn(RealmFieldType.STRING, "left_eye", true);
            table.addColumn(RealmFieldType.STRING, "right_eye", true);
            table.addColumn(RealmFieldType.STRING, "mouth", true);
            // The search index is added before setPrimaryKey is called on the same column.
            // validateTable later requires both on currentTime.
            table.addSearchIndex(table.getColumnIndex("currentTime"));
            table.setPrimaryKey("currentTime");
            return table;
        }
        return sharedRealm.getTable("class_FaceDataTable");
    }

    /**
     * Checks an existing table against this class and returns the resolved column indices. Any
     * mismatch throws RealmMigrationNeededException naming the file path. Extra columns are
     * tolerated only when allowExtraColumns is set; missing columns, wrong types or non-nullable
     * columns always fail. A missing table fails as well.
     */
    public static FaceDataTableColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.hasTable("class_FaceDataTable")) {
            Table table = sharedRealm.getTable("class_FaceDataTable");
            final long columnCount = table.getColumnCount();
            // Example: with 5 columns it throws at once as fewer than expected. With 9 columns and
            // allowExtraColumns true it only logs expected 7 but was 9 and continues; with it
            // false it throws.
            if (columnCount != 7) {
                if (columnCount < 7) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 7 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.debug("Field count is more than expected - expected 7 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 7 but was " + columnCount);
                }
            }
            // Every column, extra ones included, is mapped by name to its type, so the checks
            // below find fields by name whatever their position.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the per-field checks because the nullability checks use its resolved
            // indices.
            final FaceDataTableColumnInfo columnInfo = new FaceDataTableColumnInfo(sharedRealm.getPath(), table);

            if (!columnTypes.containsKey("currentTime")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'currentTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("currentTime") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'currentTime' in existing Realm file.");
            }
            // The key column must accept null. A null currentTime is a usable key here, and the
            // lookups elsewhere use findFirstNull for it.
            if (!table.isColumnNullable(columnInfo.currentTimeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'currentTime' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            }
            // Compares the table's primary key column with the column found by name, so a key set
            // on any other column fails this check.
            if (table.getPrimaryKey() != table.getColumnIndex("currentTime")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'currentTime' in existing Realm file. Add @PrimaryKey.");
            }
            // The key column must also carry a search index, matching the one initTable adds.
            if (!table.hasSearchIndex(table.getColumnIndex("currentTime"))) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'currentTime' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            // Each remaining field gets the same three checks in order: present, of type STRING,
            // and nullable. The first failure stops validation.
            if (!columnTypes.containsKey("eye_gazePoint")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'eye_gazePoint' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("eye_gazePoint") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'eye_gazePoint' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.eye_gazePointIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'eye_gazePoint' is required. Either set @Required to field 'eye_gazePoint' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("eye_horizontal_gazeAngle")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'eye_horizontal_gazeAngle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("eye_horizontal_gazeAngle") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'eye_horizontal_gazeAngle' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.eye_horizontal_gazeAngleIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'eye_horizontal_gazeAngle' is required. Either set @Required to field 'eye_horizontal_gazeAngle' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("eye_vertical_gazeAngle")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'eye_vertical_gazeAngle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("eye_vertical_gazeAngle") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'eye_vertical_gazeAngle' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.eye_vertical_gazeAngleIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'eye_vertical_gazeAngle' is required. Either set @Required to field 'eye_vertical_gazeAngle' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("left_eye")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'left_eye' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("left_eye") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'left_eye' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.left_eyeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'left_eye' is required. Either set @Required to field 'left_eye' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("right_eye")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_eye' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("right_eye") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'right_eye' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.right_eyeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'right_eye' is required. Either set @Required to field 'right_eye' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mouth")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mouth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mouth") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mouth' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.mouthIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mouth' is required. Either set @Required to field 'mouth' or migrate using RealmObjectSchema.setNullable().");
            }
            // Returned only when every field has passed all of its checks.
            return columnInfo;
        } else {
            // A file without the class_FaceDataTable table always needs migration, whatever
            // allowExtraColumns says.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'FaceDataTable' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Backing table name: the class name with the class_ prefix used by initTable and
     * validateTable.
     */
    public static String getTableName() {
        return "class_FaceDataTable";
    }

    /**
     * Hands out the shared unmodifiable list; any attempt to change it throws.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static FaceDataTable createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed to createObjectInternal as the exclude list, so no field is excluded for objects
        // created from JSON.
        final List<String> excludeFields = Collections.emptyList();
        FaceDataTable obj = null;
        if (update) {
            Table table = realm.getTable(FaceDataTable.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the name is missing. With update set, a JSON
            // object lacking currentTime is looked up as a null key, and if a null-key row exists
            // that row is updated instead of the missing-key error being raised.
            if (json.isNull("currentTime")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("currentTime"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set just for the constructor call and cleared in finally, so a
                // failure during construction cannot leave this row bound for the next proxy built
                // on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so setters run by the FaceDataTable constructor
                    // cannot overwrite the existing row's values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(FaceDataTable.class), false, Collections.<String> emptyList());
                    obj = new io.realm.FaceDataTableRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, or when no row had the key.
        if (obj == null) {
            if (json.has("currentTime")) {
                if (json.isNull("currentTime")) {
                    // The key is supplied at creation because the key setter never writes it once
                    // the proxy exists. acceptDefaultValue true lets construction-time defaults
                    // reach the new row.
                    obj = (io.realm.FaceDataTableRealmProxy) realm.createObjectInternal(FaceDataTable.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.FaceDataTableRealmProxy) realm.createObjectInternal(FaceDataTable.class, json.getString("currentTime"), true, excludeFields);
                }
            } else {
                // Only the new-row path needs the key; the update path above has already resolved
                // a row or fallen through to here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'currentTime'.");
            }
        }
        // Fields absent from the JSON are skipped. An existing row keeps its stored value and a
        // new row keeps what construction left. An explicit JSON null writes null.
        if (json.has("eye_gazePoint")) {
            if (json.isNull("eye_gazePoint")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint((String) json.getString("eye_gazePoint"));
            }
        }
        if (json.has("eye_horizontal_gazeAngle")) {
            if (json.isNull("eye_horizontal_gazeAngle")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle((String) json.getString("eye_horizontal_gazeAngle"));
            }
        }
        if (json.has("eye_vertical_gazeAngle")) {
            if (json.isNull("eye_vertical_gazeAngle")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle((String) json.getString("eye_vertical_gazeAngle"));
            }
        }
        if (json.has("left_eye")) {
            if (json.isNull("left_eye")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye((String) json.getString("left_eye"));
            }
        }
        if (json.has("right_eye")) {
            if (json.isNull("right_eye")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye((String) json.getString("right_eye"));
            }
        }
        if (json.has("mouth")) {
            if (json.isNull("mouth")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth((String) json.getString("mouth"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static FaceDataTable createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain object is filled first because a managed proxy cannot take its primary key after
        // creation. The key has to be known before the row exists.
        FaceDataTable obj = new FaceDataTable();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("currentTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token. Without it the reader would still sit on
                    // the value when nextName runs on the next pass.
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$currentTime(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$currentTime((String) reader.nextString());
                }
                // Set for a null key too, so a currentTime of null is accepted and only a missing
                // name fails.
                jsonHasPrimaryKey = true;
            } else if (name.equals("eye_gazePoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint((String) reader.nextString());
                }
            } else if (name.equals("eye_horizontal_gazeAngle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle((String) reader.nextString());
                }
            } else if (name.equals("eye_vertical_gazeAngle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle((String) reader.nextString());
                }
            } else if (name.equals("left_eye")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye((String) reader.nextString());
                }
            } else if (name.equals("right_eye")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye((String) reader.nextString());
                }
            } else if (name.equals("mouth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth((String) reader.nextString());
                }
            } else {
                // Unknown names have their value skipped, nested objects and arrays included, so
                // extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so the key may appear anywhere among the
        // fields.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'currentTime'.");
        }
        // The returned value is the managed copy; the plain object built above is not itself
        // attached to the realm.
        obj = realm.copyToRealm(obj);
        return obj;
    }

    /**
     * Returns a managed object for the given one. It either reuses it as is, binds and updates an
     * existing row with the same key, or copies it into a new row. The cache maps source objects
     * to results for the length of one operation.
     */
    public static FaceDataTable copyOrUpdate(Realm realm, FaceDataTable object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only objects already attached to some realm take this branch; plain objects and detached
        // copies go on to the cache and key lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Objects from a realm on another thread are rejected outright, not copied.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // An object already in this same realm file is returned unchanged. One from a
            // different file on the same thread falls through and is copied or merged by key.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled in this operation returns its earlier result, so the same
        // source object is never written twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FaceDataTable) cachedRealmObject;
        }
        FaceDataTable realmObject = null;
        boolean canUpdate = update;
        // Updating starts from the source object's key; a null key is matched with findFirstNull.
        if (canUpdate) {
            Table table = realm.getTable(FaceDataTable.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            String value = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Same set, construct, clear sequence as in the JSON update path, with
                    // defaults refused so the existing row keeps its values until update copies
                    // the new ones.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(FaceDataTable.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.FaceDataTableRealmProxy();
                    // Cached before update runs, so any later reference to the same source object
                    // in this operation gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has the key, so the object is copied as new even though an update was
                // asked for.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Only the six non-key fields are written; the key already matches the found row.
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the object's currentTime and copies the other six fields into it
     * through the proxy setters, which take the checked post-construction path. Duplicate keys are
     * left to createObjectInternal.
     */
    public static FaceDataTable copy(Realm realm, FaceDataTable newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FaceDataTable) cachedRealmObject;
        }
        FaceDataTable realmObject = realm.createObjectInternal(FaceDataTable.class, ((FaceDataTableRealmProxyInterface) newObject).realmGet$currentTime(), false, Collections.<String>emptyList());
        // The cache entry is added before the fields are copied, so a repeated source object in
        // the same operation maps to this one row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_gazePoint(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_gazePoint());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_horizontal_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_horizontal_gazeAngle());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_vertical_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_vertical_gazeAngle());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$left_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$left_eye());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$right_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$right_eye());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$mouth(((FaceDataTableRealmProxyInterface) newObject).realmGet$mouth());
        // The returned object is the managed proxy, not newObject.
        return realmObject;
    }

    /**
     * Writes one object straight into the table by native calls and returns its row index. An
     * existing row with the same key goes to throwDuplicatePrimaryKeyException. Null fields are
     * not written, so the new row keeps whatever addEmptyRowWithPrimaryKey gave those columns.
     */
    public static long insert(Realm realm, FaceDataTable object, Map<RealmModel,Long> cache) {
        // An object already in this realm file is not written again; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FaceDataTable.class);
        // The raw table pointer lets the static native setters below write cells without going
        // through Row objects.
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
        // A null key is looked up with the null search, matching the nullable key column.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a key with no matching row gets a new row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the object to its row so callers holding the cache can find where it went.
        cache.put(object, rowIndex);
        String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
        // A null value is skipped, not written as null; insertOrUpdate differs here.
        if (realmGet$eye_gazePoint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint, false);
        }
        String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
        if (realmGet$eye_horizontal_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle, false);
        }
        String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
        if (realmGet$eye_vertical_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle, false);
        }
        String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
        if (realmGet$left_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye, false);
        }
        String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
        if (realmGet$right_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye, false);
        }
        String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
        if (realmGet$mouth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth, false);
        }
        // The row index is the same one stored in the cache for this object.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer, column info and key column are fetched once for
     * the whole iterator. Each object not yet in the cache is either recorded with its existing
     * row, if it is already in this file, or written as a new keyed row with its non-null fields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FaceDataTable.class);
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        FaceDataTable object = null;
        while (objects.hasNext()) {
            object = (FaceDataTable) objects.next();
            // Objects already in the cache are skipped, so a repeated object in the iterator is
            // written once.
            if(!cache.containsKey(object)) {
                // An object already in this file is only recorded with its row index and nothing
                // is written.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // Same duplicate-key handling as the single-object insert.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
                if (realmGet$eye_gazePoint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint, false);
                }
                String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
                if (realmGet$eye_horizontal_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle, false);
                }
                String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
                if (realmGet$eye_vertical_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle, false);
                }
                String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
                if (realmGet$left_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye, false);
                }
                String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
                if (realmGet$right_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye, false);
                }
                String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
                if (realmGet$mouth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same key is reused instead of rejected, and every non-key
     * field is written. A null value is stored as null, so values already in a reused row are
     * replaced even when the new value is null.
     */
    public static long insertOrUpdate(Realm realm, FaceDataTable object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FaceDataTable.class);
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate error here: when the key exists, the found row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
        if (realmGet$eye_gazePoint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint, false);
        } else {
            // Null is written explicitly so a reused row does not keep an older value for this
            // column.
            Table.nativeSetNull(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, false);
        }
        String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
        if (realmGet$eye_horizontal_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, false);
        }
        String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
        if (realmGet$eye_vertical_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, false);
        }
        String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
        if (realmGet$left_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, false);
        }
        String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
        if (realmGet$right_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, false);
        }
        String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
        if (realmGet$mouth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mouthIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Each object not already cached is found or added by key, then
     * all six non-key columns are overwritten, nulls included. Objects already in this file are
     * only recorded with their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FaceDataTable.class);
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        FaceDataTable object = null;
        while (objects.hasNext()) {
            object = (FaceDataTable) objects.next();
            // Skipping cached objects also means that when the iterator repeats a key through
            // different objects, each one still overwrites that same row in turn.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
                if (realmGet$eye_gazePoint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, false);
                }
                String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
                if (realmGet$eye_horizontal_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, false);
                }
                String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
                if (realmGet$eye_vertical_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, false);
                }
                String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
                if (realmGet$left_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, false);
                }
                String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
                if (realmGet$right_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, false);
                }
                String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
                if (realmGet$mouth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mouthIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain FaceDataTable holding the managed object's seven values. It returns null when
     * realmObject is null or currentDepth exceeds maxDepth. The cache records each copy with the
     * smallest depth at which it was made, so a shared object gets one copy per operation.
     */
    public static FaceDataTable createDetachedCopy(FaceDataTable realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, depth 0 is copied but any call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FaceDataTable unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object
            if (currentDepth >= cachedObject.minDepth) {
                return (FaceDataTable)cachedObject.object;
            } else {
                // Asked at a smaller depth than before, for example cached at 2 and now at 1, the
                // same object is reused with minDepth lowered to 1 and its fields are filled again
                // below.
                unmanagedObject = (FaceDataTable)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new FaceDataTable();
            // Cached before the fields are copied, so a repeated object met during the copy reuses
            // this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$currentTime(((FaceDataTableRealmProxyInterface) realmObject).realmGet$currentTime());
        ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$eye_gazePoint(((FaceDataTableRealmProxyInterface) realmObject).realmGet$eye_gazePoint());
        ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$eye_horizontal_gazeAngle(((FaceDataTableRealmProxyInterface) realmObject).realmGet$eye_horizontal_gazeAngle());
        ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$eye_vertical_gazeAngle(((FaceDataTableRealmProxyInterface) realmObject).realmGet$eye_vertical_gazeAngle());
        ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$left_eye(((FaceDataTableRealmProxyInterface) realmObject).realmGet$left_eye());
        ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$right_eye(((FaceDataTableRealmProxyInterface) realmObject).realmGet$right_eye());
        ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$mouth(((FaceDataTableRealmProxyInterface) realmObject).realmGet$mouth());
        // Unlike the managed setters, this copy includes currentTime, because the target is a
        // plain object.
        return unmanagedObject;
    }

    /**
     * Copies the six non-key fields from newObject into the managed realmObject and returns it.
     * The key is left alone because the caller found realmObject by that same key.
     */
    static FaceDataTable update(Realm realm, FaceDataTable realmObject, FaceDataTable newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_gazePoint(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_gazePoint());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_horizontal_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_horizontal_gazeAngle());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_vertical_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_vertical_gazeAngle());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$left_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$left_eye());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$right_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$right_eye());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$mouth(((FaceDataTableRealmProxyInterface) newObject).realmGet$mouth());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed text and reads no column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FaceDataTable = [");
        stringBuilder.append("{currentTime:");
        stringBuilder.append(realmGet$currentTime() != null ? realmGet$currentTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eye_gazePoint:");
        stringBuilder.append(realmGet$eye_gazePoint() != null ? realmGet$eye_gazePoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eye_horizontal_gazeAngle:");
        stringBuilder.append(realmGet$eye_horizontal_gazeAngle() != null ? realmGet$eye_horizontal_gazeAngle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eye_vertical_gazeAngle:");
        stringBuilder.append(realmGet$eye_vertical_gazeAngle() != null ? realmGet$eye_vertical_gazeAngle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{left_eye:");
        stringBuilder.append(realmGet$left_eye() != null ? realmGet$left_eye() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_eye:");
        stringBuilder.append(realmGet$right_eye() != null ? realmGet$right_eye() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mouth:");
        stringBuilder.append(realmGet$mouth() != null ? realmGet$mouth() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 before each term, so the three parts are combined in a
        // fixed order.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. For index 5 the high half is 0, so the term is 5.
        // For 2^32 plus 5 the halves XOR to 1 ^ 5, which is 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared exactly, so a plain FaceDataTable is never equal to a proxy, even
        // with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        FaceDataTableRealmProxy aFaceDataTable = (FaceDataTableRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFaceDataTable.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and one null path against a
        // non-null path is not equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFaceDataTable.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aFaceDataTable.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
