/*
 * Maps the model class GroupRecord onto rows of the table "class_AttendanceEditObj", which has the
 * columns status, date and remaining_sms plus a list of links to OfflineAudienceResponse rows.
 * Each instance reads and writes its fields straight from a Row held in proxyState, using column
 * indices cached in a ColumnInfo, and realm$injectObjectContext must fill both before any accessor
 * runs. Static helpers build the schema entry, check an existing file's table against it, and
 * bring data in from JSON, from detached objects (copy and copyOrUpdate) or by raw native inserts.
 * List elements are handled by recursing into the OfflineAudienceResponse proxy. Identity for
 * equals and hashCode is the realm path, the table name and the row index.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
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

/**
 * Each accessor reads or writes the backing row instead of a Java field; implementing
 * RealmObjectProxy lets the library reach the proxyState of this object.
 */
public class AttendanceEditObjRealmProxy extends com.meltavia.model.GroupRecord
    implements RealmObjectProxy,
    AttendanceEditObjRealmProxyInterface {
  /**
   * Internal table name, the schema name AttendanceEditObj prefixed with class_; validateTable
   * looks up the same literal and getTableName returns this constant.
   */
  private static final String REALM_CLASS_NAME = "class_AttendanceEditObj";
  /**
   * Fixed list of the four persisted field names, in the order createTable declares them, filled
   * once by the static initializer.
   */
  private static final List<String> FIELD_NAMES;

  /**
   * Holds the column index of each of the four fields, resolved by field name so that accessors do
   * not depend on physical column positions; the 4 passed to super matches the four columns
   * registered below.
   */
  static final class ColumnInfo extends io.realm.ColumnInfo {
    long statusIndex;
    long dateIndex;
    long remainingSmsIndex;
    long infoIndex;

    /**
     * Resolves each index from the live table by field name and expected type through
     * addColumnDetails.
     */
    ColumnInfo(SharedRealm sharedRealm, Table table) {
      super(4);
      statusIndex = addColumnDetails(table, "status", RealmFieldType.INTEGER);
      dateIndex = addColumnDetails(table, "date", RealmFieldType.STRING);
      remainingSmsIndex = addColumnDetails(table, "remaining_sms", RealmFieldType.STRING);
      infoIndex = addColumnDetails(table, "info", RealmFieldType.LIST);
    }

    /**
     * Copy constructor used by copy(boolean): the base class takes the mutability flag, then the
     * local copy moves the four indices across.
     */
    ColumnInfo(io.realm.ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final io.realm.ColumnInfo copy(boolean mutable) {
      return new ColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst) {
      // Casts both sides to this subclass; passing any other ColumnInfo type fails with
      // ClassCastException.
      final ColumnInfo src = (ColumnInfo) rawSrc;
      final ColumnInfo dst = (ColumnInfo) rawDst;
      dst.statusIndex = src.statusIndex;
      dst.dateIndex = src.dateIndex;
      dst.remainingSmsIndex = src.remainingSmsIndex;
      dst.infoIndex = src.infoIndex;
    }
  }

  /**
   * Column indices for this object's table, set by realm$injectObjectContext.
   */
  private ColumnInfo columnInfo;
  /**
   * Realm, row and construction flags for this object; it stays null until
   * realm$injectObjectContext runs, which is why that method returns early once the field is set.
   */
  private ProxyState<com.meltavia.model.GroupRecord> proxyState;
  /**
   * Lazily built wrapper around the row's link list, cached by getInfo so that repeated calls
   * return the same RealmList.
   */
  private RealmList<com.meltavia.model.OfflineAudienceResponse> infoList;

  static {
    // Built once at class load and wrapped as unmodifiable so that callers cannot change it.
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("status");
    fieldNames.add("date");
    fieldNames.add("remaining_sms");
    fieldNames.add("info");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Ends the construction phase: from then on the setters skip the default-value rules and write
   * to the row directly after a validity check.
   */
  AttendanceEditObjRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Takes the realm, row, column info, default-value flag and exclude list from
   * BaseRealm.objectContext and stores them in a fresh proxyState. Repeat calls are no-ops, so the
   * first context wins.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<com.meltavia.model.GroupRecord>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public int getStatus() {
    proxyState.getRealm$realm().checkIfValid();
    // Narrows the stored long to int; a stored value outside int range wraps, e.g. 2^32 + 1 reads
    // as 1.
    return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
  }

  @Override
  public void setStatus(int value) {
    // Two write paths. When proxyState.isUnderConstruction() holds, the value goes through the row's table, or is
    // dropped entirely if proxyState.getAcceptDefaultValue$realm() is false. Otherwise it is written to the row directly.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      // Writes through the table with its final flag set to true, whereas insert passes false in
      // the same position.
      row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
    }
  }

  @Override
  public String getDate() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns null when the column holds null, which is allowed because date is created nullable.
    return proxyState.getRow$realm().getString(columnInfo.dateIndex);
  }

  /**
   * Uses the same two paths as setStatus, plus a null branch on each: null clears the column with
   * setNull instead of setString, since createTable makes date nullable and validateTable requires
   * it to stay so.
   */
  @Override
  public void setDate(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.dateIndex);
        // Returns early so that the setString below never receives null.
        return;
      }
      proxyState.getRow$realm().setString(columnInfo.dateIndex,  value);
    }
  }

  @Override
  public String getRemainingSms() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.remainingSmsIndex);
  }

  /**
   * Mirrors setDate for the remaining_sms column, including the separate null branch on each path.
   */
  @Override
  public void setRemainingSms(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.remainingSmsIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.remainingSmsIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.remainingSmsIndex);
        return;
      }
      proxyState.getRow$realm().setString(columnInfo.remainingSmsIndex,  value);
    }
  }

  @Override
  public RealmList<com.meltavia.model.OfflineAudienceResponse> getInfo() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (infoList != null) {
      return infoList;
    } else {
      // The link view is fetched only once per proxy; the cached infoList is never reset, not even
      // by setInfo.
      LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.infoIndex);
      infoList = new RealmList<com.meltavia.model.OfflineAudienceResponse>(com.meltavia.model.OfflineAudienceResponse.class, linkView, proxyState.getRealm$realm());
      return infoList;
    }
  }

  /**
   * Replaces every link in the info column with the rows of the elements in value. During
   * construction, an unmanaged list is first rebuilt: each unmanaged element is copied into this
   * realm with copyToRealm, while null and already-managed elements pass through. Then, on both
   * paths, the link list is cleared and the row index of each element is appended.
   */
  @Override
  public void setInfo(RealmList<com.meltavia.model.OfflineAudienceResponse> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // A field named in proxyState.getExcludeFields$realm() is skipped entirely on this path, so nothing is written.
      if (proxyState.getExcludeFields$realm().contains("info")) {
        return;
      }
      // Only an unmanaged list is rebuilt; a managed list skips this step, and its elements are
      // checked in the loop below.
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<com.meltavia.model.OfflineAudienceResponse> original = value;
        value = new RealmList<com.meltavia.model.OfflineAudienceResponse>();
        for (com.meltavia.model.OfflineAudienceResponse item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.infoIndex);
    // The list is cleared before the null test, so passing null leaves an empty list rather than
    // keeping the old links.
    links.clear();
    if (value == null) {
      // Delete all links
      return;
    }
    for (RealmModel linkedObject : value) {
      // Elements added before a failing one stay linked, because the list was already cleared and
      // the loop throws partway through.
      if (!(RealmObject.isManaged((linkedObject)) && RealmObject.isValid((linkedObject)))) {
        throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
      }
      io.realm.internal.RealmObjectProxy linkedObjectProxy = (io.realm.internal.RealmObjectProxy) linkedObject;
      // Compares realm instances by identity, so an object from another instance of the same file
      // is also rejected.
      if (linkedObjectProxy.realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
      }
      // A link stores the target's row index, read from that object's own proxyState.
      links.add(linkedObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  /**
   * If AttendanceEditObj already exists, its schema is returned unchanged. Otherwise the final
   * flag is true only for status, which matches validateTable's rule that status is non-nullable
   * and the two strings are nullable. OfflineAudienceResponse is created first when it is absent,
   * because the info list needs its schema as the link target.
   */
  public static RealmObjectSchema createTable(RealmSchema schema) {
    if (!schema.contains("AttendanceEditObj")) {
      RealmObjectSchema realmObjectSchema = schema.create("AttendanceEditObj");
      realmObjectSchema.add("status", RealmFieldType.INTEGER, false, false, true);
      realmObjectSchema.add("date", RealmFieldType.STRING, false, false, false);
      realmObjectSchema.add("remaining_sms", RealmFieldType.STRING, false, false, false);
      if (!schema.contains("OfflineAudienceResponse")) {
        OfflineAudienceResponseRealmProxy.createTable(schema);
      }
      realmObjectSchema.add("info", RealmFieldType.LIST, schema.get("OfflineAudienceResponse"));
      return realmObjectSchema;
    }
    return schema.get("AttendanceEditObj");
  }

  /**
   * Checks an opened file's table against the expected shape and returns the resolved column
   * indices, throwing RealmMigrationNeededException at the first mismatch. The checks run in this
   * order: the table exists, the column count, then the presence, type and nullability of each
   * field, and finally that info links to the class_OfflineAudienceResponse table.
   */
  public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.hasTable("class_AttendanceEditObj")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'AttendanceEditObj' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.getTable("class_AttendanceEditObj");
    final long columnCount = table.getColumnCount();
    // For example, 3 columns always fails, while 5 columns only logs a warning when
    // allowExtraColumns is true and fails otherwise.
    if (columnCount != 4) {
      if (columnCount < 4) {
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 4 but was " + columnCount);
      }
      if (allowExtraColumns) {
        RealmLog.warn("Field count is more than expected - expected 4 but was %1$d", columnCount);
      } else {
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 4 but was " + columnCount);
      }
    }
    // Maps the name of every column, extras included, to its type, so that the checks below find
    // fields by name rather than by position.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    }

    final ColumnInfo columnInfo = new ColumnInfo(sharedRealm, table);

    // Any primary key fails, because this class declares none.
    if (table.hasPrimaryKey()) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
    }
    if (!columnTypes.containsKey("status")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("status") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
    }
    // status is read as a primitive int, so its column must not be nullable; date and
    // remaining_sms below require the opposite.
    if (table.isColumnNullable(columnInfo.statusIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("date")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("date") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'date' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.dateIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'date' is required. Either set @Required to field 'date' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("remaining_sms")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'remaining_sms' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("remaining_sms") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'remaining_sms' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.remainingSmsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'remaining_sms' is required. Either set @Required to field 'remaining_sms' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("info")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'info'");
    }
    if (columnTypes.get("info") != RealmFieldType.LIST) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineAudienceResponse' for field 'info'");
    }
    if (!sharedRealm.hasTable("class_OfflineAudienceResponse")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineAudienceResponse' for field 'info'");
    }
    Table infoTargetTable = sharedRealm.getTable("class_OfflineAudienceResponse");
    // Compares the info column's link target with the actual OfflineAudienceResponse table by
    // schema, catching a list that points at a differently shaped class.
    if (!table.getLinkTarget(columnInfo.infoIndex).hasSameSchema(infoTargetTable)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'info': '" + table.getLinkTarget(columnInfo.infoIndex).getName() + "' expected - was '" + infoTargetTable.getName() + "'");
    }
    return columnInfo;
  }

  /**
   * Creates a new row and fills it from json. A missing key leaves its field untouched, while an
   * explicit JSON null clears date, remaining_sms or info and is rejected for status. The update
   * flag is only passed on to the nested OfflineAudienceResponse items.
   */
  public static com.meltavia.model.GroupRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // The list goes to createObjectInternal; setInfo's construction path skips any field named in
    // it, so a JSON-supplied info is not first given a default value.
    final List<String> excludeFields = new ArrayList<String>(1);
    if (json.has("info")) {
      excludeFields.add("info");
    }
    // The true argument is the accept-default-value flag that the setters read back on their
    // construction path.
    com.meltavia.model.GroupRecord obj = realm.createObjectInternal(com.meltavia.model.GroupRecord.class, true, excludeFields);
    if (json.has("status")) {
      // Checked before getInt so that a null status fails with a clear message instead of a
      // JSONException.
      if (json.isNull("status")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
      } else {
        ((AttendanceEditObjRealmProxyInterface) obj).setStatus(json.getInt("status"));
      }
    }
    if (json.has("date")) {
      if (json.isNull("date")) {
        ((AttendanceEditObjRealmProxyInterface) obj).setDate(null);
      } else {
        ((AttendanceEditObjRealmProxyInterface) obj).setDate(json.getString("date"));
      }
    }
    if (json.has("remaining_sms")) {
      if (json.isNull("remaining_sms")) {
        ((AttendanceEditObjRealmProxyInterface) obj).setRemainingSms(null);
      } else {
        ((AttendanceEditObjRealmProxyInterface) obj).setRemainingSms(json.getString("remaining_sms"));
      }
    }
    if (json.has("info")) {
      if (json.isNull("info")) {
        ((AttendanceEditObjRealmProxyInterface) obj).setInfo(null);
      } else {
        ((AttendanceEditObjRealmProxyInterface) obj).getInfo().clear();
        JSONArray array = json.getJSONArray("info");
        for (int i = 0; i < array.length(); i++) {
          com.meltavia.model.OfflineAudienceResponse item = OfflineAudienceResponseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((AttendanceEditObjRealmProxyInterface) obj).getInfo().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Returns object itself when it is already a proxy in a realm with the same path, rejects a
   * proxy owned by a realm on another thread, and otherwise returns the cached copy or makes a new
   * one via copy. The cache maps source objects to their copies, so shared references are copied
   * once.
   */
  public static com.meltavia.model.GroupRecord copyOrUpdate(Realm realm, com.meltavia.model.GroupRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      // The thread test runs first, so an object from the same file but owned by another thread's
      // instance throws instead of being returned as is.
      if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.meltavia.model.GroupRecord) cachedRealmObject;
    } else {
      return copy(realm, object, update, cache);
    }
  }

  /**
   * Creates a fresh row without default values, then copies the three scalar fields and the info
   * list from newObject. The new proxy is cached before the list is walked, so a nested copy that
   * meets newObject again finds this copy instead of recursing without end.
   */
  public static com.meltavia.model.GroupRecord copy(Realm realm, com.meltavia.model.GroupRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.meltavia.model.GroupRecord) cachedRealmObject;
    } else {
      // created without accepting default values
      com.meltavia.model.GroupRecord realmObject = realm.createObjectInternal(com.meltavia.model.GroupRecord.class, false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      ((AttendanceEditObjRealmProxyInterface) realmObject).setStatus(((AttendanceEditObjRealmProxyInterface) newObject).getStatus());
      ((AttendanceEditObjRealmProxyInterface) realmObject).setDate(((AttendanceEditObjRealmProxyInterface) newObject).getDate());
      ((AttendanceEditObjRealmProxyInterface) realmObject).setRemainingSms(((AttendanceEditObjRealmProxyInterface) newObject).getRemainingSms());
      RealmList<com.meltavia.model.OfflineAudienceResponse> infoList = ((AttendanceEditObjRealmProxyInterface) newObject).getInfo();
      // A null source list adds no links.
      if (infoList != null) {
        RealmList<com.meltavia.model.OfflineAudienceResponse> infoRealmList = ((AttendanceEditObjRealmProxyInterface) realmObject).getInfo();
        for (int i = 0; i < infoList.size(); i++) {
          com.meltavia.model.OfflineAudienceResponse _infoItem = infoList.get(i);
          // Elements already copied in this pass are reused from the cache, so a source element
          // that appears twice becomes one row linked twice.
          com.meltavia.model.OfflineAudienceResponse cacheinfo = (com.meltavia.model.OfflineAudienceResponse) cache.get(_infoItem);
          if (cacheinfo != null) {
            infoRealmList.add((com.meltavia.model.OfflineAudienceResponse) cacheinfo);
          } else {
            infoRealmList.add(OfflineAudienceResponseRealmProxy.copyOrUpdate(realm, infoList.get(i), update, cache));
          }
        }
      }
      return realmObject;
    }
  }

  /**
   * Writes object straight into a new row with native table calls, bypassing the proxy setters,
   * and returns that row index. An object already managed by a realm with the same path only
   * returns its existing index. The cache maps objects to row indices, so list elements shared
   * between objects are inserted once.
   */
  public static long insert(Realm realm, com.meltavia.model.GroupRecord object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(com.meltavia.model.GroupRecord.class);
    long tableNativePtr = table.getNativePtr();
    ColumnInfo columnInfo = (ColumnInfo) realm.schema.getColumnInfo(com.meltavia.model.GroupRecord.class);
    long rowIndex = OsObject.createRow(realm.sharedRealm, table);
    // The row is cached right after creation, before any field or link is written, so a nested
    // insert that reaches this object again gets its index.
    cache.put(object, rowIndex);
    // Every native write here passes false as its final argument, in contrast to the true used on
    // the setters' construction path.
    Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((AttendanceEditObjRealmProxyInterface) object).getStatus(), false);
    String realmGet$date = ((AttendanceEditObjRealmProxyInterface) object).getDate();
    if (realmGet$date != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
    }
    String realmGet$remainingSms = ((AttendanceEditObjRealmProxyInterface) object).getRemainingSms();
    if (realmGet$remainingSms != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.remainingSmsIndex, rowIndex, realmGet$remainingSms, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.remainingSmsIndex, rowIndex, false);
    }

    long infoNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.infoIndex, rowIndex);
    // Clears the new row's list before appending; the index of each element comes from the cache
    // or from a recursive OfflineAudienceResponse insert.
    LinkView.nativeClear(infoNativeLinkViewPtr);
    RealmList<com.meltavia.model.OfflineAudienceResponse> infoList = ((AttendanceEditObjRealmProxyInterface) object).getInfo();
    if (infoList != null) {
      for (com.meltavia.model.OfflineAudienceResponse infoItem : infoList) {
        Long cacheItemIndexinfo = cache.get(infoItem);
        if (cacheItemIndexinfo == null) {
          cacheItemIndexinfo = OfflineAudienceResponseRealmProxy.insert(realm, infoItem, cache);
        }
        LinkView.nativeAdd(infoNativeLinkViewPtr, cacheItemIndexinfo);
      }
    }
    return rowIndex;
  }


  /**
   * Produces e.g. AttendanceEditObj =
   * proxy[{status:1},{date:null},{remaining_sms:5},{info:RealmList<OfflineAudienceResponse>[2]}],
   * printing null strings as the text null and giving only the size of info; an invalid object
   * gives Invalid object instead.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("AttendanceEditObj = proxy[");
    stringBuilder.append("{status:");
    stringBuilder.append(getStatus());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{date:");
    stringBuilder.append(getDate() != null ? getDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{remaining_sms:");
    stringBuilder.append(getRemainingSms() != null ? getRemainingSms() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{info:");
    stringBuilder.append("RealmList<OfflineAudienceResponse>[").append(getInfo().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the realm path, the table name and the row index with the 17 and 31 scheme, and a
   * null string adds 0. This uses exactly the three values that equals compares, so equal proxies
   * hash alike.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the long index by XOR of its high and low halves: row 5 adds 5, while row 4294967299
    // (high half 1, low half 3) adds 2.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when both are this exact class and refer to the same realm path, table
   * name and row index, whatever their field contents.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses a getClass comparison rather than instanceof, so a GroupRecord that is not this proxy
    // class is never equal to one.
    if (o == null || getClass() != o.getClass()) return false;

    AttendanceEditObjRealmProxy aAttendanceEditObj = (AttendanceEditObjRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aAttendanceEditObj.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aAttendanceEditObj.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aAttendanceEditObj.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  /**
   * Static access to the internal table name class_AttendanceEditObj, the same literal
   * validateTable checks.
   */
  public static String getTableName() {
    return REALM_CLASS_NAME;
  }
}
