/*
 * Holds four permission names as string constants in the nested permission class, so code can
 * refer to them without repeating the literals.
 */
package com.mw.smarttrip3;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.xmgps.xiaoyuchuan.permission.JPUSH_MESSAGE";
    public static final String PROCESS_PUSH_MSG="com.xmgps.xiaoyuchuan.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER="com.xmgps.xiaoyuchuan.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.xmgps.xiaoyuchuan.permission.PUSH_WRITE_PROVIDER";
  }
}
