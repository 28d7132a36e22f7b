package com.fenriren.fenriren.database;

import android.database.sqlite.SQLiteDatabase;

import com.fenriren.fenriren.database.model.CityModel;
import com.fenriren.fenriren.database.model.DistrictModel;
import com.fenriren.fenriren.database.model.ProvinceModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * Robolectric's SQLite has no Linux-Arm library, so in the tests (robolectric.properties) the region wheels read the
 * first rows of province.db from here.
 */
@Implements(CityDataHelper.class)
public class ShadowCityDataHelper {

    @Implementation
    protected SQLiteDatabase openDataBase() {
        return null;
    }

    @Implementation
    protected List<ProvinceModel> getProvice(SQLiteDatabase db) {
        ProvinceModel m = new ProvinceModel();
        m.CODE = "110000";
        m.NAME = "北京市";
        return Collections.singletonList(m);
    }

    @Implementation
    protected List<CityModel> getCityByParentId(SQLiteDatabase db, String code) {
        CityModel m = new CityModel();
        m.CODE = "110100";
        m.NAME = "北京市";
        return Collections.singletonList(m);
    }

    @Implementation
    protected List<DistrictModel> getDistrictById(SQLiteDatabase db, String code) {
        DistrictModel m = new DistrictModel();
        m.NAME = "东城区";
        return Collections.singletonList(m);
    }
}
