/*
 * Row of the city table, filled by CityDataHelper.getCityByParentId.
 */
package com.fenriren.fenriren.database.model;

public class CityModel {
    public String CODE;
    public String NAME;
}
