/*
 * Holds total, calledtotal, totalPg, currentPg and a callList of TaskDetailNote entries.
 */
package com.zalterix.xiaole.bean;

import java.util.List;

public class TaskDetail {

   public int totalPg;
   public int currentPg;
   public int total;
   public int calledtotal;
   public List<TaskDetailNote> callList;

}
