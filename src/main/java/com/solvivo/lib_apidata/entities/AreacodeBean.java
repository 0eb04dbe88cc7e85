/*
 * Holds one dialing-code entry: two name strings, a country code and an area code, all set at
 * construction and changeable through setters.
 */
package com.solvivo.lib_apidata.entities;

public class AreacodeBean {
    private String englishName;
    private String chianName;
    private String areacode;
    private String countryCod;

    /**
     * The parameter order differs from the field order: countryCod is third and areacode is
     * fourth, so callers must pass the country code before the area code.
     */
    public AreacodeBean(String englishName, String chianName, String countryCod, String areacode) {
        this.englishName = englishName;
        this.chianName = chianName;
        this.areacode = areacode;
        this.countryCod = countryCod;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getChianName() {
        return chianName;
    }

    public void setChianName(String chianName) {
        this.chianName = chianName;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getCountryCod() {
        return countryCod;
    }

    public void setCountryCod(String countryCod) {
        this.countryCod = countryCod;
    }
}
