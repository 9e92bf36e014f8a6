/*
 * Loads the bundled address spreadsheet into SQLite and answers two queries over it: a fixed list
 * of major cities and a name-prefix search. startImportIfNeeded checks a boolean preference and,
 * when it is false, runs readExcelToDb on the thread pool. That method inserts every data row in
 * one transaction through insertAddress and sets the preference once the loop completes. Both
 * query methods open the helper's database, copy rows into ExtraAddressInfo objects and close the
 * connection in finally, so each call reopens it.
 */
package com.hihonor.magichome.scene.extraaddress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class ExtraAddressDBManager {
    private static final String TAG = "ExtraAddressDBManager";
    public ExtraAddressDBHelper dbHelper = null;
    volatile public static ExtraAddressDBManager instance;

    public ExtraAddressDBManager(Context context) {
        dbHelper = ExtraAddressDBHelper.getInstance(context);
    }

    /**
     * Passes the application context so the singleton does not hold an Activity; it locks on the
     * helper's class, the same monitor ExtraAddressDBHelper.getInstance uses.
     */
    public static ExtraAddressDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExtraAddressDBHelper.class) {
                if (instance == null) {
                    instance = new ExtraAddressDBManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public List<ExtraAddressInfo> getMajorCityAddresses(){
        List<ExtraAddressInfo> addresslist = new ArrayList<>();
        // 获取数据库操作实例
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db == null) {
            return addresslist;
        }
        Cursor cursor = null;

        try {
            // The names are a fixed literal list, so only rows whose name equals one of these
            // twelve strings come back, and only name and adCode are read.
            cursor = db.rawQuery("select name,adCode from ExtraAddressInfo where name in ('北京市','上海市','广东省','深圳市','天津市','武汉市','沈阳市','重庆市','杭州市','南京市','哈尔滨市','成都市')", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String adcode = cursor
                            .getString(cursor.getColumnIndex("adCode"));
                    ExtraAddressInfo address = new ExtraAddressInfo(name, adcode);
                    if (!addresslist.contains(address)) {
                        addresslist.add(address);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG,"exception");
        }  catch (Exception e) {
            LogUtil.error(TAG,"exception");
        } finally {
            if (cursor != null) {
                cursor.close(); // 关闭游标
            }
            // Closes the helper's cached connection, so the next getReadableDatabase call opens it
            // again.
            db.close(); // 关闭数据库
        }
        return addresslist;
    }

    public final void importData(Context context) {
        readExcelToDb(context);
    }
    /**
     * 按名称前缀搜索带有详细地址的记录
     *
     * @return 匹配的地址列表
     */
    public List<ExtraAddressInfo> searchAddresses(String searchText) {
        List<ExtraAddressInfo> addresslist = new ArrayList<>();
        // 获取数据库操作实例
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Null or empty text returns an empty list before any query runs.
        if (db == null || TextUtils.isEmpty(searchText)) {
            return addresslist;
        }
        String SearchStr = searchText.trim();
        // 如果不是中文，英文，符号，则表示出现乱码，屏蔽搜索
        String str = "^[，,\\u4e00-\\u9fa5_a-zA-Z]+$";
        if (!SearchStr.matches(str)) {
            return addresslist;
        }
        Cursor cursor = null;
        try {
            // Appending % makes a prefix match, so "深圳" becomes "深圳%" and matches "深圳市"; an
            // underscore in the text is passed through and acts as LIKE's single-character
            // wildcard.
            String[] selectionArgs = new String[] { SearchStr + "%" };
            // Rows with an empty or NULL detailAddress are excluded, because NULL != '' is not
            // true in SQL.
            cursor = db.rawQuery("select * from ExtraAddressInfo where name LIKE ? and detailAddress !='' ", selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String adcode = cursor.getString(cursor.getColumnIndex("adCode"));
                    String citycode = cursor.getString(cursor.getColumnIndex("cityCode"));
                    String detailaddress = cursor.getString(cursor.getColumnIndex("detailAddress"));
                    ExtraAddressInfo address = new ExtraAddressInfo(name, adcode, citycode, detailaddress);
                    if (!addresslist.contains(address)) {
                        addresslist.add(address);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG,"exception");
        }  catch (Exception e) {
            LogUtil.error(TAG,"exception");
        } finally {
            if (cursor != null) {
                cursor.close(); // 关闭游标
            }
            db.close(); // 关闭数据库
        }

        return addresslist;
    }


    /**
     * The import is queued only while the preference is false; readExcelToDb sets it true after a
     * full pass and back to false on any exception, so a failed import is retried on the next
     * call.
     */
    public void startImportIfNeeded(Context context) {
        boolean isReadedDB = PrefManager.getBooleanPref(context, PrefType.PREF_IS_READED_EXTRA_ADDRESS_DATA, false);
        LogUtil.info(TAG, "readExcelToDB() isReaded:" + isReadedDB);
        if (!isReadedDB) {
            ThreadPoolManager.getInstance().execute(() -> importData(context));
        }
    }

    /**
     * Reads the first sheet of the bundled xls asset, taking columns 0 to 3 of each row as name,
     * adCode, cityCode and detailAddress.
     */
    public final void readExcelToDb(Context context) {
        Workbook book = null;
        InputStream ins = null;
        SQLiteDatabase db = null;

        try {
            //1.初始化数据模型
            ins = context.getAssets().open("AMap_adcode_citycode_20210406.xls");
            book = Workbook.getWorkbook(ins);
            // The sheet count is only logged; only sheet 0 is read.
            int nSheetCount = book.getNumberOfSheets();
            //获取的时间戳
            long nowTime = System.currentTimeMillis();
            LogUtil.debug("readExcelToDB", nSheetCount + "");

            //2.读入的xls文档对象，得到excel中的一个工作表对象
            Sheet doc = book.getSheet(0);
            //获取sheet中的行数
            int rowSize = doc.getRows();

            // 3.得到数据库连接操作对象
            if (dbHelper == null) {
                // Returning here still runs finally, which closes the workbook and stream; db is
                // still null, so no transaction is touched.
                return;
            }
            db = dbHelper.getWritableDatabase();
            // One transaction around all inserts avoids a separate commit per row.
            db.beginTransaction();

            // 4.将Excel中的每一行数据插入数据库
            for (int i = 1; i < rowSize; i++) {
                String name = doc.getCell(0, i).getContents();
                String adcode = doc.getCell(1, i).getContents();
                String citycode = doc.getCell(2, i).getContents();
                String detailaddress = doc.getCell(3, i).getContents();
                ExtraAddressInfo addressInfo = new ExtraAddressInfo(name, adcode, citycode, detailaddress);
                insertAddress(db, addressInfo);
            }
            book.close();
            LogUtil.info("readExcelToDB", "excel读取完成,time：" + (System.currentTimeMillis() - nowTime));
            // Reached only when the loop finished without an exception; rows that insertAddress
            // failed on do not prevent this.
            PrefManager.putBooleanPref(context, PrefType.PREF_IS_READED_EXTRA_ADDRESS_DATA, true);

        } catch (RuntimeException e) {
            LogUtil.error(TAG,"exception");
            PrefManager.putBooleanPref(context, PrefType.PREF_IS_READED_EXTRA_ADDRESS_DATA, false);
        } catch (Exception ex) {
            LogUtil.error(TAG,"exception");
            PrefManager.putBooleanPref(context, PrefType.PREF_IS_READED_EXTRA_ADDRESS_DATA, false);
        } finally {
            if (null != book) {
                try {
                    book.close();
                } catch (Exception ex) {
                    LogUtil.warn(TAG,"Exception book.close() fail");
                }
            }

            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ex) {
                    LogUtil.warn(TAG,"IOException ins.close() fail");
                }
            }

            // The transaction is marked successful whenever it was begun, so rows inserted before
            // an exception are committed too.
            if (db != null) {
                // 5.提交事务
                db.setTransactionSuccessful();
                db.endTransaction();

                // 6.关闭数据库连接
                db.close();
            }
        }
    }

    /**
     * No id is put, so SQLite's AUTOINCREMENT assigns _id. Exceptions are logged and swallowed so
     * one bad row does not end the import, and a null name violates the NOT NULL column, so that
     * row is not stored.
     */
    public final void insertAddress(SQLiteDatabase db, ExtraAddressInfo addressInfo) {
        try {
            ContentValues values = new ContentValues();
            String name;
            String citycode;
            String detailaddress;
            String adCode;

            name = addressInfo.getName();
            adCode = addressInfo.getAdCode();
            citycode = addressInfo.getCityCode();
            detailaddress = addressInfo.getDetailAddress();

            // put数据
            values.put("name", name);
            values.put("adCode", adCode);
            values.put("cityCode", citycode);
            values.put("detailAddress", detailaddress);
            //插入操作
            db.insert("ExtraAddressInfo", null, values);

        } catch (SQLiteException exception) {
            LogUtil.error(TAG,"exception");
        }  catch (Exception e) {
            LogUtil.error(TAG,"exception");
        }
    }
}
