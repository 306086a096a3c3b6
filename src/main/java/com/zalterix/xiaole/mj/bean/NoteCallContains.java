/*
 * Wraps a CdrBean and an Info record; each setter returns this so both can be set in one chained
 * expression.
 */
package com.zalterix.xiaole.mj.bean;

public class NoteCallContains {
    private CdrBean cdr;
    private Info info;

    public Info getInfo() {
        return info;
    }

    public NoteCallContains setInfo(Info info) {
        this.info = info;
        return this;
    }

    public CdrBean getCdr() {
        return cdr;
    }

    public NoteCallContains setCdr(CdrBean cdr) {
        this.cdr = cdr;
        return this;
    }


    /**
     * Holds a number, a qzone string and an intention_status that reuses FenleiBean. Being a
     * non-static inner class, it can only be created through an enclosing NoteCallContains, as in
     * outer.new Info().
     */
    public class Info {

        private String number;
        private String qzone;
        private FenleiBean intention_status;

        public String getNumber() {
            return number;
        }

        public Info setNumber(String number) {
            this.number = number;
            return this;
        }

        public String getQzone() {
            return qzone;
        }

        public Info setQzone(String qzone) {
            this.qzone = qzone;
            return this;
        }

        public FenleiBean getIntention_status() {
            return intention_status;
        }

        public Info setIntention_status(FenleiBean intention_status) {
            this.intention_status = intention_status;
            return this;
        }
    }

}
