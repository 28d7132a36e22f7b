/*
 * Row of the district table; CityDataHelper.getDistrictById fills only NAME.
 */
package com.fenriren.fenriren.database.model;

public class DistrictModel {
    public String NAME;
}
