/*
 * Stores and reads a model object whose one field is a list of links to InstituteRecord rows, and
 * keeps the Realm table layout in step with that model. A proxy is bound to a single row by
 * realm$injectObjectContext, which fills the shared proxyState and columnInfo that every getter,
 * setter, hashCode and equals call reads. Static helpers cover the other paths:
 * createOfflineResponseSchema and validateTable build or check the table,
 * createOrUpdateUsingJsonObject fills a new row from JSON, copyOrUpdate and copy turn an unmanaged
 * object into a managed one, and insert writes a row through native calls. The copy and insert
 * paths pass one cache map down into OfflineUserResponseRealmProxy so that an object reached twice
 * maps to a single row.
 */
package io.realm;

import com.meltavia.model.InstituteRecord;
import com.meltavia.model.OfflineResponse;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineResponseRealmProxy extends OfflineResponse
	implements RealmObjectProxy, OfflineResponseRealmProxyInterface {

    /**
     * Keeps the native column index of the list field, looked up once by name, so that accessors
     * can reach the column without searching by name on each call; super(1) sizes the base for one
     * column.
     */
    static final class OfflineResponseColumnInfo extends ColumnInfo {
        long offlineUserListColIndex;

        OfflineResponseColumnInfo(SharedRealm sharedRealm, Table table) {
            super(1);
            // addColumnDetails resolves the index of the column named "offlineUserList" in the
            // given table and records it as a LIST column.
            this.offlineUserListColIndex = addColumnDetails(table, "offlineUserList",
                    RealmFieldType.LIST);
        }

        /**
         * Used by copy(boolean); copy(src, this) brings over the one index that the base
         * constructor does not know about.
         */
        OfflineResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new OfflineResponseColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both casts throw ClassCastException if a ColumnInfo of another model type is passed
            // in.
            OfflineResponseColumnInfo src2 = (OfflineResponseColumnInfo) src;
            OfflineResponseColumnInfo dst2 = (OfflineResponseColumnInfo) dst;
            dst2.offlineUserListColIndex = src2.offlineUserListColIndex;
        }
    }

    private OfflineResponseColumnInfo columnInfo;
    /**
     * Built on the first getOfflineUserList call and then returned on every later call, so callers
     * share one live wrapper over the row's native list rather than a snapshot.
     */
    private RealmList<InstituteRecord> offlineUserListCache;
    /**
     * Stays null until realm$injectObjectContext runs, and that null check is what makes the
     * injection happen only once.
     */
    private ProxyState<OfflineResponse> proxyState;
    private static final List<String> fieldNames;
    static {
        List<String> fieldNameList = new ArrayList<>();
        fieldNameList.add("offlineUserList");
        fieldNames = Collections.unmodifiableList(fieldNameList);
    }

    OfflineResponseRealmProxy() {
        // After this call the proxy is no longer under construction, so setOfflineUserList stops
        // taking its default-value branch.
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy that is already bound keeps its first row, realm and column info, so repeated
        // calls do nothing.
        if (this.proxyState != null) {
            return;
        }
        // The realm, row, column info, default-value flag and excluded fields all come from one
        // thread-local context, which whoever creates the proxy has to fill before this runs.
        BaseRealm.RealmObjectContext realmConfigHolder = BaseRealm.objectContext.get();
        this.columnInfo = (OfflineResponseColumnInfo) realmConfigHolder.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(realmConfigHolder.getRealm());
        this.proxyState.setRow$realm(realmConfigHolder.getRow());
        this.proxyState.setAcceptDefaultValue$realm(realmConfigHolder.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmConfigHolder.getExcludeFields());
    }

    @Override
    public RealmList<InstituteRecord> getOfflineUserList() {
        // Fails early when the Realm can no longer be used, before the cache or the row is
        // touched.
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.offlineUserListCache != null) {
            return this.offlineUserListCache;
        }
        Class cls = InstituteRecord.class;
        // The LinkView is the row's native link list for the column index that was resolved at
        // injection.
        LinkView linkView = this.proxyState.getRow$realm().getLinkList(this.columnInfo.offlineUserListColIndex);
        this.offlineUserListCache = new RealmList(cls, linkView, this.proxyState.getRealm$realm());
        return this.offlineUserListCache;
    }

    @Override
    public void setOfflineUserList(RealmList<InstituteRecord> offlineUserList) {
        // While the object is still being built, a value is kept only if default values are
        // accepted and the field is not in the excluded set; otherwise the call returns without
        // writing anything.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("offlineUserList")) {
                return;
            }
            // Unmanaged elements are copied into the Realm before linking.
            if (!(offlineUserList == null || offlineUserList.isManaged())) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                // Nulls and already-managed entries go in unchanged, and any other entry is copied
                // with copyToRealm, so [managed A, unmanaged B] becomes [A, copy of B] before
                // linking.
                RealmList<InstituteRecord> realmList = new RealmList();
                Iterator it = offlineUserList.iterator();
                while (it.hasNext()) {
                    InstituteRecord instituteRecord = (InstituteRecord) it.next();
                    if (instituteRecord == null || RealmObject.isManaged(instituteRecord)) {
                        realmList.add(instituteRecord);
                    } else {
                        realmList.add(realm.copyToRealm(instituteRecord));
                    }
                }
                offlineUserList = realmList;
            }
        }
        this.proxyState.getRealm$realm().checkIfValid();
        LinkView n = this.proxyState.getRow$realm().getLinkList(this.columnInfo.offlineUserListColIndex);
        // Clearing first makes the call a full replacement; a null argument leaves the list empty.
        n.clear();
        if (offlineUserList != null) {
            Iterator it2 = offlineUserList.iterator();
            while (it2.hasNext()) {
                RealmModel realmModel = (RealmModel) it2.next();
                // Each element is checked only when it is reached, after the clear, so for [A,
                // unmanaged B] the list ends up holding A when the exception is thrown.
                if (!RealmObject.isManaged(realmModel) || !RealmObject.isValid(realmModel)) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                } else if (((RealmObjectProxy) realmModel).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                } else {
                    // The link is stored as the target's row index, which is why elements must
                    // live in this same Realm.
                    n.add(((RealmObjectProxy) realmModel).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    public static RealmObjectSchema createOfflineResponseSchema(RealmSchema realmSchema) {
        RealmObjectSchema objectSchema;
        // An existing entry is returned unchanged; a new one first makes sure the linked class
        // exists, because the list field needs its target object schema when it is added.
        if (realmSchema.contains("OfflineResponse")) {
            objectSchema = realmSchema.get("OfflineResponse");
        } else {
            objectSchema = realmSchema.create("OfflineResponse");
            if (!realmSchema.contains("OfflineUserResponse")) {
                OfflineUserResponseRealmProxy.createRealmObjectSchema(realmSchema);
            }
            objectSchema.add("offlineUserList", RealmFieldType.LIST, realmSchema.get("OfflineUserResponse"));
        }
        return objectSchema;
    }

    /**
     * Checks that the stored table matches this one-field model and returns the resolved column
     * indices; any mismatch throws RealmMigrationNeededException with the Realm's path.
     */
    public static OfflineResponseColumnInfo validateTable(SharedRealm sharedRealm,
            boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_OfflineResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "The 'OfflineResponse' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineResponse");
        long columnCount = table.getColumnCount();
        // Fewer than one column always fails, and more columns pass only with allowExtraColumns
        // and a logged warning, so 3 columns with the flag set logs 3 and continues.
        if (columnCount != 1) {
            if (columnCount < 1) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                        "Field count is less than expected - expected 1 but was " + columnCount);
            }
            if (!allowExtraColumns) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                        "Field count is more than expected - expected 1 but was " + columnCount);
            }
            RealmLog.warn("Field count is more than expected - expected 1 but was %1$d", Long.valueOf(columnCount));
        }
        // Maps each column name to its type so that the field checks below can look them up by
        // name.
        Map hashMap = new HashMap();
        long j = 0;
        while (j < columnCount) {
            hashMap.put(table.getColumnName(j), table.getColumnType(j));
            j += 1;
        }
        // Built before the field checks, because the link-target check further down needs the
        // resolved index.
        OfflineResponseColumnInfo offlineResponseColumnInfo = new OfflineResponseColumnInfo(sharedRealm, table);
        // The model has no primary key, so any primary key on the table is rejected.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        if (!hashMap.containsKey("offlineUserList")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Missing field 'offlineUserList'");
        }
        if (hashMap.get("offlineUserList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Invalid type 'OfflineUserResponse' for field 'offlineUserList'");
        }
        if (!sharedRealm.hasTable("class_OfflineUserResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Missing class 'class_OfflineUserResponse' for field 'offlineUserList'");
        }
        Table linkedTable = sharedRealm.getTable("class_OfflineUserResponse");
        // The list column must link to a table with the same schema as class_OfflineUserResponse;
        // otherwise the message names both tables.
        if (!table.getLinkTarget(offlineResponseColumnInfo.offlineUserListColIndex).hasSameSchema(linkedTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Invalid RealmList type for field 'offlineUserList': '" +
                    table.getLinkTarget(offlineResponseColumnInfo.offlineUserListColIndex).getName() + "' expected - was '" + linkedTable.getName() + "'");
        }
        return offlineResponseColumnInfo;
    }

    public static com.meltavia.model.OfflineResponse createOrUpdateUsingJsonObject(Realm realm,
            JSONObject json, boolean update) throws JSONException {
        com.meltavia.model.OfflineResponse offlineResponse = null;
        // Holds the field name only when the JSON carries that key, and is passed to
        // createObjectInternal along with the class.
        List arrayList = new ArrayList(1);
        if (json.has("offlineUserList")) {
            arrayList.add("offlineUserList");
        }
        offlineResponse = (com.meltavia.model.OfflineResponse) realm.createObjectInternal(com.meltavia.model.OfflineResponse.class, true, arrayList);
        // A missing key leaves the list as it is, an explicit null clears it through the setter,
        // and an array replaces the contents: two JSON objects give two rows appended in array
        // order, each made with the same update flag.
        if (json.has("offlineUserList")) {
            if (json.isNull("offlineUserList")) {
                ((OfflineResponseRealmProxyInterface) offlineResponse).setOfflineUserList(null);
            } else {
                OfflineResponseRealmProxyInterface offlineResponseRealmProxyInterface = (OfflineResponseRealmProxyInterface) offlineResponse;
                offlineResponseRealmProxyInterface.getOfflineUserList().clear();
                JSONArray jSONArray = json.getJSONArray("offlineUserList");
                for (int i = 0; i < jSONArray.length(); i++) {
                    offlineResponseRealmProxyInterface.getOfflineUserList().add(OfflineUserResponseRealmProxy.createOrUpdateUsingJsonObject(realm, jSONArray.getJSONObject(i), update));
                }
            }
        }
        return offlineResponse;
    }

    public static com.meltavia.model.OfflineResponse copyOrUpdate(Realm realm,
            com.meltavia.model.OfflineResponse object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // An object bound to a Realm on another thread is refused before anything else is checked.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // An object already managed by a Realm at this path is returned unchanged and is not
            // copied.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext realmConfigHolder = BaseRealm.objectContext.get();
        RealmObjectProxy realmObjectProxy2 = cache.get(object);
        // A cache hit returns the copy made earlier in this operation, so a shared element is
        // copied only once.
        return realmObjectProxy2 != null ? (com.meltavia.model.OfflineResponse) realmObjectProxy2 : copy(realm, object, update, cache);
    }

    public static com.meltavia.model.OfflineResponse copy(Realm realm,
            com.meltavia.model.OfflineResponse newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here because copy can also be called directly without going through
        // copyOrUpdate.
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (com.meltavia.model.OfflineResponse) realmObjectProxy;
        }
        com.meltavia.model.OfflineResponse offlineResponse = (com.meltavia.model.OfflineResponse) realm.createObjectInternal(com.meltavia.model.OfflineResponse.class, false, Collections.emptyList());
        // Registered before the list is copied, so any nested path that meets this object again
        // finds the new row instead of copying it again.
        cache.put(newObject, (RealmObjectProxy) offlineResponse);
        RealmList offlineUserList = ((OfflineResponseRealmProxyInterface) newObject).getOfflineUserList();
        if (offlineUserList != null) {
            RealmList offlineUserList2 = ((OfflineResponseRealmProxyInterface) offlineResponse).getOfflineUserList();
            for (int i = 0; i < offlineUserList.size(); i++) {
                // Each element is looked up in the cache first and only copied through
                // copyOrUpdate when it has not been seen yet.
                InstituteRecord instituteRecord = (InstituteRecord) cache.get((InstituteRecord) offlineUserList.get(i));
                if (instituteRecord != null) {
                    offlineUserList2.add(instituteRecord);
                } else {
                    offlineUserList2.add(OfflineUserResponseRealmProxy.copyOrUpdate(realm, (InstituteRecord) offlineUserList.get(i), update, cache));
                }
            }
        }
        return offlineResponse;
    }

    public static long insert(Realm realm, com.meltavia.model.OfflineResponse object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A managed object at the same path already has a row, so its index is returned and
            // nothing is written.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.meltavia.model.OfflineResponse.class);
        long nativePtr = table.getNativePtr();
        OfflineResponseColumnInfo offlineResponseColumnInfo = (OfflineResponseColumnInfo) realm.schema.getColumnInfo
                (com.meltavia.model.OfflineResponse.class);
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // Cached before the list is written, so a nested insert that reaches this object again
        // reuses this row index.
        cache.put(object, Long.valueOf(rowIndex));
        long nativeGetLinkView = Table.nativeGetLinkView(nativePtr,
                offlineResponseColumnInfo.offlineUserListColIndex, rowIndex);
        // The new row's list is cleared before links are added, so it holds only the elements
        // written below.
        LinkView.nativeClear(nativeGetLinkView);
        RealmList offlineUserList = ((OfflineResponseRealmProxyInterface) object).getOfflineUserList();
        if (offlineUserList != null) {
            Iterator it = offlineUserList.iterator();
            while (it.hasNext()) {
                InstituteRecord instituteRecord = (InstituteRecord) it.next();
                // An element already inserted in this batch reuses its row index; otherwise it is
                // inserted now and its new index is linked.
                Long l = (Long) cache.get(instituteRecord);
                if (l == null) {
                    l = Long.valueOf(OfflineUserResponseRealmProxy.insert(realm, instituteRecord, cache));
                }
                LinkView.nativeAdd(nativeGetLinkView, l.longValue());
            }
        }
        return rowIndex;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String toString() {
        // An object whose row or Realm is no longer valid prints a fixed text instead of reading
        // the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OfflineResponse = proxy[");
        stringBuilder.append("{offlineUserList:");
        // Only the list size is printed: for a list of 2 the output is OfflineResponse =
        // proxy[{offlineUserList:RealmList<OfflineUserResponse>[2]}].
        stringBuilder.append("RealmList<OfflineUserResponse>[").append(getOfflineUserList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        int tableHash = 0;
        String path = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        // Combines the path, the table name and the row index with the multiplier 31, starting
        // from 527 (17 × 31); with a null path, a null table name and row 5 the result is (527 ×
        // 31) × 31 + 5 = 506452.
        int hashCode = ((path != null ? path.hashCode() : 0) + 527) * 31;
        if (tableName != null) {
            tableHash = tableName.hashCode();
        }
        // XOR of the high and low 32 bits folds the long row index into the int result.
        return ((hashCode + tableHash) * 31) + ((int) ((rowIndex >>> 32) ^ rowIndex));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal means the same class, Realm path, table name and row index, which are the same
        // inputs hashCode uses, so equal objects hash alike.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OfflineResponseRealmProxy offlineResponseRealmProxy = (OfflineResponseRealmProxy) obj;
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = offlineResponseRealmProxy.proxyState.getRealm$realm().getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = offlineResponseRealmProxy.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
            return this.proxyState.getRow$realm().getIndex() == offlineResponseRealmProxy.proxyState.getRow$realm().getIndex();
        } else {
            return false;
        }
    }

    public static String getTableName() {
        // Uses the "class_" prefix, the same form of the name that validateTable looks up.
        return "class_OfflineResponse";
    }
}
