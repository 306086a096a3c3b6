/*
 * Models a three-level region tree: a Province has a name, a zipcode and a list of City, and each
 * City has its own name, zipcode and list of District. All setters return this for chaining.
 */
package com.zalterix.xiaole.mj.bean;

import java.util.List;

public class Province {

    private String name;
    private String zipcode;
    private List<City> city;


    public String getName() {
        return name;
    }

    public Province setName(String name) {
        this.name = name;
        return this;
    }

    public String getZipcode() {
        return zipcode;
    }

    public Province setZipcode(String zipcode) {
        this.zipcode = zipcode;
        return this;
    }

    public List<City> getCity() {
        return city;
    }

    public Province setCity(List<City> city) {
        this.city = city;
        return this;
    }




    /**
     * Non-static inner class, so each City is created through a Province instance, as in
     * province.new City().
     */
    public  class City {

        private String name;
        private String zipcode;
        private List<District> district;

        public String getName() {
            return name;
        }

        public City setName(String name) {
            this.name = name;
            return this;
        }

        public String getZipcode() {
            return zipcode;
        }

        public City setZipcode(String zipcode) {
            this.zipcode = zipcode;
            return this;
        }

        public List<District> getDistrict() {
            return district;
        }

        public City setDistrict(List<District> district) {
            this.district = district;
            return this;
        }
    }

    /**
     * Nested in Province rather than City even though only City refers to it, so a District also
     * needs a Province instance to be created, as in province.new District().
     */
    public  class District {

        private String name;
        private String zipcode;

        public String getName() {
            return name;
        }

        public District setName(String name) {
            this.name = name;
            return this;
        }

        public String getZipcode() {
            return zipcode;
        }

        public District setZipcode(String zipcode) {
            this.zipcode = zipcode;
            return this;
        }
    }
}
