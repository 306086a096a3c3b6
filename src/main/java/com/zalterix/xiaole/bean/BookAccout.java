/*
 * Groups a group_name with a list of members, each holding ids, a name, a work number, im_accid,
 * im_token and a picture; plain getters and setters store the values with no checks.
 */
package com.zalterix.xiaole.bean;

import java.util.List;

public class BookAccout {

	private String group_name;
	/**
	 * member starts null, not as an empty list, until setMember runs; the setter keeps the
	 * caller's list object, so later changes to that list show here.
	 */
	private List<Member> member;
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setMember(List<Member> member) {
		this.member = member;
	}
	public List<Member> getMember() {
		return member;
	}
/**
 * Static, so a Member can be built without an enclosing BookAccout instance.
 */
public static	class Member  {

		private int user_id;
		private String user_name;
		private int work_number;
		private String im_accid;
		private String im_token;
		private String picture;
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
		public int getUser_id() {
			return user_id;
		}
		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
		public String getUser_name() {
			return user_name;
		}
		public void setWork_number(int work_number) {
			this.work_number = work_number;
		}
		public int getWork_number() {
			return work_number;
		}
		public void setIm_accid(String im_accid) {
			this.im_accid = im_accid;
		}
		public String getIm_accid() {
			return im_accid;
		}
		public void setIm_token(String im_token) {
			this.im_token = im_token;
		}
		public String getIm_token() {
			return im_token;
		}
		public void setPicture(String picture) {
			this.picture = picture;
		}
		public String getPicture() {
			return picture;
		}
	}
}
