package com.lannotia.ropzlnblvknesea.dopzlnblvknata.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AutoPayDao;
import unnamed.ItemDaoImpl;
import unnamed.LimitRecordDao;
import unnamed.MatterDao;
import unnamed.MeasurementDao;
import unnamed.OfferDao;
import unnamed.RdmRecordDao;
import unnamed.RecordDao;
import unnamed.OfferDaoImpl;
import unnamed.RecordDaoImpl;
import unnamed.RoomRecordDao;
import unnamed.RoomRecordStore;
import unnamed.StringCipher;
import unnamed.TaskDao_Impl;
import unnamed.TokenDao;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile MatterDao taskDao;

  private volatile RdmRecordDao noteDao;

  private volatile LimitRecordDao itemDao;

  private volatile RecordDao categoryDao;

  private volatile OfferDao settingDao;

  private volatile AutoPayDao tagDao;

  private volatile TokenDao historyDao;

  @Override
  public MatterDao getFirstDao() {
    if (taskDao != null) {
      return taskDao;
    } else {
      synchronized(this) {
        if(taskDao == null) {
          taskDao = new TaskDao_Impl(this);
        }
        return taskDao;
      }
    }
  }

  @Override
  public RdmRecordDao getSecondDao() {
    if (noteDao != null) {
      return noteDao;
    } else {
      synchronized(this) {
        if(noteDao == null) {
          noteDao = new RoomRecordDao(this);
        }
        return noteDao;
      }
    }
  }

  @Override
  public LimitRecordDao getThirdDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new MeasurementDao(this);
        }
        return itemDao;
      }
    }
  }

  @Override
  public RecordDao getFourthDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new RecordDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  @Override
  public OfferDao getFifthDao() {
    if (settingDao != null) {
      return settingDao;
    } else {
      synchronized(this) {
        if(settingDao == null) {
          settingDao = new OfferDaoImpl(this);
        }
        return settingDao;
      }
    }
  }

  @Override
  public TokenDao getSixthDao() {
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new RoomRecordStore(this);
        }
        return historyDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringCipher.decrypt(""));
      _db.execSQL(StringCipher.decrypt(""));
      _db.execSQL(StringCipher.decrypt(""));
      _db.execSQL(StringCipher.decrypt(""));
      _db.execSQL(StringCipher.decrypt(""));
      _db.execSQL(StringCipher.decrypt(""));
      _db.execSQL(StringCipher.decrypt(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query(StringCipher.decrypt("")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringCipher.decrypt(""));
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""));
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTaskEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsTaskEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskEntity = new TableInfo(StringCipher.decrypt(""), _columnsTaskEntity, _foreignKeysTaskEntity, _indicesTaskEntity);
        final TableInfo _existingTaskEntity = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoTaskEntity.equals(_existingTaskEntity)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoTaskEntity + StringCipher.decrypt("") + _existingTaskEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordEntity = new TableInfo(StringCipher.decrypt(""), _columnsRecordEntity, _foreignKeysRecordEntity, _indicesRecordEntity);
        final TableInfo _existingRecordEntity = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoRecordEntity.equals(_existingRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoRecordEntity + StringCipher.decrypt("") + _existingRecordEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRdmRecordEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsRdmRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, null, 1));
        _columnsRdmRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRdmRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRdmRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsRdmRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRdmRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRdmRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRdmRecordEntity = new TableInfo(StringCipher.decrypt(""), _columnsRdmRecordEntity, _foreignKeysRdmRecordEntity, _indicesRdmRecordEntity);
        final TableInfo _existingRdmRecordEntity = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoRdmRecordEntity.equals(_existingRdmRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoRdmRecordEntity + StringCipher.decrypt("") + _existingRdmRecordEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLimitRecordEntity = new HashMap<String, TableInfo.Column>(27);
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 2, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 3, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsLimitRecordEntity.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimitRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimitRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimitRecordEntity = new TableInfo(StringCipher.decrypt(""), _columnsLimitRecordEntity, _foreignKeysLimitRecordEntity, _indicesLimitRecordEntity);
        final TableInfo _existingLimitRecordEntity = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoLimitRecordEntity.equals(_existingLimitRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoLimitRecordEntity + StringCipher.decrypt("") + _existingLimitRecordEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSecDataRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, null, 1));
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsSecDataRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSecDataRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSecDataRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSecDataRecord = new TableInfo(StringCipher.decrypt(""), _columnsSecDataRecord, _foreignKeysSecDataRecord, _indicesSecDataRecord);
        final TableInfo _existingSecDataRecord = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoSecDataRecord.equals(_existingSecDataRecord)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoSecDataRecord + StringCipher.decrypt("") + _existingSecDataRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsAutoPayRule = new HashMap<String, TableInfo.Column>(10);
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        _columnsAutoPayRule.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutoPayRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutoPayRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutoPayRule = new TableInfo(StringCipher.decrypt(""), _columnsAutoPayRule, _foreignKeysAutoPayRule, _indicesAutoPayRule);
        final TableInfo _existingAutoPayRule = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoAutoPayRule.equals(_existingAutoPayRule)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoAutoPayRule + StringCipher.decrypt("") + _existingAutoPayRule);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchItem = new HashMap<String, TableInfo.Column>(22);
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        _columnsSearchItem.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, StringCipher.decrypt(""), 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchItem = new TableInfo(StringCipher.decrypt(""), _columnsSearchItem, _foreignKeysSearchItem, _indicesSearchItem);
        final TableInfo _existingSearchItem = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoSearchItem.equals(_existingSearchItem)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoSearchItem + StringCipher.decrypt("") + _existingSearchItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringCipher.decrypt(""), StringCipher.decrypt(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MatterDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.emptyClassList());
    _typeConvertersMap.put(TokenDao.class, RoomRecordStore.emptyClassList());
    _typeConvertersMap.put(RdmRecordDao.class, RoomRecordDao.getEmptyClassList());
    _typeConvertersMap.put(LimitRecordDao.class, MeasurementDao.getEntityTypes());
    _typeConvertersMap.put(OfferDao.class, OfferDaoImpl.getEmptyClasses());
    _typeConvertersMap.put(AutoPayDao.class, ItemDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public AutoPayDao getSeventhDao() {
    if (tagDao != null) {
      return tagDao;
    } else {
      synchronized(this) {
        if(tagDao == null) {
          tagDao = new ItemDaoImpl(this);
        }
        return tagDao;
      }
    }
  }
}
