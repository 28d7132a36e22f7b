/*
 * Row of the province table, filled by CityDataHelper.getProvice.
 */
package com.fenriren.fenriren.database.model;

public class ProvinceModel {
    public String CODE;
    public String NAME;
}
