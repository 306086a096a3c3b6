package com.zalterix.xiaole.bean;

/**
 * The call record callAction creates: its id, the X number to dial (small-number call) and the B
 * number for the AXB follow-up call.
 */
public class SmallCallBean {
    private long id;
    private String x_number;
    private String b_number;
    private int company_id;

    public long getId() {
        return id;
    }

    public String getX_number() {
        return x_number;
    }

    public String getB_number() {
        return b_number;
    }

    public int getCompany_id() {
        return company_id;
    }
}
