package com.zalterix.xiaole.bean;

/**
 * The data of a successful login (parsed by fastjson, so it keeps setters).
 */
public class LoginData {
    private String token;
    private User user;
    private Company company;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
