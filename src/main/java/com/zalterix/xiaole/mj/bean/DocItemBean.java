/*
 * Holds one list entry's display data in public mutable fields, filled by one of three
 * constructors that differ only in how many trailing flags they set.
 */
package com.zalterix.xiaole.mj.bean;

public class DocItemBean {
    public int id;
    public String docName;
    public int iconRes;
    public boolean needImge2;
    public String rightImgStr;
    public String rightStr;
    public boolean needTop;
    /**
     * Starts true so the two shorter constructors keep it on; only the eight-argument constructor
     * can turn it off.
     */
    public boolean showBottomLine = true;

    /**
     * Leaves needTop false and showBottomLine true.
     */
    public DocItemBean(int id, String docName, int iconRes, boolean needImge2, String rightImgStr, String rightStr) {
        this.id = id;
        this.docName = docName;
        this.iconRes = iconRes;
        this.needImge2 = needImge2;
        this.rightImgStr = rightImgStr;
        this.rightStr = rightStr;
    }

    /**
     * Same as the six-argument form but also sets needTop; showBottomLine stays true.
     */
    public DocItemBean(int id, String docName, int iconRes, boolean needImge2, String rightImgStr, String rightStr, boolean needTop) {
        this.id = id;
        this.docName = docName;
        this.iconRes = iconRes;
        this.needImge2 = needImge2;
        this.rightImgStr = rightImgStr;
        this.rightStr = rightStr;
        this.needTop = needTop;
    }

    public DocItemBean(int id, String docName, int iconRes, boolean needImge2, String rightImgStr, String rightStr, boolean needTop, boolean showBottomLine) {
        this.id = id;
        this.docName = docName;
        this.iconRes = iconRes;
        this.needImge2 = needImge2;
        this.rightImgStr = rightImgStr;
        this.rightStr = rightStr;
        this.needTop = needTop;
        this.showBottomLine = showBottomLine;
    }


}
