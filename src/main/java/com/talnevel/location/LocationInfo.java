/*
 * An immutable holder that LocationClient fills from a geocoded address. Each field can be null
 * when the address lacks that part.
 */
package com.talnevel.location;

/**
 * A located place as the app uses it: province, city, county (district) and the street address.
 */
public class LocationInfo {
    private final String province;
    private final String city;
    private final String county;
    private final String address;

    /**
     * No field is checked, so nulls are kept as given.
     */
    public LocationInfo(String province, String city, String county, String address) {
        this.province = province;
        this.city = city;
        this.county = county;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Prints every field, and a null field prints as null.
        return "LocationInfo{province='" + province + "', city='" + city + "', county='" + county
                + "', address='" + address + "'}";
    }
}
