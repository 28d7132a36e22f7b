/*
 * Copies a bundled SQLite file onto disk and reads the province, city and district tables from it.
 * getInstance must run first: its one-time constructor sets the static DATABASES_DIR from the
 * application context's database path, which openDataBase relies on. The expected order is
 * copyFile into DATABASES_DIR, then openDataBase, then the queries. getProvice lists every
 * province, while the other two filter by a parent code; each one closes its cursor before
 * returning the list.
 */
package com.fenriren.fenriren.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenriren.fenriren.database.model.CityModel;
import com.fenriren.fenriren.database.model.DistrictModel;
import com.fenriren.fenriren.database.model.ProvinceModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundled province → city → district database (R.raw.province), copied into the app's databases dir.
 */
public class CityDataHelper {
    public static final String DATABASE_NAME = "province.db";
    /**
     * Null until the first getInstance call; later calls keep the first value.
     */
    public static String DATABASES_DIR;
    private static CityDataHelper instance;

    private CityDataHelper(Context context) {
        DATABASES_DIR = context.getApplicationContext().getDatabasePath(DATABASE_NAME).getParent();
    }

    /**
     * Synchronized so two threads cannot build two instances. Only the first call's context is
     * used, through its application context, and it is not kept.
     */
    public static synchronized CityDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CityDataHelper(context);
        }
        return instance;
    }

    public void copyFile(InputStream in, String dbName, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        // try-with-resources closes both the new file and the caller's stream, so copyFile takes
        // ownership of in. An existing file of the same name is overwritten. An IOException is
        // printed, not rethrown.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(new File(folder, dbName))) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // never returns 0.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase openDataBase() {
        // Opens read-only, so the queries cannot change the copied file; opening fails if the file
        // is not there yet.
        return SQLiteDatabase.openDatabase(new File(DATABASES_DIR, DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public List<ProvinceModel> getProvice(SQLiteDatabase db) {
        List<ProvinceModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT CODE, NAME FROM province ORDER BY CODE", null);
        while (cursor.moveToNext()) {
            ProvinceModel model = new ProvinceModel();
            model.CODE = cursor.getString(0);
            model.NAME = cursor.getString(1);
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public List<CityModel> getCityByParentId(SQLiteDatabase db, String code) {
        List<CityModel> list = new ArrayList<>();
        // code is bound as a query argument; rows come back ordered by CODE.
        Cursor cursor = db.rawQuery("SELECT CODE, NAME FROM city WHERE PROVINCE_CODE = ? ORDER BY CODE", new String[]{code});
        while (cursor.moveToNext()) {
            CityModel model = new CityModel();
            model.CODE = cursor.getString(0);
            model.NAME = cursor.getString(1);
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public List<DistrictModel> getDistrictById(SQLiteDatabase db, String code) {
        List<DistrictModel> list = new ArrayList<>();
        // Only NAME is read, so returned districts carry no code.
        Cursor cursor = db.rawQuery("SELECT NAME FROM district WHERE CITY_CODE = ? ORDER BY CODE", new String[]{code});
        while (cursor.moveToNext()) {
            DistrictModel model = new DistrictModel();
            model.NAME = cursor.getString(0);
            list.add(model);
        }
        cursor.close();
        return list;
    }
}
