/*
 * Maps Passengers objects onto rows of the class_Passengers table. A proxy subclass reads and
 * writes seventeen nullable string columns through a shared ProxyState. Static helpers define,
 * create and check that table, and move data between plain objects, JSON and rows. Column
 * positions are resolved once by PassengersColumnInfo and reached through columnInfo, so each
 * accessor first makes sure injectObjectContext has run. student_mifare_id is the primary key: it
 * is fixed when a row is created, and the copy, insert and JSON paths all look a row up by that
 * key before deciding to create, reuse or reject it. Identity in equals and hashCode comes from
 * Realm path, table name and row index, not from field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.torvobex.attendant.modelclasses.Passengers;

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
 * Subclass of Passengers whose instances stand for one table row instead of holding values: each
 * realmGet$/realmSet$ accessor redirects to the row held in proxyState, using column indices from
 * columnInfo. The constructor reads its state from BaseRealm.objectContext. So the lookup paths
 * below set that context, call the constructor, and clear the context in a finally block.
 */
public class PassengersRealmProxy extends Passengers
    implements RealmObjectProxy, PassengersRealmProxyInterface {

    /**
     * Maps each of the seventeen Passengers fields to its column index in the table given at
     * construction. The accessors and native insert helpers read these longs directly instead of
     * looking columns up by name on every call. So an instance must describe the same table layout
     * as the rows it is used with.
     */
    static final class PassengersColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * One index per field. All are filled in the constructor or by copyColumnInfoFrom, and
         * they are public so the outer class's static helpers can pass them straight to Table and
         * Row calls.
         */
        public long student_mifare_idIndex;
        public long student_idIndex;
        public long student_nameIndex;
        public long student_classIndex;
        public long student_addressIndex;
        public long student_phoneIndex;
        public long student_photoIndex;
        public long student_admission_noIndex;
        public long student_parent_idIndex;
        public long student_pickup_latIndex;
        public long student_pickup_lonIndex;
        public long student_dobIndex;
        public long vehicle_idIndex;
        public long student_pickupIdIndex;
        public long student_pickup_point_nameIndex;
        public long student_pickup_priorityIndex;
        public long student_route_nameIndex;

        /**
         * Resolves every column by name, in the same order as FIELD_NAMES, through
         * getValidColumnIndex. Each call receives the Realm path and the class name 'Passengers'.
         * Each result is stored both in a typed field and in a name-to-index map.
         */
        PassengersColumnInfo(String path, Table table) {
            // Initial capacity 17 matches the seventeen entries put below; HashMap rounds it up to
            // 32 with a resize threshold of 24, so the seventeen puts never need to grow the
            // table.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(17);
            // Each lookup runs in turn; if one throws, the fields after it stay at zero and the
            // map below is never registered.
            this.student_mifare_idIndex = getValidColumnIndex(path, table, "Passengers", "student_mifare_id");
            indicesMap.put("student_mifare_id", student_mifare_idIndex);
            this.student_idIndex = getValidColumnIndex(path, table, "Passengers", "student_id");
            indicesMap.put("student_id", student_idIndex);
            this.student_nameIndex = getValidColumnIndex(path, table, "Passengers", "student_name");
            indicesMap.put("student_name", student_nameIndex);
            this.student_classIndex = getValidColumnIndex(path, table, "Passengers", "student_class");
            indicesMap.put("student_class", student_classIndex);
            this.student_addressIndex = getValidColumnIndex(path, table, "Passengers", "student_address");
            indicesMap.put("student_address", student_addressIndex);
            this.student_phoneIndex = getValidColumnIndex(path, table, "Passengers", "student_phone");
            indicesMap.put("student_phone", student_phoneIndex);
            this.student_photoIndex = getValidColumnIndex(path, table, "Passengers", "student_photo");
            indicesMap.put("student_photo", student_photoIndex);
            this.student_admission_noIndex = getValidColumnIndex(path, table, "Passengers", "student_admission_no");
            indicesMap.put("student_admission_no", student_admission_noIndex);
            this.student_parent_idIndex = getValidColumnIndex(path, table, "Passengers", "student_parent_id");
            indicesMap.put("student_parent_id", student_parent_idIndex);
            this.student_pickup_latIndex = getValidColumnIndex(path, table, "Passengers", "student_pickup_lat");
            indicesMap.put("student_pickup_lat", student_pickup_latIndex);
            this.student_pickup_lonIndex = getValidColumnIndex(path, table, "Passengers", "student_pickup_lon");
            indicesMap.put("student_pickup_lon", student_pickup_lonIndex);
            this.student_dobIndex = getValidColumnIndex(path, table, "Passengers", "student_dob");
            indicesMap.put("student_dob", student_dobIndex);
            this.vehicle_idIndex = getValidColumnIndex(path, table, "Passengers", "vehicle_id");
            indicesMap.put("vehicle_id", vehicle_idIndex);
            this.student_pickupIdIndex = getValidColumnIndex(path, table, "Passengers", "student_pickupId");
            indicesMap.put("student_pickupId", student_pickupIdIndex);
            this.student_pickup_point_nameIndex = getValidColumnIndex(path, table, "Passengers", "student_pickup_point_name");
            indicesMap.put("student_pickup_point_name", student_pickup_point_nameIndex);
            this.student_pickup_priorityIndex = getValidColumnIndex(path, table, "Passengers", "student_pickup_priority");
            indicesMap.put("student_pickup_priority", student_pickup_priorityIndex);
            this.student_route_nameIndex = getValidColumnIndex(path, table, "Passengers", "student_route_name");
            indicesMap.put("student_route_name", student_route_nameIndex);

            // Hands the completed map to ColumnInfo only after all seventeen lookups have
            // returned, so a lookup that throws leaves no partial map registered.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites this instance's indices and map in place with those of another
         * PassengersColumnInfo. Code holding this object keeps its reference but sees the other
         * layout from then on.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The argument is cast without a check, so a ColumnInfo of another class ends in a
            // ClassCastException before any field is copied.
            final PassengersColumnInfo otherInfo = (PassengersColumnInfo) other;
            this.student_mifare_idIndex = otherInfo.student_mifare_idIndex;
            this.student_idIndex = otherInfo.student_idIndex;
            this.student_nameIndex = otherInfo.student_nameIndex;
            this.student_classIndex = otherInfo.student_classIndex;
            this.student_addressIndex = otherInfo.student_addressIndex;
            this.student_phoneIndex = otherInfo.student_phoneIndex;
            this.student_photoIndex = otherInfo.student_photoIndex;
            this.student_admission_noIndex = otherInfo.student_admission_noIndex;
            this.student_parent_idIndex = otherInfo.student_parent_idIndex;
            this.student_pickup_latIndex = otherInfo.student_pickup_latIndex;
            this.student_pickup_lonIndex = otherInfo.student_pickup_lonIndex;
            this.student_dobIndex = otherInfo.student_dobIndex;
            this.vehicle_idIndex = otherInfo.vehicle_idIndex;
            this.student_pickupIdIndex = otherInfo.student_pickupIdIndex;
            this.student_pickup_point_nameIndex = otherInfo.student_pickup_point_nameIndex;
            this.student_pickup_priorityIndex = otherInfo.student_pickup_priorityIndex;
            this.student_route_nameIndex = otherInfo.student_route_nameIndex;

            // The map is passed on exactly as getIndicesMap returns it; no copy is made here.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Delegates to ColumnInfo's clone and narrows the result to this type, so callers get the
         * typed index fields without a cast of their own.
         */
        @Override
        public final PassengersColumnInfo clone() {
            return (PassengersColumnInfo) super.clone();
        }

    }
    /**
     * Column layout for this proxy's row, taken from the object context by injectObjectContext; it
     * is null until that has run.
     */
    private PassengersColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags for this object. It has no initializer,
     * and that matters: Java runs field initializers after the superclass constructor. If an
     * accessor called during Passengers' constructor injects the context, an initializer here
     * would reset proxyState afterwards.
     */
    private ProxyState proxyState;
    /**
     * Field names in column order, returned to every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("student_mifare_id");
        fieldNames.add("student_id");
        fieldNames.add("student_name");
        fieldNames.add("student_class");
        fieldNames.add("student_address");
        fieldNames.add("student_phone");
        fieldNames.add("student_photo");
        fieldNames.add("student_admission_no");
        fieldNames.add("student_parent_id");
        fieldNames.add("student_pickup_lat");
        fieldNames.add("student_pickup_lon");
        fieldNames.add("student_dob");
        fieldNames.add("vehicle_id");
        fieldNames.add("student_pickupId");
        fieldNames.add("student_pickup_point_name");
        fieldNames.add("student_pickup_priority");
        fieldNames.add("student_route_name");
        // Wrapped unmodifiable once at class load, so the shared list cannot be altered through
        // getFieldNames.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Attaches the new proxy to the row described by the current object context. By the time this
     * body runs, Passengers' constructor has already executed. If that constructor touched any
     * accessor, the context was injected then and proxyState is already non-null here.
     */
    PassengersRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase. From here on the non-key setters write through the Row and
        // the primary-key setter throws. Before this point, assignments are filtered by the
        // acceptDefaultValue flag or dropped.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, acceptDefaultValue flag and exclude list out of
     * BaseRealm.objectContext into a fresh ProxyState. It must run while the context is filled.
     * The callers here construct the proxy between objectContext.set and objectContext.clear. Each
     * field accessor also calls this lazily while proxyState is still null.
     */
    private void injectObjectContext() {
        // Returns the context that the caller filled with objectContext.set just before
        // constructing this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds a PassengersColumnInfo, which the callers here supply
        // via realm.schema.getColumnInfo(Passengers.class).
        this.columnInfo = (PassengersColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Passengers>(Passengers.class, this);
        // The Realm and row must be set on the state before any accessor reads them, since every
        // getter reaches the row through proxyState.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Read by the non-key setters during construction: when it is false they drop the value
        // instead of writing it to the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key column of this proxy's row. Like every getter here it injects the
     * context if needed, validates the owning Realm, then reads by the cached column index. The
     * cast to String has no effect on a String result.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_mifare_id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // The Realm is checked before the row is read, so an invalid Realm is reported instead of
        // a read being attempted.
        proxyState.getRealm$realm().checkIfValid();
        // A column holding null comes back as null; toString and the native inserts treat that
        // result as an empty column.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_mifare_idIndex);
    }

    /**
     * Never writes the key. While the object is under construction any assignment is dropped, and
     * afterwards the call ends in a RealmException. The key is instead supplied when the row is
     * created, through createObjectInternal or addEmptyRowWithPrimaryKey in the helpers below.
     */
    public void realmSet$student_mifare_id(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        // Construction covers values assigned during Passengers' constructor. Dropping them lets a
        // proxy be built over an existing row without the constructor overwriting its key.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // Reached for any argument once construction has finished, including null and a value
        // equal to the current key. The checkIfValid call above runs first, so an invalid Realm is
        // reported in preference to this error.
        throw new RealmException("Primary key field 'student_mifare_id' cannot be changed after object was created.");
    }

    /**
     * Reads the student_id column. It returns null when the column holds null, which is its state
     * on rows created by insert from a source whose student_id was null.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Uses student_idIndex from the column info resolved for this Realm, not a fixed position.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_idIndex);
    }

    /**
     * Shows the pattern shared by every non-key setter. During construction the value is written
     * only if acceptDefaultValue is set, through the Table with the row's index. After
     * construction it is written through the Row, with null mapped to setNull because the column
     * is nullable.
     */
    public void realmSet$student_id(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        // Under construction the Realm is not validated first; the flag decides whether the value
        // is stored at all.
        if (proxyState.isUnderConstruction()) {
            // When this flag is false, values assigned during construction are discarded, leaving
            // whatever the row already holds in this column.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is reached through its Table and index here rather than through
            // Row.setString. The trailing true flag is passed only on this construction path.
            final Row row = proxyState.getRow$realm();
            // Null must go through setNull; no string value stands for an empty nullable column.
            if (value == null) {
                row.getTable().setNull(columnInfo.student_idIndex, row.getIndex(), true);
                return;
            }
            // Stores the value and returns, so the post-construction branch below never runs
            // during construction.
            row.getTable().setString(columnInfo.student_idIndex, row.getIndex(), value, true);
            return;
        }

        // After construction every write first validates the owning Realm, so a write on an
        // invalid Realm fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // Null is handled apart because the column is nullable and setString takes a concrete
        // value.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_idIndex);
            return;
        }
        // Example: realmSet$student_id("42") on a finished proxy stores "42" in column
        // student_idIndex of this row. realmSet$student_id(null) takes the branch above and leaves
        // the column null.
        proxyState.getRow$realm().setString(columnInfo.student_idIndex, value);
    }

    /**
     * Same read path as realmGet$student_id, against student_nameIndex. toString and the copy
     * helpers call it through the interface cast.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_name() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_nameIndex);
    }

    /**
     * Follows the realmSet$student_id pattern for student_nameIndex. It is called by the JSON
     * readers, copy, update and createDetachedCopy, as well as by application code.
     */
    public void realmSet$student_name(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_nameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_nameIndex, value);
    }

    /**
     * Reads student_class as stored text; the column type is STRING, so no conversion happens
     * here.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_class() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_classIndex);
    }

    /**
     * Same construction, null and Row write branches as realmSet$student_id, targeting
     * student_classIndex; only the index differs.
     */
    public void realmSet$student_class(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_classIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_classIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_classIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_classIndex, value);
    }

    /**
     * Reads student_address through student_addressIndex, the position PassengersColumnInfo
     * resolved for that name in this table.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_address() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_addressIndex);
    }

    /**
     * Writes student_address. A null argument clears the column via setNull in both the
     * construction branch and the normal branch.
     */
    public void realmSet$student_address(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_addressIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_addressIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_addressIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_addressIndex, value);
    }

    /**
     * Reads student_phone exactly as stored; nothing in this class checks its format.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_phone() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_phoneIndex);
    }

    /**
     * Writes student_phone under the shared setter rules. Under construction with
     * acceptDefaultValue false, the argument is discarded.
     */
    public void realmSet$student_phone(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_phoneIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_phoneIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_phoneIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_phoneIndex, value);
    }

    /**
     * Reads student_photo from its string column; this class treats it as plain text like every
     * other non-key field.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_photo() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_photoIndex);
    }

    /**
     * Writes student_photo. After construction the checkIfValid call precedes the write, as in
     * every other setter.
     */
    public void realmSet$student_photo(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_photoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_photoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_photoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_photoIndex, value);
    }

    /**
     * Reads student_admission_no. Unlike student_mifare_id, this column has no search index or key
     * rule, and nothing in this class rejects equal values in different rows.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_admission_no() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_admission_noIndex);
    }

    /**
     * Writes student_admission_no with the same two-phase rules as the other non-key setters.
     */
    public void realmSet$student_admission_no(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_admission_noIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_admission_noIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_admission_noIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_admission_noIndex, value);
    }

    /**
     * Reads student_parent_id as a plain string; the column is not a link, so no related object is
     * loaded.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_parent_id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_parent_idIndex);
    }

    /**
     * Writes student_parent_id. The value is stored as text and not checked against any other
     * table.
     */
    public void realmSet$student_parent_id(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_parent_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_parent_idIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_parent_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_parent_idIndex, value);
    }

    /**
     * Reads student_pickup_lat as the string stored, or null for an empty column. A caller that
     * needs a number has to parse it itself.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_pickup_lat() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_pickup_latIndex);
    }

    /**
     * Writes student_pickup_lat as text: a value such as "12.5" is stored verbatim, with no
     * numeric check or rounding.
     */
    public void realmSet$student_pickup_lat(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_pickup_latIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_pickup_latIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_pickup_latIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_pickup_latIndex, value);
    }

    /**
     * Reads student_pickup_lon as stored text; its column comes right after student_pickup_lat in
     * the layout.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_pickup_lon() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_pickup_lonIndex);
    }

    /**
     * Writes student_pickup_lon verbatim, following the shared construction and null phases.
     */
    public void realmSet$student_pickup_lon(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_pickup_lonIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_pickup_lonIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_pickup_lonIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_pickup_lonIndex, value);
    }

    /**
     * Reads student_dob as a string, in whatever form the writer stored it.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_dob() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_dobIndex);
    }

    /**
     * Writes student_dob with no parsing; the column accepts any string or null.
     */
    public void realmSet$student_dob(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_dobIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_dobIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_dobIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_dobIndex, value);
    }

    /**
     * Reads vehicle_id, whose column follows student_dob in FIELD_NAMES and in the layout built by
     * initTable.
     */
    @SuppressWarnings("cast")
    public String realmGet$vehicle_id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vehicle_idIndex);
    }

    /**
     * Writes vehicle_id under the shared setter rules, with null clearing the column.
     */
    public void realmSet$vehicle_id(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicle_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.vehicle_idIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicle_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vehicle_idIndex, value);
    }

    /**
     * Reads student_pickupId. It is a separate column from student_pickup_point_name and
     * student_pickup_priority, despite the related names.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_pickupId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_pickupIdIndex);
    }

    /**
     * Writes student_pickupId; nothing here keeps it consistent with the pickup name or priority
     * columns.
     */
    public void realmSet$student_pickupId(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_pickupIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_pickupIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_pickupIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_pickupIdIndex, value);
    }

    /**
     * Reads student_pickup_point_name through its own cached index.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_pickup_point_name() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_pickup_point_nameIndex);
    }

    /**
     * Writes student_pickup_point_name. Null clears the column rather than storing an empty
     * string.
     */
    public void realmSet$student_pickup_point_name(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_pickup_point_nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_pickup_point_nameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_pickup_point_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_pickup_point_nameIndex, value);
    }

    /**
     * Reads student_pickup_priority as a string. If callers compare these values as strings, "10"
     * orders before "9".
     */
    @SuppressWarnings("cast")
    public String realmGet$student_pickup_priority() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_pickup_priorityIndex);
    }

    /**
     * Writes student_pickup_priority as text, with no numeric validation.
     */
    public void realmSet$student_pickup_priority(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_pickup_priorityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_pickup_priorityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_pickup_priorityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_pickup_priorityIndex, value);
    }

    /**
     * Reads student_route_name, the last of the seventeen columns in the layout.
     */
    @SuppressWarnings("cast")
    public String realmGet$student_route_name() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.student_route_nameIndex);
    }

    /**
     * Writes student_route_name, the last non-key setter, with the same construction and null
     * handling as the others.
     */
    public void realmSet$student_route_name(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.student_route_nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.student_route_nameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.student_route_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.student_route_nameIndex, value);
    }

    /**
     * Registers the Passengers class in a RealmSchema when absent, adding seventeen STRING
     * properties in FIELD_NAMES order. Otherwise it returns the existing entry unchanged. The
     * existing entry is not compared with these definitions here; the table itself is checked in
     * validateTable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("Passengers")) {
            realmObjectSchema = realmSchema.create("Passengers");
            // The key property passes true for the two flags that every other property leaves
            // false. This lines up with initTable giving this column both a search index and the
            // primary key.
            realmObjectSchema.add(new Property("student_mifare_id", RealmFieldType.STRING, true, true, false));
            // The remaining sixteen properties share one shape, with all three flags false.
            realmObjectSchema.add(new Property("student_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_class", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_address", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_phone", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_photo", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_admission_no", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_parent_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_pickup_lat", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_pickup_lon", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_dob", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("vehicle_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_pickupId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_pickup_point_name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_pickup_priority", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("student_route_name", RealmFieldType.STRING, false, false, false));
        } else {
            // Reuses the existing schema entry as it is, even if its properties differ from the
            // ones listed above.
            realmObjectSchema = realmSchema.get("Passengers");
        }
        return realmObjectSchema;
    }

    /**
     * Creates class_Passengers with seventeen nullable STRING columns when the Realm has no such
     * table. It then indexes student_mifare_id and makes it the primary key. An existing table is
     * returned without any change or check.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        final Table table;
        if (!sharedRealm.hasTable("class_Passengers")) {
            // getTable is called right after hasTable reported no table, so this call yields the
            // table that the columns are then added to.
            table = sharedRealm.getTable("class_Passengers");
            // The true argument on each addColumn matches the isColumnNullable check that
            // validateTable applies to every column, the key column included.
            table.addColumn(RealmFieldType.STRING, "student_mifare_id", true);
            table.addColumn(RealmFieldType.STRING, "student_id", true);
            table.addColumn(RealmFieldType.STRING, "student_name", true);
            table.addColumn(RealmFieldType.STRING, "student_class", true);
            table.addColumn(RealmFieldType.STRING, "student_address", true);
            table.addColumn(RealmFieldType.STRING, "student_phone", true);
            table.addColumn(RealmFieldType.STRING, "student_photo", true);
            table.addColumn(RealmFieldType.STRING, "student_admission_no", true);
            table.addColumn(RealmFieldType.STRING, "student_parent_id", true);
            table.addColumn(RealmFieldType.STRING, "student_pickup_lat", true);
            table.addColumn(RealmFieldType.STRING, "student_pickup_lon", true);
            table.addColumn(RealmFieldType.STRING, "student_dob", true);
            table.addColumn(RealmFieldType.STRING, "vehicle_id", true);
            table.addColumn(RealmFieldType.STRING, "student_pickupId", true);
            table.addColumn(RealmFieldType.STRING, "student_pickup_point_name", true);
            table.addColumn(RealmFieldType.STRING, "student_pickup_priority", true);
            table.addColumn(RealmFieldType.STRING, "student_route_name", true);
            // The search index is added before the primary key is set; validateTable later
            // requires both on this column.
            table.addSearchIndex(table.getColumnIndex("student_mifare_id"));
            table.setPrimaryKey("student_mifare_id");
        } else {
            // An existing table is fetched by the same name, whatever columns it has.
            table = sharedRealm.getTable("class_Passengers");
        }
        return table;
    }

    /**
     * Checks an existing class_Passengers table against this class and returns the resolved column
     * indices. It throws RealmMigrationNeededException at the first mismatch. The checks run in
     * this order: table present, column count, then for each field presence, STRING type and
     * nullability. student_mifare_id is also checked for primary key and search index.
     */
    public static PassengersColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Passengers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Passengers' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Passengers");
        // Example: a table with 16 columns fails at the lower-bound check. With 18 columns it
        // fails unless allowExtraColumns is true, in which case it only logs at debug level and
        // goes on to the per-field checks.
        final long columnCount = table.getColumnCount();
        if (columnCount != 17) {
            if (columnCount < 17) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 17 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 17 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 17 but was " + columnCount);
            }
        }
        // Builds a name-to-type map over every column, extra ones included, so the checks below
        // can find fields by name regardless of position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Column indices run from 0 to columnCount - 1, so this visits each column once.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, so PassengersColumnInfo's lookup of every name runs
        // first. The indices it finds are what the nullability checks below use.
        final PassengersColumnInfo columnInfo = new PassengersColumnInfo(sharedRealm.getPath(), table);

        // The primary key column is checked first and most strictly: it must be present, STRING,
        // nullable, marked as the primary key and indexed.
        if (!columnTypes.containsKey("student_mifare_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_mifare_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_mifare_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_mifare_id' in existing Realm file.");
        }
        // Nullability is required even for the key column, matching the nullable column that
        // initTable creates for it.
        if (!table.isColumnNullable(columnInfo.student_mifare_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'student_mifare_id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Compares the table's primary key index with this column's index, so a primary key set on
        // any other column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("student_mifare_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'student_mifare_id' in existing Realm file. Add @PrimaryKey.");
        }
        // A key column without a search index is also treated as a schema mismatch.
        if (!table.hasSearchIndex(table.getColumnIndex("student_mifare_id"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'student_mifare_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each following field repeats the same three checks: present by name, of type STRING, and
        // nullable. The first failure throws, and later fields are not examined.
        if (!columnTypes.containsKey("student_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_id' in existing Realm file.");
        }
        // A non-nullable column fails here, since every non-key setter in this class can write
        // null to it.
        if (!table.isColumnNullable(columnInfo.student_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_id' is required. Either set @Required to field 'student_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_name' is required. Either set @Required to field 'student_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_class")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_class' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_class") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_class' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_classIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_class' is required. Either set @Required to field 'student_class' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_address")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_address' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_addressIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_address' is required. Either set @Required to field 'student_address' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_phone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_phone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_phone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_phone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_phoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_phone' is required. Either set @Required to field 'student_phone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_photo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_photo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_photo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_photo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_photoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_photo' is required. Either set @Required to field 'student_photo' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_admission_no")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_admission_no' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_admission_no") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_admission_no' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_admission_noIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_admission_no' is required. Either set @Required to field 'student_admission_no' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_parent_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_parent_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_parent_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_parent_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_parent_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_parent_id' is required. Either set @Required to field 'student_parent_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_pickup_lat")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_pickup_lat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_pickup_lat") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_pickup_lat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_pickup_latIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_pickup_lat' is required. Either set @Required to field 'student_pickup_lat' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_pickup_lon")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_pickup_lon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_pickup_lon") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_pickup_lon' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_pickup_lonIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_pickup_lon' is required. Either set @Required to field 'student_pickup_lon' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_dob")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_dob' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_dob") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_dob' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_dobIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_dob' is required. Either set @Required to field 'student_dob' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("vehicle_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vehicle_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vehicle_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'vehicle_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vehicle_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vehicle_id' is required. Either set @Required to field 'vehicle_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_pickupId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_pickupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_pickupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_pickupId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_pickupIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_pickupId' is required. Either set @Required to field 'student_pickupId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_pickup_point_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_pickup_point_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_pickup_point_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_pickup_point_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_pickup_point_nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_pickup_point_name' is required. Either set @Required to field 'student_pickup_point_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_pickup_priority")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_pickup_priority' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_pickup_priority") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_pickup_priority' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_pickup_priorityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_pickup_priority' is required. Either set @Required to field 'student_pickup_priority' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("student_route_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'student_route_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("student_route_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'student_route_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.student_route_nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'student_route_name' is required. Either set @Required to field 'student_route_name' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check passes. The indices come from name lookups, so the columns
        // may sit at any positions in the table.
        return columnInfo;
    }

    /**
     * The table name used by initTable and validateTable for this class.
     */
    public static String getTableName() {
        return "class_Passengers";
    }

    /**
     * Returns the shared unmodifiable list built in the static initializer.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed Passengers from a JSONObject. With update, an existing row with
     * the same student_mifare_id is wrapped in a proxy. Otherwise a new row is created with the
     * key taken from the JSON, and an object without the key is rejected. Each other field present
     * in the JSON is then written, with JSON null becoming a null column; absent fields are left
     * untouched.
     */
    @SuppressWarnings("cast")
    public static Passengers createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded on the create path; this empty list is what createObjectInternal
        // receives.
        final List<String> excludeFields = Collections.emptyList();
        Passengers obj = null;
        // update only enables the lookup; a key that is not found still leads to a new row below.
        if (update) {
            Table table = realm.getTable(Passengers.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for an absent key. In either
            // case the lookup searches for the row whose key is null.
            if (json.isNull("student_mifare_id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // A non-null key is matched against existing rows by exact string comparison in
                // the key column.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("student_mifare_id"));
            }
            // Table.NO_MATCH means no row carries that key; obj then stays null and the create
            // branch below runs.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Fills the shared object context with this row, its Realm and its column
                    // info, so that the proxy constructor can pick them up through
                    // injectObjectContext.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Passengers.class), false, Collections.<String> emptyList());
                    // The constructor reads the context set just above, so this proxy is bound to
                    // the found row.
                    obj = new io.realm.PassengersRealmProxy();
                } finally {
                    // Cleared in finally, so a later proxy construction cannot pick up this row,
                    // even when the constructor throws.
                    objectContext.clear();
                }
            }
        }
        // Covers both update == false and an update whose key was not found.
        if (obj == null) {
            // Unlike isNull, has is false only for an absent key. So {"student_mifare_id": null}
            // passes here and creates a row with a null key, while {} is rejected.
            if (!json.has("student_mifare_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'student_mifare_id'.");
            }
            // A JSON null key creates the row with a null key value.
            if (json.isNull("student_mifare_id")) {
                // These create calls pass true where copy passes false. They supply the key value
                // at creation because the key setter never writes it.
                obj = (io.realm.PassengersRealmProxy) realm.createObjectInternal(Passengers.class, null, true, excludeFields);
            } else {
                // A non-null JSON key is passed as the new row's key.
                obj = (io.realm.PassengersRealmProxy) realm.createObjectInternal(Passengers.class, json.getString("student_mifare_id"), true, excludeFields);
            }
        }

        // Each non-key field is applied only if its key is present, so with update a JSON that
        // omits student_id leaves the stored value in place. Example:
        // {"student_mifare_id":"A1","student_name":null} applied to an existing A1 row nulls
        // student_name and changes nothing else.
        if (json.has("student_id")) {
            if (json.isNull("student_id")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_id(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_id((String) json.getString("student_id"));
            }
        }
        // Same present, null or value handling for student_name, written through the proxy setter
        // after construction has finished.
        if (json.has("student_name")) {
            if (json.isNull("student_name")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_name(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_name((String) json.getString("student_name"));
            }
        }
        if (json.has("student_class")) {
            if (json.isNull("student_class")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_class(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_class((String) json.getString("student_class"));
            }
        }
        if (json.has("student_address")) {
            if (json.isNull("student_address")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_address(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_address((String) json.getString("student_address"));
            }
        }
        // student_phone follows the same rule: untouched when absent, cleared on JSON null,
        // otherwise set from getString.
        if (json.has("student_phone")) {
            if (json.isNull("student_phone")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_phone(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_phone((String) json.getString("student_phone"));
            }
        }
        if (json.has("student_photo")) {
            if (json.isNull("student_photo")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_photo(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_photo((String) json.getString("student_photo"));
            }
        }
        if (json.has("student_admission_no")) {
            if (json.isNull("student_admission_no")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_admission_no(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_admission_no((String) json.getString("student_admission_no"));
            }
        }
        if (json.has("student_parent_id")) {
            if (json.isNull("student_parent_id")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_parent_id(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_parent_id((String) json.getString("student_parent_id"));
            }
        }
        // The pickup coordinates arrive through getString and are stored as text, like every other
        // field here.
        if (json.has("student_pickup_lat")) {
            if (json.isNull("student_pickup_lat")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lat(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lat((String) json.getString("student_pickup_lat"));
            }
        }
        if (json.has("student_pickup_lon")) {
            if (json.isNull("student_pickup_lon")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lon(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lon((String) json.getString("student_pickup_lon"));
            }
        }
        if (json.has("student_dob")) {
            if (json.isNull("student_dob")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_dob(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_dob((String) json.getString("student_dob"));
            }
        }
        if (json.has("vehicle_id")) {
            if (json.isNull("vehicle_id")) {
                ((PassengersRealmProxyInterface) obj).realmSet$vehicle_id(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$vehicle_id((String) json.getString("vehicle_id"));
            }
        }
        if (json.has("student_pickupId")) {
            if (json.isNull("student_pickupId")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickupId(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickupId((String) json.getString("student_pickupId"));
            }
        }
        if (json.has("student_pickup_point_name")) {
            if (json.isNull("student_pickup_point_name")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_point_name(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_point_name((String) json.getString("student_pickup_point_name"));
            }
        }
        if (json.has("student_pickup_priority")) {
            if (json.isNull("student_pickup_priority")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_priority(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_priority((String) json.getString("student_pickup_priority"));
            }
        }
        // student_route_name is the last field applied; the order of these blocks only decides the
        // order of the row writes.
        if (json.has("student_route_name")) {
            if (json.isNull("student_route_name")) {
                ((PassengersRealmProxyInterface) obj).realmSet$student_route_name(null);
            } else {
                ((PassengersRealmProxyInterface) obj).realmSet$student_route_name((String) json.getString("student_route_name"));
            }
        }
        // Returns the proxy, whether it wraps an existing row or a newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming JsonReader into a plain unmanaged Passengers, then
     * copies it into the Realm. Unknown names are skipped, and JSON null becomes a null field. An
     * object with no student_mifare_id name is rejected after the whole object has been consumed.
     * The annotation marks that JsonReader needs Honeycomb or later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Passengers createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set once the key name is seen, even when its value is null, so {"student_mifare_id":
        // null} counts as having a key.
        boolean jsonHasPrimaryKey = false;
        // A plain Passengers, not a proxy, so the setters below act on the object itself and not
        // on a row.
        Passengers obj = new Passengers();
        // Expects the reader to be positioned at the start of an object; the matching endObject is
        // below the loop.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("student_mifare_id")) {
                // nextString does not accept a NULL token, so a null is consumed with skipValue
                // and the field is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_mifare_id(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_mifare_id((String) reader.nextString());
                }
                // Recorded after either branch, so both a string key and a null key satisfy the
                // check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("student_id")) {
                // The same peek, skip and null pattern repeats for every non-key field below.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_id(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_id((String) reader.nextString());
                }
            } else if (name.equals("student_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_name(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_name((String) reader.nextString());
                }
            } else if (name.equals("student_class")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_class(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_class((String) reader.nextString());
                }
            } else if (name.equals("student_address")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_address(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_address((String) reader.nextString());
                }
            } else if (name.equals("student_phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_phone(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_phone((String) reader.nextString());
                }
            } else if (name.equals("student_photo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_photo(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_photo((String) reader.nextString());
                }
            } else if (name.equals("student_admission_no")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_admission_no(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_admission_no((String) reader.nextString());
                }
            } else if (name.equals("student_parent_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_parent_id(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_parent_id((String) reader.nextString());
                }
            } else if (name.equals("student_pickup_lat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lat(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lat((String) reader.nextString());
                }
            } else if (name.equals("student_pickup_lon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lon(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_lon((String) reader.nextString());
                }
            } else if (name.equals("student_dob")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_dob(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_dob((String) reader.nextString());
                }
            } else if (name.equals("vehicle_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$vehicle_id(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$vehicle_id((String) reader.nextString());
                }
            } else if (name.equals("student_pickupId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickupId(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickupId((String) reader.nextString());
                }
            } else if (name.equals("student_pickup_point_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_point_name(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_point_name((String) reader.nextString());
                }
            } else if (name.equals("student_pickup_priority")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_priority(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_pickup_priority((String) reader.nextString());
                }
            } else if (name.equals("student_route_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PassengersRealmProxyInterface) obj).realmSet$student_route_name(null);
                } else {
                    ((PassengersRealmProxyInterface) obj).realmSet$student_route_name((String) reader.nextString());
                }
            } else {
                // Names outside the seventeen fields are skipped together with their whole value,
                // nested objects included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace before the key check, so on rejection the reader has already
        // moved past this object.
        reader.endObject();
        // Checked only after every field has been parsed, so the plain object is fully filled
        // before it is rejected.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'student_mifare_id'.");
        }
        // copyToRealm writes the data; the returned managed object replaces the local unmanaged
        // reference.
        obj = realm.copyToRealm(obj);
        return obj;
    }

    /**
     * Returns a managed Passengers for object in this Realm. Objects from a Realm on another
     * thread are rejected, and objects already managed at this Realm's path are returned as they
     * are. An object seen earlier in this pass comes from cache. Otherwise, with update and a row
     * that already holds the same key, that row is overwritten through update; every other case
     * goes to copy, which creates a new row.
     */
    public static Passengers copyOrUpdate(Realm realm, Passengers object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked before the path comparison, so a managed object of the same Realm file opened on
        // another thread is rejected rather than returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object already lives in this Realm file. It is returned
        // without copying or updating, even when update is true.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Fetched up front and used only when a matching row is found below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies produced during this call chain, so one source
        // object becomes a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Passengers) cachedRealmObject;
        } else {
            Passengers realmObject = null;
            // canUpdate starts as the caller's flag and drops to false when no row has the key.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Passengers.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The key is read from the source through the interface, which works for a plain
                // object and for a proxy from another Realm alike.
                String value = ((PassengersRealmProxyInterface) object).realmGet$student_mifare_id();
                long rowIndex = Table.NO_MATCH;
                // A null key is searched with findFirstNull, so a source with a null key matches a
                // stored row whose key is null.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // A found row is wrapped in a proxy; without a match the call falls through to
                // copy.
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // Same set, construct and clear sequence as in
                        // createOrUpdateUsingJsonObject; the proxy wraps the found row.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Passengers.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.PassengersRealmProxy();
                        // Cached before update runs, so the source maps to this proxy for the rest
                        // of the pass.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No existing row: the update request falls back to copy, which creates a row
                    // with this key.
                    canUpdate = false;
                }
            }

            // Only a found row leads to update; everything else becomes a fresh copy.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                // The caller's original update flag is still forwarded to copy, even when
                // canUpdate was reset.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's student_mifare_id and copies the sixteen other fields
     * into it through the proxy's setters. A source already in cache returns its earlier proxy
     * instead. The cache entry is recorded before the field copy, so a lookup of the same source
     * during the copy resolves to this row.
     */
    public static Passengers copy(Realm realm, Passengers newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // copy is public, so it does its own cache check rather than relying on the one in
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Passengers) cachedRealmObject;
        } else {
            // The key goes in at row creation because the proxy's key setter never writes it.
            // createObjectInternal receives false here and no excluded fields.
            Passengers realmObject = realm.createObjectInternal(Passengers.class, ((PassengersRealmProxyInterface) newObject).realmGet$student_mifare_id(), false, Collections.<String>emptyList());
            // Recorded before the setters run, the same order copyOrUpdate uses.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_id(((PassengersRealmProxyInterface) newObject).realmGet$student_id());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_name(((PassengersRealmProxyInterface) newObject).realmGet$student_name());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_class(((PassengersRealmProxyInterface) newObject).realmGet$student_class());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_address(((PassengersRealmProxyInterface) newObject).realmGet$student_address());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_phone(((PassengersRealmProxyInterface) newObject).realmGet$student_phone());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_photo(((PassengersRealmProxyInterface) newObject).realmGet$student_photo());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_admission_no(((PassengersRealmProxyInterface) newObject).realmGet$student_admission_no());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_parent_id(((PassengersRealmProxyInterface) newObject).realmGet$student_parent_id());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_lat(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_lat());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_lon(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_lon());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_dob(((PassengersRealmProxyInterface) newObject).realmGet$student_dob());
            ((PassengersRealmProxyInterface) realmObject).realmSet$vehicle_id(((PassengersRealmProxyInterface) newObject).realmGet$vehicle_id());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickupId(((PassengersRealmProxyInterface) newObject).realmGet$student_pickupId());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_point_name(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_point_name());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_priority(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_priority());
            ((PassengersRealmProxyInterface) realmObject).realmSet$student_route_name(((PassengersRealmProxyInterface) newObject).realmGet$student_route_name());
            // Construction of this proxy has finished, so the setter calls above wrote straight to
            // the row, nulls included.
            return realmObject;
        }
    }

    /**
     * Writes one object as a new row through direct native table calls, without building a proxy,
     * and returns its row index. An object already managed at this Realm's path just returns its
     * current row index. The key is searched first: a free key creates the row via
     * addEmptyRowWithPrimaryKey, and a taken key goes to throwDuplicatePrimaryKeyException instead
     * of being reused.
     */
    public static long insert(Realm realm, Passengers object, Map<RealmModel, Long> cache) {
        // A same-Realm proxy needs no write; its existing row index is reported.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table comes from the Realm's class mapping, the same table that getTableName names.
        Table table = realm.getTable(Passengers.class);
        // The native pointer is fetched once and reused for every field write below.
        long tableNativePtr = table.getNativeTablePointer();
        // Column indices come from the Realm's schema, so they match this Realm's actual layout.
        PassengersColumnInfo columnInfo = (PassengersColumnInfo) realm.schema.getColumnInfo(Passengers.class);
        // getPrimaryKey gives the key column's index, which initTable sets on student_mifare_id.
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // The key is read through the interface, so plain objects and proxies from other Realms
        // are handled the same way.
        String primaryKeyValue = ((PassengersRealmProxyInterface) object).realmGet$student_mifare_id();
        // A null key is searched with nativeFindFirstNull, so a null key counts as taken once any
        // row holds it.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // NO_MATCH means the key is free, and only then is a row created.
        if (rowIndex == Table.NO_MATCH) {
            // The key value is supplied at creation; the false flag here matches the one passed on
            // every nativeSetString call below.
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // A key already present goes to the duplicate-key handler; the existing row is not
            // overwritten by this method.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the source object to its row index before the fields are written.
        cache.put(object, rowIndex);
        String realmGet$student_id = ((PassengersRealmProxyInterface) object).realmGet$student_id();
        // Null fields are skipped rather than set to null, because the row is new and its columns
        // stay as addEmptyRowWithPrimaryKey created them. Example: with student_id "S7" and
        // student_name null, only student_id is written.
        if (realmGet$student_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_idIndex, rowIndex, realmGet$student_id, false);
        }
        String realmGet$student_name = ((PassengersRealmProxyInterface) object).realmGet$student_name();
        if (realmGet$student_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_nameIndex, rowIndex, realmGet$student_name, false);
        }
        String realmGet$student_class = ((PassengersRealmProxyInterface) object).realmGet$student_class();
        if (realmGet$student_class != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_classIndex, rowIndex, realmGet$student_class, false);
        }
        String realmGet$student_address = ((PassengersRealmProxyInterface) object).realmGet$student_address();
        if (realmGet$student_address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_addressIndex, rowIndex, realmGet$student_address, false);
        }
        String realmGet$student_phone = ((PassengersRealmProxyInterface) object).realmGet$student_phone();
        if (realmGet$student_phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_phoneIndex, rowIndex, realmGet$student_phone, false);
        }
        String realmGet$student_photo = ((PassengersRealmProxyInterface) object).realmGet$student_photo();
        if (realmGet$student_photo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_photoIndex, rowIndex, realmGet$student_photo, false);
        }
        String realmGet$student_admission_no = ((PassengersRealmProxyInterface) object).realmGet$student_admission_no();
        if (realmGet$student_admission_no != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_admission_noIndex, rowIndex, realmGet$student_admission_no, false);
        }
        String realmGet$student_parent_id = ((PassengersRealmProxyInterface) object).realmGet$student_parent_id();
        if (realmGet$student_parent_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_parent_idIndex, rowIndex, realmGet$student_parent_id, false);
        }
        String realmGet$student_pickup_lat = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lat();
        if (realmGet$student_pickup_lat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_latIndex, rowIndex, realmGet$student_pickup_lat, false);
        }
        String realmGet$student_pickup_lon = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lon();
        if (realmGet$student_pickup_lon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_lonIndex, rowIndex, realmGet$student_pickup_lon, false);
        }
        String realmGet$student_dob = ((PassengersRealmProxyInterface) object).realmGet$student_dob();
        if (realmGet$student_dob != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_dobIndex, rowIndex, realmGet$student_dob, false);
        }
        String realmGet$vehicle_id = ((PassengersRealmProxyInterface) object).realmGet$vehicle_id();
        if (realmGet$vehicle_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicle_idIndex, rowIndex, realmGet$vehicle_id, false);
        }
        String realmGet$student_pickupId = ((PassengersRealmProxyInterface) object).realmGet$student_pickupId();
        if (realmGet$student_pickupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickupIdIndex, rowIndex, realmGet$student_pickupId, false);
        }
        String realmGet$student_pickup_point_name = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_point_name();
        if (realmGet$student_pickup_point_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_point_nameIndex, rowIndex, realmGet$student_pickup_point_name, false);
        }
        String realmGet$student_pickup_priority = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_priority();
        if (realmGet$student_pickup_priority != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_priorityIndex, rowIndex, realmGet$student_pickup_priority, false);
        }
        String realmGet$student_route_name = ((PassengersRealmProxyInterface) object).realmGet$student_route_name();
        if (realmGet$student_route_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_route_nameIndex, rowIndex, realmGet$student_route_name, false);
        }
        // Returns the row index that was also recorded in cache.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer, column info and key column are looked up
     * once, then each object from the iterator goes through the same steps as the single insert.
     * Objects already in cache are skipped. Same-Realm managed objects are cached with their
     * existing row index and not written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Passengers.class);
        long tableNativePtr = table.getNativeTablePointer();
        PassengersColumnInfo columnInfo = (PassengersColumnInfo) realm.schema.getColumnInfo(Passengers.class);
        long pkColumnIndex = table.getPrimaryKey();
        Passengers object = null;
        while (objects.hasNext()) {
            // The cast expects every element to be a Passengers, although the iterator type allows
            // any RealmModel.
            object = (Passengers) objects.next();
            // An object repeated in the iterator, or already handled earlier with the same cache,
            // is written only once.
            if(!cache.containsKey(object)) {
                // Same path test as in the single insert, applied to each element.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike the single insert, which returns the index, this form stores it in
                    // cache and moves on.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                // Each element's key is looked up separately, so two elements with the same key in
                // one batch meet the duplicate branch on the second.
                String primaryKeyValue = ((PassengersRealmProxyInterface) object).realmGet$student_mifare_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A free key creates the row for this element.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // Same duplicate-key branch as the single insert; an existing key is not
                    // reused here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the field writes, matching the single insert.
                cache.put(object, rowIndex);
                // The field writes mirror the single insert: only non-null values are stored.
                String realmGet$student_id = ((PassengersRealmProxyInterface) object).realmGet$student_id();
                if (realmGet$student_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_idIndex, rowIndex, realmGet$student_id, false);
                }
                String realmGet$student_name = ((PassengersRealmProxyInterface) object).realmGet$student_name();
                if (realmGet$student_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_nameIndex, rowIndex, realmGet$student_name, false);
                }
                String realmGet$student_class = ((PassengersRealmProxyInterface) object).realmGet$student_class();
                if (realmGet$student_class != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_classIndex, rowIndex, realmGet$student_class, false);
                }
                String realmGet$student_address = ((PassengersRealmProxyInterface) object).realmGet$student_address();
                if (realmGet$student_address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_addressIndex, rowIndex, realmGet$student_address, false);
                }
                String realmGet$student_phone = ((PassengersRealmProxyInterface) object).realmGet$student_phone();
                if (realmGet$student_phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_phoneIndex, rowIndex, realmGet$student_phone, false);
                }
                String realmGet$student_photo = ((PassengersRealmProxyInterface) object).realmGet$student_photo();
                if (realmGet$student_photo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_photoIndex, rowIndex, realmGet$student_photo, false);
                }
                String realmGet$student_admission_no = ((PassengersRealmProxyInterface) object).realmGet$student_admission_no();
                if (realmGet$student_admission_no != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_admission_noIndex, rowIndex, realmGet$student_admission_no, false);
                }
                String realmGet$student_parent_id = ((PassengersRealmProxyInterface) object).realmGet$student_parent_id();
                if (realmGet$student_parent_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_parent_idIndex, rowIndex, realmGet$student_parent_id, false);
                }
                String realmGet$student_pickup_lat = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lat();
                if (realmGet$student_pickup_lat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_latIndex, rowIndex, realmGet$student_pickup_lat, false);
                }
                String realmGet$student_pickup_lon = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lon();
                if (realmGet$student_pickup_lon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_lonIndex, rowIndex, realmGet$student_pickup_lon, false);
                }
                String realmGet$student_dob = ((PassengersRealmProxyInterface) object).realmGet$student_dob();
                if (realmGet$student_dob != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_dobIndex, rowIndex, realmGet$student_dob, false);
                }
                String realmGet$vehicle_id = ((PassengersRealmProxyInterface) object).realmGet$vehicle_id();
                if (realmGet$vehicle_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicle_idIndex, rowIndex, realmGet$vehicle_id, false);
                }
                String realmGet$student_pickupId = ((PassengersRealmProxyInterface) object).realmGet$student_pickupId();
                if (realmGet$student_pickupId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickupIdIndex, rowIndex, realmGet$student_pickupId, false);
                }
                String realmGet$student_pickup_point_name = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_point_name();
                if (realmGet$student_pickup_point_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_point_nameIndex, rowIndex, realmGet$student_pickup_point_name, false);
                }
                String realmGet$student_pickup_priority = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_priority();
                if (realmGet$student_pickup_priority != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_priorityIndex, rowIndex, realmGet$student_pickup_priority, false);
                }
                String realmGet$student_route_name = ((PassengersRealmProxyInterface) object).realmGet$student_route_name();
                if (realmGet$student_route_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_route_nameIndex, rowIndex, realmGet$student_route_name, false);
                }
            }
        }
    }

    /**
     * Writes one object through native calls. It creates a row when the key is free, reuses the
     * existing row when the key is taken, and returns the row index. Unlike insert, it writes
     * every non-key column, so a null field in the source sets that column to null.
     */
    public static long insertOrUpdate(Realm realm, Passengers object, Map<RealmModel, Long> cache) {
        // Same-Realm managed objects are not rewritten; their row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Passengers.class);
        long tableNativePtr = table.getNativeTablePointer();
        PassengersColumnInfo columnInfo = (PassengersColumnInfo) realm.schema.getColumnInfo(Passengers.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // The key selects the row; it is never rewritten on an existing row.
        String primaryKeyValue = ((PassengersRealmProxyInterface) object).realmGet$student_mifare_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate error here: an existing row with this key is the row that gets overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        // Recorded for both new and reused rows.
        cache.put(object, rowIndex);
        // Example: an existing row with student_id "S7" and a source whose student_id is null ends
        // up with a null student_id, whereas insert would leave it untouched.
        String realmGet$student_id = ((PassengersRealmProxyInterface) object).realmGet$student_id();
        if (realmGet$student_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_idIndex, rowIndex, realmGet$student_id, false);
        } else {
            // The explicit null write is what makes this an overwrite rather than a merge.
            Table.nativeSetNull(tableNativePtr, columnInfo.student_idIndex, rowIndex, false);
        }
        String realmGet$student_name = ((PassengersRealmProxyInterface) object).realmGet$student_name();
        if (realmGet$student_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_nameIndex, rowIndex, realmGet$student_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_nameIndex, rowIndex, false);
        }
        String realmGet$student_class = ((PassengersRealmProxyInterface) object).realmGet$student_class();
        if (realmGet$student_class != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_classIndex, rowIndex, realmGet$student_class, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_classIndex, rowIndex, false);
        }
        String realmGet$student_address = ((PassengersRealmProxyInterface) object).realmGet$student_address();
        if (realmGet$student_address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_addressIndex, rowIndex, realmGet$student_address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_addressIndex, rowIndex, false);
        }
        String realmGet$student_phone = ((PassengersRealmProxyInterface) object).realmGet$student_phone();
        if (realmGet$student_phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_phoneIndex, rowIndex, realmGet$student_phone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_phoneIndex, rowIndex, false);
        }
        String realmGet$student_photo = ((PassengersRealmProxyInterface) object).realmGet$student_photo();
        if (realmGet$student_photo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_photoIndex, rowIndex, realmGet$student_photo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_photoIndex, rowIndex, false);
        }
        String realmGet$student_admission_no = ((PassengersRealmProxyInterface) object).realmGet$student_admission_no();
        if (realmGet$student_admission_no != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_admission_noIndex, rowIndex, realmGet$student_admission_no, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_admission_noIndex, rowIndex, false);
        }
        String realmGet$student_parent_id = ((PassengersRealmProxyInterface) object).realmGet$student_parent_id();
        if (realmGet$student_parent_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_parent_idIndex, rowIndex, realmGet$student_parent_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_parent_idIndex, rowIndex, false);
        }
        String realmGet$student_pickup_lat = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lat();
        if (realmGet$student_pickup_lat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_latIndex, rowIndex, realmGet$student_pickup_lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_latIndex, rowIndex, false);
        }
        String realmGet$student_pickup_lon = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lon();
        if (realmGet$student_pickup_lon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_lonIndex, rowIndex, realmGet$student_pickup_lon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_lonIndex, rowIndex, false);
        }
        String realmGet$student_dob = ((PassengersRealmProxyInterface) object).realmGet$student_dob();
        if (realmGet$student_dob != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_dobIndex, rowIndex, realmGet$student_dob, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_dobIndex, rowIndex, false);
        }
        String realmGet$vehicle_id = ((PassengersRealmProxyInterface) object).realmGet$vehicle_id();
        if (realmGet$vehicle_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicle_idIndex, rowIndex, realmGet$vehicle_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicle_idIndex, rowIndex, false);
        }
        String realmGet$student_pickupId = ((PassengersRealmProxyInterface) object).realmGet$student_pickupId();
        if (realmGet$student_pickupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickupIdIndex, rowIndex, realmGet$student_pickupId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_pickupIdIndex, rowIndex, false);
        }
        String realmGet$student_pickup_point_name = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_point_name();
        if (realmGet$student_pickup_point_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_point_nameIndex, rowIndex, realmGet$student_pickup_point_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_point_nameIndex, rowIndex, false);
        }
        String realmGet$student_pickup_priority = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_priority();
        if (realmGet$student_pickup_priority != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_priorityIndex, rowIndex, realmGet$student_pickup_priority, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_priorityIndex, rowIndex, false);
        }
        String realmGet$student_route_name = ((PassengersRealmProxyInterface) object).realmGet$student_route_name();
        if (realmGet$student_route_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.student_route_nameIndex, rowIndex, realmGet$student_route_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.student_route_nameIndex, rowIndex, false);
        }
        // Returns the index of the created or reused row, also recorded in cache.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the table data is fetched once, then each uncached object is
     * created or overwritten according to its key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Passengers.class);
        long tableNativePtr = table.getNativeTablePointer();
        PassengersColumnInfo columnInfo = (PassengersColumnInfo) realm.schema.getColumnInfo(Passengers.class);
        long pkColumnIndex = table.getPrimaryKey();
        Passengers object = null;
        while (objects.hasNext()) {
            object = (Passengers) objects.next();
            // Objects already in cache are left alone, so a repeated element is written once.
            if(!cache.containsKey(object)) {
                // Same-Realm managed objects are only cached, with their existing row index.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((PassengersRealmProxyInterface) object).realmGet$student_mifare_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A matching key reuses the row; there is no duplicate handling.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                // Cached for both new and reused rows before the field writes.
                cache.put(object, rowIndex);
                // As in the single insertOrUpdate, each of the sixteen non-key columns is written,
                // whichever branch found the row.
                String realmGet$student_id = ((PassengersRealmProxyInterface) object).realmGet$student_id();
                if (realmGet$student_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_idIndex, rowIndex, realmGet$student_id, false);
                } else {
                    // Null source fields are written as null, as in the single insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_idIndex, rowIndex, false);
                }
                String realmGet$student_name = ((PassengersRealmProxyInterface) object).realmGet$student_name();
                if (realmGet$student_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_nameIndex, rowIndex, realmGet$student_name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_nameIndex, rowIndex, false);
                }
                String realmGet$student_class = ((PassengersRealmProxyInterface) object).realmGet$student_class();
                if (realmGet$student_class != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_classIndex, rowIndex, realmGet$student_class, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_classIndex, rowIndex, false);
                }
                String realmGet$student_address = ((PassengersRealmProxyInterface) object).realmGet$student_address();
                if (realmGet$student_address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_addressIndex, rowIndex, realmGet$student_address, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_addressIndex, rowIndex, false);
                }
                String realmGet$student_phone = ((PassengersRealmProxyInterface) object).realmGet$student_phone();
                if (realmGet$student_phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_phoneIndex, rowIndex, realmGet$student_phone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_phoneIndex, rowIndex, false);
                }
                String realmGet$student_photo = ((PassengersRealmProxyInterface) object).realmGet$student_photo();
                if (realmGet$student_photo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_photoIndex, rowIndex, realmGet$student_photo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_photoIndex, rowIndex, false);
                }
                String realmGet$student_admission_no = ((PassengersRealmProxyInterface) object).realmGet$student_admission_no();
                if (realmGet$student_admission_no != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_admission_noIndex, rowIndex, realmGet$student_admission_no, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_admission_noIndex, rowIndex, false);
                }
                String realmGet$student_parent_id = ((PassengersRealmProxyInterface) object).realmGet$student_parent_id();
                if (realmGet$student_parent_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_parent_idIndex, rowIndex, realmGet$student_parent_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_parent_idIndex, rowIndex, false);
                }
                String realmGet$student_pickup_lat = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lat();
                if (realmGet$student_pickup_lat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_latIndex, rowIndex, realmGet$student_pickup_lat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_latIndex, rowIndex, false);
                }
                String realmGet$student_pickup_lon = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_lon();
                if (realmGet$student_pickup_lon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_lonIndex, rowIndex, realmGet$student_pickup_lon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_lonIndex, rowIndex, false);
                }
                String realmGet$student_dob = ((PassengersRealmProxyInterface) object).realmGet$student_dob();
                if (realmGet$student_dob != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_dobIndex, rowIndex, realmGet$student_dob, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_dobIndex, rowIndex, false);
                }
                String realmGet$vehicle_id = ((PassengersRealmProxyInterface) object).realmGet$vehicle_id();
                if (realmGet$vehicle_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicle_idIndex, rowIndex, realmGet$vehicle_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicle_idIndex, rowIndex, false);
                }
                String realmGet$student_pickupId = ((PassengersRealmProxyInterface) object).realmGet$student_pickupId();
                if (realmGet$student_pickupId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickupIdIndex, rowIndex, realmGet$student_pickupId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_pickupIdIndex, rowIndex, false);
                }
                String realmGet$student_pickup_point_name = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_point_name();
                if (realmGet$student_pickup_point_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_point_nameIndex, rowIndex, realmGet$student_pickup_point_name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_point_nameIndex, rowIndex, false);
                }
                String realmGet$student_pickup_priority = ((PassengersRealmProxyInterface) object).realmGet$student_pickup_priority();
                if (realmGet$student_pickup_priority != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_pickup_priorityIndex, rowIndex, realmGet$student_pickup_priority, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_pickup_priorityIndex, rowIndex, false);
                }
                String realmGet$student_route_name = ((PassengersRealmProxyInterface) object).realmGet$student_route_name();
                if (realmGet$student_route_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.student_route_nameIndex, rowIndex, realmGet$student_route_name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.student_route_nameIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Passengers holding the values of realmObject's seventeen fields. The
     * depth limits and the cache let callers copying object graphs stop at maxDepth and share one
     * copy per source. Null input, or a depth past maxDepth, yields null.
     */
    public static Passengers createDetachedCopy(Passengers realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, a call at depth 0 or 1 copies, and a call at depth 2 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A CacheData entry pairs the unmanaged copy with the smallest depth at which it has been
        // produced.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Passengers unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The copy was already produced at this depth or a shallower one, so the cached
                // copy is returned as it is.
                return (Passengers)cachedObject.object;
            } else {
                // The source was seen before only at a deeper level, so the same copy is refilled
                // and its minDepth lowered. For example, cached at depth 2 and met at depth 1,
                // minDepth becomes 1.
                unmanagedObject = (Passengers)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First sighting: a fresh plain object, not attached to any Realm.
            unmanagedObject = new Passengers();
            // Cached before the fields are copied, keyed by the managed source object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_mifare_id(((PassengersRealmProxyInterface) realmObject).realmGet$student_mifare_id());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_id(((PassengersRealmProxyInterface) realmObject).realmGet$student_id());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_name(((PassengersRealmProxyInterface) realmObject).realmGet$student_name());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_class(((PassengersRealmProxyInterface) realmObject).realmGet$student_class());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_address(((PassengersRealmProxyInterface) realmObject).realmGet$student_address());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_phone(((PassengersRealmProxyInterface) realmObject).realmGet$student_phone());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_photo(((PassengersRealmProxyInterface) realmObject).realmGet$student_photo());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_admission_no(((PassengersRealmProxyInterface) realmObject).realmGet$student_admission_no());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_parent_id(((PassengersRealmProxyInterface) realmObject).realmGet$student_parent_id());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_pickup_lat(((PassengersRealmProxyInterface) realmObject).realmGet$student_pickup_lat());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_pickup_lon(((PassengersRealmProxyInterface) realmObject).realmGet$student_pickup_lon());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_dob(((PassengersRealmProxyInterface) realmObject).realmGet$student_dob());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$vehicle_id(((PassengersRealmProxyInterface) realmObject).realmGet$vehicle_id());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_pickupId(((PassengersRealmProxyInterface) realmObject).realmGet$student_pickupId());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_pickup_point_name(((PassengersRealmProxyInterface) realmObject).realmGet$student_pickup_point_name());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_pickup_priority(((PassengersRealmProxyInterface) realmObject).realmGet$student_pickup_priority());
        ((PassengersRealmProxyInterface) unmanagedObject).realmSet$student_route_name(((PassengersRealmProxyInterface) realmObject).realmGet$student_route_name());
        // Returns the filled unmanaged copy, which no longer reads from the row.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values, nulls
     * included, and returns realmObject. The key is left alone, since copyOrUpdate found
     * realmObject by that same key.
     */
    static Passengers update(Realm realm, Passengers realmObject, Passengers newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_id(((PassengersRealmProxyInterface) newObject).realmGet$student_id());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_name(((PassengersRealmProxyInterface) newObject).realmGet$student_name());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_class(((PassengersRealmProxyInterface) newObject).realmGet$student_class());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_address(((PassengersRealmProxyInterface) newObject).realmGet$student_address());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_phone(((PassengersRealmProxyInterface) newObject).realmGet$student_phone());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_photo(((PassengersRealmProxyInterface) newObject).realmGet$student_photo());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_admission_no(((PassengersRealmProxyInterface) newObject).realmGet$student_admission_no());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_parent_id(((PassengersRealmProxyInterface) newObject).realmGet$student_parent_id());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_lat(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_lat());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_lon(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_lon());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_dob(((PassengersRealmProxyInterface) newObject).realmGet$student_dob());
        ((PassengersRealmProxyInterface) realmObject).realmSet$vehicle_id(((PassengersRealmProxyInterface) newObject).realmGet$vehicle_id());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickupId(((PassengersRealmProxyInterface) newObject).realmGet$student_pickupId());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_point_name(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_point_name());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_pickup_priority(((PassengersRealmProxyInterface) newObject).realmGet$student_pickup_priority());
        ((PassengersRealmProxyInterface) realmObject).realmSet$student_route_name(((PassengersRealmProxyInterface) newObject).realmGet$student_route_name());
        // Returns the same managed object that was passed in.
        return realmObject;
    }

    /**
     * Lists all seventeen fields in column order, each as {name:value}, joined by commas inside
     * 'Passengers = [' and ']', with null shown as null. An object that RealmObject.isValid
     * rejects prints 'Invalid object' instead of reading any column.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so no getter runs on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example result: Passengers =
        // [{student_mifare_id:A1},{student_id:null},...,{student_route_name:R2}].
        StringBuilder stringBuilder = new StringBuilder("Passengers = [");
        stringBuilder.append("{student_mifare_id:");
        // Each non-null value is read twice, once for the test and once for the append, so each
        // field costs two row reads.
        stringBuilder.append(realmGet$student_mifare_id() != null ? realmGet$student_mifare_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_id:");
        stringBuilder.append(realmGet$student_id() != null ? realmGet$student_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_name:");
        stringBuilder.append(realmGet$student_name() != null ? realmGet$student_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_class:");
        stringBuilder.append(realmGet$student_class() != null ? realmGet$student_class() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_address:");
        stringBuilder.append(realmGet$student_address() != null ? realmGet$student_address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_phone:");
        stringBuilder.append(realmGet$student_phone() != null ? realmGet$student_phone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_photo:");
        stringBuilder.append(realmGet$student_photo() != null ? realmGet$student_photo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_admission_no:");
        stringBuilder.append(realmGet$student_admission_no() != null ? realmGet$student_admission_no() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_parent_id:");
        stringBuilder.append(realmGet$student_parent_id() != null ? realmGet$student_parent_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_pickup_lat:");
        stringBuilder.append(realmGet$student_pickup_lat() != null ? realmGet$student_pickup_lat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_pickup_lon:");
        stringBuilder.append(realmGet$student_pickup_lon() != null ? realmGet$student_pickup_lon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_dob:");
        stringBuilder.append(realmGet$student_dob() != null ? realmGet$student_dob() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicle_id:");
        stringBuilder.append(realmGet$vehicle_id() != null ? realmGet$vehicle_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_pickupId:");
        stringBuilder.append(realmGet$student_pickupId() != null ? realmGet$student_pickupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_pickup_point_name:");
        stringBuilder.append(realmGet$student_pickup_point_name() != null ? realmGet$student_pickup_point_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_pickup_priority:");
        stringBuilder.append(realmGet$student_pickup_priority() != null ? realmGet$student_pickup_priority() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{student_route_name:");
        stringBuilder.append(realmGet$student_route_name() != null ? realmGet$student_route_name() : "null");
        stringBuilder.append("}");
        // Closes the bracket after the last field, which has no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state to the static helpers, which use it to read the owning Realm and
     * row.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the object's location, not its values: Realm path, table name and row index, combined
     * with the 17 and 31 scheme. Two proxies over the same row hash alike, whatever their field
     * values.
     */
    @Override
    public int hashCode() {
        // Reads the path, table name and index on each call, so the hash follows the proxy's
        // current Realm and row.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17, and each step multiplies by 31 before adding the next part, so the order
        // of the parts affects the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high and low halves; for row index
        // 5 the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal exactly when they belong to Realms at the same path and point at the
     * same row index in the same table; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        // The same instance is equal without any row reads.
        if (this == o) return true;
        // Because of the getClass comparison, a plain Passengers never equals a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        PassengersRealmProxy aPassengers = (PassengersRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPassengers.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPassengers.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and the table name.
        if (proxyState.getRow$realm().getIndex() != aPassengers.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
