/*
 * Runs one prepared query against the DAO's database and maps at most its first row into a
 * DevInfoEntity, for callers that need a Callable. call wraps queryDevInfo in the
 * NBSRunnableInstrumentation pre and suf hooks, and queryDevInfo opens the same hooks again around
 * its own cursor work. The RoomSQLiteQuery is given at construction and is not released by call or
 * by queryDevInfo, only in finalize.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object: callers cast it to DevInfoEntity, and null means the query
 * returned no row.
 */
@NBSInstrumented
class SingleDevInfoCallable implements Callable {
  /**
   * The database is taken from it through DevInfoDao_Impl.getDatabase on each query.
   */
  final DevInfoDao_Impl daoImpl;

  /**
   * Query and its bound arguments, supplied by the caller; this object releases it in finalize.
   */
  final RoomSQLiteQuery statement;

  @Override
  @Nullable
  public Object call() throws Exception {
    // If queryDevInfo throws, the sufRunMethod below is skipped, but queryDevInfo's own finally
    // still makes its matching suf call.
    NBSRunnableInstrumentation.preRunMethod(this);
    DevInfoEntity _result = queryDevInfo();
    NBSRunnableInstrumentation.sufRunMethod(this);
    return _result;
  }

  // Reads the first row of the query, or null when there is none
  @Nullable
  public DevInfoEntity queryDevInfo() throws Exception {
    NBSRunnableInstrumentation.preRunMethod(this);
    DevInfoEntity _result = null;
    // The query runs without a transaction of its own; any arguments were bound into statement
    // before construction.
    final Cursor _cursor = DBUtil.query(DevInfoDao_Impl.getDatabase(daoImpl), statement, false, null);
    try {
      // Any of these columns missing from the result throws before a row is read, so the statement
      // must select every tb_devinfo column, as SELECT * does.
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
      final int _cursorIndexOfDevMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
      final int _cursorIndexOfDevStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfDevJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_json");
      final int _cursorIndexOfDevSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfIsLongTermOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_longterm_offline");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_id");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
      final int _cursorIndexOfSwitchOnStr = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_on_str");
      final int _cursorIndexOfThirdDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "third_dev_id");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfExtraInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
      // Only the first row is mapped. Further rows are ignored, and an empty result leaves _result
      // null.
      if(_cursor.moveToFirst()) {
        _result = new DevInfoEntity();
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        // Integer columns are read without an isNull check, unlike the string columns.
        _result.dataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        if (_cursor.isNull(_cursorIndexOfNodeId)) {
          _result.nodeId = null;
        } else {
          _result.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        }
        if (_cursor.isNull(_cursorIndexOfDevName)) {
          _result.devName = null;
        } else {
          _result.devName = _cursor.getString(_cursorIndexOfDevName);
        }
        if (_cursor.isNull(_cursorIndexOfProdId)) {
          _result.prodId = null;
        } else {
          _result.prodId = _cursor.getString(_cursorIndexOfProdId);
        }
        if (_cursor.isNull(_cursorIndexOfDevMac)) {
          _result.devMac = null;
        } else {
          _result.devMac = _cursor.getString(_cursorIndexOfDevMac);
        }
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _result.ipAddress = null;
        } else {
          _result.ipAddress = _cursor.getString(_cursorIndexOfIpAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDevStatus)) {
          _result.devStatus = null;
        } else {
          _result.devStatus = _cursor.getString(_cursorIndexOfDevStatus);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _result.devType = null;
        } else {
          _result.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        if (_cursor.isNull(_cursorIndexOfDevJson)) {
          _result.devJson = null;
        } else {
          _result.devJson = _cursor.getString(_cursorIndexOfDevJson);
        }
        if (_cursor.isNull(_cursorIndexOfDevSn)) {
          _result.devSn = null;
        } else {
          _result.devSn = _cursor.getString(_cursorIndexOfDevSn);
        }
        _result.isLongTermOffline = _cursor.getInt(_cursorIndexOfIsLongTermOffline);
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _result.modelId = null;
        } else {
          _result.modelId = _cursor.getString(_cursorIndexOfModelId);
        }
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _result.partnerId = null;
        } else {
          _result.partnerId = _cursor.getString(_cursorIndexOfPartnerId);
        }
        _result.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        if (_cursor.isNull(_cursorIndexOfSwitchOnStr)) {
          _result.switchOnStr = null;
        } else {
          _result.switchOnStr = _cursor.getString(_cursorIndexOfSwitchOnStr);
        }
        if (_cursor.isNull(_cursorIndexOfThirdDevId)) {
          _result.thirdDevId = null;
        } else {
          _result.thirdDevId = _cursor.getString(_cursorIndexOfThirdDevId);
        }
        if (_cursor.isNull(_cursorIndexOfSsid)) {
          _result.ssid = null;
        } else {
          _result.ssid = _cursor.getString(_cursorIndexOfSsid);
        }
        if (_cursor.isNull(_cursorIndexOfExtraInfoJson)) {
          _result.extraInfoJson = null;
        } else {
          _result.extraInfoJson = _cursor.getString(_cursorIndexOfExtraInfoJson);
        }
      }
      return _result;
    } finally {
      // The cursor closes on every path. The statement is not released here, so the same query can
      // run again on a later call.
      _cursor.close();
      NBSRunnableInstrumentation.sufRunMethod(this);
    }
  }

  /**
   * Only stores the DAO and query and creates the instrumentation handler; nothing runs until
   * call.
   */
  public SingleDevInfoCallable(DevInfoDao_Impl daoImpl, RoomSQLiteQuery statement) {
    this.nbsHandler = new NBSRunnableInspect() ;
    this.daoImpl = daoImpl;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    // The pooled query goes back to Room only when the callable is finalized.
    statement.release();
  }

  public transient NBSRunnableInspect nbsHandler ;
}
