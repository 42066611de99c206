/*
 * Binds the Department2 model to rows of the table class_OfflineDepartmentResponse, reading and
 * writing its id, name, owner link and three link lists through column indices held in
 * Department2ColumnInfo. realm$injectObjectContext must run before any accessor, because it sets
 * the column info and proxyState that every getter and setter uses. Setters take one path while
 * the object is under construction, where defaults may be dropped, excluded fields skipped and
 * unmanaged values copied in. After construction they take a stricter checked path. Static helpers
 * build the schema, check an existing table against the six expected columns, create objects from
 * JSON, copy unmanaged object graphs through an identity cache, and insert rows through native
 * table calls.
 */
package io.realm;

import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.FacultyInfo;
import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.model.UserRecord;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed counterpart of Department2: every realmGet$ and realmSet$ here reads or writes the bound
 * row rather than a Java field, and equals and hashCode compare Realm path, table name and row
 * index.
 */
public class ay extends Department2
    implements RealmObjectProxy, Department2RealmProxyInterface {

  /**
   * Holds the table column index of each of the six fields, so accessors can address columns
   * without looking them up by name on every call.
   */
  static final class Department2ColumnInfo extends ColumnInfo {
    long idIndex;
    long nameIndex;
    long ownerIndex;
    long audienceIndex;
    long classroomsIndex;
    long standardsIndex;

    Department2ColumnInfo(SharedRealm realm, Table table) {
      // The capacity of 6 matches the six addColumnDetails calls below. Each call finds the column
      // by name in the table, records it with the expected field type and returns its index.
      super(6);
      this.idIndex = addColumnDetails(table, "id", RealmFieldType.INTEGER);
      this.nameIndex = addColumnDetails(table, "name", RealmFieldType.STRING);
      this.ownerIndex = addColumnDetails(table, "owner", RealmFieldType.OBJECT);
      this.audienceIndex = addColumnDetails(table, "audience", RealmFieldType.LIST);
      this.classroomsIndex = addColumnDetails(table, "classrooms", RealmFieldType.LIST);
      this.standardsIndex = addColumnDetails(table, "standards", RealmFieldType.LIST);
    }

    Department2ColumnInfo(ColumnInfo src, boolean mutable) {
      // The superclass copies its own state and the mutability flag, and copy(src, this) then
      // fills the six index fields that belong to this subclass.
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      // Lets the base class clone this column info with the requested mutability while keeping the
      // concrete Department2ColumnInfo type.
      return new Department2ColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments must be Department2ColumnInfo, or these casts throw ClassCastException. All
      // six indices are copied, so a new field needs a line here as well as in the table
      // constructor.
      final Department2ColumnInfo src = (Department2ColumnInfo) rawSrc;
      final Department2ColumnInfo dst = (Department2ColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.nameIndex = src.nameIndex;
      dst.ownerIndex = src.ownerIndex;
      dst.audienceIndex = src.audienceIndex;
      dst.classroomsIndex = src.classroomsIndex;
      dst.standardsIndex = src.standardsIndex;
    }
  }

  // Names of all persisted fields of this model.
  private static final List<String> FIELD_NAMES;

  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("id");
    fieldNames.add("name");
    fieldNames.add("owner");
    fieldNames.add("audience");
    fieldNames.add("classrooms");
    fieldNames.add("standards");
    // Wrapped as unmodifiable, so the shared static list throws UnsupportedOperationException on
    // any add or remove.
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Column indices, proxy state and lazily built list wrappers. All stay null until realm$injectObjectContext runs.
   */
  private Department2ColumnInfo columnInfo;
  private ProxyState<Department2> proxyState;
  /**
   * Built on the first realmGet$audience call and returned as is afterwards, so all callers share
   * one RealmList over the row's link list. The classrooms and standards fields work the same way.
   */
  private RealmList<OfflineAudienceResponse> audienceRealmList;
  private RealmList<ClassRecord> classroomsRealmList;
  private RealmList<UserRecord> standardsRealmList;

  ay() {
    // Ends the construction phase. From here on the setters skip the default-value and
    // excluded-field rules and take the branch that calls checkIfValid first.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // The early return makes a second injection do nothing, so the object stays bound to the first
    // row and Realm it was given.
    if (proxyState != null) {
      return;
    }
    // Everything needed to bind this proxy comes from BaseRealm.objectContext: the Realm, the row,
    // the column info, and the default-value and excluded-field settings the setters consult
    // during construction.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (Department2ColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Department2>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public int realmGet$id() {
    // Every getter and setter calls proxyState.getRealm$realm().checkIfValid() before it touches the row.
    proxyState.getRealm$realm().checkIfValid();
    // The column stores a long and the cast keeps only its low 32 bits, so a stored 4294967297
    // would come back as 1. The setters write only int values, so rows written through this class
    // stay in range.
    return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    // While proxyState.isUnderConstruction() holds, writes go to the table by row index rather than through the row setter.
    // If proxyState.getAcceptDefaultValue$realm() is false the write is dropped without error.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // The construction path writes through the Table by row index and skips checkIfValid, which
      // the other branch calls before writing through the row.
      row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }
  }

  @Override
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.nameIndex);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // name is nullable, so null is stored with setNull rather than passed to setString.
      // validateTable requires this column to accept null.
      if (value == null) {
        row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.nameIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
      }
    }
  }

  @Override
  public FacultyInfo realmGet$owner() {
    proxyState.getRealm$realm().checkIfValid();
    // A null link yields null without touching FacultyInfo. Otherwise getLink gives the target row
    // index, and realm.get builds a FacultyInfo object for that row with no excluded fields.
    if (proxyState.getRow$realm().isNullLink(columnInfo.ownerIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(FacultyInfo.class, proxyState.getRow$realm().getLink(columnInfo.ownerIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$owner(FacultyInfo value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // While proxyState.isUnderConstruction() holds, a field named in proxyState.getExcludeFields$realm() is left as it is. This is what lets JSON
      // creation fill "owner" itself.
      if (proxyState.getExcludeFields$realm().contains("owner")) {
        return;
      }
      // In the proxyState.isUnderConstruction() path an unmanaged value is first copied into this Realm. In the other path
      // the same value is rejected below.
      if (value != null && !(RealmObject.isManaged(value))) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.ownerIndex);
      } else {
        // Values that were already managed, and copies made just above, must still be valid and
        // belong to this Realm instance before the link is written.
        if (!RealmObject.isValid(value)) {
          throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The comparison is by reference, so an object from another Realm instance fails here even
        // if that instance opened the same file.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
          throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // A link stores only the target's row index, taken from the value's own row.
        row.getTable().setLink(columnInfo.ownerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        // Setting null clears the link only; the FacultyInfo row it pointed to is left in its
        // table.
        proxyState.getRow$realm().nullifyLink(columnInfo.ownerIndex);
      } else {
        // Outside construction nothing is copied: an unmanaged or invalid value is rejected with
        // IllegalArgumentException and the link stays as it was.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
          throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
          throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.ownerIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  @Override
  public RealmList<OfflineAudienceResponse> realmGet$audience() {
    proxyState.getRealm$realm().checkIfValid();
    if (audienceRealmList != null) {
      return audienceRealmList;
    } else {
      // getLinkList returns the row's link list for this column, and the RealmList wraps it, so
      // changes made through the list go to the row.
      LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.audienceIndex);
      audienceRealmList = new RealmList<OfflineAudienceResponse>(OfflineAudienceResponse.class, linkView, proxyState.getRealm$realm());
      return audienceRealmList;
    }
  }

  @Override
  public void realmSet$audience(RealmList<OfflineAudienceResponse> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("audience")) {
        return;
      }
      // An unmanaged list is replaced by a new list in the same order, in which each unmanaged
      // item is copied into this Realm and managed or null items are kept. For example, three
      // unmanaged items become three managed copies.
      if (value != null && !value.isManaged())    {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<OfflineAudienceResponse> original = value;
        value = new RealmList<OfflineAudienceResponse>();
        for (OfflineAudienceResponse item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // Unlike the id, name and owner setters, the construction branch writes nothing itself and
    // falls through to this shared code, which both paths run.
    proxyState.getRealm$realm().checkIfValid();
    LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.audienceIndex);
    // The old links are removed first. A null value then leaves the list empty rather than
    // failing.
    linkView.clear();
    if (value == null) {
      return;
    }
    for (RealmModel linkedObject : value) {
      // Each element is checked only when it is reached, after earlier ones were added. An
      // exception here therefore leaves the list holding the links added before the failing
      // element.
      if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
        throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
      }
      if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
      }
      // Only the element's row index is stored, so the link list keeps the order of value.
      linkView.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public RealmList<ClassRecord> realmGet$classrooms() {
    proxyState.getRealm$realm().checkIfValid();
    if (classroomsRealmList != null) {
      return classroomsRealmList;
    } else {
      LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.classroomsIndex);
      classroomsRealmList = new RealmList<ClassRecord>(ClassRecord.class, linkView, proxyState.getRealm$realm());
      return classroomsRealmList;
    }
  }

  @Override
  public void realmSet$classrooms(RealmList<ClassRecord> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("classrooms")) {
        return;
      }
      if (value != null && !value.isManaged())    {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<ClassRecord> original = value;
        value = new RealmList<ClassRecord>();
        for (ClassRecord item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.classroomsIndex);
    linkView.clear();
    if (value == null) {
      return;
    }
    for (RealmModel linkedObject : value) {
      if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
        throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
      }
      if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
      }
      linkView.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public RealmList<UserRecord> realmGet$standards() {
    proxyState.getRealm$realm().checkIfValid();
    if (standardsRealmList != null) {
      return standardsRealmList;
    } else {
      LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.standardsIndex);
      standardsRealmList = new RealmList<UserRecord>(UserRecord.class, linkView, proxyState.getRealm$realm());
      return standardsRealmList;
    }
  }

  @Override
  public void realmSet$standards(RealmList<UserRecord> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("standards")) {
        return;
      }
      if (value != null && !value.isManaged())    {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<UserRecord> original = value;
        value = new RealmList<UserRecord>();
        for (UserRecord item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.standardsIndex);
    linkView.clear();
    if (value == null) {
      return;
    }
    for (RealmModel linkedObject : value) {
      if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
        throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
      }
      if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
      }
      linkView.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  /**
   * When the schema lacks OfflineDepartmentResponse, this creates the class and adds the six
   * fields in the same order as FIELD_NAMES.
   */
  public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
    if (!realmSchema.contains("OfflineDepartmentResponse")) {
      RealmObjectSchema realmObjectSchema = realmSchema.create("OfflineDepartmentResponse");
      realmObjectSchema.add("id", RealmFieldType.INTEGER, false, false, true);
      realmObjectSchema.add("name", RealmFieldType.STRING, false, false, false);
      // Each linked class is created first when absent, because the OBJECT and LIST fields below
      // take their target from realmSchema.get and need it to exist.
      if (!realmSchema.contains("OfflineOwnerResponse")) {
        FacultyInfoRealmProxy.createRealmObjectSchema(realmSchema);
      }
      realmObjectSchema.add("owner", RealmFieldType.OBJECT, realmSchema.get("OfflineOwnerResponse"));
      if (!realmSchema.contains("OfflineAudienceResponse")) {
        OfflineAudienceResponseRealmProxy.createTable(realmSchema);
      }
      realmObjectSchema.add("audience", RealmFieldType.LIST, realmSchema.get("OfflineAudienceResponse"));
      if (!realmSchema.contains("OfflineClassroomResponse")) {
        aw.createRealmObjectSchema(realmSchema);
      }
      realmObjectSchema.add("classrooms", RealmFieldType.LIST, realmSchema.get("OfflineClassroomResponse"));
      if (!realmSchema.contains("OfflineStandardResponse")) {
        bo.createRealmObjectSchema(realmSchema);
      }
      realmObjectSchema.add("standards", RealmFieldType.LIST, realmSchema.get("OfflineStandardResponse"));
      return realmObjectSchema;
    }
    // An existing class is returned as it is, without checking its fields.
    return realmSchema.get("OfflineDepartmentResponse");
  }

  /**
   * Checks an opened table against this model and returns the column indices the accessors use.
   * Any mismatch throws RealmMigrationNeededException carrying the Realm path.
   */
  public static Department2ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.hasTable("class_OfflineDepartmentResponse")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'OfflineDepartmentResponse' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.getTable("class_OfflineDepartmentResponse");
    final long columnCount = table.getColumnCount();
    // Fewer than six columns always fails, and more than six fails unless allowExtraColumns is
    // true. With 7 columns and allowExtraColumns true it logs a warning and goes on; with 5 it
    // throws either way.
    if (columnCount != 6) {
      if (columnCount < 6) {
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 6 but was " + columnCount);
      }
      if (allowExtraColumns) {
        RealmLog.warn("Field count is more than expected - expected 6 but was %1$d", columnCount);
      } else {
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 6 but was " + columnCount);
      }
    }
    // Types are looked up by column name, so the checks below don't depend on where each column
    // sits in the table.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    }

    // Indices are read by name here, before the per-field checks. The object is returned only if
    // every later check passes.
    final Department2ColumnInfo columnInfo = new Department2ColumnInfo(sharedRealm, table);

    // This model has no primary key, so a table with one on any column needs migration.
    if (table.hasPrimaryKey()) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
    }

    if (!columnTypes.containsKey("id")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("id") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
    }
    // id must not be nullable, and name, below, must be nullable; this matches how the setters
    // treat null for each field.
    if (table.isColumnNullable(columnInfo.idIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("name")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("name") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.nameIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("owner")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'owner' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("owner") != RealmFieldType.OBJECT) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineOwnerResponse' for field 'owner'");
    }
    if (!sharedRealm.hasTable("class_OfflineOwnerResponse")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineOwnerResponse' for field 'owner'");
    }
    Table table_2 = sharedRealm.getTable("class_OfflineOwnerResponse");
    // The owner column must point at a table with the same schema as class_OfflineOwnerResponse,
    // not just at any table.
    if (!table.getLinkTarget(columnInfo.ownerIndex).hasSameSchema(table_2)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'owner': '" + table.getLinkTarget(columnInfo.ownerIndex).getName() + "' expected - was '" + table_2.getName() + "'");
    }
    if (!columnTypes.containsKey("audience")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'audience'");
    }
    if (columnTypes.get("audience") != RealmFieldType.LIST) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineAudienceResponse' for field 'audience'");
    }
    if (!sharedRealm.hasTable("class_OfflineAudienceResponse")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineAudienceResponse' for field 'audience'");
    }
    Table table_3 = sharedRealm.getTable("class_OfflineAudienceResponse");
    // Each list column's link target is compared the same way against the table its elements are
    // expected to live in.
    if (!table.getLinkTarget(columnInfo.audienceIndex).hasSameSchema(table_3)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'audience': '" + table.getLinkTarget(columnInfo.audienceIndex).getName() + "' expected - was '" + table_3.getName() + "'");
    }
    if (!columnTypes.containsKey("classrooms")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'classrooms'");
    }
    if (columnTypes.get("classrooms") != RealmFieldType.LIST) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineClassroomResponse' for field 'classrooms'");
    }
    if (!sharedRealm.hasTable("class_OfflineClassroomResponse")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineClassroomResponse' for field 'classrooms'");
    }
    Table table_4 = sharedRealm.getTable("class_OfflineClassroomResponse");
    if (!table.getLinkTarget(columnInfo.classroomsIndex).hasSameSchema(table_4)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'classrooms': '" + table.getLinkTarget(columnInfo.classroomsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
    }
    if (!columnTypes.containsKey("standards")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'standards'");
    }
    if (columnTypes.get("standards") != RealmFieldType.LIST) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineStandardResponse' for field 'standards'");
    }
    if (!sharedRealm.hasTable("class_OfflineStandardResponse")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineStandardResponse' for field 'standards'");
    }
    Table table_5 = sharedRealm.getTable("class_OfflineStandardResponse");
    if (!table.getLinkTarget(columnInfo.standardsIndex).hasSameSchema(table_5)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'standards': '" + table.getLinkTarget(columnInfo.standardsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
    }
    return columnInfo;
  }

  public static String getTableName() {
    // The table name is the class name OfflineDepartmentResponse with the class_ prefix, which
    // validateTable also expects.
    return "class_OfflineDepartmentResponse";
  }

  /**
   * A new row is always created. update is only forwarded to the nested calls that build linked
   * objects, and keys absent from json leave the field as creation set it.
   */
  public static Department2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // Link and list keys present in the JSON are passed as excluded fields at creation. The
    // setters then skip them while proxyState.isUnderConstruction() holds, and they are filled from the JSON below.
    final List<String> excludeFields = new ArrayList<String>(4);
    if (json.has("owner")) {
      excludeFields.add("owner");
    }
    if (json.has("audience")) {
      excludeFields.add("audience");
    }
    if (json.has("classrooms")) {
      excludeFields.add("classrooms");
    }
    if (json.has("standards")) {
      excludeFields.add("standards");
    }
    Department2 obj = realm.createObjectInternal(Department2.class, true, excludeFields);

    final Department2RealmProxyInterface objProxy = (Department2RealmProxyInterface) obj;
    if (json.has("id")) {
      if (json.isNull("id")) {
        // id is a primitive int column, so an explicit JSON null is rejected instead of stored.
        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
      } else {
        objProxy.realmSet$id((int) json.getInt("id"));
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
    if (json.has("owner")) {
      if (json.isNull("owner")) {
        objProxy.realmSet$owner(null);
      } else {
        // The nested object is built from its own JSON object and then linked. A JSON null clears
        // the link instead.
        FacultyInfo ownerObj = FacultyInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("owner"), update);
        objProxy.realmSet$owner(ownerObj);
      }
    }
    if (json.has("audience")) {
      if (json.isNull("audience")) {
        objProxy.realmSet$audience(null);
      } else {
        // The list is emptied and then filled in array order. For example, an audience array of
        // two objects adds two items, each made by OfflineAudienceResponseRealmProxy. A JSON null
        // goes to the setter and leaves the list empty.
        objProxy.realmGet$audience().clear();
        JSONArray array = json.getJSONArray("audience");
        for (int i = 0; i < array.length(); i++) {
          OfflineAudienceResponse item = OfflineAudienceResponseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$audience().add(item);
        }
      }
    }
    if (json.has("classrooms")) {
      if (json.isNull("classrooms")) {
        objProxy.realmSet$classrooms(null);
      } else {
        // classrooms and standards are filled the same way, with each element built by the call
        // shown from its JSON object.
        objProxy.realmGet$classrooms().clear();
        JSONArray array = json.getJSONArray("classrooms");
        for (int i = 0; i < array.length(); i++) {
          ClassRecord item = aw.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$classrooms().add(item);
        }
      }
    }
    if (json.has("standards")) {
      if (json.isNull("standards")) {
        objProxy.realmSet$standards(null);
      } else {
        objProxy.realmGet$standards().clear();
        JSONArray array = json.getJSONArray("standards");
        for (int i = 0; i < array.length(); i++) {
          UserRecord item = bo.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$standards().add(item);
        }
      }
    }
    return obj;
  }

  public static Department2 copyOrUpdate(Realm realm, Department2 object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    // An object managed by a Realm on another thread can't be copied here, so this throws
    // IllegalArgumentException before any work is done.
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy rowObject = (RealmObjectProxy) object;
      if (rowObject.realmGet$proxyState().getRealm$realm() != null) {
        if (rowObject.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
      }
    }
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // An object already managed by a Realm with the same path is returned unchanged. Paths are
      // compared as strings, so a different instance on the same file also counts.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their copies, and a hit returns the copy made earlier in
    // the same operation.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Department2) cachedRealmObject;
    } else {
      return copy(realm, object, update, cache);
    }
  }

  public static Department2 copy(Realm realm, Department2 newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Department2) cachedRealmObject;
    } else {
      // Creates an empty managed row with no excluded fields, whose fields are then set one by one
      // from newObject.
      Department2 realmObject = realm.createObjectInternal(Department2.class, false, Collections.<String>emptyList());
      // The new proxy is cached before links are followed. A linked object that points back to
      // newObject then gets this copy instead of starting another.
      cache.put(newObject, (RealmObjectProxy) realmObject);

      final Department2RealmProxyInterface objProxy = (Department2RealmProxyInterface) newObject;
      final Department2RealmProxyInterface proxy = (Department2RealmProxyInterface) realmObject;
      proxy.realmSet$id((int) objProxy.realmGet$id());
      proxy.realmSet$name((String) objProxy.realmGet$name());

      // owner is reused from the cache when it has already been copied, and otherwise copied with
      // FacultyInfoRealmProxy.copyOrUpdate. A null owner clears the link.
      FacultyInfo ownerObj = objProxy.realmGet$owner();
      if (ownerObj != null) {
        FacultyInfo cacheownerObj = (FacultyInfo) cache.get(ownerObj);
        if (cacheownerObj != null) {
          proxy.realmSet$owner(cacheownerObj);
        } else {
          proxy.realmSet$owner(FacultyInfoRealmProxy.copyOrUpdate(realm, ownerObj, update, cache));
        }
      } else {
        proxy.realmSet$owner(null);
      }

      RealmList<OfflineAudienceResponse> audienceList = objProxy.realmGet$audience();
      // A null source list is skipped and the new row keeps its empty list. Otherwise items are
      // appended in source order, each reused from the cache or copied.
      if (audienceList != null) {
        RealmList<OfflineAudienceResponse> audienceRealmList = proxy.realmGet$audience();
        for (int i = 0; i < audienceList.size(); i++) {
          OfflineAudienceResponse audienceItem = audienceList.get(i);
          OfflineAudienceResponse cacheaudienceList = (OfflineAudienceResponse) cache.get(audienceItem);
          if (cacheaudienceList != null) {
            audienceRealmList.add(cacheaudienceList);
          } else {
            audienceRealmList.add(OfflineAudienceResponseRealmProxy.copyOrUpdate(realm, audienceList.get(i), update, cache));
          }
        }
      }

      RealmList<ClassRecord> classroomsList = objProxy.realmGet$classrooms();
      if (classroomsList != null) {
        RealmList<ClassRecord> classroomsRealmList = proxy.realmGet$classrooms();
        for (int i = 0; i < classroomsList.size(); i++) {
          ClassRecord classroomsItem = classroomsList.get(i);
          ClassRecord cacheclassroomsList = (ClassRecord) cache.get(classroomsItem);
          if (cacheclassroomsList != null) {
            classroomsRealmList.add(cacheclassroomsList);
          } else {
            classroomsRealmList.add(aw.copyOrUpdate(realm, classroomsList.get(i), update, cache));
          }
        }
      }

      RealmList<UserRecord> standardsList = objProxy.realmGet$standards();
      if (standardsList != null) {
        RealmList<UserRecord> standardsRealmList = proxy.realmGet$standards();
        for (int i = 0; i < standardsList.size(); i++) {
          UserRecord standardsItem = standardsList.get(i);
          UserRecord cachestandardsList = (UserRecord) cache.get(standardsItem);
          if (cachestandardsList != null) {
            standardsRealmList.add(cachestandardsList);
          } else {
            standardsRealmList.add(bo.copyOrUpdate(realm, standardsList.get(i), update, cache));
          }
        }
      }

      // The managed copy is returned and newObject itself is left unchanged.
      return realmObject;
    }
  }

  /**
   * Writes the object as a new row without building a managed proxy and returns the row index.
   * cache maps objects to the row indices already written in this operation.
   */
  public static long insert(Realm realm, Department2 object, Map<RealmModel, Long> cache) {
    // An object already managed by a Realm with the same path is not written again, and its
    // existing row index is returned.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(Department2.class);
    long tableNativePtr = table.getNativePtr();
    Department2ColumnInfo columnInfo = (Department2ColumnInfo) realm.schema.getColumnInfo(Department2.class);
    long rowIndex = OsObject.createRow(realm.sharedRealm, table);
    // The row index is cached before links are written, so a linked object that leads back here
    // reuses this row instead of inserting again.
    cache.put(object, rowIndex);
    // Values are written with the Table's static native setters on tableNativePtr rather than
    // through a Row object.
    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((Department2RealmProxyInterface) object).realmGet$id(), false);
    String realmGet$name = ((Department2RealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }

    FacultyInfo ownerObj = ((Department2RealmProxyInterface) object).realmGet$owner();
    if (ownerObj != null) {
      // owner reuses a row index from the cache or inserts the owner first, and that index is
      // stored as the link.
      Long cacheownerObj = cache.get(ownerObj);
      if (cacheownerObj == null) {
        cacheownerObj = FacultyInfoRealmProxy.insert(realm, ownerObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.ownerIndex, rowIndex, cacheownerObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.ownerIndex, rowIndex);
    }

    long audienceNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.audienceIndex, rowIndex);
    // The link list is cleared before items are appended, and a null source list leaves it empty.
    // Each item adds its cached row index or a newly inserted one, in iteration order.
    LinkView.nativeClear(audienceNativeLinkViewPtr);
    RealmList<OfflineAudienceResponse> audienceList = ((Department2RealmProxyInterface) object).realmGet$audience();
    if (audienceList != null) {
      for (OfflineAudienceResponse audienceItem : audienceList) {
        Long cacheaudienceList = cache.get(audienceItem);
        if (cacheaudienceList == null) {
          cacheaudienceList = OfflineAudienceResponseRealmProxy.insert(realm, audienceItem, cache);
        }
        LinkView.nativeAdd(audienceNativeLinkViewPtr, cacheaudienceList);
      }
    }

    long classroomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.classroomsIndex, rowIndex);
    LinkView.nativeClear(classroomsNativeLinkViewPtr);
    RealmList<ClassRecord> classroomsList = ((Department2RealmProxyInterface) object).realmGet$classrooms();
    if (classroomsList != null) {
      for (ClassRecord classroomsItem : classroomsList) {
        Long cacheclassroomsList = cache.get(classroomsItem);
        if (cacheclassroomsList == null) {
          cacheclassroomsList = aw.insert(realm, classroomsItem, cache);
        }
        LinkView.nativeAdd(classroomsNativeLinkViewPtr, cacheclassroomsList);
      }
    }

    long standardsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.standardsIndex, rowIndex);
    LinkView.nativeClear(standardsNativeLinkViewPtr);
    RealmList<UserRecord> standardsList = ((Department2RealmProxyInterface) object).realmGet$standards();
    if (standardsList != null) {
      for (UserRecord standardsItem : standardsList) {
        Long cachestandardsList = cache.get(standardsItem);
        if (cachestandardsList == null) {
          cachestandardsList = bo.insert(realm, standardsItem, cache);
        }
        LinkView.nativeAdd(standardsNativeLinkViewPtr, cachestandardsList);
      }
    }

    // This is the same index that was stored in cache for object.
    return rowIndex;
  }

  @Override
  public String toString() {
    // An invalid object prints Invalid object and none of its fields are read.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Links print only as the class name or null, and lists only as their size. For example, id 3,
    // name Math, no owner and two audience items give OfflineDepartmentResponse =
    // proxy[{id:3},{name:Math},{owner:null},{audience:RealmList<OfflineAudienceResponse>[2]},{classrooms:RealmList<OfflineClassroomResponse>[0]},{standards:RealmList<OfflineStandardResponse>[0]}].
    StringBuilder stringBuilder = new StringBuilder("OfflineDepartmentResponse = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{owner:");
    stringBuilder.append(realmGet$owner() != null ? "OfflineOwnerResponse" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{audience:");
    stringBuilder.append("RealmList<OfflineAudienceResponse>[").append(realmGet$audience().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{classrooms:");
    stringBuilder.append("RealmList<OfflineClassroomResponse>[").append(realmGet$classrooms().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{standards:");
    stringBuilder.append("RealmList<OfflineStandardResponse>[").append(realmGet$standards().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Returns null until realm$injectObjectContext has run.
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, so proxies for the same row in the same
    // file hash alike.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    // Starts at 17 and multiplies by 31 before adding each term, with a null string adding 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long row index is folded into an int by XOR of its high and low halves. For row 5 the
    // term is 5, and for row 4294967296 it is 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass must match exactly, so an unmanaged Department2 or any other subclass never equals
    // this proxy.
    if (o == null || getClass() != o.getClass()) return false;

    ay aOffline_DepartmentResponse = (ay)o;

    // Two proxies are equal when Realm path, table name and row index all match, even if they are
    // separate objects from different Realm instances on the same file.
    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aOffline_DepartmentResponse.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aOffline_DepartmentResponse.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aOffline_DepartmentResponse.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
